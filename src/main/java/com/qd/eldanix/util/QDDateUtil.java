/*
 * Formats timestamps for conversation and message lists. longToString and every day, week, month
 * and year check first normalise the input with toMillis, since callers pass seconds, milliseconds
 * or microseconds, then compare calendar fields against the current device time in the default
 * time zone. The two label methods test from the nearest period outward, so the first match wins
 * and the most specific label is used.
 */
package com.qd.eldanix.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期显示。调用方传入的时间有秒、毫秒、微秒几种，按数量级统一换成毫秒。
 */
public class QDDateUtil {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String dateToString(Date date, String format) {
        // A new formatter per call in the default locale; format uses SimpleDateFormat patterns.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String longToString(long time, String format) {
        return dateToString(new Date(toMillis(time)), format);
    }

    /**
     * 小于 1e11 的按秒，大于 1e14 的按微秒，其余按毫秒。
     */
    private static long toMillis(long time) {
        // A 10-digit value is below 1e11 and multiplied by 1000; a 16-digit value is above 1e14
        // and divided by 1000; a 13-digit value is kept. Zero and negative values are returned
        // unchanged.
        if (time > 0 && time < 100000000000L) {
            return time * 1000L;
        } else if (time > 100000000000000L) {
            return time / 1000L;
        }
        return time;
    }

    private static Calendar calendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(toMillis(time));
        return calendar;
    }

    public static boolean isToday(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = calendar(time);
        return now.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isYesterday(long time) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Calendar target = calendar(time);
        return yesterday.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isThisWeek(long time) {
        Calendar now = Calendar.getInstance();
        now.setFirstDayOfWeek(Calendar.MONDAY);
        Calendar target = calendar(time);
        target.setFirstDayOfWeek(Calendar.MONDAY);
        // WEEK_OF_YEAR alone would also match the same week number in another year; requiring the
        // two times to lie under seven days apart rules that out. Both calendars start weeks on
        // Monday.
        return Math.abs(now.getTimeInMillis() - target.getTimeInMillis()) < 7L * 24 * 60 * 60 * 1000
                && now.get(Calendar.WEEK_OF_YEAR) == target.get(Calendar.WEEK_OF_YEAR);
    }

    public static boolean isThisMonth(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = calendar(time);
        return now.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && now.get(Calendar.MONTH) == target.get(Calendar.MONTH);
    }

    private static boolean isThisYear(long time) {
        return Calendar.getInstance().get(Calendar.YEAR) == calendar(time).get(Calendar.YEAR);
    }

    /**
     * 会话列表的时间：今天显示时分，昨天显示“昨天”，本周显示星期，今年显示月日，更早显示年月日。
     */
    public static String getConversationTime(long time) {
        // Non-positive times yield an empty label.
        if (time <= 0) {
            return "";
        }
        if (isToday(time)) {
            return longToString(time, "HH:mm");
        } else if (isYesterday(time)) {
            return "昨天";
        } else if (isThisWeek(time)) {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
            // WEEK_DAYS, which starts with Sunday.
            return WEEK_DAYS[calendar(time).get(Calendar.DAY_OF_WEEK) - 1];
        } else if (isThisYear(time)) {
            return longToString(time, "MM-dd");
        }
        return longToString(time, "yyyy-MM-dd");
    }

    /**
     * 聊天中消息的时间：今天显示时分，昨天加“昨天”，今年显示月日时分，更早加年份。
     */
    public static String getMsgTime(long time) {
        // There is no weekday step here: a message from earlier this week shows month, day and
        // time.
        if (isToday(time)) {
            return longToString(time, "HH:mm");
        } else if (isYesterday(time)) {
            return "昨天 " + longToString(time, "HH:mm");
        } else if (isThisYear(time)) {
            return longToString(time, "MM-dd HH:mm");
        }
        return longToString(time, "yyyy-MM-dd HH:mm");
    }
}
