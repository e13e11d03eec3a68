/*
 * Flattens a tree of sections into numbered rows: each child adds its whole getSectionItemTotal to
 * this section's item count, and locate walks the tree to turn a flat row number into the
 * innermost section and an index inside it. getItemByItemTotal, isHeader and isFooter all go
 * through locate, so they share its numbering, where row 0 is this section's own header when it
 * has one. Counts are summed again on each call instead of being cached, so edits to the child
 * list show up at once.
 */
package com.chen.easy_view.adapter.core.section;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * 嵌套分组：数据项由子分组依次展开而成（子分组的头部、尾部也各占一行）。
 * 行定位的结果为 Pair(所在的最内层分组, 分组内下标)，头部下标为 -1，尾部下标为该分组的 getItemCount()。
 */
public class SectionEx extends Section<Object> {
    /**
     * Children in display order; getSections returns this same list, so edits made through it
     * change the rows too.
     */
    private final List<Section> sections = new ArrayList<>();

    public SectionEx(boolean hasHeader, boolean hasFooter) {
        super(hasHeader, hasFooter);
    }

    public void add(Section section) {
        sections.add(section);
    }

    public void add(int index, Section section) {
        sections.add(index, section);
    }

    public void remove(Section section) {
        sections.remove(section);
    }

    public void clear() {
        sections.clear();
    }

    public List<Section> getSections() {
        return sections;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections) {
            count += section.getSectionItemTotal();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // getItem counts from after this section's header, but locate counts the header as row 0,
        // so one is added back; with a header, item 0 becomes row 1.
        return getItemByItemTotal(hasHeader() ? position + 1 : position);
    }

    /**
     * 第 position 行对应的数据；头部、尾部行返回其所在分组
     */
    public Object getItemByItemTotal(int position) {
        Pair<Section, Integer> pair = locate(position);
        if (pair == null) {
            return null;
        }
        // Header and footer rows have no data item of their own, so the section that owns them is
        // returned instead.
        if (isHeader(pair) || isFooter(pair)) {
            return pair.first;
        }
        return pair.first.getItem(pair.second);
    }

    public boolean isHeader(int position) {
        return isHeader(locate(position));
    }

    public boolean isFooter(int position) {
        return isFooter(locate(position));
    }

    private static boolean isHeader(Pair<Section, Integer> pair) {
        return pair != null && pair.second == -1;
    }

    private static boolean isFooter(Pair<Section, Integer> pair) {
        // A footer's index is getItemCount, one past the last item index, and locate returns that
        // index only when the section has a footer.
        return pair != null && pair.first.hasFooter() && pair.second == pair.first.getItemCount();
    }

    /**
     * 按行定位；超出范围返回 null
     */
    public Pair<Section, Integer> locate(int position) {
        if (position < 0) {
            return null;
        }
        return locate(this, position);
    }

    /**
     * Recursive walk: it removes the header row, then returns a leaf index or descends into the
     * child whose row span holds the position, subtracting each earlier child's total. Example:
     * with no header and children totalling 3 and 4 rows, position 5 skips the first (5 - 3 = 2)
     * and becomes row 2 of the second.
     */
    private static Pair<Section, Integer> locate(Section section, int position) {
        if (section.hasHeader()) {
            if (position == 0) {
                return Pair.create(section, -1);
            }
            position--;
        }
        int itemCount = section.getItemCount();
        if (position < itemCount) {
            if (!(section instanceof SectionEx)) {
                return Pair.create(section, position);
            }
            for (Section child : ((SectionEx) section).sections) {
                int total = child.getSectionItemTotal();
                if (position < total) {
                    return locate(child, position);
                }
                position -= total;
            }
            // Not reached while getItemCount is the sum of the child totals, because the loop then
            // always finds a child.
            return null;
        }
        // The position now counts from the end of the items: 0 is the footer row, and anything
        // else lies past this section.
        position -= itemCount;
        if (section.hasFooter() && position == 0) {
            return Pair.create(section, itemCount);
        }
        return null;
    }
}
