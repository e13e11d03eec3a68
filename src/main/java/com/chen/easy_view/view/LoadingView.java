/*
 * Default loading screen: wraps a ready view or a layout inflated during attach, adds it to the
 * host ViewGroup, and toggles it between VISIBLE and GONE; with the layout constructor, view stays
 * null until attach runs.
 */
package com.chen.easy_view.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

/**
 * @Description 默认加载页面
 */
public class LoadingView implements ILoadingView {
    @LayoutRes
    private int layoutRes;

    private View view;

    public LoadingView(View view) {
        this.view = view;
    }

    public LoadingView(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public void attach(Context context, IEasyView parent) {
        // A view passed to the constructor wins; a layout id of zero or below inflates nothing, so
        // attach then throws.
        if (view == null) {
            if (layoutRes > 0) {
                view = LayoutInflater.from(context).inflate(layoutRes, (ViewGroup) parent, false);
            }
        }
        if (view == null) {
            throw new IllegalArgumentException();
        }

        ((ViewGroup) parent).addView(view);
    }

    @Override
    public void detach(IEasyView parent) {
        ((ViewGroup) parent).removeView(view);
    }

    @Override
    public boolean isShown() {
        return view.getVisibility() == View.VISIBLE;
    }

    @Override
    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The tip text is ignored.
     */
    @Override
    public void show(CharSequence tip) {
        show();
    }

    @Override
    public void hide() {
        view.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return view;
    }
}
