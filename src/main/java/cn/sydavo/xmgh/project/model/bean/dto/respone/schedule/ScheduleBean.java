package cn.sydavo.xmgh.project.model.bean.dto.respone.schedule;

import java.io.Serializable;

/**
 * Schedule list item. Dates, times and the whole-day flag are all strings, so parse them before
 * comparing.
 */
public class ScheduleBean implements Serializable {
    public String id;  //日程id
    public String title;   //日程标题
    public String startDate; //开始日期
    public String startTime; //开始时间
    public String endDate; //结束日期
    public String endTime; //结束时间
    public String status; //日程状态
    public String importantType; //重要程度
    public String scheduleType;  //重复类型
    public String scheduleLabel;  //日程分类
    public String isWholeDay;  //是否全天
    public String scheduleLabelName;  //日程分类

}
