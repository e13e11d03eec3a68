// Stand-in for CalendarView's com.haibin.calendarview.CalendarLayout (no registry serves it): holds
// a CalendarView over a content view; expanded the calendar shows a month, shrunk one week. A drag
// up on the content shrinks it, a drag down with the content at its top expands it.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    private CalendarView mCalendarView;
    private View mContent;
    private boolean mExpand = true;
    private final int mTouchSlop;
    private float mDownY;
    private float mDownX;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is taken as the first child after the CalendarView. The library finds it by
        // the calendar_content_view_id attribute instead.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                mCalendarView = (CalendarView) child;
            } else if (mCalendarView != null && mContent == null) {
                mContent = child;
            }
        }
    }

    public boolean isExpand() {
        return mExpand;
    }

    public boolean expand() {
        return setExpand(true);
    }

    public boolean shrink() {
        return setExpand(false);
    }

    private boolean setExpand(boolean expand) {
        if (mExpand == expand) {
            return false;
        }
        // The mode switches at once. The library animates the calendar and the content when
        // shrinking or expanding.
        mExpand = expand;
        if (mCalendarView != null) {
            mCalendarView.setMonthMode(expand);
        }
        return true;
    }

    /** Whether the content is scrolled to its top, so a drag down may expand the calendar. */
    protected boolean isScrollTop() {
        return mContent == null || !mContent.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE: {
                if (mCalendarView == null || ev.getY() < mCalendarView.getBottom() && mDownY < mCalendarView.getBottom()) {
                    return false;
                }
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) < mTouchSlop || Math.abs(dy) < Math.abs(ev.getX() - mDownX)) {
                    return false;
                }
                return dy < 0 ? mExpand : !mExpand && isScrollTop();
            }
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            if (dy <= -mTouchSlop) {
                shrink();
            } else if (dy >= mTouchSlop) {
                expand();
            }
        }
        return true;
    }
}
