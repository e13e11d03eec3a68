/*
 * Shows the signed-in user's meal registrations on a month calendar and the meals registered for
 * the selected day. initData fills in the header and installs the calendar listeners.
 * onNotifyDataChange, which receives the canteen list, picks the day from the intent extra or the
 * synced clock and scrolls the calendar to it. Each month shown then goes through
 * loadMonthStatistics, which asks the presenter for per-day status and attaches one scheme per day
 * holding its DiningCalendarDTO. setDayDetail reads that DTO back from the selected day to switch
 * the five status panels. The presenter's range query uses the canteen list it stores in
 * onObtainData, so it needs that list to be loaded first.
 */
package cn.sydavo.xmgh.project.view.meal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.CanteenBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.haibin.calendarview.CalendarView;

import java.util.Calendar;
import java.util.List;

public class MealCalendarActivity extends EvToolbarActivity<MealCalendarPresenter, List<CanteenBean>> {

    /**
     * Intent extra holding epoch milliseconds of the day to open. When it is absent,
     * onNotifyDataChange uses the synced current time.
     */
    public static final String EXTRA_DATE_TIME = "datetime";
    public static void start(Context context) {
        Intent starter = new Intent(context, MealCalendarActivity.class);
        context.startActivity(starter);
    }

    public static void start(Context context, long dateTime) {
        context.startActivity(startIntent(context, dateTime));
    }

    /**
     * Returns the intent without starting it, so callers can start it themselves, for example with
     * extra flags or for a result.
     */
    public static Intent startIntent(Context context, long dateTime) {
        Intent starter = new Intent(context, MealCalendarActivity.class);
        starter.putExtra(EXTRA_DATE_TIME, dateTime);
        return starter;
    }

    @BindView(R.id.calendar)
    CalendarView calendarView;
    @BindView(R.id.iv_head)
    SimpleDraweeView ivHead;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * setDayDetail toggles the five panels below: vClose for a closed day, vNone for an open day
     * with nothing registered, and one panel per registered meal type.
     */
    @BindView(R.id.rl_close)
    View vClose;
    @BindView(R.id.rl_none)
    View vNone;
    @BindView(R.id.rl_dinner)
    View vDinner;
    @BindView(R.id.rl_lunch)
    View vLunch;
    @BindView(R.id.rl_breakfast)
    View vBreakfast;

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Keeps the base configuration and swaps in this screen's layout.
        return super.getConfig().newBuilder()
                .setContentView(R.layout.layout_dining_mine_calendar)
                .build();
    }

    @Override
    public void onNotifyDataChange(List<CanteenBean> data) {
        // The data argument is not read here; only the target day is worked out.
        Calendar calendar = TimeSyncUtil.getCalendar();
        if (getIntent().hasExtra(EXTRA_DATE_TIME)) {
            calendar.setTimeInMillis(getIntent().getLongExtra(EXTRA_DATE_TIME, TimeSyncUtil.currentTimeMillis()));
        }
        int year = calendar.get(Calendar.YEAR);
        // java.util.Calendar months start at 0, while the calendar view's Calendar is given
        // 1-based months, as in addScheme and onMonthChange. A day in March has MONTH 2, which is
        // passed on as 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        // Writes the date into the view's selected calendar in place, then update() redraws it
        // before the view scrolls to that day.
        com.haibin.calendarview.Calendar calendarData = calendarView.getSelectedCalendar();
        calendarData.setYear(year);
        calendarData.setMonth(month);
        calendarData.setDay(day);
        calendarView.update();
        calendarView.scrollToCalendar(year, month, day);
        setDayTitle(calendar.getTimeInMillis());
        // Loads the whole month around the chosen day, so every day in view gets its status
        // marker.
        loadMonthStatistics(calendar);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String name = AccountProvider.getNameByImmediate();
        String img = AccountProvider.getPortraitByImmediate();
        // The portrait view gets the name together with the image, and the same name fills the
        // name label.
        PictureHelper.loadPortrait(ivHead,name,img);
        tvName.setText(name);
        initCalendar();
        doRefresh();
    }

    public void setDayTitle(long timeInMillis) {
        // The title is a four-digit year, two-digit month and day, then the abbreviated weekday in
        // parentheses.
        tvTime.setText(FormHelper.format("yyyy/MM/dd (EEE)", timeInMillis));
    }

    public void initCalendar() {
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                Calendar calendar = TimeSyncUtil.getCalendar();
                // Keeps today's day of month so that paging to another month lands on the same day
                // where it exists.
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // The day is set to 1 before the year and month change, so getActualMaximum is
                // measured for the target month and not one pushed over by a day that is too
                // large.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);
                // Clamps the day to the target month's length. Today being the 31st and a 30-day
                // month being shown gives day 30.
                calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                setDayTitle(calendar.getTimeInMillis());
                loadMonthStatistics(calendar);
            }
        });

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                TimeSyncUtil.getCalendar().setTimeInMillis(calendar.getTimeInMillis());
                // Shows the selected day's panels from the schemes that loadMonthStatistics
                // attached. A day without schemes leaves the panels as they were.
                setDayDetail(calendar);
            }
        });
    }

    private void loadMonthStatistics(Calendar calendar) {
        // Builds the range from the first to the last day of the month containing calendar. For a
        // 30-day month, begin is day 1, and end is day 1 of the next month minus one day, which is
        // day 30.
        Calendar beginTime = TimeSyncUtil.getCalendar();
        Calendar endTime = TimeSyncUtil.getCalendar();
        beginTime.setTimeInMillis(calendar.getTimeInMillis());
        beginTime.set(Calendar.DATE, 1);
        endTime.setTimeInMillis(beginTime.getTimeInMillis());
        endTime.add(Calendar.MONTH, 1);
        endTime.add(Calendar.DATE, -1);
        getP().getDinnerSituation(beginTime, endTime, new SimpleStatusCallback<List<DiningCalendarDTO>>() {
            @Override
            public void onSuccess(List<DiningCalendarDTO> data) {
                // A null or empty result leaves the calendar and the panels unchanged.
                if (data != null && !data.isEmpty()) {
                    Calendar calendar = TimeSyncUtil.getCalendar();
                    for (DiningCalendarDTO datum : data) {
                        // day comes from the presenter in yyyy-MM-dd form, the same pattern used
                        // for the request range.
                        calendar.setTimeInMillis(FormHelper.parse("yyyy-MM-dd", datum.day));
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DATE);
                        int drawable;
                        String text;
                        // Closed days and open days with nothing registered get grey markers with
                        // the labels "not open" and "no meal registered". Days with any meal type
                        // get a blue marker labelled "meal registered".
                        if (!datum.isOpen) {
                            drawable = Color.parseColor("#CCCCCC");
                            text = "未开放";
                        } else {
                            // type is never null here, because every presenter path sets it to a
                            // list.
                            if (datum.type.isEmpty()) {
                                drawable = Color.parseColor("#CCCCCC");
                                text = "未报餐";
                            } else {
                                drawable = Color.parseColor("#1384FF");
                                text = "已报餐";
                            }
                        }
                        addScheme(year,month, day, drawable, text, datum);
                    }
                    // Refreshes the panels for the day that is already selected, since that
                    // selection can be made before the month's schemes arrive.
                    setDayDetail(calendarView.getSelectedCalendar());
                }
            }

            @Override
            public void onFail(CharSequence message, Throwable error) {
                // On failure only a toast is shown, and any markers already drawn stay.
                ToastUtil.showToast(message);
            }
        });
    }

    public void setDayDetail(com.haibin.calendarview.Calendar calendar) {
        // Each scheme's obj holds the DiningCalendarDTO attached by addScheme.
        List<com.haibin.calendarview.Calendar.Scheme> schemes = calendar.getSchemes();
        if (schemes == null) {
            return;
        }
        for (com.haibin.calendarview.Calendar.Scheme scheme : schemes) {
            DiningCalendarDTO obj = (DiningCalendarDTO) scheme.getObj();
            if (obj == null) {
                // The loop stops at the first scheme with no DTO. Among the schemes before it,
                // each pass overwrites the visibilities, so the last one decides.
                break;
            }
            if (!obj.isOpen) {
                vBreakfast.setVisibility(View.GONE);
                vLunch.setVisibility(View.GONE);
                vDinner.setVisibility(View.GONE);
                vNone.setVisibility(View.GONE);
                vClose.setVisibility(View.VISIBLE);
            } else {
                vClose.setVisibility(View.GONE);
                // An empty type list, or one whose first entry is empty, counts as nothing
                // registered.
                if (obj.type == null || obj.type.isEmpty() || TextUtils.isEmpty(obj.type.get(0))) {
                    vBreakfast.setVisibility(View.GONE);
                    vLunch.setVisibility(View.GONE);
                    vDinner.setVisibility(View.GONE);
                    vNone.setVisibility(View.VISIBLE);
                } else {
                    // Types "0", "1" and "2" map to breakfast, lunch and dinner. A type of
                    // ["0","2"] shows breakfast and dinner and hides lunch and vNone.
                    vBreakfast.setVisibility(obj.type.contains("0") ? View.VISIBLE : View.GONE);
                    vLunch.setVisibility(obj.type.contains("1") ? View.VISIBLE : View.GONE);
                    vDinner.setVisibility(obj.type.contains("2") ? View.VISIBLE : View.GONE);
                    vNone.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public MealCalendarPresenter createPresenter() {
        return new MealCalendarPresenter();
    }

    /**
     * Builds a view calendar for one date holding a single scheme with the marker colour, label
     * and DTO. setDayDetail reads that DTO back when the day is selected.
     */
    public void addScheme(int year, int month, int day, int color, String text, DiningCalendarDTO data) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        com.haibin.calendarview.Calendar.Scheme scheme = new com.haibin.calendarview.Calendar.Scheme(color, text);
        scheme.setObj(data);
        calendar.addScheme(scheme);
        calendarView.addSchemeDate(calendar);
    }
}
