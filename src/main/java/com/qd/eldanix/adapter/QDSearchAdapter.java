/*
 * Holds only the callback for a group's "more" tap in search results.
 */
package com.qd.eldanix.adapter;

/**
 * 搜索结果列表的回调。
 */
public class QDSearchAdapter {

    /**
     * 点击分组的“更多”。
     */
    public interface OnMoreClickListener {
        void onMoreClick(int position);
    }
}
