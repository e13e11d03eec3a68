/*
 * Holds one user's check-in rules in three nested groups: range lists, time rule lists and
 * leniency settings. The Gson annotation lets attendanceTimes be filled from either the
 * attendanceTimes or the atandanceTimes key, so both spellings bind to the same field.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RuleBean {
    public String userId;
    public String userName;
    public String checkInGroupId;
    public String checkInGroupName;
    //考勤范围
    public AttendanceRange attendanceRange;
    //时间规则
    @SerializedName(value = "attendanceTimes", alternate = "atandanceTimes")
    public AttendanceTime attendanceTimes;
    //人性化规则
    public HumaneRule humaneRules;

    /**
     * 考勤范围
     */
    public static class AttendanceRange {
        public List<String> wifiArray;
        public List<String> addressArray;
    }

    /**
     * 考勤时间规则
     */
    public static class AttendanceTime {
        public List<String> worktime;
        public List<String> lateAndEarly;
    }

    /**
     * 考勤人性化规则
     */
    public static class HumaneRule {
        /**
         * All three settings are strings, even those that read as counts or spans.
         */
        public String allowMakeUpDaySpan;
        public String allowMakeUp;
        public String allowMakeUpTimes;
    }
}
