/*
 * Holds a RecyclerView row and also implements the shared ViewHolder interface, so the same
 * delegates bind rows in both the RecyclerView and ListView adapters. Child lookups by id are
 * cached, getAdapterPosition is inherited from RecyclerView.ViewHolder, and the helper Delegate is
 * created on first use and then reused.
 */
package com.chen.easy_view.adapter.recycler;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chen.easy_view.adapter.core.ViewHolder;

public class RecyclerViewHolder  extends RecyclerView.ViewHolder implements ViewHolder {

    private Context mContext;
    /**
     * Caches findViewById results by id; a null result is searched again on the next call, because
     * get returns null for it.
     */
    private SparseArray<View> mViews;

    public RecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mViews = new SparseArray<>();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 通过viewId获取控件
     */
    @Override
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    @Override
    public <T extends View> T getItemView() {
        return (T) itemView;
    }

    private ViewHolder.Delegate delegate;

    @Override
    public ViewHolder.Delegate delegate() {
        if (delegate == null)
            delegate = new ViewHolder.Delegate(mContext, this);
        return delegate;
    }

    public static RecyclerViewHolder create(Context context, View itemView) {
        return new RecyclerViewHolder(context, itemView);
    }
}
