/*
 * Base for header rows in a sectioned list. The final position-based methods ask the adapter
 * whether the position is a header and which Section owns it, then let subclasses decide and bind
 * using only that Section.
 */
package com.chen.easy_view.adapter.core.section;

import androidx.core.util.Pair;

import com.chen.easy_view.adapter.core.ItemViewDelegate;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.section.SectionRecyclerAdapter;

/**
 * 用于设置 SectionHeader 的 ItemViewDelegate
 * 此类用于处理 SectionHeader 的展示工作，具体处理交给 {@link #convert(ViewHolder, Section)} 处理
 *
 * @param <T>
 */
public abstract class SectionHeaderViewDelegate<T> implements ItemViewDelegate<T, ViewHolder> {

    /**
     * Adapter that answers header checks and maps positions to sections.
     */
    private SectionRecyclerAdapter mSectionAdapter;

    public SectionHeaderViewDelegate(SectionRecyclerAdapter adapter) {
        mSectionAdapter = adapter;
    }

    @Override
    public final boolean isForViewType(T data, int position) {
        // Positions that are not headers are refused first, so the section lookup happens only for
        // header rows.
        if (!mSectionAdapter.isHeader(position)) {
            return false;
        }
        Pair<Section, Integer> sectionIntegerPair = mSectionAdapter.getSectionForPositionWithoutHeader(position);
        return isForViewType(sectionIntegerPair.first);
    }

    public abstract boolean isForViewType(Section section);

    @Override
    public final void convert(ViewHolder holder, T data, int position) {
        // Repeats the matching lookup; data is ignored and only the Section is handed on.
        Pair<Section, Integer> sectionIntegerPair = mSectionAdapter.getSectionForPositionWithoutHeader(position);
        convert(holder, sectionIntegerPair.first);
    }

    public abstract void convert(ViewHolder holder, Section section);

}
