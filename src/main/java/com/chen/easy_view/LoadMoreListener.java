/*
 * Single-method callback, with no arguments or result, for load-more events.
 */
package com.chen.easy_view;

public interface LoadMoreListener {
    void onLoadMore();
}
