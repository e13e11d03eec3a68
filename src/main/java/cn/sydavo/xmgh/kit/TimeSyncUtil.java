/*
 * Every current-time read goes through currentTimeMillis, which here is just the device clock; the
 * calendars it builds use the default zone and locale.
 */
package cn.sydavo.xmgh.kit;

import java.util.Calendar;

/**
 * 统一的时间来源，界面和请求都从这里取当前时间
 */
public class TimeSyncUtil {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static Calendar getCalendar() {
        return getCalendar(currentTimeMillis());
    }

    public static Calendar getCalendar(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }
}
