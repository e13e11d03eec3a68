/*
 * Maps view types to item delegates for a multi-type list: each item's type is the key of the
 * first delegate that accepts it, and convert binds the item through that delegate.
 */
package com.chen.easy_view.adapter.core;

import androidx.collection.SparseArrayCompat;

/**
 * 管理多类型列表的 ItemViewDelegate：按注册顺序找到第一个接受该 item 的 delegate，其 key 即 view type
 */
public class ItemViewDelegateManager<T, Holder extends ViewHolder> {
    private final SparseArrayCompat<ItemViewDelegate<T, Holder>> delegates = new SparseArrayCompat<>();

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    public ItemViewDelegateManager<T, Holder> addDelegate(ItemViewDelegate<T, Holder> delegate) {
        // Picks the first free key from the current count upward, e.g. keys 0 and 5 in use give 2.
        int viewType = delegates.size();
        while (delegates.get(viewType) != null) {
            viewType++;
        }
        return addDelegate(viewType, delegate);
    }

    public ItemViewDelegateManager<T, Holder> addDelegate(int viewType, ItemViewDelegate<T, Holder> delegate) {
        // Each view type may hold only one delegate.
        if (delegates.get(viewType) != null) {
            throw new IllegalArgumentException("An ItemViewDelegate is already registered for the viewType = "
                    + viewType + ". Already registered ItemViewDelegate is " + delegates.get(viewType));
        }
        delegates.put(viewType, delegate);
        return this;
    }

    public int getItemViewType(T item, int position) {
        // SparseArrayCompat keeps keys in ascending order, so delegates are asked from the lowest
        // view type up and the first match wins.
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    public ItemViewDelegate<T, Holder> getItemViewDelegate(int viewType) {
        return delegates.get(viewType);
    }

    public void convert(Holder holder, T item, int position) {
        // The type is resolved again for this item, so an item that no delegate accepts throws
        // here too.
        getItemViewDelegate(getItemViewType(item, position)).convert(holder, item, position);
    }

    public void convert(ItemViewDelegate<T, Holder> delegate, Holder holder, T item, int position) {
        delegate.convert(holder, item, position);
    }
}
