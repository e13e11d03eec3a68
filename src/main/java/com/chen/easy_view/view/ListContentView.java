/*
 * Content component that puts a ListView inside a SmartRefreshLayout and wires pull-to-refresh to
 * the host's RefreshListener. Paging runs through a footer LoadMoreView whose state (idle,
 * loading, error, no more) decides whether reaching the list end or tapping the footer starts a
 * load. Callers report each load's result through the setLoadMore methods. An observer on the list
 * adapter switches the host between its empty view and content view as data changes. Attach must
 * run before show, hide, the refresh calls, isEmpty and setLoadMoreViewFactory, since it creates
 * the list, layout and footer.
 */
package com.chen.easy_view.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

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
 * The class is also its own scroll listener, so scroll callbacks feed the end-of-list check.
 */
public class ListContentView implements IContentView, AbsListView.OnScrollListener {

    private ListView listView;
    private RefreshLayout refreshLayout;
    /**
     * Receives next-page requests from both the scroll trigger and footer taps. It may be null, in
     * which case the footer still switches to loading.
     */
    private LoadMoreListener loadMoreListener = null;
    /**
     * Created in attach with the host, so it can switch the host between empty and content. It is
     * kept so it can be unregistered on adapter swap and in detach.
     */
    private EmptyDataObserver emptyDataObserver;

    //最后一个可见Item(上滑或下滑)
    private int last_index;
    //总共有几个Item
    private int total_index;
    /**
     * Kept separately so the setting survives until a footer exists; attach and
     * setLoadMoreViewFactory reapply it to each new footer.
     */
    private boolean loadMoreAbleFlag = false;

    private LoadMoreView loadMoreView;
    /**
     * Builds the footer; defaults to SimpleLoadMoreView and is replaced through
     * setLoadMoreViewFactory.
     */
    private LoadMoreView.Factory mFactory = new LoadMoreView.Factory() {
        @Override
        public LoadMoreView create(Context context) {
            return new SimpleLoadMoreView(context);
        }
    };
    /**
     * Both paths set the footer to loading first, so later scroll-end events and taps are ignored
     * until the caller reports idle, error or no more.
     */
    private LoadMoreCallback mOnInnerLoadListener = new LoadMoreCallback() {
        @Override
        public void onRetry() {
            setLoadMoreLoading();
            if (loadMoreListener != null) {//开始请求下一页数据
                loadMoreListener.onLoadMore();
            }
        }

        @Override
        public void onLoadMore() {
            setLoadMoreLoading();
            if (loadMoreListener != null) {//开始请求下一页数据
                loadMoreListener.onLoadMore();
            }
        }
    };

    @Override
    public void attach(Context context, final IEasyView easyView) {
        //监听Adapter数据情况
        emptyDataObserver = new EmptyDataObserver(easyView);
        //刷新控件
        refreshLayout = new SmartRefreshLayout(context);

        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        // The anonymous ListView moves the empty-data observer from the old adapter to the new one
        // on each setAdapter, so only the current adapter drives empty/content switching.
        listView = new ListView(context) {
            @Override
            public void setAdapter(ListAdapter adapter) {
                // Once a footer is added, getAdapter returns a HeaderViewListAdapter wrapper,
                // whose observer registration passes through to the wrapped adapter.
                final ListAdapter oldAdapter = getAdapter();
                if (oldAdapter != null) {
                    oldAdapter.unregisterDataSetObserver(emptyDataObserver);
                }
                //注册adapter变化监听
                adapter.registerDataSetObserver(emptyDataObserver);
                super.setAdapter(adapter);
                // Fires one change notification at once, so the observer decides empty versus
                // content for the initial data. Adapters that are not BaseAdapter get no such
                // immediate check.
                if (adapter instanceof BaseAdapter) {
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                }
            }
        };

        refreshLayout.setRefreshContent(listView);
        // The layout's own load-more is switched off; paging here comes from the list footer and
        // onScrollStateChanged.
        refreshLayout.setEnableLoadMore(false);
        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The listener is read from the host on each pull, so one set on the host after
                // attach still takes effect.
                RefreshListener refreshListener = easyView.getRefreshListener();
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        //加载更多监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                LoadMoreListener loadMoreListener = getLoadMoreListener();
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
        // The footer is made by createLoadMoreView, so it responds to
        // taps.
        loadMoreView = createLoadMoreView(context, mFactory);
        // Adding a footer makes the list wrap its adapter in a HeaderViewListAdapter, which
        // isEmpty unwraps. The footer row also counts in the totalItemCount seen by onScroll.
        listView.addFooterView(loadMoreView.getContentView());
        // Applies any setLoadMoreEnable call made before attach to the new footer.
        setLoadMoreEnable(loadMoreAbleFlag);
        listView.setOnScrollListener(this);
        // The refresh layout is added only to a ViewGroup host, filling it in both directions.
        if (easyView instanceof ViewGroup) {
            ((ViewGroup) easyView).addView((View) refreshLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void detach(IEasyView easyView) {
        // Unregisters through the current adapter, so data changes no longer switch the host's
        // views after detach.
        if (listView != null && listView.getAdapter() != null) {
            listView.getAdapter().unregisterDataSetObserver(emptyDataObserver);
        }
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
        return ((View) refreshLayout);
    }

    /**
     * The end is reached when last_index equals total_index, i.e. the last row, footer included,
     * is on screen. For example, first 10, visible 5 and total 15 gives 15 == 15. A load then
     * starts only with the list at rest and paging enabled.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //当所有子项都完全显示时候调用加载更多
        if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                && (last_index == total_index)
                && (mOnInnerLoadListener != null)
                && (loadMoreView != null)
                && (isLoadMoreAble())) {
            // Loading and no-more footers block a new request, so repeated idle scrolls at the end
            // send no duplicate loads.
            int state = loadMoreView.getCurrentState();
            if (state != LoadMoreView.STATE_NO_MORE && state != LoadMoreView.STATE_LOADING) {
                mOnInnerLoadListener.onLoadMore();
            }
        }
    }

    /**
     * 滚动过程中始终被回调
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        //最后一个可见的项
        this.last_index = firstVisibleItem + visibleItemCount;
        //总共几个项
        total_index = totalItemCount;
    }

    /**
     * Safe before attach, when only the flag is kept. When disabled, the footer is GONE and
     * onScrollStateChanged starts no load.
     */
    public void setLoadMoreEnable(boolean enable) {
        loadMoreAbleFlag = enable;
        if (loadMoreView != null) {
            loadMoreView.getContentView().setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Call only after attach, as listView and refreshLayout are made there. The old footer's state
     * carries over, or STATE_IDLE when none existed, so swapping does not reset paging.
     */
    public void setLoadMoreViewFactory(@NonNull LoadMoreView.Factory factory) {
        this.mFactory = factory;
        int state = LoadMoreView.STATE_IDLE;
        if (loadMoreView != null) {
            listView.removeFooterView(loadMoreView.getContentView());
            state = loadMoreView.getCurrentState();
        }
        loadMoreView = createLoadMoreView(((View) refreshLayout).getContext(), mFactory);
        listView.addFooterView(loadMoreView.getContentView());
        setLoadMoreEnable(loadMoreAbleFlag);
        // Restored after setLoadMoreEnable. For example, a swap during STATE_LOADING keeps the new
        // footer loading, so taps and scroll-end stay ignored.
        loadMoreView.notifyState(state);
    }

    /**
     * A null factory throws. Taps retry from error or start from idle; loading and no-more
     * ignore them.
     */
    private LoadMoreView createLoadMoreView(Context context, LoadMoreView.Factory factory) {
        if (factory == null) {
            throw new IllegalArgumentException();
        }
        final LoadMoreView loadMoreView = factory.create(context);
        loadMoreView.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the state from this footer instance at tap time, so it matches the footer
                // that was tapped even after a swap.
                int state = loadMoreView.getCurrentState();
                if (mOnInnerLoadListener == null || state == LoadMoreView.STATE_LOADING || state == LoadMoreView.STATE_NO_MORE) {
                    return;
                }
                if (state == LoadMoreView.STATE_ERROR) {
                    // 加载更多失败，重试
                    mOnInnerLoadListener.onRetry();
                } else if (state == LoadMoreView.STATE_IDLE) {
                    // 默认状态下点击，开始加载
                    mOnInnerLoadListener.onLoadMore();
                }
            }
        });
        return loadMoreView;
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
     * Each setLoadMore call is a no-op before attach, since no footer exists yet. After a load,
     * callers use them to leave STATE_LOADING.
     */
    public void setLoadMoreIdle() {
        if (loadMoreView != null) {
            loadMoreView.notifyState(LoadMoreView.STATE_IDLE);
        }
    }

    public void setLoadMoreError() {
        if (loadMoreView != null) {
            loadMoreView.notifyState(LoadMoreView.STATE_ERROR);
        }
    }

    public void setLoadMoreNotMore() {
        if (loadMoreView != null) {
            loadMoreView.notifyState(LoadMoreView.STATE_NO_MORE);
        }
    }

    public void setLoadMoreLoading() {
        if (loadMoreView != null) {
            loadMoreView.notifyState(LoadMoreView.STATE_LOADING);
        }
    }


    public ListView getListView() {
        return listView;
    }

    /**
     * Needs attach first, as refreshLayout is null until then. finishRefresh ends the refreshing
     * state started by a pull or by setRefreshBusy.
     */
    public void setRefreshIdle() {
        refreshLayout.finishRefresh();
    }

    public void setRefreshBusy() {
        refreshLayout.autoRefresh();
    }

    /**
     * 监听ListView的Adapter变化的观察者
     */
    private final class EmptyDataObserver extends DataSetObserver {
        /**
         * The host whose empty and content views are switched; it is set by the constructor used
         * in attach.
         */
        private IEasyView mEasyView;

        public EmptyDataObserver() {
        }

        public EmptyDataObserver(IEasyView easyView) {
            mEasyView = easyView;
        }

        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onInvalidated() {
            update();
        }

        /**
         * On empty data only the empty view is shown. Content is restored only if the shown
         * component is an IEmptyView, so a shown ErrorView or loading view stays up when data
         * arrives.
         */
        private void update() {
            if (isEmpty()) {
                IEmptyView emptyView = mEasyView.getEmptyView();
                if (emptyView != null) {
                    emptyView.show();
                }
            } else {
                IComponentView componentView = mEasyView.getShownComponentView();
                if (componentView instanceof IEmptyView) {
                    IContentView contentView = mEasyView.getContentView();
                    if (contentView != null) {
                        contentView.show();
                    }
                }
            }
        }
    }


    /**
     * Needs attach first. The footer wrapper is unwrapped so the footer row is not counted: 0
     * items plus the footer gives a wrapper count of 1 but a wrapped count of 0, so the list is
     * empty. No adapter also counts as empty.
     */
    public boolean isEmpty() {
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter == null) {
            return true;
        } else {
            return adapter.getCount() > 0 ? false : true;
        }
    }

}
