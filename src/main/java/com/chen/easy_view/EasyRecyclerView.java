/*
 * Deprecated state container that puts a RecyclerContentView in the content slot of its parent and
 * forwards list, load-more and refresh calls to it. The parent constructor runs its own setup
 * first. Then this class swaps in the recycler content view and applies the enableLoadMore and
 * enableManualRefresh XML flags, both false when absent. Every other method is a one-line
 * pass-through to the content view or its refresh layout, so those calls depend on init having set
 * the field.
 */
package com.chen.easy_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chen.easy_view.view.IEasyRecyclerView;
import com.chen.easy_view.view.RecyclerContentView;
import com.chen.easy_view.view.loadmore.LoadMoreView;
import com.pelnetro.easy_view.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

@Deprecated
public class EasyRecyclerView extends EasyView implements IEasyRecyclerView {

    /**
     * Set once in init and read through getRecyclerContentView by every delegating method; it is
     * still null while the parent constructor runs.
     */
    private RecyclerContentView mRecyclerContentView;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The field is assigned and attached before the attributes are read, because
        // setLoadMoreEnable and setManualRefreshEnable below reach it through
        // getRecyclerContentView. Any content view the parent constructor installed from
        // layout_content is detached and replaced here.
        mRecyclerContentView = new RecyclerContentView();
        setupContentView(mRecyclerContentView);
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EasyRecyclerView);
        try {
            boolean enableLoadMore = typedArray.getBoolean(R.styleable.EasyRecyclerView_enableLoadMore, false);
            setLoadMoreEnable(enableLoadMore);
            boolean enableManualRefresh = typedArray.getBoolean(R.styleable.EasyRecyclerView_enableManualRefresh, false);
            setManualRefreshEnable(enableManualRefresh);
        } finally {
            typedArray.recycle();
        }
    }

    public RecyclerContentView getRecyclerContentView() {
        return mRecyclerContentView;
    }

    @Override
    public void setManualRefreshEnable(boolean enable) {
        // Acts on the refresh layout owned by the recycler content view, not on this container, so
        // it only works once init has run.
        getRefreshLayout().setEnableRefresh(enable);
    }

    public RefreshLayout getRefreshLayout() {
        return getRecyclerContentView().getRefreshLayout();
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        getRecyclerContentView().setLoadMoreEnable(enable);
    }

    public void setLoadMoreViewFactory(@NonNull LoadMoreView.Factory loadMoreViewFactory) {
        getRecyclerContentView().setLoadMoreViewFactory(loadMoreViewFactory);
    }

    public boolean isLoadMoreAble() {
        return getRecyclerContentView().isLoadMoreAble();
    }

    @Override
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        getRecyclerContentView().setLoadMoreListener(loadMoreListener);
    }

    public LoadMoreListener getLoadMoreListener() {
        return getRecyclerContentView().getLoadMoreListener();
    }

    @Override
    public void setLoadMoreIdle() {
        getRecyclerContentView().setLoadMoreIdle();
    }

    @Override
    public void setLoadMoreError() {
        getRecyclerContentView().setLoadMoreError();
    }

    @Override
    public void setLoadMoreNotMore() {
        getRecyclerContentView().setLoadMoreNotMore();
    }

    @Override
    public void setLoadMoreLoading() {
        getRecyclerContentView().setLoadMoreLoading();
    }

    @Override
    public boolean isEmpty() {
        return getRecyclerContentView().isEmpty();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return getRecyclerContentView().getRecyclerView();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        getRecyclerContentView().setAdapter(adapter);
    }

    @Override
    public void setRefreshIdle() {
        getRecyclerContentView().setRefreshIdle();
    }

    @Override
    public void setRefreshBusy() {
        getRecyclerContentView().setRefreshBusy();
    }
}
