// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout.SmartRefreshLayout; only v2
// is served): a layout around one content view. Pulled down where the content is at its top, it
// shows its header; let go past the header's height, it refreshes (calls the OnRefreshListener)
// until finishRefresh(). Pulled up at the bottom, with load-more on, it calls the
// OnLoadMoreListener.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;

    private RefreshHeader mRefreshHeader;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mEnableOverScrollDrag = true;
    private boolean mEnableFooterFollowWhenNoMoreData = false;

    private int mState = RefreshHeader.STATE_NONE;
    private boolean mRefreshing;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private int mDragDirection;
    private float mOffset;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipChildren(false);
        setRefreshHeader(new ClassicsHeader(context));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the first child from the layout file that is not the header is the content
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Any child that is not the header already set becomes the content here, so a
            // RefreshHeader declared inside this layout in XML would be taken as the content,
            // unlike the library, which uses such a child as the header.
            if (mRefreshHeader == null || child != mRefreshHeader.getView()) {
                mContent = child;
                break;
            }
        }
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /** With it off, the content can't be dragged past its ends unless to refresh or load more. */
    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    /** Whether a footer would follow the content once there is no more data; there is no footer here. */
    @Override
    public RefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        mEnableFooterFollowWhenNoMoreData = enabled;
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        if (header != null) {
            addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            header.onStateChanged(mState);
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshContent(View content) {
        if (mContent != null) {
            removeView(mContent);
        }
        mContent = content;
        if (content != null) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    /**
     * Starts a refresh from code: the header shows and the OnRefreshListener is called. False
     * when refresh is off, one is running, or a finished one's header is still closing.
     */
    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mState == RefreshHeader.STATE_FINISH) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            setState(RefreshHeader.STATE_FINISH);
            animateOffsetTo(0);
            // the layout is idle again once the header has closed
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mState == RefreshHeader.STATE_FINISH) {
                        setState(RefreshHeader.STATE_NONE);
                    }
                }
            });
        }
        return this;
    }

    private void startRefresh() {
        mRefreshing = true;
        setState(RefreshHeader.STATE_REFRESHING);
        animateOffsetTo(headerHeight());
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void setState(int state) {
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(state);
        }
    }

    private int headerHeight() {
        View header = mRefreshHeader == null ? null : mRefreshHeader.getView();
        int height = header == null ? 0 : header.getMeasuredHeight();
        return height > 0 ? height : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void setOffset(float offset) {
        mOffset = offset;
        if (mContent != null) {
            mContent.setTranslationY(offset);
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().setTranslationY(Math.max(0, offset));
        }
    }

    private void animateOffsetTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mDownY;
                if (mRefreshing || mContent == null) {
                    break;
                }
                if (dy > mTouchSlop && mEnableRefresh && !mContent.canScrollVertically(-1)) {
                    mDragging = true;
                    mDragDirection = 1;
                    mDownY += mTouchSlop;
                } else if (dy < -mTouchSlop && !mContent.canScrollVertically(1)
                        && (mEnableLoadMore || mEnableOverScrollDrag)) {
                    mDragging = true;
                    mDragDirection = -1;
                    mDownY -= mTouchSlop;
                }
                break;
            }
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!mDragging) {
                    return onInterceptTouchEvent(ev);
                }
                float offset = (ev.getY() - mDownY) * DRAG_RATE;
                offset = mDragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset);
                setOffset(offset);
                if (mDragDirection > 0) {
                    setState(offset >= headerHeight() ? RefreshHeader.STATE_RELEASE : RefreshHeader.STATE_PULLING);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (mDragDirection > 0 && released && mOffset >= headerHeight()) {
                    startRefresh();
                } else {
                    // Load-more only fires here on a release past the header's height, with no
                    // footer shown and no finishLoadMore; the library shows its RefreshFooter and
                    // by default also loads more on its own once the content scrolls to its
                    // bottom.
                    if (mDragDirection < 0 && released && mEnableLoadMore && -mOffset >= headerHeight()
                            && mLoadMoreListener != null) {
                        mLoadMoreListener.onLoadMore(this);
                    }
                    setState(RefreshHeader.STATE_NONE);
                    animateOffsetTo(0);
                }
                return true;
            }
            default:
                return mDragging;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(height, contentHeight) : contentHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                child.layout(0, -child.getMeasuredHeight(), child.getMeasuredWidth(), 0);
            } else {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
