/*
 * Sends each RecyclerView position through an ItemViewDelegateManager. getItemViewType asks the
 * manager for a type from the item, onCreateViewHolder asks it for that type's delegate to inflate
 * the row, and onBindViewHolder has it bind the item to the holder. Holders come from a
 * ViewHolder.Factory, which makes a plain RecyclerViewHolder by default, and then pass through the
 * onViewHolderCreated hook. Subclasses provide getItem and getItemCount.
 */
package com.chen.easy_view.adapter.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chen.easy_view.adapter.core.ItemViewDelegate;
import com.chen.easy_view.adapter.core.ItemViewDelegateManager;
import com.chen.easy_view.adapter.core.ViewHolder;

public abstract class MultiTypeRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context mContext;
    /**
     * A raw type, so delegates for any item type are accepted without compile-time checks.
     */
    protected ItemViewDelegateManager mItemViewDelegateManager;
    private ViewHolder.Factory<? extends RecyclerViewHolder> factory;

    public MultiTypeRecyclerAdapter(Context context) {
        this(context, new ItemViewDelegateManager(), new ViewHolder.Factory<RecyclerViewHolder>() {
            @Override
            public RecyclerViewHolder create(Context context, ViewGroup parent, View itemView, int viewType) {
                return RecyclerViewHolder.create(context, itemView);
            }
        });
    }

    public MultiTypeRecyclerAdapter(@NonNull Context context,
                                    @NonNull ItemViewDelegateManager itemViewDelegateManager,
                                    ViewHolder.Factory<? extends RecyclerViewHolder> factory) {
        mContext = context;
        mItemViewDelegateManager = itemViewDelegateManager;
        this.factory = factory;
    }

    public void setFactory(ViewHolder.Factory<RecyclerViewHolder> factory) {
        this.factory = factory;
        // The factory is used only in onCreateViewHolder, so the new one affects only holders
        // created from now on.
        notifyDataSetChanged();
    }

    public abstract T getItem(int position);

    /**
     * A hook for subclasses; whatever it returns is the holder RecyclerView keeps, so it may wrap
     * or replace the one given.
     */
    public RecyclerViewHolder onViewHolderCreated(RecyclerViewHolder viewHolder, View itemView) {
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return mItemViewDelegateManager.getItemViewType(getItem(position), position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the value getItemViewType produced, so the manager has to map it back to the
        // delegate that chose it.
        ItemViewDelegate itemViewDelegate = mItemViewDelegateManager.getItemViewDelegate(viewType);
        View itemView = itemViewDelegate.getItemViewLayout(mContext, parent);
        RecyclerViewHolder viewHolder = factory.create(mContext, parent, itemView, viewType);
        return onViewHolderCreated(viewHolder, viewHolder.getItemView());
    }

    public void convertView(ViewHolder holder, T item, int position) {
        // Unlike the ListView adapter, no resolved delegate is passed; the manager gets only the
        // holder, item and position.
        mItemViewDelegateManager.convert(holder, item, position);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        T item = getItem(position);
        convertView(holder, item, position);
    }

    public MultiTypeRecyclerAdapter addItemViewDelegate(ItemViewDelegate<T, ViewHolder> itemViewDelegate) {
        mItemViewDelegateManager.addDelegate(itemViewDelegate);
        return this;
    }

    /**
     * A variant that registers the delegate under an explicit view type.
     */
    public MultiTypeRecyclerAdapter addItemViewDelegate(int viewType, ItemViewDelegate<T, ViewHolder> delegate) {
        mItemViewDelegateManager.addDelegate(viewType, delegate);
        return this;
    }

    public int getCount() {
        // The same count under the ListView-style name, matching MultiTypeListAdapter's
        // getItemCount.
        return getItemCount();
    }
}
