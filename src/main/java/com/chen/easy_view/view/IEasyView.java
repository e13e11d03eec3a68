/*
 * Host container contract. It holds one component per state (empty, loading, error, tip, content),
 * reports which one is shown, and routes refresh requests to a RefreshListener.
 */
package com.chen.easy_view.view;

import android.view.View;

import com.chen.easy_view.RefreshListener;

public interface IEasyView {

    IEmptyView getEmptyView();

    void setupEmptyView(IEmptyView emptyView);

    ILoadingView getLoadingView();

    void setupLoadingView(ILoadingView loadingView);

    IErrorView getErrorView();

    void setupErrorView(IErrorView errorView);

    ITipView getTipView();

    void setupTipView(ITipView tipView);

    IContentView getContentView();

    void setupContentView(IContentView contentView);

    /**
     * ListContentView's adapter observer uses this to check whether the empty view is up before
     * switching back to content.
     */
    IComponentView getShownComponentView();

    void hideAll();

    void showTip(CharSequence tip);

    void hideTip();

    View getView();


    void setRefreshListener(RefreshListener refreshListener);

    RefreshListener getRefreshListener();

    void doRefresh();
}
