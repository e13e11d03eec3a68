/*
 * Builds a vertical container, with an optional Toolbar at the top, as the activity's root, and
 * routes every setContentView overload into it. Each new content view replaces the previous one
 * while the toolbar stays in place. The window title feature is removed before super.onCreate. The
 * activity is added to the App's activity list in onCreate and removed in onDestroy.
 */
package cn.sydavo.xmgh.project.view.common;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import cn.sydavo.xmgh.mvp.XActivity;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.App;
import cn.sydavo.xmgh.project.R;

/**
 * ToolbarActivity
 */

public abstract class ToolbarActivity<P extends IPresent> extends XActivity<P> {

    // 动态生成内容容器
    private ViewGroup mContainer;
    /**
     * Null when createToolBar returns null; the code below checks for this.
     */
    private Toolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Window features must be requested before content is set, so this comes before
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题

        super.onCreate(savedInstanceState);
        // setContentView also calls setupViewContainer, so the container exists whichever runs
        // first.
        setupViewContainer();

        // 加入活动列表
        App.getInstantce().getActivityList().add(this);
    }

    // 容器已存在则直接返回，否则创建容器和toolbar
    protected void setupViewContainer() {
        // Guard that makes repeated calls do nothing after the first.
        if (mContainer != null)
            return;
        mContainer = createContainerView();
        // Calls super directly, because this class's setContentView(View) would try to add the
        // container into itself.
        super.setContentView(mContainer);// 设置容器为根视图
        mToolbar = createToolBar(mContainer);
        if (mToolbar != null) {
            // Added before any content, so in the vertical layout the toolbar stays at the top and
            // content goes below it.
            mContainer.addView(mToolbar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setSupportActionBar(mToolbar);// support
        }

    }

    /**
     * 创建toolbar
     */
    protected Toolbar createToolBar(ViewGroup container) {
        // Default toolbar tinted with the theme's colorPrimary; StyleToolbarActivity inflates its
        // own instead.
        Toolbar toolbar = new Toolbar(this);//动态创建
        toolbar.setBackgroundColor(getColorPrimary());
        return toolbar;
    }

    /**
     * 创建container
     */
    protected ViewGroup createContainerView() {
        LinearLayoutCompat container = new LinearLayoutCompat(this);
        container.setOrientation(LinearLayoutCompat.VERTICAL);
        container.setBackgroundColor(getWindowBackground());
        // Lets the root take padding for the system bars.
        container.setFitsSystemWindows(true);
        return container;
    }


    @Override
    public void setContentView(int layoutResID) {
        // Inflated with the container as parent but not attached. The null params passed on then
        // attach it with MATCH_PARENT in both directions, in place of its XML layout params.
        View layoutView = LayoutInflater.from(this).inflate(layoutResID, mContainer, false);
        setContentView(layoutView);
    }

    public ViewGroup getViewContainer() {
        return mContainer;
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        setupViewContainer();//可能在子类初始化的时候已经调用过了，但是为了保证lazy 则再检查一次

        // 先移除其他视图
        int childCount = mContainer.getChildCount();
        // With children [toolbar, oldContent], index 0 is the toolbar and is kept, and index 1 is
        // removed, so only the toolbar remains before the new view is added.
        for (int i = 0; i < childCount; i++) {
            View child = mContainer.getChildAt(i);
            if (mToolbar != null) {
                //防止误移除toolbar
                if (child != mToolbar) {
                    mContainer.removeView(child);
                }
            } else {
                mContainer.removeView(child);
            }

        }
        // 添加当前指定的视图
        if (params != null) {
            // Caller params win; otherwise the view fills the space, and the window callback is
            // then told the content changed.
            mContainer.addView(view, params);
        } else {
            mContainer.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // 通知变化
        getWindow().getCallback().onContentChanged();

    }

    protected Toolbar getToolbar() {
        return mToolbar;
    }


    public int getColorPrimary() {
        TypedValue tv = new TypedValue();
        // resolveAttribute resolves references (true), and tv.data is the colour when the
        // attribute resolves to one.
        getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);
        return tv.data;
    }

    public int getWindowBackground() {
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.windowBackground, tv, true);
        return tv.data;
    }

    @Override
    protected void onDestroy() {
        // Removes the activity from the App list it joined in onCreate.
        super.onDestroy();
        // 从活动列表移除
        App.getInstantce().getActivityList().remove(this);
    }
}
