/*
 * Contract for one row type: it builds the row's view, decides whether it handles an item at a
 * position, and binds that item into a holder.
 */
package com.chen.easy_view.adapter.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ItemViewDelegate<T, Holder extends ViewHolder> {

    View getItemViewLayout(Context context, ViewGroup parent);

    boolean isForViewType(T item, int position);

    void convert(Holder holder, T item, int position);

}
