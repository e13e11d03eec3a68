/*
 * Content screen made of a RecyclerView inside a SmartRefreshLayout: attach builds both, adds them
 * to the host and routes pull-to-refresh to the host's RefreshListener and load-more to this
 * object's LoadMoreListener. Every adapter given to the list is wrapped in a LoadMoreAdapter whose
 * footer comes from the current factory, and an observer on that adapter switches the host between
 * its empty view and this content view as the item count changes. attach must run before any other
 * method, because the list and layout fields are null until then.
 */
package com.chen.easy_view.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chen.easy_view.LoadMoreAdapter;
import com.chen.easy_view.LoadMoreListener;
import com.chen.easy_view.RefreshListener;
import com.chen.easy_view.view.loadmore.LoadMoreCallback;
import com.chen.easy_view.view.loadmore.LoadMoreView;
import com.chen.easy_view.view.loadmore.SimpleLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * @Description RecyclerView 内容展示页
 */
public class RecyclerContentView implements IContentView {
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;

    private LoadMoreListener loadMoreListener = null;
    private boolean loadMoreAbleFlag = false;

    private EmptyDataObserver emptyDataObserver;
    /**
     * Builds the footer view for each new LoadMoreAdapter; defaults to SimpleLoadMoreView and is
     * replaced by setLoadMoreViewFactory.
     */
    private LoadMoreView.Factory mFactory = new LoadMoreView.Factory() {
        @Override
        public LoadMoreView create(Context context) {
            return new SimpleLoadMoreView(context);
        }
    };

    @Override
    public void attach(final Context context, final IEasyView easyView) {
        // 空视图监听
        emptyDataObserver = new EmptyDataObserver(easyView);

        refreshLayout = new SmartRefreshLayout(context);
        ((SmartRefreshLayout) refreshLayout).setEnableFooterFollowWhenNoMoreData(false);
        ((SmartRefreshLayout) refreshLayout).setEnableOverScrollDrag(false);
        ((SmartRefreshLayout) refreshLayout).setRefreshHeader(new ClassicsHeader(context));
        // Subclass that intercepts every setAdapter call, including ones made directly on
        // getRecyclerView(), so wrapping and observer registration cannot be skipped.
        recyclerView = new RecyclerView(context) {
            @Override
            public void setAdapter(@Nullable Adapter adapter) {
                // 加载更多的处理
                if (!(adapter instanceof LoadMoreAdapter)) {
                    // An adapter that is already a LoadMoreAdapter is kept as is, so re-setting
                    // the current adapter does not add a second footer.
                    adapter = new LoadMoreAdapter(mFactory.create(context), adapter);
                }

                LoadMoreAdapter loadMoreAdapter = (LoadMoreAdapter) adapter;
                // 设置是否支持加载更多
                loadMoreAdapter.setLoadMoreEnable(loadMoreAbleFlag);
                // 空视图监听与加载更多的监听处理
                Adapter oldAdapter = getAdapter();
                // Moves the shared empty-data observer from the old adapter to the new one;
                // without this the old adapter would keep driving the empty view.
                if (oldAdapter != null) {
                    oldAdapter.unregisterAdapterDataObserver(emptyDataObserver);
                }
                loadMoreAdapter.registerAdapterDataObserver(emptyDataObserver);
                // Both retry after an error and reaching the footer call the same listener; it is
                // read at call time, so setLoadMoreListener may come after setAdapter.
                loadMoreAdapter.setOnLoadListener(new LoadMoreCallback() {
                    @Override
                    public void onRetry() {
                        LoadMoreListener loadMoreListener = getLoadMoreListener();
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                    }

                    @Override
                    public void onLoadMore() {
                        LoadMoreListener loadMoreListener = getLoadMoreListener();
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                    }
                });

                // 初始化数据
                super.setAdapter(loadMoreAdapter);
                // Fires onChanged on the observer, so the empty or content view is chosen right
                // away for the initial data.
                loadMoreAdapter.notifyDataSetChanged();
            }
        };
        refreshLayout.setRefreshContent(recyclerView);
        // 下拉布局自身不加载更多，由列表适配器处理
        refreshLayout.setEnableLoadMore(false);
        // 设置下拉刷新监听处理
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                RefreshListener refreshListener = easyView.getRefreshListener();
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        // 设置加载更多监听处理
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            // Reached only if load more is re-enabled on the layout through getRefreshLayout(); it
            // calls the same listener as the footer.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                LoadMoreListener loadMoreListener = getLoadMoreListener();
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Lets adapter changes skip a relayout of the list's own bounds.
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // A host that is not a ViewGroup gets nothing added, though the views are still built.
        if (easyView instanceof ViewGroup) {
            ((ViewGroup) easyView).addView((View) refreshLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void detach(IEasyView easyView) {
        if (easyView instanceof ViewGroup) {
            ((ViewGroup) easyView).removeView((View) refreshLayout);
        }
    }

    @Override
    public boolean isShown() {
        return ((View) refreshLayout).getVisibility() == View.VISIBLE;
    }

    @Override
    public void show() {
        ((View) refreshLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        ((View) refreshLayout).setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return (View) refreshLayout;
    }

    public void setManualRefreshEnable(boolean manualRefreshEnable) {
        refreshLayout.setEnableRefresh(manualRefreshEnable);
    }

    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    // =========================================================================

    public void setLoadMoreEnable(boolean isEnable) {
        // The flag is kept so adapters set later start with the same setting; the current adapter,
        // if any, is updated too.
        this.loadMoreAbleFlag = isEnable;

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof LoadMoreAdapter) {
            ((LoadMoreAdapter) adapter).setLoadMoreEnable(isEnable);
        }
    }

    /**
     * The existing adapter is re-set: setAdapter wraps whatever getWrapperAdapter() returns in a
     * new LoadMoreAdapter built by the new factory, unless it is itself a LoadMoreAdapter.
     */
    public void setLoadMoreViewFactory(@NonNull LoadMoreView.Factory factory) {
        mFactory = factory;

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof LoadMoreAdapter) {
            LoadMoreAdapter loadMoreAdapter = (LoadMoreAdapter) adapter;
            recyclerView.setAdapter(loadMoreAdapter.getWrapperAdapter());
        }
    }

    public boolean isLoadMoreAble() {
        return loadMoreAbleFlag;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public LoadMoreListener getLoadMoreListener() {
        return loadMoreListener;
    }

    /**
     * This and the other three footer-state setters below do nothing while no LoadMoreAdapter is
     * set.
     */
    public void setLoadMoreIdle() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof LoadMoreAdapter) {
            ((LoadMoreAdapter) adapter).showIdle();
        }
    }

    public void setLoadMoreError() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof LoadMoreAdapter) {
            ((LoadMoreAdapter) adapter).showError();
        }
    }

    public void setLoadMoreNotMore() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof LoadMoreAdapter) {
            ((LoadMoreAdapter) adapter).showNoMore();
        }
    }

    public void setLoadMoreLoading() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof LoadMoreAdapter) {
            ((LoadMoreAdapter) adapter).showLoading();
        }
    }

    /**
     * Counts real items by dropping the footer when load more is on: with load more on, an adapter
     * count of 1 gives 0 and is empty, a count of 3 gives 2; with it off, a count of 0 is empty.
     * No adapter counts as empty.
     */
    public boolean isEmpty() {
        boolean isEmpty = true;

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return true;
        }

        int count = adapter.getItemCount();
        if (adapter instanceof LoadMoreAdapter) {
            isEmpty = (!((LoadMoreAdapter) adapter).isLoadMoreEnable() ? count : count - 1) > 0 ? false : true;
        } else {
            isEmpty = (count > 0 ? false : true);
        }
        return isEmpty;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Goes through the overriding setAdapter, so the adapter is wrapped and observed.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        recyclerView.setLayoutManager(layout);
    }

    // =========================================================================

    public void setRefreshIdle() {
        // Ends a running pull-to-refresh; call it once the refresh listener's work is done.
        refreshLayout.finishRefresh();
    }

    public void setRefreshBusy() {
        // Starts the layout's refresh state from code rather than from a pull gesture.
        refreshLayout.autoRefresh();
    }

    /**
     * Shared observer that keeps the host's empty view and this content view in step with the
     * adapter's item count.
     */
    private final class EmptyDataObserver extends RecyclerView.AdapterDataObserver {
        private IEasyView mEasyView;

        public EmptyDataObserver(IEasyView easyView) {
            mEasyView = easyView;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        /**
         * Changed items do not alter the count, so no update is needed.
         */
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }

        @Override
        public void onChanged() {
            update();
        }

        /**
         * An empty list shows the host's empty view; a non-empty list shows this content view only
         * when the empty view is the one shown, so any other screen the host is showing is left
         * alone.
         */
        private void update() {
            if (isEmpty()) {
                IEmptyView emptyView = mEasyView.getEmptyView();
                if (emptyView != null) {
                    emptyView.show();
                }
            } else {
                if (mEasyView.getShownComponentView() instanceof IEmptyView) {
                    IContentView contentView = mEasyView.getContentView();
                    if (contentView != null) {
                        contentView.show();
                    }
                }
            }
        }
    }
}
