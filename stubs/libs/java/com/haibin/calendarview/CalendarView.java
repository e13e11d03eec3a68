// Stand-in for CalendarView's com.haibin.calendarview.CalendarView (no registry serves it): a bar
// of weekdays over a month (or, shrunk by its CalendarLayout, a week) of days. A tap chooses a day,
// a swipe or scrollToPre/Next pages; the listeners hear of each choice, month, week and mode. The
// layout attributes month_view and week_view name the MonthView and WeekView subclasses to draw with.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final MonthView mMonthView;
    private final WeekView mWeekView;
    private boolean mMonthMode = true;
    private int mCurYear;
    private int mCurMonth;
    private Calendar mSelected;
    /** The month the month listener was last told of (year * 12 + month), 0 before the first. */
    private int mToldMonth;
    private final Calendar mMin = day(1971, 1, 1);
    private final Calendar mMax = day(2055, 12, 31);
    private final Map<Calendar, Calendar> mSchemeDates = new HashMap<>();

    private OnCalendarSelectListener mCalendarSelectListener;
    private OnMonthChangeListener mMonthChangeListener;
    private OnViewChangeListener mViewChangeListener;
    private OnWeekChangeListener mWeekChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The weekday bar is fixed text here. The library can build it from the class named by the
        // week_bar_view attribute.
        LinearLayout weekBar = new LinearLayout(context);
        for (String weekDay : WEEK_DAYS) {
            TextView text = new TextView(context);
            text.setText(weekDay);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(0xFF999999);
            text.setPadding(0, 12, 0, 12);
            weekBar.addView(text, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        MonthView monthView = create(context, attribute(attrs, "month_view"), MonthView.class);
        mMonthView = monthView != null ? monthView : new DefaultMonthView(context);
        WeekView weekView = create(context, attribute(attrs, "week_view"), WeekView.class);
        mWeekView = weekView != null ? weekView : new DefaultWeekView(context);
        mMonthView.mDelegate = this;
        mWeekView.mDelegate = this;
        addView(mMonthView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mWeekView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mWeekView.setVisibility(GONE);

        java.util.Calendar today = java.util.Calendar.getInstance();
        mSelected = day(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1, today.get(java.util.Calendar.DAY_OF_MONTH));
        mCurYear = mSelected.getYear();
        mCurMonth = mSelected.getMonth();
        refresh();
    }

    private static String attribute(AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    private static <T> T create(Context context, String className, Class<T> type) {
        if (className == null || className.isEmpty()) {
            return null;
        }
        try {
            return type.cast(Class.forName(className).getConstructor(Context.class).newInstance(context));
        } catch (Exception e) {
            throw new IllegalArgumentException("can't create " + className, e);
        }
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private static Calendar day(java.util.Calendar date) {
        return day(date.get(java.util.Calendar.YEAR), date.get(java.util.Calendar.MONTH) + 1, date.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private static java.util.Calendar toDate(Calendar calendar) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        return date;
    }

    private static int key(Calendar calendar) {
        return (calendar.getYear() * 100 + calendar.getMonth()) * 100 + calendar.getDay();
    }

    boolean isInRange(Calendar calendar) {
        return key(calendar) >= key(mMin) && key(calendar) <= key(mMax);
    }

    private Calendar item(java.util.Calendar date, int currentMonth) {
        Calendar item = day(date);
        item.setCurrentMonth(item.getMonth() == currentMonth);
        item.mergeScheme(mSchemeDates.get(item));
        return item;
    }

    /** Rebuilds the days of the month and week shown from the selection and the marks. */
    private void refresh() {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(mCurYear, mCurMonth - 1, 1);
        // Weeks always start on Sunday in this stub. The library also honours its week_start
        // attribute.
        date.add(java.util.Calendar.DAY_OF_MONTH, -(date.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        List<Calendar> month = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            month.add(item(date, mCurMonth));
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        mMonthView.mItems = month;

        date = toDate(mSelected);
        date.add(java.util.Calendar.DAY_OF_MONTH, -(date.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        List<Calendar> week = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            week.add(item(date, mSelected.getMonth()));
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        mWeekView.mItems = week;
        mSelected.mergeScheme(mSchemeDates.get(mSelected));
        mMonthView.requestLayout();
        mMonthView.invalidate();
        mWeekView.invalidate();
    }

    /**
     * Chooses a day: the month and week move to it (their listeners told of a change, the month's
     * also of the first one shown), then the select listener is told.
     */
    private void select(Calendar target, boolean isClick) {
        int oldWeekStart = key(mWeekView.mItems.isEmpty() ? mSelected : mWeekView.mItems.get(0));
        boolean monthChanged = target.getYear() * 12 + target.getMonth() != mToldMonth;
        mToldMonth = target.getYear() * 12 + target.getMonth();
        mSelected = day(target.getYear(), target.getMonth(), target.getDay());
        mCurYear = mSelected.getYear();
        mCurMonth = mSelected.getMonth();
        refresh();
        if (monthChanged && mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(mCurYear, mCurMonth);
        }
        if (!mMonthMode && oldWeekStart != key(mWeekView.mItems.get(0)) && mWeekChangeListener != null) {
            mWeekChangeListener.onWeekChange(getCurrentWeekCalendars());
        }
        if (mCalendarSelectListener != null) {
            mCalendarSelectListener.onCalendarSelect(mSelected, isClick);
        }
    }

    void onDayClick(Calendar day) {
        if (!isInRange(day)) {
            if (mCalendarSelectListener != null) {
                mCalendarSelectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        select(day, true);
    }

    /** Shows the month (true) or the week of the selected day; told by CalendarLayout. */
    void setMonthMode(boolean monthMode) {
        if (mMonthMode == monthMode) {
            return;
        }
        mMonthMode = monthMode;
        mMonthView.setVisibility(monthMode ? VISIBLE : GONE);
        mWeekView.setVisibility(monthMode ? GONE : VISIBLE);
        if (mViewChangeListener != null) {
            mViewChangeListener.onViewChange(monthMode);
        }
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    /** Redraws after the selected calendar or the marks changed. */
    public void update() {
        refresh();
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = day(year, month, day);
        if (isInRange(target)) {
            select(target, false);
        }
    }

    /**
     * smoothScroll is ignored here. When it is true, the library animates the change of page.
     */
    public void scrollToPre(boolean smoothScroll) {
        page(-1);
    }

    public void scrollToNext(boolean smoothScroll) {
        page(1);
    }

    /**
     * A month (or a week) on or back; in a month the 1st is chosen, today if it is in it.
     */
    private void page(int step) {
        java.util.Calendar date;
        if (mMonthMode) {
            date = java.util.Calendar.getInstance();
            date.clear();
            date.set(mCurYear, mCurMonth - 1 + step, 1);
            java.util.Calendar today = java.util.Calendar.getInstance();
            if (today.get(java.util.Calendar.YEAR) == date.get(java.util.Calendar.YEAR)
                    && today.get(java.util.Calendar.MONTH) == date.get(java.util.Calendar.MONTH)) {
                date.set(java.util.Calendar.DAY_OF_MONTH, today.get(java.util.Calendar.DAY_OF_MONTH));
            }
        } else {
            date = toDate(mSelected);
            date.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
        }
        Calendar target = day(date);
        if (!isInRange(target)) {
            target = step < 0 ? mMin : mMax;
            if ((target.getYear() * 12 + target.getMonth()) != (date.get(java.util.Calendar.YEAR) * 12 + date.get(java.util.Calendar.MONTH) + 1)
                    && mMonthMode) {
                return;
            }
        }
        select(target, false);
    }

    public List<Calendar> getCurrentMonthCalendars() {
        return new ArrayList<>(mMonthView.mItems);
    }

    public List<Calendar> getCurrentWeekCalendars() {
        return new ArrayList<>(mWeekView.mItems);
    }

    /** Marks a day with the schemes of calendar, in place of any it had. */
    public void addSchemeDate(Calendar calendar) {
        Calendar mark = day(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        mark.mergeScheme(calendar);
        mSchemeDates.put(mark, mark);
        refresh();
    }

    public void removeSchemeDate(Calendar calendar) {
        mSchemeDates.remove(calendar);
        refresh();
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        mMin.setYear(minYear);
        mMin.setMonth(minYearMonth);
        mMin.setDay(minYearDay);
        mMax.setYear(maxYear);
        mMax.setMonth(maxYearMonth);
        mMax.setDay(maxYearDay);
        refresh();
    }

    /**
     * Only the listener is stored here. The library's setter also tells the new listener of the
     * current selection at once, with isClick false.
     */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mCalendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        mViewChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        mWeekChangeListener = listener;
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    /** Drawn when the layout names no month_view: a disc on the chosen day, a dot under a marked one. */
    private static final class DefaultMonthView extends MonthView {
        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected void onPreviewHook() {
        }

        @Override
        protected void onLoopStart(int x, int y) {
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - 8, 5, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                    isSelected ? mSelectTextPaint : calendar.isCurrentMonth() && isInRange(calendar) ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    /** Drawn when the layout names no week_view. */
    private static final class DefaultWeekView extends WeekView {
        DefaultWeekView(Context context) {
            super(context);
        }

        @Override
        protected void onPreviewHook() {
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight - 8, 5, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine,
                    isSelected ? mSelectTextPaint : isInRange(calendar) ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
