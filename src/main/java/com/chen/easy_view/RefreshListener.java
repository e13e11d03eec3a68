/*
 * Single-method callback, with no arguments or result, for refresh events.
 */
package com.chen.easy_view;

public interface RefreshListener {
    void onRefresh();
}
