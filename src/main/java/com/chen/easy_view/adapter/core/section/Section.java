/*
 * Subclasses supply the data rows through getItemCount and getItem, while the header and footer
 * flags are fixed at construction and add one row each to the total.
 */
package com.chen.easy_view.adapter.core.section;

/**
 * 分组：可带一个头部和一个尾部，中间是 getItemCount 个数据项
 */
public abstract class Section<T> {
    private final boolean hasHeader;
    private final boolean hasFooter;

    public Section(boolean hasHeader, boolean hasFooter) {
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
    }

    public boolean hasHeader() {
        return hasHeader;
    }

    public boolean hasFooter() {
        return hasFooter;
    }

    public abstract T getItem(int position);

    public abstract int getItemCount();

    /**
     * 本分组占的行数：头部 + 数据项 + 尾部
     */
    public int getSectionItemTotal() {
        // Example: a section with a header, a footer and 3 items takes 1 + 3 + 1 = 5 rows.
        return (hasHeader ? 1 : 0) + getItemCount() + (hasFooter ? 1 : 0);
    }
}
