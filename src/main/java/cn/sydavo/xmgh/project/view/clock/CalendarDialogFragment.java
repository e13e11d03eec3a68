/*
 * Dialog pinned to the bottom edge that lets the user pick a day in a month calendar and hands the
 * choice to a subclass. Subclasses supply the starting day through getSelectedCalendar, may
 * configure the view in initCalendar, and receive the result in onSelectedCalendar. The instance
 * field holds the pending choice. It starts from the subclass's day, changes only when the user
 * taps a date, and is passed on when the confirm button is pressed. Cancel dismisses without a
 * callback. The title follows the month on display as year/month.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.mvp.BaseDialogFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.ToastUtil;

import com.haibin.calendarview.CalendarView;

import java.util.Calendar;

public abstract class CalendarDialogFragment extends BaseDialogFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.calendar)
    com.haibin.calendarview.CalendarView calendarView;

    /**
     * Pending selection shared by onCreateView, the select listener and onSure; it starts from
     * TimeSyncUtil.getCalendar().
     */
    Calendar instance = TimeSyncUtil.getCalendar();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // Anchors the dialog at the bottom, full width and only as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_calendar, container, false);
        ButterKnife.bind(this, view);

        // initCalendar runs before the starting day is applied, so subclass settings are in place
        // before the view scrolls to that day.
        initCalendar(calendarView);
        Calendar selectedCalendar = getSelectedCalendar();
        // With no day from the subclass, instance keeps the calendar it was created with.
        if (selectedCalendar != null) {
            instance.setTimeInMillis(selectedCalendar.getTimeInMillis());
        }

        int currentYear = instance.get(Calendar.YEAR);
        // java.util.Calendar counts months from 0, while the title and the calendar view here take
        // 1 to 12, so MONTH 0 becomes month 1.
        int currentMonth = instance.get(Calendar.MONTH) + 1;
        int currentDay = instance.get(Calendar.DAY_OF_MONTH);
        setTitle(currentYear, currentMonth);
        // The view's selected day is overwritten in place and update() is called before scrolling,
        // so the highlighted day matches instance.
        com.haibin.calendarview.Calendar selectedCalendarView = calendarView.getSelectedCalendar();
        selectedCalendarView.setYear(currentYear);
        selectedCalendarView.setMonth(currentMonth);
        selectedCalendarView.setDay(currentDay);
        calendarView.update();
        calendarView.scrollToCalendar(currentYear, currentMonth, currentDay);

        calendarView.setOnMonthChangeListener(new com.haibin.calendarview.CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                setTitle(year, month);
            }
        });
        calendarView.setOnCalendarSelectListener(new com.haibin.calendarview.CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
                ToastUtil.showToast("该日期不可用");
            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // Only taps change the pending day; selections the view makes without a click
                // leave instance as it is.
                if (isClick) {
                    instance.setTimeInMillis(calendar.getTimeInMillis());
                }
            }
        });
        return view;
    }

    /**
     * Empty by default; subclasses override it to set up the view before the starting day is
     * applied.
     */
    public void initCalendar(com.haibin.calendarview.CalendarView calendarView) {
    }

    public abstract Calendar getSelectedCalendar();

    public abstract void onSelectedCalendar(Calendar calendar);

    @OnClick(R.id.tv_sure)
    public void onSure() {
        // Hands over the instance field itself, not a copy.
        onSelectedCalendar(instance);
        dismiss();
    }

    @OnClick(R.id.tv_cancel)
    public void onCancel() {
        dismiss();
    }

    public void setTitle(int year, int month) {
        // No zero padding: month 3 of year Y shows as Y/3.
        String title = String.format("%d/%d", year, month);
        tvTitle.setText(title);
    }

    @OnClick(R.id.iv_pre)
    public void onPreMonth() {
        // Only scrolls the view; the title changes through the month-change listener set in
        // onCreateView.
        calendarView.scrollToPre(true);
    }

    @OnClick(R.id.iv_last)
    public void onNextMonth() {
        calendarView.scrollToNext(true);
    }
}
