/*
 * Holds one person's attendance statistics as parsed reply data, with one category per field and
 * an average work time string. Each category is a StatisticItem whose items list holds either
 * Attendance records (clock-in events such as lateness, absence or duty) or Leave records
 * (requests such as leave, errand or overtime), depending on the category. Only public fields are
 * declared, so every scalar, counts and durations included, arrives as a String and must be parsed
 * before any arithmetic.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.clock;

import java.util.List;

/**
 * @desc: 个人统计
 */
public class MineStatsBean {

    //正常
    public StatisticItem<Attendance> normal;

    //迟到
    public StatisticItem<Attendance> late;

    //早退
    public StatisticItem<Attendance> leaveEarly;

    //缺勤
    public StatisticItem<Attendance> lack;

    //请假
    public StatisticItem<Leave> leave;

    //经常外出
    public StatisticItem<Attendance> outWork;

    //休息
    public StatisticItem<Attendance> rest;

    //公出,也是外出
    public StatisticItem<Leave> goOut;

    //外出
    public StatisticItem<Leave> errand;

    //加班
    public StatisticItem<Leave> overtime;

    //值班
    public StatisticItem<Attendance> duty;

    //旷工
    public StatisticItem<Attendance> absent;

    //平均工时
    public String avgWorkTime;

    /**
     * One statistic category: summation is its total and items lists the records behind that
     * total. The element type is fixed per category field above.
     */
    public static class StatisticItem<T> {
        public String type;   //1：正常、2：迟到、3：早退、4：缺勤、11：公出、12：经常外出、13：请假、14：休息、21：外出(经常外出)、22：公出(请假)、23：值班、31：外出(请假)、32：休息
        public String summation;
        public String unitType;    // 次数或小时
        public List<T> items;
    }

    /**
     * 考勤统计
     */
    public static class Attendance {
        public String recordId;   //ID
        public String attendanceDate;   //考勤日期
        public String location;    //地点
        public String shiftId;     //班次ID（1菜单使用）
        public String shiftAttachId;     //班次附表ID（1菜单使用）
        public String shiftTime;     //班次时段（0955-1700）
        public String attendanceType;    //类型（0：上午上班；1：上午下班；以此类推）
        public String weekDay;    //星期(周日：0，周一：1，依此类推)
        public String absentLength;    //旷工时长（小时）
        public String timeLength;    //时长
        public String unitType;    // 时或分钟
    }

    /**
     * 请假、加班统计
     */
    public static class Leave {
        /**
         * One leave or overtime record; wiid links it to its main record, and overTime and
         * leaveType are extra values read alongside the duration.
         */
        public String myId;   //ID
        public String typeText;   //类型名称
        public String type;    //类型
        public String startTime;    //开始时间
        public String timeLength;    //时长
        public String wiid;    //主表ID
        public String overTime;   //剩余值班时间(分钟)
        public String leaveType;   //补薪类型字段（1补薪，0不补薪（默认））
        public String unitType;   //时或分钟

    }
}
