/*
 * Shows schedules on a month/week calendar with a list of the selected day's items below it. The
 * month, week and view-change listeners work out a time range with DateCalculateHelper and load it
 * through the presenter. Loaded schedules are attached to calendar days as schemes, and each
 * scheme carries its ScheduleBean. When a day is selected, those beans are read back and rendered
 * as rows in lineConnectLayout, and rows that are removed go into recycleBin for reuse. The filter
 * values from the arguments are handed to the presenter, and initData ends by jumping to the
 * requested date or to today.
 */
package cn.sydavo.xmgh.project.view.schedule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleBean;
import cn.sydavo.xmgh.project.utils.DateCalculateHelper;
import cn.sydavo.xmgh.project.utils.ScheduleHelper;
import cn.sydavo.xmgh.project.utils.ViewUtil;
import cn.sydavo.xmgh.project.widget.LineConnectLayout;
import cn.sydavo.xmgh.project.widget.calendar.CalendarLayoutExt;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.flyco.roundview.RoundTextView;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.List;

@ContentLayout(R.layout.fragment_schedule_monthly)
public class ScheduleMonthlyFragment extends XLazyFragment<ScheduleMonthlyPresenter> implements ScheduleTabView {
    /**
     * After a detail page returns RESULT_OK, the currently shown range is loaded again.
     */
    private static final int REQUEST_VIEW_DETAIL = 103;

    @BindView(R.id.ctv_toggle) CheckedTextView ctvToggle;
    @BindView(R.id.calendar) CalendarView calendarView;
    @BindView(R.id.calendar_layout) CalendarLayoutExt calendarLayout;
    @BindView(R.id.tv_day_info) TextView tvDayInfo;
    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.lineConnectLayout) LineConnectLayout lineConnectLayout;

    /**
     * Holds rows taken out of lineConnectLayout; createScheduleItemView reuses them before
     * inflating new ones.
     */
    private List<View> recycleBin = new ArrayList<>();

    public static ScheduleMonthlyFragment newInstance(Bundle bundle) {
        ScheduleMonthlyFragment fragment = new ScheduleMonthlyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ScheduleMonthlyPresenter createPresenter() {
        ScheduleMonthlyPresenter presenter = new ScheduleMonthlyPresenter();
        // Relies on arguments set through newInstance; these are the filter values the activity
        // put in the bundle.
        presenter.setMyLabel(getArguments().getString(ScheduleManagerActivity.KEY_MY_LABEL));
        presenter.setLabelCondition(getArguments().getString(ScheduleManagerActivity.KEY_LABEL));
        presenter.setSearchContent(getArguments().getString(ScheduleManagerActivity.KEY_CONTENT));
        presenter.setSearchImportance(getArguments().getString(ScheduleManagerActivity.KEY_IMPORTANT));
        presenter.setSearchStatus(getArguments().getString(ScheduleManagerActivity.KEY_STATUS));
        return presenter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Widens the toggle's touch area with a 20 dp value converted to pixels.
        ViewUtil.setTouchDelegate(ctvToggle, Kits.Dimens.dpToPxInt(getContext(), 20.0F), 0);
        calendarLayout.setOnChildScrollTopCallback(new CalendarLayoutExt.OnChildScrollTopCallback() {
            @Override
            public boolean canChildScrollUp(CalendarLayoutExt parent, @Nullable View child) {
                // Reports true only while the scroll view sits at its top (scrollY 0).
                return scrollView.getScrollY() == 0;
            }
        });
        calendarView.setOnViewChangeListener(new CalendarView.OnViewChangeListener() {
            @Override
            public void onViewChange(boolean isMonthView) {
                // Keeps the toggle's checked state in step with month or week mode.
                ctvToggle.setChecked(isMonthView);
                // Anchoring on the middle entry, for example index 3 of a 7-day week, picks a day
                // inside the shown period rather than an edge day.
                List<com.haibin.calendarview.Calendar> calendarList = isMonthView ? calendarView.getCurrentMonthCalendars() : calendarView.getCurrentWeekCalendars();
                DateCalculateHelper helper = new DateCalculateHelper();
                helper.setMode(isMonthView ? DateCalculateHelper.MONTH : DateCalculateHelper.WEEK,
                        TimeSyncUtil.getCalendar(calendarList.get(calendarList.size() / 2).getTimeInMillis()).getTimeInMillis());
                loadScheduleData(helper.getBeginTimeMills(), helper.getEndTimeMills());
            }
        });
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // In month mode the selected day is moved to the same day number in the new month,
                // so the selection follows the page.
                if (calendarLayout.isExpand()) {
                    com.haibin.calendarview.Calendar c = calendarView.getSelectedCalendar();
                    c.setYear(year);
                    c.setMonth(month);
                    calendarView.scrollToCalendar(year, month, c.getDay());
                    calendarView.update();
                }

                DateCalculateHelper helper = new DateCalculateHelper();
                java.util.Calendar calendar = TimeSyncUtil.getCalendar();
                // The library's months are 1-based but java.util.Calendar's are 0-based, so month
                // 3 becomes index 2. Day 1 anchors the month range.
                calendar.set(year, month - 1, 1);
                helper.setMode(DateCalculateHelper.MONTH, calendar.getTimeInMillis());
                loadScheduleData(helper.getBeginTimeMills(), helper.getEndTimeMills());
            }
        });
        calendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {
                DateCalculateHelper helper = new DateCalculateHelper();
                // A week range is anchored on its first day.
                helper.setMode(DateCalculateHelper.WEEK, weekCalendars.get(0).getTimeInMillis());
                loadScheduleData(helper.getBeginTimeMills(), helper.getEndTimeMills());

            }
        });
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // Updates the date header, then rebuilds the rows from that day's schemes.
                tvDayInfo.setText(FormHelper.format("yyyy年MM月dd日", calendar.getTimeInMillis()));
                showSchedulesByDay(calendar);
            }
        });

        // Defaults to today from TimeSyncUtil; a non-empty to_date in yyyy-MM-dd form overrides
        // it.
        java.util.Calendar calendar = TimeSyncUtil.getCalendar();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String toDate = bundle.getString(ScheduleManagerActivity.EXTRA_TO_DATE);
            if (!TextUtils.isEmpty(toDate)) {
                calendar.setTimeInMillis(FormHelper.parse("yyyy-MM-dd", toDate));
            }
        }
        // MONTH + 1 converts to the 1-based month that specifiedDate expects.
        specifiedDate(calendar.get(java.util.Calendar.YEAR),
                calendar.get(java.util.Calendar.MONTH) + 1,
                calendar.get(java.util.Calendar.DAY_OF_MONTH));
    }

    @Override
    public void specifiedDate(int year, int month, int day) {
        // Changes the selected calendar object in place, redraws, then scrolls the view to that
        // day.
        com.haibin.calendarview.Calendar c = calendarView.getSelectedCalendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        calendarView.update();
        calendarView.scrollToCalendar(year, month, day);
    }

    @OnClick(R.id.ctv_toggle)
    public void toggleCalendarView() {
        // The check is flipped first, so the new state decides whether the calendar expands or
        // shrinks.
        ctvToggle.toggle();
        if (ctvToggle.isChecked()) {
            calendarLayout.expand();
        } else {
            calendarLayout.shrink();
        }
    }

    private void loadScheduleData(long beginMills, long endMills) {
        getP().loadScheduleByDate(beginMills, endMills, new SimpleStatusCallback<List<Pair<String, List<ScheduleBean>>>>() {
            @Override
            public void onSuccess(List<Pair<String, List<ScheduleBean>>> schedules) {
                setScheduleBeans(schedules);

                // refresh the list for the currently selected day
                com.haibin.calendarview.Calendar selectedCalendar = calendarView.getSelectedCalendar();
                // Picks the list that matches the current mode and re-renders rows only from the
                // visible entry equal to the selection. If the selected day is outside the visible
                // period, the rows are left unchanged.
                List<com.haibin.calendarview.Calendar> calendarList = calendarLayout.isExpand() ?
                        calendarView.getCurrentMonthCalendars() :
                        calendarView.getCurrentWeekCalendars();
                for (com.haibin.calendarview.Calendar calendar : calendarList) {
                    if (selectedCalendar.equals(calendar)) {
                        showSchedulesByDay(calendar);
                    }
                }
            }
        });
    }

    private void setScheduleBeans(List<Pair<String, List<ScheduleBean>>> schedules) {
        // Used only to split each parsed date into year, month and day fields.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        for (Pair<String, List<ScheduleBean>> item : schedules) {
            // Each pair holds a yyyy-MM-dd date string and the schedules for that date.
            calendar.setTimeInMillis(FormHelper.parse("yyyy-MM-dd", item.first));
            addSchemes(calendar.get(java.util.Calendar.YEAR),
                    calendar.get(java.util.Calendar.MONTH) + 1,
                    calendar.get(java.util.Calendar.DAY_OF_MONTH),
                    Color.parseColor("#1384FF"),
                    item.second
            );
        }
    }

    /**
     * The key calendar holds only year, month and day. Each schedule becomes one scheme with the
     * same colour, and the bean is stored as the scheme's object so showSchedulesByDay can read it
     * back.
     */
    public void addSchemes(int year, int month, int day, int schemeColor, List<ScheduleBean> scheduleList) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendarView.removeSchemeDate(calendar);    // 先移除再添加，避免重复
        for (ScheduleBean item : scheduleList) {
            com.haibin.calendarview.Calendar.Scheme scheme = new com.haibin.calendarview.Calendar.Scheme(schemeColor, item.title);
            scheme.setObj(item);
            calendar.addScheme(scheme);
        }
        calendarView.addSchemeDate(calendar);
    }

    private void removeChildToCacheBin(LineConnectLayout llConnect) {
        // A null layout is ignored.
        if (llConnect == null) return;

        // Always takes index 0 so the remaining children shift down; the loop ends once the layout
        // is empty, and the bin keeps the original order.
        while (llConnect.getChildCount() > 0) {
            View child = llConnect.getChildAt(0);
            recycleBin.add(child);
            llConnect.removeViewAt(0);
        }
    }

    public void showSchedulesByDay(com.haibin.calendarview.Calendar calendar) {
        // Only schemes carrying a ScheduleBean are kept. A day with no schemes gives an empty
        // list, which clears the rows.
        List<ScheduleBean> scheduleList = new ArrayList<>();

        List<com.haibin.calendarview.Calendar.Scheme> schemes = calendar.getSchemes();
        if (schemes != null) {
            for (com.haibin.calendarview.Calendar.Scheme item : schemes) {
                ScheduleBean schedule = (ScheduleBean) item.getObj();
                if (schedule != null) {
                    scheduleList.add(schedule);
                }
            }
        }

        setScheduleViews(calendar, scheduleList);
    }

    public void setScheduleViews(final com.haibin.calendarview.Calendar calendar, List<ScheduleBean> scheduleList) {
        // Every current row moves to the bin before the list is filled again, so rows can be
        // reused in this same pass.
        removeChildToCacheBin(lineConnectLayout);

        for (final ScheduleBean schedule : scheduleList) {
            View item = createScheduleItemView(calendar, schedule);
            lineConnectLayout.addView(item);
        }
    }

    public View createScheduleItemView(final com.haibin.calendarview.Calendar calendar, final ScheduleBean schedule) {
        View result;
        // Takes the oldest spare row first. Otherwise it inflates one with the parent's layout
        // params but does not attach it, because the caller adds it.
        if (!recycleBin.isEmpty()) {
            result = recycleBin.remove(0);
        } else {
            result = LayoutInflater.from(getContext()).inflate(R.layout.layout_schedule_monthly_item, lineConnectLayout, false);
        }

        // The listener is replaced on every use, so a reused row opens its current schedule and
        // not the previous one.
        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the helper returns no intent, the click does nothing.
                Intent intent = ScheduleHelper.viewScheduleDetailPage(getContext(), calendar.getTimeInMillis(), schedule);
                if (intent != null) {
                    startActivityForResult(intent, REQUEST_VIEW_DETAIL);
                }
            }
        });

        result.findViewById(R.id.v_tag).setBackgroundDrawable(ScheduleHelper.getTagDrawable(getContext(), schedule));
        ((TextView) result.findViewById(R.id.tv_title)).setText(schedule.title);
        TextView tvTime = (TextView) result.findViewById(R.id.tv_time);
        // Whole-day items show 全天. Ranges within one day show only HH:mm, and ranges across days
        // show full date and time at both ends.
        if (ScheduleHelper.isWholeDay(calendar.getTimeInMillis(), schedule)) {
            tvTime.setText("全天");
        } else {
            long beginMills = ScheduleHelper.getStartTimeMills(schedule);
            long endMills = ScheduleHelper.getEndTimeMills(schedule);
            if (Kits.Date.isSameDay(beginMills, endMills)) {
                tvTime.setText(String.format("%s~%s", FormHelper.format("HH:mm", beginMills), FormHelper.format("HH:mm", endMills)));
            } else {
                tvTime.setText(String.format("%s~%s", FormHelper.format("yyyy/MM/dd HH:mm", beginMills), FormHelper.format("yyyy/MM/dd HH:mm", endMills)));
            }
        }
        ((RoundTextView) result.findViewById(R.id.tv_label)).setText(schedule.scheduleLabelName);
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_VIEW_DETAIL:
                if (resultCode == Activity.RESULT_OK) {
                    // Works out the same range as onViewChange, using the expanded state in place
                    // of the view-change flag.
                    boolean expand = calendarLayout.isExpand();
                    List<com.haibin.calendarview.Calendar> calendarList = expand
                            ? calendarView.getCurrentMonthCalendars()
                            : calendarView.getCurrentWeekCalendars();
                    DateCalculateHelper helper = new DateCalculateHelper();
                    helper.setMode(expand ? DateCalculateHelper.MONTH : DateCalculateHelper.WEEK,
                            TimeSyncUtil.getCalendar(calendarList.get(calendarList.size() / 2).getTimeInMillis()).getTimeInMillis());
                    loadScheduleData(helper.getBeginTimeMills(), helper.getEndTimeMills());
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
