/*
 * Shows a list of sections in a RecyclerView by keeping them under a root SectionEx with no header
 * or footer, so adapter positions match the root's row numbers. Item count, items, header and
 * footer tests and row lookup all delegate to that root. Views come from delegates registered
 * through the inherited multi-type mechanism, and getItem returns the section itself for header
 * and footer rows. Section edits are not observed, so callers pass notify, or notify the adapter
 * themselves, after changing sections.
 */
package com.chen.easy_view.adapter.recycler.section;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chen.easy_view.adapter.core.ItemViewDelegate;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.core.section.Section;
import com.chen.easy_view.adapter.core.section.SectionEx;
import com.chen.easy_view.adapter.core.section.SectionFooterViewDelegate;
import com.chen.easy_view.adapter.core.section.SectionHeaderViewDelegate;
import com.chen.easy_view.adapter.recycler.MultiTypeRecyclerAdapter;

import java.util.List;

/**
 * 分组列表：每一行是某个分组的头部、数据项或尾部
 */
public class SectionRecyclerAdapter<T> extends MultiTypeRecyclerAdapter<T> {
    /**
     * With no header or footer on the root, row 0 is the first row of the first added section, so
     * getItem needs no offset.
     */
    private final SectionEx mSectionEx = new SectionEx(false, false);

    public SectionRecyclerAdapter(Context context) {
        super(context);
    }

    public void addSection(Section section, boolean notify) {
        mSectionEx.add(section);
        if (notify) {
            // A full refresh is used because a new section shifts the positions of every row after
            // it.
            notifyDataSetChanged();
        }
    }

    public void addSection(int index, Section section, boolean notify) {
        mSectionEx.add(index, section);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * 直接添加的各个分组（不含嵌套的子分组）
     */
    public List<Section> getImmediateSections() {
        return mSectionEx.getSections();
    }

    public void clearSection(boolean notify) {
        mSectionEx.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getItem(int position) {
        // getItemByItemTotal is called because the root has no header to skip; the cast is
        // unchecked, so header and footer rows hand back a Section despite the declared type T.
        return (T) mSectionEx.getItemByItemTotal(position);
    }

    @Override
    public int getItemCount() {
        // Since the root adds no header or footer rows, this is the sum of the totals of the added
        // sections.
        return mSectionEx.getSectionItemTotal();
    }

    /**
     * 网格中分组的头部和尾部占满一行
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager already set when the adapter is attached gets this lookup, and
        // it replaces any lookup that manager had before.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: with a span count of 3, headers and footers take all 3 spans while
                    // each item takes 1, so items fill three per line.
                    return isHeader(position) || isFooter(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public boolean isHeader(int position) {
        return mSectionEx.isHeader(position);
    }

    public boolean isFooter(int position) {
        return mSectionEx.isFooter(position);
    }

    /**
     * 第 position 行所在的分组及其在分组数据项中的下标（头部为 -1）
     */
    public Pair<Section, Integer> getSectionForPositionWithoutHeader(int position) {
        // Footer rows come back with their section's getItemCount as the index, and rows outside
        // the list give null.
        return mSectionEx.locate(position);
    }

    @Override
    public SectionRecyclerAdapter addItemViewDelegate(ItemViewDelegate<T, ViewHolder> itemViewDelegate) {
        super.addItemViewDelegate(itemViewDelegate);
        return this;
    }

    /**
     * Header and footer delegates join the same delegate list as item delegates; these methods
     * only narrow the parameter type.
     */
    public SectionRecyclerAdapter addHeaderViewDelegate(SectionHeaderViewDelegate delegate) {
        super.addItemViewDelegate(delegate);
        return this;
    }

    public SectionRecyclerAdapter addFooterViewDelegate(SectionFooterViewDelegate delegate) {
        super.addItemViewDelegate(delegate);
        return this;
    }
}
