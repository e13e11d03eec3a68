/*
 * Lets the user pick a date, and optionally a time, between two bounds parsed from "yyyy-MM-dd
 * HH:mm" strings, then hands the result to a ResultHandler. show opens the system date dialog and
 * chains a 24-hour time dialog when showSpecificTime is on; deliver then clamps the final value
 * into the bounds. A bound that fails to parse is null and leaves that side open.
 */
package com.qd.eldanix.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期（可带时分）选择，范围为构造时给出的起止时间（"yyyy-MM-dd HH:mm"）。
 */
public class QDDateSelectView {

    public interface ResultHandler {
        void handle(Date date);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler handler;
    private final Date startDate;
    private final Date endDate;
    private boolean showSpecificTime;
    private boolean isLoop;

    public QDDateSelectView(Context context, ResultHandler handler, String startTime, String endTime) {
        this.context = context;
        this.handler = handler;
        this.startDate = parse(startTime);
        this.endDate = parse(endTime);
    }

    /**
     * A new formatter is made per call; a string that doesn't match the pattern yields null
     * instead of an exception.
     */
    private static Date parse(String time) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public void showSpecificTime(boolean show) {
        this.showSpecificTime = show;
    }

    /**
     * 系统日期控件不循环滚动，这里只记下设置。
     */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /**
     * 从给定时间开始选择。
     */
    public void show(String time) {
        Date date = parse(time);
        // An unparseable start time leaves the calendar at the current moment; a parsed one starts
        // it at that value with zero seconds.
        final Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only the date fields change here; hour and minute still come from the starting
                // value and seed the time dialog. The picker's month is zero-based like
                // Calendar's, so it passes straight through.
                calendar.set(year, month, dayOfMonth);
                if (showSpecificTime) {
                    new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            calendar.set(Calendar.MINUTE, minute);
                            deliver(calendar.getTime());
                        }
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
                } else {
                    deliver(calendar.getTime());
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (startDate != null) {
            // The lower bound is rounded down to a whole minute, e.g. a start of 12:30:45.500
            // gives a minimum of 12:30:00.000.
            dialog.getDatePicker().setMinDate(startDate.getTime() - startDate.getTime() % 60000);
        }
        if (endDate != null) {
            dialog.getDatePicker().setMaxDate(endDate.getTime());
        }
        dialog.show();
    }

    private void deliver(Date date) {
        // The pickers limit only the day, so a time before the start or after the end on a
        // boundary day is clamped here; e.g. with a start of 09:30, picking 08:00 on that day
        // delivers startDate itself.
        if (startDate != null && date.before(startDate)) {
            date = startDate;
        }
        if (endDate != null && date.after(endDate)) {
            date = endDate;
        }
        if (handler != null) {
            handler.handle(date);
        }
    }
}
