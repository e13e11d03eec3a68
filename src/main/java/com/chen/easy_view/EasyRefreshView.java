/*
 * State container whose content slot holds a RefreshContentView, so refresh state calls are
 * forwarded to that view's refresh layout. The inner content is supplied afterwards through
 * setRefreshContentView, while the setupContentView overrides only pass through to the parent.
 */
package com.chen.easy_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.chen.easy_view.view.IContentView;
import com.chen.easy_view.view.IEasyRefreshView;
import com.chen.easy_view.view.RefreshContentView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class EasyRefreshView extends EasyView implements IEasyRefreshView {

    private RefreshContentView mRefreshContentView;

    public EasyRefreshView(Context context) {
        this(context, null);
    }

    public EasyRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Replaces any content view the parent constructor installed from layout_content,
        // detaching the old one first.
        mRefreshContentView = new RefreshContentView();
        setupContentView(mRefreshContentView);
    }

    public RefreshContentView getRefreshContentView() {
        return mRefreshContentView;
    }

    @Override
    public void setManualRefreshEnable(boolean enable) {
        getRefreshLayout().setEnableRefresh(enable);
    }

    public RefreshLayout getRefreshLayout() {
        return getRefreshContentView().getRefreshLayout();
    }

    @Override
    public void setRefreshIdle() {
        getRefreshContentView().setRefreshIdle();
    }

    @Override
    public void setRefreshBusy() {
        getRefreshContentView().setRefreshBusy();
    }

    public void setRefreshContentView(View contentView) {
        // Sets the view inside the refresh content view; the container's content slot itself stays
        // the RefreshContentView.
        getRefreshContentView().setContentView(contentView);
    }

    /**
     * These overrides also run from the parent constructor, before mRefreshContentView is
     * assigned, which is why they touch no field of this class.
     */
    @Override
    public void setupContentView(IContentView contentView) {
        super.setupContentView(contentView);
    }

    @Override
    public void setupContentView(View contentView) {
        super.setupContentView(contentView);
    }

    @Override
    public void setupContentView(int layoutRes) {
        super.setupContentView(layoutRes);
    }
}
