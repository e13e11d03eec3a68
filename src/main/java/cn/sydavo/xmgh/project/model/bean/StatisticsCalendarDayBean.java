/*
 * Holds one day's attendance detail as two lists: Data entries for punch records, and Leave
 * entries for leave, overtime, business trip and make-up records. Each nested class pairs public
 * string fields with string constants for the codes that the field comments name. OVERTIME appears
 * as both Data.TYPE_OVERTIME and Leave.OVERTIME with the same value, so a bare string check cannot
 * tell which list it came from.
 */
package cn.sydavo.xmgh.project.model.bean;

import java.util.List;

public class StatisticsCalendarDayBean {
    public List<Data> dataList;
    public List<Leave> leaveList;

    /**
     * These status constants repeat those in StatisticsCalendarBean with equal values, and add
     * FREE.
     */
    public static class Data {
        // 工作时间：WORK ；加班时间：OVERTIME；值班时间：DUTY
        public static final String TYPE_WORK = "WORK";
        public static final String TYPE_OVERTIME = "OVERTIME";
        public static final String TYPE_DUTY = "DUTY";

        public static final String LATE = "LATE";//迟到
        public static final String LEAVE_EARLY = "LEAVE_EARLY";//早退
        public static final String LACK = "LACK";//缺勤
        public static final String REST = "REST";//休息
        public static final String OTHER = "OTHER";//其他：包含外勤、请假，出差等
        public static final String ABSENT = "ABSENT";//缺勤
        public static final String NORMAL = "NORMAL";//正常
        public static final String FREE = "FREE";

        // OUTSIDE外勤，BACK召回
        public static final String OFFICE_TYPE_OUTSIDE = "OUTSIDE";
        public static final String OFFICE_TYPE_BACK = "BACK";


        public String groupName;
        public String groupId;
        public String recordId;//出勤记录id
        // 打卡类型：上/下班 0上1下
        public String punchType;
        // 打卡方式：WIFI/LOCATION/GPS/NFC/QRCode/IBEACON
        public String recordType;

        public String type;
        // 出勤状态类型
        public String status;

        // 实际打卡时间（hh:mm）
        public String attendanceTime;

        public String attendanceTimeR;

        // 班次id
        public String shiftAttachId;

        public String locationX;
        public String locationY;

        public String wifi;
        public String officeType;

        public String note;
        public String applyCount;


        //考勤记录显示需要
        public String location;//地点
        public String shiftTime;//班次时间
        public String wfStatus;//流程状态
    }

    /**
     * type names the kind of record using the constants below; unitType and length describe its
     * span.
     */
    public static class Leave {
        // 请假：LEAVE ;加班：OVERTIME;出差：ERRAND;外勤：GO_OUT；下班补卡：LEAVE_XIA_MEN；微信公众号打卡补卡：CARD_REPLACE；
        public static final String LEAVE = "LEAVE";
        public static final String OVERTIME = "OVERTIME";
        public static final String ERRAND = "ERRAND";
        public static final String GO_OUT = "GO_OUT";
        public static final String LEAVE_XIA_MEN = "LEAVE_XIA_MEN";
        public static final String CARD_REPLACE = "CARD_REPLACE";

        public String type;// 请假：LEAVE ;加班：OVERTIME;出差：ERRAND;外勤：GO_OUT；下班补卡：LEAVE_XIA_MEN；微信公众号打卡补卡：CARD_REPLACE；
        public String unitType;// onTime按时 afterTime 超时AM10:00分上班，PM18:00下班\ALL全天\MORNING上半天\DINNER下半天
        public String recordId;// 记录id
        public String length;//天数或时间 天
        public String overTime;
        public String startTime;


        /**
         * myId and wiid start as empty strings, while every other field stays null until it is
         * set.
         */
        public String myId="";
        public String wiid="";
    }
}
