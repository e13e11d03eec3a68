/*
 * Turns a row click into a header or item callback by asking the adapter to locate the row; footer
 * clicks and positions outside every section are dropped. Both callbacks do nothing by default, so
 * a subclass overrides only the ones it needs.
 */
package com.chen.easy_view.adapter.recycler.section;

import android.view.View;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.chen.easy_view.adapter.core.section.Section;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

/**
 * 分组列表的点击：分别回调头部与数据项，尾部不回调
 */
public abstract class OnSectionClickListener implements ItemClickSupport.OnItemClickListener {
    private final SectionRecyclerAdapter mAdapter;

    public OnSectionClickListener(SectionRecyclerAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, View view, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The index is relative to the innermost section, so positionInSection starts at 0 for
        // that section's first item, whatever rows come before it.
        Pair<Section, Integer> pair = mAdapter.getSectionForPositionWithoutHeader(position);
        if (pair == null) {
            return;
        }
        if (mAdapter.isHeader(position)) {
            onHeaderClicked(recyclerView, view, pair.first);
        } else if (!mAdapter.isFooter(position)) {
            onItemClicked(recyclerView, view, pair.first, pair.second);
        }
    }

    public void onHeaderClicked(RecyclerView recyclerView, View headerView, Section section) {
    }

    public void onItemClicked(RecyclerView recyclerView, View itemView, Section section, int positionInSection) {
    }
}
