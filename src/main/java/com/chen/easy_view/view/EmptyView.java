/*
 * Empty-state component that wraps one view, given directly or inflated from a layout id. It adds
 * the view to the host on attach, shows or hides it with VISIBLE and GONE, and forwards taps on it
 * to a listener.
 */
package com.chen.easy_view.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

public class EmptyView implements IEmptyView {

    private @LayoutRes
    int layoutRes;
    private View view;


    public EmptyView(View view) {
        this.view = view;
    }


    public EmptyView(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public void attach(Context context, IEasyView easyView) {
        // Inflation happens only on the first attach; a later attach reuses the stored view.
        if (view == null && layoutRes > 0) {
            view = LayoutInflater.from(context).inflate(layoutRes, (ViewGroup) easyView, false);
        }
        // A supplied view or a positive layout id is required; a layout id of 0 with no view ends
        // here with an exception.
        if (view == null){
            throw new IllegalArgumentException();
        }
        ((ViewGroup) easyView).addView(view);
    }

    @Override
    public void detach(IEasyView easyView) {
        ((ViewGroup) easyView).removeView(view);
    }

    @Override
    public boolean isShown() {
        return view.getVisibility() == View.VISIBLE;
    }

    @Override
    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Same as show().
     */
    @Override
    public void show(CharSequence tip) {
        show();
    }

    /**
     * When built from a layout id, this needs attach first, since the view is only inflated there.
     */
    @Override
    public void setOnEmptyClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    @Override
    public void hide() {
        view.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return view;
    }
}
