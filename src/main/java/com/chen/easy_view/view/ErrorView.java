/*
 * Error-state component that wraps one view, passed in or inflated from a layout id. It adds the
 * view to the host on attach, switches it between VISIBLE and GONE, and passes taps on it to a
 * listener.
 */
package com.chen.easy_view.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

public class ErrorView implements IErrorView {

    private @LayoutRes
    int layoutRes;
    private View view;


    public ErrorView(View view) {
        this.view = view;
    }


    public ErrorView(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public void attach(Context context, IEasyView easyView) {
        // The view is inflated once; later attach calls reuse the stored view.
        if (view == null && layoutRes > 0) {
            view = LayoutInflater.from(context).inflate(layoutRes, (ViewGroup) easyView, false);
        }
        // Reached when neither a view nor a positive layout id was supplied, e.g. new
        // ErrorView(0).
        if (view == null){
            throw new IllegalArgumentException();
        }
        ((ViewGroup) easyView).addView(view);
    }

    @Override
    public void detach(IEasyView easyView) {
        ((ViewGroup) easyView).removeView(view);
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
     * Same as show().
     */
    @Override
    public void show(CharSequence tip) {
        show();
    }

    /**
     * For the layout-id constructor, call this after attach, because the view does not exist until
     * then.
     */
    @Override
    public void setOnErrorClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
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
