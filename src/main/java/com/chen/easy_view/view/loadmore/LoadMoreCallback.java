/*
 * Declares the callbacks a load-more footer uses to request more data or a retry.
 */
package com.chen.easy_view.view.loadmore;

public interface LoadMoreCallback {
    void onLoadMore();
    void onRetry();
}
