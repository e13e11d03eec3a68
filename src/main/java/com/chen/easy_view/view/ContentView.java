/*
 * Holds one content view, given directly or inflated from a layout id. It adds the view to the
 * host container on attach and toggles it between VISIBLE and GONE.
 */
package com.chen.easy_view.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

public class ContentView implements IContentView{

    private @LayoutRes
    int layoutRes;
    private View view;

    public ContentView(View view) {
        this.view = view;
    }

    public ContentView(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public void attach(Context context, IEasyView easyView) {
        // With attachToRoot false, inflate returns the new view with layout params taken from the
        // host, and the addView below adds it once.
        if (view == null && layoutRes > 0) {
            view = LayoutInflater.from(context).inflate(layoutRes, (ViewGroup) easyView, false);
        }
        // Thrown when no view was given and the layout id is not positive, e.g. new
        // ContentView(0).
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

    @Override
    public void hide() {
        view.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return view;
    }
}
