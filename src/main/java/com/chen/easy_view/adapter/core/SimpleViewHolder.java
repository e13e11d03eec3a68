/*
 * Minimal ViewHolder around one item view. Child lookups go through findViewById on that view, and
 * the Delegate binding helper is created on first request and then reused.
 */
package com.chen.easy_view.adapter.core;

import android.view.View;

public class SimpleViewHolder implements ViewHolder {
    private Delegate delegate;
    private View view;

    public SimpleViewHolder(View view) {
        this.view = view;
    }

    @Override
    public <T extends View> T getView(int id) {
        return view.findViewById(id);
    }

    @Override
    public <T extends View> T getItemView() {
        return (T) view;
    }

    @Override
    public int getAdapterPosition() {
        // Holds no adapter position, so every call throws IllegalAccessError.
        throw new IllegalAccessError();
    }

    @Override
    public Delegate delegate() {
        if (delegate == null) {
            delegate = new Delegate(view.getContext(), this);
        }
        return delegate;
    }
}
