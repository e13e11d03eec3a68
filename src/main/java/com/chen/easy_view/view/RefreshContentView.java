/*
 * Content screen that puts a caller-supplied view inside a SmartRefreshLayout and routes
 * pull-to-refresh to the host's RefreshListener; load more is switched off and its listener does
 * nothing. attach creates the layout and must run before setContentView and every other method,
 * which all dereference it.
 */
package com.chen.easy_view.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chen.easy_view.RefreshListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class RefreshContentView implements IContentView {
    protected RefreshLayout refreshLayout;

    /**
     * Replaces whatever content the refresh layout holds; the layout exists only after attach.
     */
    public void setContentView(View contentView) {
        refreshLayout.setRefreshContent(contentView);
    }

    @Override
    public void attach(final Context context, final IEasyView easyView) {
        // A new layout is built on each attach, so a content view set before a re-attach is not
        // carried over.
        refreshLayout = new SmartRefreshLayout(context);
        ((SmartRefreshLayout) refreshLayout).setEnableFooterFollowWhenNoMoreData(false);
        ((SmartRefreshLayout) refreshLayout).setEnableOverScrollDrag(false);
        ((SmartRefreshLayout) refreshLayout).setRefreshHeader(new ClassicsHeader(context));
        // 不支持加载更多
        refreshLayout.setEnableLoadMore(false);

        // 设置下拉刷新监听处理
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The listener is looked up on each pull, so the host may set or change it after
                // attach.
                RefreshListener refreshListener = easyView.getRefreshListener();
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });

        // 设置加载更多监听处理
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            // Empty body: load more is disabled above, and enabling it through getRefreshLayout()
            // would do nothing here.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });

        // A host that is not a ViewGroup gets nothing added.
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

    /**
     * Ends a running refresh; setRefreshBusy starts one from code rather than from a pull.
     */
    public void setRefreshIdle() {
        refreshLayout.finishRefresh();
    }

    public void setRefreshBusy() {
        refreshLayout.autoRefresh();
    }
}
