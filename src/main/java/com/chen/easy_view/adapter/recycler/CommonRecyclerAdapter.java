/*
 * Builds a RecyclerView adapter for a single layout over a private ArrayList. The constructor
 * registers one delegate that accepts every item, inflates layoutId and hands binding to the
 * subclass's convert. Mutators change the list in place, then notify RecyclerView. Most call
 * notifyDataSetChanged, while the NotifyInsert and NotifyRemove variants send positional events so
 * only the affected rows are rebound.
 */
package com.chen.easy_view.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chen.easy_view.adapter.core.ItemViewDelegate;
import com.chen.easy_view.adapter.core.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表type
 */
public abstract class CommonRecyclerAdapter<T> extends MultiTypeRecyclerAdapter<T> {

    private List<T> datas =new ArrayList<>();

    public CommonRecyclerAdapter(Context context, final int layoutId) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<T, ViewHolder>() {
            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(layoutId, parent, false);
            }

            @Override
            public void convert(ViewHolder holder, T item, int position) {
                CommonRecyclerAdapter.this.convert(holder, item, position);
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }
        });
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    public void setData(List<T> datas) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void appendData(List<T> datas) {
        if (datas != null) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void insertData(int insertPosition, List<T> datas) {
        if (datas != null) {
            // insertPosition must be between 0 and size, or addAll throws
            // IndexOutOfBoundsException and no notify is sent.
            this.datas.addAll(insertPosition, datas);
        }
        notifyDataSetChanged();
    }

    /**
     * 新增单个数据并刷新整个列表；只需局部刷新时可使用appendDataNotifyInsert
     */
    public void appendData(T data) {
        if (datas != null) {
            this.datas.add(data);
        }
        notifyDataSetChanged();
    }

    /**
     * The position reported is the tail index, where data was just added.
     */
    public void appendDataNotifyInsert(T data) {
        if (datas != null) {
            this.datas.add(data);
        }
        // E.g. with 4 rows the new item lands at index 4, which is the new size minus one.
        notifyItemInserted(datas.size() - 1);
    }

    public void appendDataNotifyInsert(List<T> datas) {
        if (datas != null) {
            // Read before addAll: 3 rows plus 2 new gives notifyItemRangeInserted(3, 2). A null
            // list sends no event at all.
            int start = this.datas.size();
            this.datas.addAll(datas);
            notifyItemRangeInserted(start, datas.size());
        }
    }

    public void removeData(List<T> datas) {
        if (datas != null) {
            this.datas.removeAll(datas);
        }
        notifyDataSetChanged();
    }

    public void removeDataNotifyRemove(T data) {
        if (datas != null) {
            // The index is taken before removal, since afterwards the item is gone. Both indexOf
            // and remove act on the first equal element, so they agree.
            int index = datas.indexOf(data);
            // Notifies only when something was removed; an absent item has index -1, and that
            // index is never reported.
            if (datas.remove(data)) {
                notifyItemRemoved(index);
            }
        }
    }

    public void removeData(T data) {
        if (datas != null) {
            this.datas.remove(data);
        }
        notifyDataSetChanged();
    }

    public T removeAt(int index) {
        T data = null;
        if (datas != null) {
            // An out-of-range index throws IndexOutOfBoundsException here, before any notify.
            data = this.datas.remove(index);
        }
        notifyDataSetChanged();
        return data;
    }

    public void clear() {
        this.datas.clear();
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        // Returns the live backing list, so edits made through it send no change event; follow
        // them with a notify call.
        return datas;
    }

    public boolean isEmpty() {
        return this.getItemCount() <= 0;
    }
}
