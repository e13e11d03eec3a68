/*
 * Host contract for a RecyclerView-based screen. On top of IEasyView it adds adapter setup, footer
 * paging controlled through the setLoadMore state calls, an emptiness check, and refresh-state
 * control.
 */
package com.chen.easy_view.view;

import androidx.recyclerview.widget.RecyclerView;

import com.chen.easy_view.LoadMoreListener;

public interface IEasyRecyclerView extends IEasyView {

    void setAdapter(RecyclerView.Adapter adapter);

    void setLoadMoreEnable(boolean enable);

    void setLoadMoreListener(LoadMoreListener loadMoreListener);

    void setLoadMoreIdle();

    void setLoadMoreNotMore();

    void setLoadMoreError();

    void setLoadMoreLoading();

    boolean isEmpty();


    RecyclerView getRecyclerView();

    void setRefreshIdle();

    void setRefreshBusy();

    void setManualRefreshEnable(boolean enable);

}
