/*
 * Wraps one inflated ListView row. The static get either builds a holder for a fresh row and
 * stores it in the row's tag, or reads it back from a recycled convertView, and then records the
 * position being shown. Child views looked up by id are cached per holder, and the helper Delegate
 * is created on first use and reused after that.
 */
package com.chen.easy_view.adapter.list;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.chen.easy_view.adapter.core.ItemViewDelegate;
import com.chen.easy_view.adapter.core.ViewHolder;

public class ListViewHolder implements ViewHolder {

    private Context mContext;
    private View itemView;
    /**
     * Caches findViewById results by view id; a null result is stored, but because get returns
     * null for it, the search runs again on the next call.
     */
    private SparseArray<View> mViews;
    private int adapterPosition;

    public ListViewHolder(Context context, View itemView) {
        mContext = context;
        this.itemView = itemView;
        mViews = new SparseArray<>();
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

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    @Override
    public int getAdapterPosition() {
        return adapterPosition;
    }

    @Override
    public <T extends View> T getItemView() {
        return (T) itemView;
    }

    private Delegate delegate;

    @Override
    public Delegate delegate() {
        if (delegate == null)
            delegate = new Delegate(mContext, this);
        return delegate;
    }

    /**
     * Expects convertView to be a row this method created, since only those carry a ListViewHolder
     * tag; any other view gives a null holder from the cast.
     */
    public static ListViewHolder get(Context context, ItemViewDelegate itemViewDelegate, View convertView, ViewGroup parent, int position) {
        ListViewHolder holder;
        if (convertView == null) {
            View itemView = itemViewDelegate.getItemViewLayout(context, parent);
            holder = ListViewHolder.create(context, itemView);
            itemView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }
        // Set on both paths, because a recycled row now shows a different position.
        holder.setAdapterPosition(position);
        return holder;
    }

    public static ListViewHolder create(Context context, View itemView) {
        return new ListViewHolder(context, itemView);
    }
}
