/*
 * Gives a ListView one item layout for every row. The constructor registers a delegate that
 * accepts any item, inflates layoutId and passes binding to the subclass's convert. Rows live in a
 * private ArrayList that the mutators change in place, and each mutator then calls
 * notifyDataSetChanged so the ListView reloads, even when the list it was given is null.
 */
package com.chen.easy_view.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chen.easy_view.adapter.core.ItemViewDelegate;
import com.chen.easy_view.adapter.core.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表type适配器
 */
public abstract class CommonListAdapter<T> extends MultiTypeListAdapter<T> {

    /**
     * The adapter's own copy of the rows: incoming lists are copied in with addAll and the
     * caller's list reference is not kept.
     */
    private List<T> datas = new ArrayList<>();

    public CommonListAdapter(Context context, final int layoutId) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<T, ViewHolder>() {
            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(layoutId, parent, false);
            }

            @Override
            public void convert(ViewHolder holder, T item, int position) {
                CommonListAdapter.this.convert(holder, item, position);
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Accepts any item at any position, whatever its content.
                return true;
            }
        });
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getCount() {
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

    /**
     * insertPosition must be between 0 and size, or addAll(int, ...) throws
     * IndexOutOfBoundsException before any notify; e.g. with 3 rows, inserting 2 at 1 gives old0,
     * new, new, old1, old2.
     */
    public void insertData(int insertPosition, List<T> datas) {
        if (datas != null) {
            this.datas.addAll(insertPosition, datas);
        }
        notifyDataSetChanged();
    }

    public void removeData(List<T> datas) {
        if (datas != null) {
            // removeAll drops every row that equals any element of the argument, so duplicates are
            // all removed.
            this.datas.removeAll(datas);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        this.datas.clear();
        notifyDataSetChanged();
    }

}
