/*
 * Turns every RecyclerView adapter change event, full or ranged, into one onDataChanged callback,
 * dropping positions, counts and payloads. The overrides are final, so a subclass implements only
 * onDataChanged.
 */
package com.chen.easy_view.adapter.recycler;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SimpleDataObserver extends RecyclerView.AdapterDataObserver {
    @Override
    public final void onChanged() {
        onDataChanged();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        onDataChanged();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
        onDataChanged();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        onDataChanged();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        onDataChanged();
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onDataChanged();
    }

    public abstract void onDataChanged();
}
