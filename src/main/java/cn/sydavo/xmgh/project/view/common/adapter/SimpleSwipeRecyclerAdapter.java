/*
 * Swipe adapter for a single item layout that keeps its own list of items. One delegate accepts
 * every item, inflates layoutId and hands binding to the abstract convert. Each mutator changes
 * the list first and then calls the matching proxy notify method, which closes any open swiped
 * item before it notifies.
 */
package cn.sydavo.xmgh.project.view.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chen.easy_view.adapter.core.ItemViewDelegate;
import com.chen.easy_view.adapter.core.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleSwipeRecyclerAdapter<T> extends SwipeRecyclerAdapter<T> {

    /**
     * Owned list; getDatas returns this live list, so edits made through it send no notification.
     */
    private List<T> datas = new ArrayList<>();

    public SimpleSwipeRecyclerAdapter(Context context, int layoutId, float swipeWidth, int swipeLayoutRes, int screenViewRes) {
        super(context, swipeWidth, swipeLayoutRes, screenViewRes);
        addItemViewDelegate(new ItemViewDelegate<T, ViewHolder>() {

            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(layoutId, parent, false);
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Accepting every item makes this the only view type used.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                SimpleSwipeRecyclerAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T data, int position);

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public List<T> getDatas() {
        return datas;
    }

    public void clear() {
        this.datas.clear();
        proxyNotifyDataSetChanged();
    }

    public boolean isEmpty() {
        return getItemCount() <= 0;
    }

    /**
     * Null or empty input does nothing. Otherwise the insert starts at the old size: three items
     * plus two appended gives an insert at 3 with count 2.
     */
    public void append(List<T> data) {
        if (data != null && data.size() > 0) {
            int start = datas.size();
            datas.addAll(data);
            proxyNotifyItemRangeInserted(start, data.size());
        }
    }

    public void setData(List<T> data) {
        this.datas.clear();
        if (data != null) this.datas.addAll(data);
        proxyNotifyDataSetChanged();
    }

    public void removeData(T data){
        // The index is taken before removal because the notification needs the position. A missing
        // item returns without notifying, and with duplicates only the first equal element is
        // removed.
        int index = this.datas.indexOf(data);
        if (index < 0) return;
        if (this.datas != null) {
            this.datas.remove(data);
        }
        proxyNotifyItemRemoved(index);
    }

    /**
     * removeAll drops every element equal to any in data, at positions that may not be contiguous,
     * so the whole list is refreshed.
     */
    public void removeData(List<T> data) {
        if (this.datas != null && data != null) {
            this.datas.removeAll(data);
        }
        proxyNotifyDataSetChanged();
    }

    public T removeAt(int index) {
        T ret = null;
        if (this.datas != null) {
            // An index outside the list makes List.remove throw before any notification is sent.
            ret = this.datas.remove(index);
        }

        proxyNotifyItemRemoved(index);
        return ret;
    }

    public void append(T t) {
        datas.add(t);
        // The new item sits at size minus one: a list grown to four items notifies position 3.
        proxyNotifyItemInserted(datas.size() - 1);
    }

}
