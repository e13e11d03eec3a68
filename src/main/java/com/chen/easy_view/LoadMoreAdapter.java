/*
 * Wraps another adapter and, when enabled, appends one row showing a LoadMoreView after the
 * wrapped items. Positions below the wrapped count are delegated unchanged, so real items keep the
 * same positions in both adapters. Loading is driven by the view's state: binding the row while
 * idle posts a load, startLoad switches to loading and calls the listener, and the caller reports
 * the outcome with showIdle, showError or showNoMore. Every change in the wrapped adapter is
 * re-sent as a full data set change.
 */
package com.chen.easy_view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chen.easy_view.view.loadmore.LoadMoreCallback;
import com.chen.easy_view.view.loadmore.LoadMoreView;

/**
 * 包装一个 Adapter，开启加载更多时在末尾多一行加载更多视图；
 * 该行出现且处于可加载状态时自动开始加载下一页
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Returned for the extra row; the wrapped adapter must not use this view type, or its holders
     * would be created as the load-more row.
     */
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE + 1;

    private final LoadMoreView mLoadMoreView;
    private final RecyclerView.Adapter mWrapperAdapter;
    private boolean mLoadMoreEnable;
    private LoadMoreCallback mOnLoadListener;

    public LoadMoreAdapter(LoadMoreView loadMoreView, RecyclerView.Adapter adapter) {
        mLoadMoreView = loadMoreView;
        mWrapperAdapter = adapter;
        // Load and retry requests raised by the view go through startLoad, like the automatic
        // load.
        mLoadMoreView.setLoadListener(new LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                startLoad(false);
            }

            @Override
            public void onRetry() {
                startLoad(true);
            }
        });
        if (mWrapperAdapter != null) {
            // 被包装的 Adapter 的通知可能晚于它的数据（侧滑项收回后才通知），故一律按整体变化转发
            mWrapperAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }
    }

    private void startLoad(boolean retry) {
        // Setting loading first means a rebind of the row while the request runs will not start a
        // second load, since that needs the idle state.
        showLoading();
        if (mOnLoadListener != null) {
            if (retry) {
                mOnLoadListener.onRetry();
            } else {
                mOnLoadListener.onLoadMore();
            }
        }
    }

    public RecyclerView.Adapter getWrapperAdapter() {
        return mWrapperAdapter;
    }

    public void setOnLoadListener(LoadMoreCallback listener) {
        mOnLoadListener = listener;
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    public void setLoadMoreEnable(boolean enable) {
        if (mLoadMoreEnable != enable) {
            mLoadMoreEnable = enable;
            // The item count changes by one, so the list is refreshed only when the flag really
            // flips.
            notifyDataSetChanged();
        }
    }

    public void showIdle() {
        // Return to idle after a page arrives so the next bind of the row can load again; the
        // error and no-more states stop automatic loading.
        mLoadMoreView.notifyState(LoadMoreView.STATE_IDLE);
    }

    public void showError() {
        mLoadMoreView.notifyState(LoadMoreView.STATE_ERROR);
    }

    public void showNoMore() {
        mLoadMoreView.notifyState(LoadMoreView.STATE_NO_MORE);
    }

    public void showLoading() {
        mLoadMoreView.notifyState(LoadMoreView.STATE_LOADING);
    }

    private int getWrapperCount() {
        return mWrapperAdapter == null ? 0 : mWrapperAdapter.getItemCount();
    }

    private boolean isLoadMorePosition(int position) {
        // Example: 10 wrapped items with loading enabled give positions 0-9 from the wrapped
        // adapter, 10 for the extra row, and a count of 11.
        return mLoadMoreEnable && position == getWrapperCount();
    }

    @Override
    public int getItemCount() {
        return getWrapperCount() + (mLoadMoreEnable ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoadMorePosition(position)) {
            return TYPE_LOAD_MORE;
        }
        return mWrapperAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        if (isLoadMorePosition(position)) {
            return RecyclerView.NO_ID;
        }
        return mWrapperAdapter.getItemId(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            View view = mLoadMoreView.getContentView();
            // The single content view of the LoadMoreView is reused, and a view can have only one
            // parent, so it is detached from any earlier parent first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new LoadMoreViewHolder(view);
        }
        return mWrapperAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadMoreViewHolder) {
            // 滑到底部且处于可加载状态时，自动加载下一页
            if (mLoadMoreView.getCurrentState() == LoadMoreView.STATE_IDLE && getWrapperCount() > 0) {
                // Posting moves the load out of the bind pass; the flag and state are checked
                // again when it runs because either may have changed.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoadMoreEnable && mLoadMoreView.getCurrentState() == LoadMoreView.STATE_IDLE) {
                            startLoad(false);
                        }
                    }
                });
            }
            return;
        }
        mWrapperAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        if (mWrapperAdapter != null) {
            mWrapperAdapter.onAttachedToRecyclerView(recyclerView);
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The extra row takes the whole width, e.g. 3 spans of 3; other positions keep
                    // the earlier lookup.
                    if (isLoadMorePosition(position)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return lookup == null ? 1 : lookup.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof LoadMoreViewHolder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid the extra row is made full span so it covers every column.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            return;
        }
        mWrapperAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Callbacks for the extra row are not forwarded, since the wrapped adapter did not create
        // that holder.
        if (!(holder instanceof LoadMoreViewHolder)) {
            mWrapperAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof LoadMoreViewHolder)) {
            mWrapperAdapter.onViewRecycled(holder);
        }
    }

    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
