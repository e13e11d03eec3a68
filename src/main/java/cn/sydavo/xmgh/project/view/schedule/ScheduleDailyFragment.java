/*
 * Shows a month or week calendar that marks the days holding schedules, and below it the selected
 * day's schedules, split into a whole-day list and timed blocks laid out in a ScheduleView. The
 * month, week and view-mode listeners each work out a begin and end time with DateCalculateHelper
 * and call loadScheduleData. That asks the presenter for the range and, on success, writes one
 * scheme per schedule onto each day of the calendar. It then redraws the selected day from those
 * schemes. Tapping a schedule opens its detail page for a result, and a RESULT_OK reply reloads
 * the visible range.
 */
package cn.sydavo.xmgh.project.view.schedule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import cn.sydavo.xmgh.project.utils.SpannableUtil;
import cn.sydavo.xmgh.project.utils.ViewUtil;
import cn.sydavo.xmgh.project.widget.ScheduleView;
import cn.sydavo.xmgh.project.widget.calendar.CalendarLayoutExt;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.recycler.SimpleDataObserver;
import com.chen.easy_view.adapter.recycler.decoration.DefaultItemDecoration;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.List;

@ContentLayout(R.layout.fragment_schedule_daily)
public class ScheduleDailyFragment extends XLazyFragment<ScheduleDailyPresenter> implements ScheduleTabView {
    /**
     * One request code serves both the whole-day rows and the timed blocks, so onActivityResult
     * handles a return from either the same way.
     */
    private static final int REQUEST_VIEW_DETAIL = 0X67;
    @BindView(R.id.calendar_layout)
    CalendarLayoutExt    calendarLayout;
    @BindView(R.id.calendar)
    CalendarView         calendarView;
    @BindView(R.id.scrollView)
    ScrollView           scrollView;
    @BindView(R.id.ctv_toggle)
    CheckedTextView      ctvToggle;
    @BindView(R.id.recycler_full_day)
    RecyclerView         recyclerFullView;
    @BindView(R.id.scheduleView)
    ScheduleView         scheduleView;
    @BindView(R.id.tv_day)
    TextView             tvDay;
    /**
     * Holds item views taken out of scheduleView by removeChildToCacheBin; createScheduleItemView
     * takes from the front before inflating new ones, so views are reused across day changes.
     */
    List<View>                                recycleBin;
    /**
     * Binds the selected day's whole-day schedules; it is created in initRecycler and replaced
     * wholesale by showSchedulesByDay.
     */
    CommonRecyclerAdapter<ScheduleBean> adapter;

    /**
     * The bundle is read later: createPresenter reads the keys myLabel, label, content, important
     * and status, and initData reads to_date.
     */
    public static ScheduleDailyFragment newInstance(Bundle bundle) {
        ScheduleDailyFragment fragment = new ScheduleDailyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ScheduleDailyFragment() {
        recycleBin = new ArrayList<>();
    }

    @Override
    protected ScheduleDailyPresenter createPresenter() {
        ScheduleDailyPresenter presenter = new ScheduleDailyPresenter();
        // getArguments() is dereferenced with no null check, so the fragment must be built with a
        // bundle, as newInstance does; each string in it may be absent and is passed on as-is as a
        // search filter.
        presenter.setMyLabel(getArguments().getString("myLabel"));
        presenter.setLabelCondition(getArguments().getString("label"));
        presenter.setSearchContent(getArguments().getString("content"));
        presenter.setSearchImportance(getArguments().getString("important"));
        presenter.setSearchStatus(getArguments().getString("status"));
        return presenter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ViewUtil.setTouchDelegate(ctvToggle, Kits.Dimens.dpToPxInt(getContext(), 20.0F), 0);
        calendarLayout.setOnChildScrollTopCallback(new CalendarLayoutExt.OnChildScrollTopCallback() {
            @Override
            public boolean canChildScrollUp(CalendarLayoutExt parent, @Nullable View child) {
                // Returns true only while scrollView sits at scroll offset 0.
                return scrollView.getScrollY() == 0;
            }
        });
        //日历选项切换
        calendarView.setOnViewChangeListener(new CalendarView.OnViewChangeListener() {
            @Override
            public void onViewChange(boolean isMonthView) {
                // Keeps the toggle's checked state equal to the month/week mode, so
                // toggleCalendarView flips from the right state when the mode changes by gesture.
                ctvToggle.setChecked(isMonthView);
                List<Calendar> calendars = null;
                if (isMonthView) {
                    calendars = calendarView.getCurrentMonthCalendars();
                } else {
                    calendars = calendarView.getCurrentWeekCalendars();
                }
                DateCalculateHelper dateCalculateHelper = new DateCalculateHelper();
                // Anchors the range on the middle cell of the visible list rather than the first,
                // because a month grid can open with days of the previous month; for example a
                // 42-cell grid gives index 21, and a 7-day week gives index 3.
                dateCalculateHelper.setMode(isMonthView ? DateCalculateHelper.MONTH : DateCalculateHelper.WEEK, TimeSyncUtil.getCalendar(calendars.get(calendars.size() / 2).getTimeInMillis()).getTimeInMillis());
                loadScheduleData(dateCalculateHelper.getBeginTimeMills(), dateCalculateHelper.getEndTimeMills());
            }
        });


        //月切换
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Only while expanded, the selection is moved to the same day number in the newly
                // shown month, so the selected date follows month paging.
                if (calendarLayout.isExpand()) {
                    Calendar selectedCalendar = calendarView.getSelectedCalendar();
                    selectedCalendar.setYear(year);
                    selectedCalendar.setMonth(month);
                    calendarView.scrollToCalendar(year, month, selectedCalendar.getDay());
                    calendarView.update();
                }
                DateCalculateHelper dateCalculateHelper = new DateCalculateHelper();
                java.util.Calendar calendar = TimeSyncUtil.getCalendar();
                // The listener's month is 1-based while java.util.Calendar months are 0-based; for
                // month 3 this sets month index 2 (March), day 1, which anchors the whole-month
                // range.
                calendar.set(year, month - 1, 1);
                dateCalculateHelper.setMode(DateCalculateHelper.MONTH, calendar.getTimeInMillis());
                loadScheduleData(dateCalculateHelper.getBeginTimeMills(), dateCalculateHelper.getEndTimeMills());
            }
        });
        //周日期改变
        calendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<Calendar> weekCalendars) {
                DateCalculateHelper dateCalculateHelper = new DateCalculateHelper();
                // The first day of the new week anchors the week range.
                dateCalculateHelper.setMode(DateCalculateHelper.WEEK, weekCalendars.get(0).getTimeInMillis());
                loadScheduleData(dateCalculateHelper.getBeginTimeMills(), dateCalculateHelper.getEndTimeMills());
            }
        });

        //日期选择监听
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // The header shows the picked day before its schedules are drawn.
                tvDay.setText(FormHelper.format("yyyy年MM月dd日", calendar.getTimeInMillis()));
                // 日程数据显示
                showSchedulesByDay(calendar);
            }
        });

        // The adapter must exist before any day is shown, because showSchedulesByDay writes to it.
        initRecycler();
        java.util.Calendar calendar = TimeSyncUtil.getCalendar();
        Bundle arguments = getArguments();
        if (arguments != null){
            // to_date is read as yyyy-MM-dd; when it is absent or empty the fragment opens on
            // today from the synced clock.
            String todate = arguments.getString("to_date");
            if (!TextUtils.isEmpty(todate)){
                long timeMills = FormHelper.parse("yyyy-MM-dd",todate);
                calendar.setTimeInMillis(timeMills);
            }
        }
        // MONTH + 1 turns the 0-based java.util.Calendar month into the 1-based month that
        // specifiedDate passes to the calendar library.
        specifiedDate(calendar.get(java.util.Calendar.YEAR),
                calendar.get(java.util.Calendar.MONTH) + 1,
                calendar.get(java.util.Calendar.DATE));
    }

    //指定日期
    @Override
    public void specifiedDate(int year, int month, int dayOfMonth) {
        // The selected calendar object is changed in place, then the view is refreshed and
        // scrolled to show that day.
        Calendar selectedCalendar = calendarView.getSelectedCalendar();
        selectedCalendar.setYear(year);
        selectedCalendar.setMonth(month);
        selectedCalendar.setDay(dayOfMonth);
        calendarView.update();
        calendarView.scrollToCalendar(year, month, dayOfMonth);
    }


    private void initRecycler() {
        // Both scroll directions are disabled, so the list never scrolls on its own and only the
        // outer scrollView scrolls.
        recyclerFullView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerFullView.addItemDecoration(new DefaultItemDecoration(Color.WHITE, 2, 3));
        recyclerFullView.setAdapter(adapter = new CommonRecyclerAdapter<ScheduleBean>(getContext(), R.layout.layout_schedule_daily_full_item) {
            @Override
            protected void convert(ViewHolder holder, ScheduleBean item, int position) {
                // Completed is tested before expired, so a completed item that is also past due
                // still gets the grey text and grey tint; otherwise expired items get a red tint
                // and the rest a blue one.
                holder.delegate().setText(R.id.tv_title, item.title);
                RoundLinearLayout container = (RoundLinearLayout) holder.getView(R.id.rll_container);
                holder.delegate().setBackgroundDrawable(R.id.v_tag, ScheduleHelper.getTagDrawable(ScheduleDailyFragment.this.getContext(), item));
                if (ScheduleHelper.isCompleted(item)) {
                    //已完成
                    holder.delegate().setTextColor(R.id.tv_title, Color.parseColor("#999999"));
                    container.getDelegate().setBackgroundColor(Color.parseColor("#1fD8D8D8"));
                } else if (ScheduleHelper.isExpired(item)) {
                    //过期时
                    holder.delegate().setTextColor(R.id.tv_title, Color.parseColor("#333333"));
                    container.getDelegate().setBackgroundColor(Color.parseColor("#1fFE4C5F"));
                } else {
                    //正常时
                    holder.delegate().setTextColor(R.id.tv_title, Color.parseColor("#333333"));
                    container.getDelegate().setBackgroundColor(Color.parseColor("#1f1384FF"));
                }
            }
        });
        // After every data change, the list's parent container is hidden when there are no
        // whole-day schedules and shown again when there are some.
        adapter.registerAdapterDataObserver(new SimpleDataObserver() {
            @Override
            public void onDataChanged() {
                ((ViewGroup) recyclerFullView.getParent()).setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });

        ItemClickSupport.addTo(recyclerFullView)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, View itemView, int position) {
                        ScheduleBean item = adapter.getItem(position);
                        // The selected day's time is passed along with the item so the detail page
                        // is tied to the day being viewed.
                        long time = calendarView.getSelectedCalendar().getTimeInMillis();
                        Intent intent = ScheduleHelper.viewScheduleDetailPage(getContext(),time,item);
                        if (intent != null) startActivityForResult(intent, REQUEST_VIEW_DETAIL);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_VIEW_DETAIL:
                // Only a RESULT_OK reply reloads the data, using the same middle-cell anchor and
                // mode choice as the view-change listener; other request codes go to the
                // superclass.
                if (resultCode == Activity.RESULT_OK) {
                    boolean expand = calendarLayout.isExpand();
                    List<Calendar> calendars = null;
                    if (expand) {
                        calendars = calendarView.getCurrentMonthCalendars();
                    } else {
                        calendars = calendarView.getCurrentWeekCalendars();
                    }
                    DateCalculateHelper dateCalculateHelper = new DateCalculateHelper();
                    dateCalculateHelper.setMode(expand ? DateCalculateHelper.MONTH : DateCalculateHelper.WEEK, TimeSyncUtil.getCalendar(calendars.get(calendars.size() / 2).getTimeInMillis()).getTimeInMillis());
                    loadScheduleData(dateCalculateHelper.getBeginTimeMills(), dateCalculateHelper.getEndTimeMills());
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.ctv_toggle)
    public void toggleCalendarView() {
        // The check state is flipped first, and the new state then decides whether the calendar
        // expands or shrinks.
        ctvToggle.toggle();
        if (ctvToggle.isChecked()) {
            calendarLayout.expand();
        } else {
            calendarLayout.shrink();
        }
    }

    public void showSchedulesByDay(Calendar calendar) {
        // Each scheme's attached ScheduleBean goes either to the whole-day list or to the timed
        // list; schemes with no bean are skipped, and a day with no schemes yields two empty
        // lists, which clears both areas.
        List<ScheduleBean> fullDayList = new ArrayList<>();
        List<ScheduleBean> commonList = new ArrayList<>();
        List<Calendar.Scheme> schemes = calendar.getSchemes();
        if (schemes != null) {
            for (Calendar.Scheme scheme : schemes) {
                ScheduleBean schedule = (ScheduleBean) scheme.getObj();
                if (schedule == null) continue;
                if (ScheduleHelper.isWholeDay(calendar.getTimeInMillis(), schedule)) {
                    //全天日程
                    fullDayList.add(schedule);
                } else {
                    commonList.add(schedule);
                }
            }
        }
        adapter.setData(fullDayList);
        setCommonScheduleViews(calendar, commonList);
    }

    public void setCommonScheduleViews(final Calendar calendar, List<ScheduleBean> list) {
        // The current-time line is shown only when the displayed day is today by the synced clock.
        boolean show = Kits.Date.isSameDay(TimeSyncUtil.currentTimeMillis(), calendar.getTimeInMillis());
        //显示当前时间线
        scheduleView.showNowTimeLine(show);

        // Existing blocks go to the recycle bin rather than being discarded, so the views added
        // below can reuse them.
        removeChildToCacheBin(scheduleView);
        for (final ScheduleBean item : list) {
            int beginTimeSecond = ScheduleHelper.calcTimeOnDaySeconds(calendar.getYear(),
                    calendar.getMonth(),
                    calendar.getDay(),
                    ScheduleHelper.getStartTimeMills(item));
            String beginTime = String.format("%02d:%02d", beginTimeSecond / 3600, beginTimeSecond % 60);
            int endTimeSecond = ScheduleHelper.calcTimeOnDaySeconds(calendar.getYear(),
                    calendar.getMonth(),
                    calendar.getDay(),
                    ScheduleHelper.getEndTimeMills(item));
            String endTime = String.format("%02d:%02d", endTimeSecond / 3600, endTimeSecond % 60);
            // Each timed schedule becomes one child whose layout params carry its start and end
            // seconds for this day.
            View viewItem = createScheduleItemView(calendar, item);
            scheduleView.addView(viewItem);
        }
    }

    private void removeChildToCacheBin(ScheduleView scheduleView) {
        if (scheduleView == null) return;
        // Always taking index 0 until the view is empty moves every child into the bin in its
        // original order.
        while (scheduleView.getChildCount() > 0) {
            recycleBin.add(scheduleView.getChildAt(0));
            scheduleView.removeViewAt(0);
        }
    }

    public View createScheduleItemView(final Calendar calendar, final ScheduleBean schedule) {
        final View view;
        // A reused view keeps its old layout params object. A new view is inflated against
        // scheduleView without being attached, so its params come from scheduleView, and the cast
        // below relies on that.
        if (!recycleBin.isEmpty()) {
            view = recycleBin.remove(0);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_schedule_daily_item, scheduleView, false);
        }
        ScheduleView.LayoutParams layoutParams = (ScheduleView.LayoutParams) view.getLayoutParams();
        // Both times are computed for this calendar day, so a schedule spanning several days is
        // placed by its part on the shown day.
        layoutParams.setBeginTimeSecond(ScheduleHelper.calcTimeOnDaySeconds(calendar.getYear(),
                calendar.getMonth(),
                calendar.getDay(),
                ScheduleHelper.getStartTimeMills(schedule)));
        layoutParams.setEndTimeSecond(ScheduleHelper.calcTimeOnDaySeconds(calendar.getYear(),
                calendar.getMonth(),
                calendar.getDay(),
                ScheduleHelper.getEndTimeMills(schedule)));
        // The listener is set again on every reuse, so a recycled view opens the schedule it now
        // shows and not the one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ScheduleHelper.viewScheduleDetailPage(getContext(),calendar.getTimeInMillis(),schedule);
                if (intent != null) startActivityForResult(intent, REQUEST_VIEW_DETAIL);
            }
        });
        RoundTextView tvTitle = view.findViewById(R.id.tv_title);
        //tag
        Drawable tagDrawable = ScheduleHelper.getTagDrawable(getContext(), schedule);
        // The drawable needs bounds before an image span can draw it; here it is a 10dp square.
        tagDrawable.setBounds(0, 0, Kits.Dimens.dpToPxInt(getContext(), 10.0F), Kits.Dimens.dpToPxInt(getContext(), 10.0F));
        // The image span covers all three placeholder characters (0 to 3), so the tag icon shows
        // in their place and the title is appended after it.
        SpannableStringBuilder builder = new SpannableStringBuilder("tag");
        builder.setSpan(new SpannableUtil.CenterSpaceImageSpan(tagDrawable, DynamicDrawableSpan.ALIGN_BOTTOM, 5), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(builder);
        // title
        tvTitle.append(schedule.title);
        //已完成
        tvTitle.setTextColor(Color.parseColor(ScheduleHelper.isCompleted(schedule) ? "#999999" : "#333333"));
        //border颜色
        tvTitle.getDelegate().setStrokeColor(ScheduleHelper.getStrokeColor(schedule));
        return view;
    }

    /**
     * 加载时间范围内的日程数据
     */
    private void loadScheduleData(final long from, final long to) {
        // The presenter disposes of any earlier request, so only the latest range's result reaches
        // this callback.
        getP().loadScheduleByDate(from, to, new SimpleStatusCallback<List<Pair<String, List<ScheduleBean>>>>() {
            @Override
            public void onSuccess(List<Pair<String, List<ScheduleBean>>> data) {
                // Schemes are written first; the selected day is then matched by equals against
                // the visible cells and redrawn from the cell that holds the new schemes. If the
                // selected day is not visible, nothing is redrawn.
                setScheduleBeans(data);
                // 显示,点击的条目之后,重新请求的相同数据,显示下标记
                Calendar selectedCalendar = calendarView.getSelectedCalendar();
                boolean expand = calendarLayout.isExpand();
                List<Calendar> calendarList = null;
                if (expand) {
                    calendarList = calendarView.getCurrentMonthCalendars();
                } else {
                    calendarList = calendarView.getCurrentWeekCalendars();
                }
                for (Calendar calendar : calendarList) {
                    if (selectedCalendar.equals(calendar)) {
                        showSchedulesByDay(calendar);
                    }
                }
            }
        });
    }

    private void setScheduleBeans(List<Pair<String, List<ScheduleBean>>> data) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        for (Pair<String, List<ScheduleBean>> item : data) {
            // Each pair's key is a yyyy-MM-dd day string, and MONTH + 1 gives the 1-based month
            // that addSchemes expects.
            calendar.setTimeInMillis(FormHelper.parse("yyyy-MM-dd", item.first));
            addSchemes(calendar.get(java.util.Calendar.YEAR),
                    calendar.get(java.util.Calendar.MONTH) + 1,
                    calendar.get(java.util.Calendar.DATE),
                    Color.parseColor("#1384FF"),
                    item.second);
        }
    }


    /**
     * month is 1-based. All schedules of one day go onto a single library Calendar, each as its
     * own scheme.
     */
    public void addSchemes(int year, int month, int day, int color, List<ScheduleBean> list) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        // 清除这一天对应的
        calendarView.removeSchemeDate(calendar);
        for (ScheduleBean bean : list) {
            Calendar.Scheme dot = new Calendar.Scheme(color, bean.title);
            // The bean is attached to the scheme so showSchedulesByDay can read it back with
            // getObj.
            dot.setObj(bean);
            calendar.addScheme(dot);
        }
        calendarView.addSchemeDate(calendar);
    }

}
