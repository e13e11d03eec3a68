/*
 * Supports the work-schedule screens by turning ScheduleBean records into day groups, timestamps,
 * status icons and colours, and the Intent for each schedule's detail page. classifyByTheDay walks
 * a date range one day at a time and matches beans by comparing yyyy-MM-dd strings. getFullTime
 * joins a bean's date and time strings into epoch milliseconds, and isWholeDay uses the result.
 * Reminder options and reminder-time lists are stored in SharedPref, with the lists kept as Gson
 * JSON. The remaining methods turn week numbers, month days and unit-plus-count durations into
 * Chinese display text.
 */
package cn.sydavo.xmgh.project.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import cn.sydavo.xmgh.cache.SharedPref;
import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.ScheduleTimeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleBean;
import cn.sydavo.xmgh.project.view.apply.errand.ErrandApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.leave.detail.LeaveDetailActivity;
import cn.sydavo.xmgh.project.view.apply.outing.OutingApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.clock.ClockActivity;
import cn.sydavo.xmgh.project.view.meal.MealRegistrationActivity;
import cn.sydavo.xmgh.project.view.schedule.ScheduleDetailActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * 工作日程工具类
 */
public class ScheduleHelper {

    // 工具类, 防止实例化
    private ScheduleHelper() {
        // Throwing here also stops instantiation through reflection, not only through a normal
        // constructor call.
        throw new IllegalAccessError();
    }

    /**
     * 按天归类
     * <p>
     * 注意: 已结束的日程会从传入的列表中移除
     */
    public static List<Pair<String, List<ScheduleBean>>> classifyByTheDay(long start, long end, List<ScheduleBean> beans) {
        List<Pair<String, List<ScheduleBean>>> list = new ArrayList<>();
        // A reversed range gives an empty list. Otherwise the loop below runs at least once, so
        // start <= end always yields at least one day entry.
        if (start > end) {
            return list;
        }

        // leftCalendar keeps the time of day of start. The loop only moves it forward by whole
        // days.
        Calendar leftCalendar = TimeSyncUtil.getCalendar(start); // 天每次+1
        Calendar rightCalendar = TimeSyncUtil.getCalendar(end); // 尾部时间

        while (true) {
            // The comparisons below are plain string comparisons, so startDate and endDate must
            // use this same zero-padded yyyy-MM-dd form for string order to match date order.
            String timeKey = FormHelper.format("yyyy-MM-dd", leftCalendar.getTimeInMillis());

            List<ScheduleBean> correctBeans = new ArrayList<>();
            for (Iterator<ScheduleBean> iterator = beans.iterator(); iterator.hasNext(); ) {
                ScheduleBean next = iterator.next();
                String startTime = next.startDate;
                String endTime = next.endDate;

                // 时间闭区间，例如：2018-04-21 - 2018-04-22, 04-21、04-22需要展示
                if (startTime.compareTo(timeKey) <= 0 && endTime.compareTo(timeKey) >= 0) {
                    correctBeans.add(next);
                }

                // 提前移除, 能够加快查询速度
                if (endTime.compareTo(timeKey) <= 0) {
                    iterator.remove();
                }
            }

            list.add(Pair.create(timeKey, correctBeans));

            // 一天一天往后推
            leftCalendar.add(Calendar.DAY_OF_MONTH, 1);
            // 是否到达尾部
            if (leftCalendar.compareTo(rightCalendar) > 0) {
                break;
            }
        }

        return list;
    }

    public static long getStartTimeMills(ScheduleBean scheduleBean) {
        return getFullTime(scheduleBean.startDate, scheduleBean.startTime);
    }

    public static long getEndTimeMills(ScheduleBean scheduleBean) {
        return getFullTime(scheduleBean.endDate, scheduleBean.endTime);
    }

    /**
     * The time string is split on ":" and any missing part becomes "00". For example, "9:30" gives
     * "date 9:30:00", and an empty or blank time gives "date 00:00:00". Parts after the third are
     * ignored.
     */
    private static long getFullTime(String date, String time) {
        String[] split = {};
        if (!TextUtils.isEmpty(time.trim())) {
            split = time.trim().split(":");
        }

        String dateTime = String.format("%s %s:%s:%s",
                date,
                split.length >= 1 ? split[0] : "00",
                split.length >= 2 ? split[1] : "00",
                split.length >= 3 ? split[2] : "00");

        return FormHelper.parse("yyyy-MM-dd HH:mm:ss", dateTime);
    }

    /**
     * The base icon depends on status: completed is checked first, then expired, and anything else
     * counts as in progress. The same precedence is used in getStrokeColor.
     */
    public static Drawable getTagDrawable(Context context, ScheduleBean bean) {
        Drawable drawable;
        if (isCompleted(bean)) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_schedule_complete);
        } else if (isExpired(bean)) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_schedule_expire);
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_schedule_progress);
        }

        if (!isImportant(bean)) {
            return drawable;
        }

        // LayerDrawable paints in array order, so the star is drawn over the status icon for
        // important schedules.
        return new LayerDrawable(new Drawable[]{
                drawable, // bottom
                ContextCompat.getDrawable(context, R.drawable.ic_schedule_star) // top
        });
    }

    public static int getStrokeColor(ScheduleBean bean) {
        if (isCompleted(bean)) {
            return Color.parseColor("#D8D8D8");
        } else if (isExpired(bean)) {
            return Color.parseColor("#FE4C5F");
        } else {
            return Color.parseColor("#1384FF");
        }
    }

    /**
     * Status and the important flag are compared as strings, so a null field simply counts as not
     * matching.
     */
    public static boolean isCompleted(ScheduleBean bean) {
        return TextUtils.equals(bean.status, "1");
    }

    public static boolean isExpired(ScheduleBean bean) {
        return TextUtils.equals(bean.status, "2");
    }

    public static boolean isImportant(ScheduleBean bean) {
        return TextUtils.equals(bean.importantType, "1");
    }

    /**
     * 计算指定某天的秒数 (本地时间)
     */
    public static int calcTimeOnDaySeconds(int year, int month, int day, long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        // Callers pass a 1-based month, which is converted to Calendar's 0-based month. The start
        // of the day is taken in the device's default time zone.
        calendar.set(year, month - 1, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long calOnDaySec = (timeInMillis - calendar.getTimeInMillis()) / 1000;
        // The result is clamped to the range 0..86399. For example, 10:30 on that day gives 37800,
        // a time on the previous day gives 0, and a time on the next day gives 86399.
        return (int) Math.max(Math.min(calOnDaySec, 3600 * 24 - 1), 0);
    }

    /**
     * 是否为全天事件
     */
    public static boolean isWholeDay(long timeInMillis, ScheduleBean bean) {
        boolean wholeDay;
        // The explicit flag wins even when timeInMillis is not positive.
        if (TextUtils.equals(bean.isWholeDay, "1")) {
            return true;
        }

        if (timeInMillis <= 0) {
            return false;
        }

        // 是否在同一天的全天时间范围内
        String startTimeStr;
        String endTimeStr;

        long start = getStartTimeMills(bean);
        long end = getEndTimeMills(bean);

        startTimeStr = FormHelper.format("yyyy-MM-dd HH:mm:ss", start);
        endTimeStr = FormHelper.format("yyyy-MM-dd HH:mm:ss", end);
        // Only the date part comes from timeInMillis, so these patterns produce that day's
        // 00:00:00 and 23:59:59 bounds as strings. String comparison works because both sides use
        // the same fixed-width layout.
        String dayStartStr = FormHelper.format("yyyy-MM-dd 00:00:00", timeInMillis);
        String dayEndStr = FormHelper.format("yyyy-MM-dd 23:59:59", timeInMillis);

        // The event counts as whole-day only if it starts by 00:00:00 and ends no earlier than
        // 23:59:59 of that day. For example, a span from 09:00 that day to noon the next day is
        // not whole-day.
        if (startTimeStr.compareTo(dayStartStr) > 0 || endTimeStr.compareTo(dayEndStr) < 0) {
            wholeDay = false;
        } else {
            wholeDay = true;
        }

        return wholeDay;
    }

    public static void toScheduleDetailPage(Context context, long timeInMillis, ScheduleBean bean) {
        Intent viewIntent = viewScheduleDetailPage(context, timeInMillis, bean);
        // A null Intent means the schedule has no page to open, so nothing is started.
        if (viewIntent != null) {
            context.startActivity(viewIntent);
        }
    }

    public static Intent viewScheduleDetailPage(Context context, long timeInMillis, ScheduleBean bean) {
        return viewScheduleDetailPage(context, FormHelper.format("yyyy-MM-dd", timeInMillis), bean);
    }

    public static Intent viewScheduleDetailPage(Context context, String today, ScheduleBean bean) {
        return viewScheduleDetailPage(context, today, bean.id, bean.title, bean.scheduleType, bean.scheduleLabel, bean.startDate);
    }

    public static Intent viewScheduleDetailPage(Context context, String today, String id, String title, String scheduleType, String scheduleLabel, String startDate) {
        // scheduleType "1" goes straight to the schedule detail page, regardless of scheduleLabel.
        if (TextUtils.equals(scheduleType, "1")) {
            return ScheduleDetailActivity.startIntent(context, id, today);
        }

        if (TextUtils.isEmpty(scheduleLabel)) {
            return null;
        }

        // 0表示手动添加日程，1表示系统自动添加的考勤日程，2表示系统自动添加的排班考勤日程，3表示请假申请
        // 4表示外出申请，5表示公差申请，6表示就餐登记
        switch (scheduleLabel) {
            case "0": {
                // 手动添加的日程
                return ScheduleDetailActivity.startIntent(context, id, today);
            }
            case "1": {
                // 考勤
                return ClockActivity.startIntent(context, startDate);
            }
            case "2": {
                // 排班考勤
                return ClockActivity.startIntent(context, startDate);
            }
            case "3": {
                // 请假(取逗号前面的部分)
                return id.indexOf(",") >= 0 ?
                        WorkFlowDetailActivity.startIntent(context, LeaveDetailActivity.class, "", id.split(",")[0]) :
                        null;
            }
            case "4": {
                // 外出
                return WorkFlowDetailActivity.startIntent(context, OutingApplyDetailActivity.class, "", id);
            }
            case "5": {
                // 公差
                return WorkFlowDetailActivity.startIntent(context, ErrandApplyDetailActivity.class, "", id);
            }
            case "6": {
                // 就餐登记, 日期从标题中解析
                return MealRegistrationActivity.startIntent(context, FormHelper.parse("yyyy-MM-dd的就餐登记", title));
            }
            // Label "7", an unknown label and an empty label all return null, and the callers
            // above treat null as no page.
            case "7": {
                return null;
            }
        }

        return null;
    }

    /**
     * Each reminder channel is a boolean in SharedPref. System and IM default to on, while SMS and
     * email default to off until they are set.
     */
    public static boolean remindBySystem() {
        return SharedPref.getInstance().getBoolean("schedule_remind_system", true);
    }

    public static void remindBySystem(boolean remind) {
        SharedPref.getInstance().put("schedule_remind_system", remind);
    }

    public static boolean remindByIm() {
        return SharedPref.getInstance().getBoolean("schedule_remind_im", true);
    }

    public static void remindByIm(boolean remind) {
        SharedPref.getInstance().put("schedule_remind_im", remind);
    }

    public static boolean remindBySms() {
        return SharedPref.getInstance().getBoolean("schedule_remind_sms", false);
    }

    public static void remindBySms(boolean remind) {
        SharedPref.getInstance().put("schedule_remind_sms", remind);
    }

    public static boolean remindByEmail() {
        return SharedPref.getInstance().getBoolean("schedule_remind_email", false);
    }

    public static void remindByEmail(boolean remind) {
        SharedPref.getInstance().put("schedule_remind_email", remind);
    }

    public static List<ScheduleTimeBean> getRemindTimesForBefore() {
        // A missing or blank stored value is trimmed to an empty string, which parseRemindTimes
        // turns into an empty list.
        String json = SharedPref.getInstance().getString("schedule_remind_time_before", "").trim();
        return parseRemindTimes(json);
    }

    public static void setRemindTimesForBefore(List<ScheduleTimeBean> times) {
        String json = formatRemindTimes(times);
        SharedPref.getInstance().put("schedule_remind_time_before", json);
    }

    public static List<ScheduleTimeBean> getRemindTimesForAfter() {
        String json = SharedPref.getInstance().getString("schedule_remind_time_after", "").trim();
        return parseRemindTimes(json);
    }

    public static void setRemindTimesForAfter(List<ScheduleTimeBean> times) {
        String json = formatRemindTimes(times);
        SharedPref.getInstance().put("schedule_remind_time_after", json);
    }

    public static List<ScheduleTimeBean> getRemindTimesForExpire() {
        String json = SharedPref.getInstance().getString("schedule_remind_time_expire", "").trim();
        return parseRemindTimes(json);
    }

    public static void setRemindTimesForExpire(List<ScheduleTimeBean> times) {
        String json = formatRemindTimes(times);
        SharedPref.getInstance().put("schedule_remind_time_expire", json);
    }

    private static List<ScheduleTimeBean> parseRemindTimes(String json) {
        Gson gson = new Gson();

        List<ScheduleTimeBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }

        // A stored value that is not a JSON array of ScheduleTimeBean makes Gson throw. Nothing
        // here catches that.
        return gson.fromJson(json, new TypeToken<List<ScheduleTimeBean>>() {
        }.getType());
    }

    private static String formatRemindTimes(List<ScheduleTimeBean> times) {
        // Entries are filtered on a copy, so the caller's list is left unchanged. Entries that are
        // null, have a non-positive timeMinute, or have an empty timeCn are not saved.
        ArrayList<ScheduleTimeBean> list = new ArrayList<>(times);
        Iterator<ScheduleTimeBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            ScheduleTimeBean next = iterator.next();
            if (next == null || next.timeMinute <= 0 || TextUtils.isEmpty(next.timeCn)) {
                iterator.remove();
            }
        }

        return new Gson().toJson(list);
    }

    public static String getWeekTag(String weekNum) {
        // "1".."7" map Monday through Sunday, and any other value gives "". weekNum must not be
        // null, because a switch on a null String throws NullPointerException.
        switch (weekNum) {
            case "1":
                return "周一";
            case "2":
                return "周二";
            case "3":
                return "周三";
            case "4":
                return "周四";
            case "5":
                return "周五";
            case "6":
                return "周六";
            case "7":
                return "周天";
        }

        return "";
    }

    public static String getMonthTag(String monthDay) {
        if (TextUtils.isEmpty(monthDay)) {
            return "";
        }

        try {
            // Values that are not numbers, or that fall outside 1..31, give "" instead of
            // throwing.
            int day = Integer.parseInt(monthDay);
            if (day >= 1 && day <= 31) {
                return String.format("%d日", day);
            }
        } catch (Throwable ignore) {
        }

        return "";
    }

    public static int getTimeMinutes(String timeUnit, String timeNum) {
        int minutes = 0;
        if (!TextUtils.isEmpty(timeNum) && !TextUtils.isEmpty(timeUnit)) {
            // timeNum must be numeric, because a NumberFormatException here is not caught. Unit
            // "0" means minutes, and any other non-empty unit means hours.
            int time = Integer.parseInt(timeNum);

            if (TextUtils.equals(timeUnit, "0")) {
                minutes = time;
            } else {
                minutes = time * 60;
            }
        }

        return minutes;
    }

    /**
     * 天 12天
     * 天时分 12天5小时20分钟
     * 时 12小时
     * 小时分 12小时55分钟
     * <p>
     * timeUnit  0 表示分钟，其他按小时计算
     */
    public static String getTimeStr(String timeUnit, String timeNum, String suffix) {
        String timeStr = "";

        if (TextUtils.isEmpty(timeNum) || TextUtils.isEmpty(timeUnit)) {
            return timeStr;
        }

        int minutes = getTimeMinutes(timeUnit, timeNum);
        if (minutes <= 0) {
            return timeStr;
        }

        StringBuilder timeBuilder = new StringBuilder();

        // The total is split greedily into weeks, days, hours and minutes, and zero parts are
        // skipped. For example, unit "1" with num "50" is 3000 minutes, which gives "2天2小时". Unit
        // "0" with num "10090" gives "1周10分钟". The suffix is then appended.
        int weekMinutes = 1 * 7 * 24 * 60;
        int week = minutes / weekMinutes;
        if (week > 0) {
            timeBuilder
                    .append(week)
                    .append("周");
        }

        minutes %= weekMinutes;
        int day = minutes / (1 * 24 * 60);
        if (day > 0) {
            timeBuilder
                    .append(day)
                    .append("天");
        }

        minutes %= (1 * 24 * 60);
        int hour = minutes / 60;
        if (hour > 0) {
            timeBuilder
                    .append(hour)
                    .append("小时");
        }

        minutes %= 60;
        int minute = minutes;
        if (minute > 0) {
            timeBuilder
                    .append(minute)
                    .append("分钟");
        }
        timeBuilder.append(suffix);
        return timeBuilder.toString();
    }
}
