/*
 * Holds the per-date status list for a statistics calendar, with string constants for the status
 * codes; LACK and ABSENT are separate values even though they share one label.
 */
package cn.sydavo.xmgh.project.model.bean;

import java.util.List;

public class StatisticsCalendarBean {
    public final static String LATE = "LATE";//迟到
    public final static String LEAVE_EARLY = "LEAVE_EARLY";//早退
    public final static String LACK = "LACK";//缺勤
    public final static String REST = "REST";//休息
    public final static String OTHER = "OTHER";//其他：包含外勤、请假，出差等
    public final static String ABSENT = "ABSENT";//缺勤
    public final static String NORMAL = "NORMAL";//正常

    public List<Statistics> statisticsList;//统计显示状态数组

    public static class Statistics {
        public String date;
        public String status;
    }
}
