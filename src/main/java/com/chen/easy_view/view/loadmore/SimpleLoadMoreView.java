/*
 * Shows a one-line text footer for a list that loads more data, with its text set from the state
 * passed to notifyState. The TextView is inflated on first need by either getContentView or
 * notifyState, then kept and reused. Tapping it reads the current state and passes the tap to the
 * listener as a retry or a load-more request, or ignores it.
 */
package com.chen.easy_view.view.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnetro.easy_view.R;

/**
 * 加载更多的简单实现
 */
public class SimpleLoadMoreView extends LoadMoreView {

    private TextView mTvContent;

    public SimpleLoadMoreView(Context context) {
        super(context);
    }

    @Override
    public View getContentView() {
        ensureView();
        return mTvContent;
    }

    @Override
    public void notifyState(int state) {
        // The superclass is called before the text changes; a state that matches no case leaves
        // the previous message in place.
        super.notifyState(state);
        ensureView();
        switch (state) {
            case STATE_ERROR:
                setMessage("加载更多失败,请重试!");
                break;
            case STATE_LOADING:
                setMessage("加载中...");
                break;
            case STATE_NO_MORE:
                setMessage("没有更多数据.");
                break;
            case STATE_IDLE:
                setMessage("上拉加载更多数据.");
                break;
        }
    }

    private void ensureView() {
        if (mTvContent == null) {
            // Inflated with no parent, so the layout root's own layout params are not applied; the
            // next line sets full width and wrap-content height instead.
            mTvContent = (TextView) LayoutInflater.from(mContext).inflate(R.layout.common_load_more, null);
            mTvContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //todo 最好使用防抖点击
                    int currentState = getCurrentState();
                    if (mLoadListener != null) {
                        // States 3 and 2 ignore taps; 1 triggers a retry and 4 a load-more, and
                        // any other value does nothing.
                        if (currentState == 3 || currentState == 2) {
                            // 加载中或没有更多数据，点击无效
                        } else {
                            if (currentState == 1) {
                                mLoadListener.onRetry();
                            } else if (currentState == 4) {
                                mLoadListener.onLoadMore();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Needs mTvContent to exist, so call it only after getContentView or notifyState has run
     * ensureView.
     */
    public void setMessage(String msg) {
       mTvContent.setText(msg);
    }
}
