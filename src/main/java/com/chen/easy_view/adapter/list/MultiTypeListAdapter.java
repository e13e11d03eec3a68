/*
 * Drives a ListView through a set of item delegates. Each position's item goes to an
 * ItemViewDelegateManager, which picks a view type and the delegate for it. getView then gets or
 * creates a ListViewHolder and has the manager bind the item through that delegate. Subclasses
 * supply getItem and getCount. The number of view types equals the number of registered delegates,
 * so add all delegates before the adapter is set on a ListView.
 */
package com.chen.easy_view.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.chen.easy_view.adapter.core.ItemViewDelegate;
import com.chen.easy_view.adapter.core.ItemViewDelegateManager;
import com.chen.easy_view.adapter.core.ViewHolder;

/**
 * 多类型列表适配器，按item类型交给对应的ItemViewDelegate处理
 */
public abstract class MultiTypeListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected ItemViewDelegateManager<T, ViewHolder> mItemViewDelegateManager;

    public MultiTypeListAdapter(Context context) {
        this(context, new ItemViewDelegateManager<T, ViewHolder>());
    }

    public MultiTypeListAdapter(Context context,
                                ItemViewDelegateManager<T, ViewHolder> itemViewDelegateManager) {
        mContext = context;
        mItemViewDelegateManager = itemViewDelegateManager;
    }

    @Override
    public int getViewTypeCount() {
        // ListView expects each getItemViewType result to lie between 0 and this count minus one.
        return mItemViewDelegateManager.getItemViewDelegateCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(getItem(position), position);
    }

    public final int getItemViewType(T item, int position) {
        return mItemViewDelegateManager.getItemViewType(item, position);
    }

    @Override
    public abstract T getItem(int position);

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when rows are inserted or removed before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        int viewType = getItemViewType(item, position);
        ItemViewDelegate itemViewDelegate = mItemViewDelegateManager.getItemViewDelegate(viewType);
        ListViewHolder viewHolder = ListViewHolder.get(mContext, itemViewDelegate, convertView, parent, position);
        // Only a brand-new row runs the creation hook; a recycled row already went through it when
        // it was first built.
        if (convertView == null) {
            onViewHolderCreated(viewHolder, viewHolder.getItemView());
        }
        // Binding runs on every call, new or recycled, so the row always shows this position's
        // item.
        convertView(itemViewDelegate, viewHolder, item, position);
        return viewHolder.getItemView();
    }

    public void onViewHolderCreated(ListViewHolder holder, View itemView) {

    }

    public void convertView(ItemViewDelegate delegate, ListViewHolder holder, T item, int position) {
        mItemViewDelegateManager.convert(delegate, holder, item, position);
    }

    public MultiTypeListAdapter addItemViewDelegate(ItemViewDelegate<T, ViewHolder> itemViewDelegate) {
        mItemViewDelegateManager.addDelegate(itemViewDelegate);
        return this;
    }

    public int getItemCount() {
        // The same count as getCount, under the RecyclerView-style name.
        return getCount();
    }
}
