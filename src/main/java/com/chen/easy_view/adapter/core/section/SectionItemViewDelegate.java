package com.chen.easy_view.adapter.core.section;

import androidx.core.util.Pair;

import com.chen.easy_view.adapter.core.ItemViewDelegate;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.section.SectionRecyclerAdapter;

/**
 * Base for ordinary rows in a sectioned list. Positions the adapter reports as header or footer
 * are refused. Other positions are mapped to a Section plus an index within it, which the final
 * matching and binding methods both pass down to subclasses.
 */
public abstract class SectionItemViewDelegate<T> implements ItemViewDelegate<T, ViewHolder> {

    private SectionRecyclerAdapter mSectionAdapter;

    public SectionItemViewDelegate(SectionRecyclerAdapter adapter) {
        mSectionAdapter = adapter;
    }

    @Override
    public final boolean isForViewType(T data, int position) {
        // Excluding header and footer positions keeps these rows from competing with the header
        // and footer delegates.
        if (mSectionAdapter.isHeader(position) || mSectionAdapter.isFooter(position)) {
            return false;
        }
        Pair<Section, Integer> sectionIntegerPair = mSectionAdapter.getSectionForPositionWithoutHeader(position);
        // Matching receives the item, the Section and the pair's second value as the position
        // within the section.
        return isForViewType(data, sectionIntegerPair.first, sectionIntegerPair.second);
    }

    public abstract boolean isForViewType(T data, Section<T> section, int position);

    @Override
    public final void convert(ViewHolder holder, T data, int position) {
        Pair<Section, Integer> sectionIntegerPair = mSectionAdapter.getSectionForPositionWithoutHeader(position);
        // Binding gets the Section and the in-section index but not the item itself.
        convert(holder, sectionIntegerPair.first, sectionIntegerPair.second);
    }

    public abstract void convert(ViewHolder holder, Section<T> section, int positionInSection);

}
