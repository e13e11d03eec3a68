/*
 * Holds attendance statistics for a whole organisation. Each category field is a StatsBean with a
 * type, a total and a list of Items, and an Item can describe either an organisation or a single
 * user, with event dates and a time span.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.clock;

import java.util.List;

public class WeekMonthStatsBean {
    public String count;         //机构人数统计 >0统计对应班次， 0则不统计
    public StatsBean leave;      //请假
    public StatsBean overtime;    //加班
    public StatsBean lack;       //缺勤
    public StatsBean late;     //迟到
    public StatsBean outWork;    //经常外出
    public StatsBean duty;       //值班
    public StatsBean leaveEarly; //早退
    public StatsBean absent;     //旷工
    public StatsBean goOut;  //经常外出

    public StatsBean errand;  //外出

    /**
     * One category: count is its total as a String, and items break that total down per
     * organisation or per user.
     */
    public static class StatsBean {
        public String type;
        public String count;
        public List<Item> items;
    }

    public static class Item {
        public String orgId;
        public String orgName;
        public String count;
        public String icon;
        public String userId;
        public String userName;
        public String timeLength;    //迟到字段2（0926-0928）
        public List<String> attendanceDates;    //迟到字段1（1,2,3,4,5,6日早退）
    }


}
