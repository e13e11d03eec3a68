/*
 * Wraps a list of records, each with string codes for record type and on/off duty plus a shift
 * time, and maps the record-type code to a display label.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.clock;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 本月考勤记录
 */
public class ClockRecordsBean {

    public static final String RECORD_TYPE_ATTEND = "1"; // 考勤类
    public static final String RECORD_TYPE_DUTY = "2";   // 值班类
    public static final String RECORD_TYPE_OVERTIME = "3"; // 加班类

    public static final String TYPE_ON_WORK = "1";       // 上班
    public static final String TYPE_OFF_WORK = "2";      // 下班


    public List<ClockRecord> recordList;                // 记录列表




    public static class ClockRecord implements Serializable {
        public String recordType;                      // 类型
        public String typeOnOff;                       // 上下班
        public String shiftTime;                       // 班次-时间
        public String flowRecordId;


        public String getRecordTypeStr() {
            // recordType must not be null, since a switch on a null String throws
            // NullPointerException. For example, "2" yields "值班", and any code other than "1", "2"
            // or "3" yields an empty string.
            switch (recordType) {
                case RECORD_TYPE_ATTEND:
                    return "考勤";
                case RECORD_TYPE_DUTY:
                    return "值班";
                case RECORD_TYPE_OVERTIME:
                    return "加班";
                default:
                    return "";
            }

        }
    }
}
