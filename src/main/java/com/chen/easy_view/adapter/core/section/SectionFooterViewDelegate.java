/*
 * Base for footer rows in a sectioned list. The position-based ItemViewDelegate methods are final
 * and map the adapter position to its Section through the adapter, so subclasses match and bind on
 * the Section alone.
 */
package com.chen.easy_view.adapter.core.section;

import androidx.core.util.Pair;

import com.chen.easy_view.adapter.core.ItemViewDelegate;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.section.SectionRecyclerAdapter;

/**
 * 用于设置 SectionFooter 的 ItemViewDelegate
 * 此类用于处理 SectionFooter 的展示工作，具体处理交给 {@link #convert(ViewHolder, Section)} 处理
 *
 * @param <T>
 */
public abstract class SectionFooterViewDelegate<T> implements ItemViewDelegate<T, ViewHolder> {

    /**
     * Adapter that answers footer checks and maps positions to sections.
     */
    private SectionRecyclerAdapter mSectionAdapter;

    public SectionFooterViewDelegate(SectionRecyclerAdapter adapter) {
        mSectionAdapter = adapter;
    }

    @Override
    public final boolean isForViewType(T data, int position) {
        // Non-footer positions are rejected before any section lookup runs.
        if (!mSectionAdapter.isFooter(position)) {
            return false;
        }
        Pair<Section, Integer> sectionIntegerPair = mSectionAdapter.getSectionForPositionWithoutHeader(position);
        return isForViewType(sectionIntegerPair.first);
    }

    public abstract boolean isForViewType(Section section);

    @Override
    public final void convert(ViewHolder holder, T data, int position) {
        // Same lookup as in matching; the row's data is dropped and only the Section reaches the
        // subclass.
        Pair<Section, Integer> sectionIntegerPair = mSectionAdapter.getSectionForPositionWithoutHeader(position);
        convert(holder, sectionIntegerPair.first);
    }


    public abstract void convert(ViewHolder holder, Section section);

}
