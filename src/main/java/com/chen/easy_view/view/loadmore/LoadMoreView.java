/*
 * Base for the footer shown while more data pages in: a subclass supplies the view, the state
 * starts idle and changes only through notifyState, and a listener given to setLoadListener is
 * kept for subclasses to call. Factory lets callers make one for each context.
 */
package com.chen.easy_view.view.loadmore;

import android.content.Context;
import android.view.View;

/**
 * 加载更多的底部视图。状态：1 加载失败，2 没有更多数据，3 加载中，4 可以加载
 */
public abstract class LoadMoreView {
    public static final int STATE_ERROR = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_LOADING = 3;
    public static final int STATE_IDLE = 4;

    protected Context mContext;
    protected LoadMoreCallback mLoadListener;
    private int mCurrentState = STATE_IDLE;

    public LoadMoreView(Context context) {
        mContext = context;
    }

    public abstract View getContentView();

    public void notifyState(int state) {
        // The value is stored as given, without any check against the four state constants.
        mCurrentState = state;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setLoadListener(LoadMoreCallback loadListener) {
        mLoadListener = loadListener;
    }

    public interface Factory {
        LoadMoreView create(Context context);
    }
}
