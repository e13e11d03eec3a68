/*
 * Groups eight Setting entries and a remind string. Each Setting holds a status, a start time, an
 * end time and a remind type as strings, and "Y" and "N" are declared as constants alongside.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.clock;

/**
 * @desc 考勤设置
 */
public class ClockSettingsBean {

    public static final String STATUS_YES = "Y";
    public static final String STATUS_NO = "N";


    public Setting startOvertimeClock;
    public Setting endOvertimeClock;
    public Setting startWorkClock;
    public Setting endWorkClock;
    public Setting startOvertime;
    public Setting endOvertime;
    public Setting startWork;
    public Setting endWork;
    public String remind;


    public static class Setting {
        public String status;
        public String startTime;
        public String endTime;
        public String remindType;
    }
}
