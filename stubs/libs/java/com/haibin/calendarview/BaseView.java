// Stand-in for CalendarView (com.haibin.calendarview; no registry serves it): what MonthView and
// WeekView share: the days shown, the paints a subclass draws with, and a tap choosing a day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

abstract class BaseView extends View {
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    CalendarView mDelegate;
    List<Calendar> mItems = new ArrayList<>();
    private float mDownX;
    private float mDownY;

    BaseView(Context context) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectTextPaint}) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(textSize);
        }
        // These colours and the 14sp size are fixed. The library sets these paints from the
        // calendar's layout attributes.
        mCurMonthTextPaint.setColor(0xFF333333);
        mOtherMonthTextPaint.setColor(0xFFBBBBBB);
        mSchemeTextPaint.setColor(0xFF333333);
        mSelectTextPaint.setColor(Color.WHITE);
        mSelectedPaint.setColor(0xFF1384FF);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(0xFFFF7B00);
    }

    protected boolean isInRange(Calendar calendar) {
        return mDelegate == null || mDelegate.isInRange(calendar);
    }

    boolean isSelected(Calendar calendar) {
        return mDelegate != null && calendar.equals(mDelegate.getSelectedCalendar());
    }

    int rowHeight() {
        // The row is a fixed 48dp. The library takes the row height from the calendar_height
        // attribute.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
    }

    void measureItems(int width) {
        mItemWidth = width / 7;
        mItemHeight = rowHeight();
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
    }

    /** The day at x, y; null where there is none. */
    abstract Calendar dayAt(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float slop = mItemWidth / 2f;
                float dx = event.getX() - mDownX;
                // In the library, its ViewPager turns the page on a swipe. Here the day view pages
                // itself when a horizontal move passes half a cell.
                if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(event.getY() - mDownY)) {
                    // a swipe pages to the next or previous month or week
                    if (mDelegate != null) {
                        if (dx < 0) {
                            mDelegate.scrollToNext(true);
                        } else {
                            mDelegate.scrollToPre(true);
                        }
                    }
                    return true;
                }
                Calendar day = dayAt(event.getX(), event.getY());
                if (day != null && mDelegate != null) {
                    mDelegate.onDayClick(day);
                }
                return true;
            default:
                return true;
        }
    }
}
