/*
 * Holds the full detail of one schedule: its info block, its attachments and three reminder lists.
 * Every nested type is a static class of public String fields with no behavior. Dates, times and
 * flags therefore stay as text, and any parsing is up to the caller.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.schedule;

import java.util.List;

public class ScheduleDetailBean {

    public ScheduleInfo scheduleInfo;  //日程信息
    public List<Attach> attachList;   //日程附件
    /**
     * All three reminder lists share the NoticeTime type. Which moment a reminder refers to is
     * known from the list it sits in.
     */
    public List<NoticeTime> noticeBeforeStart; //日程开始前提醒时间
    public List<NoticeTime> noticeBeforeEnd;  //日程结束前提醒时间
    public List<NoticeTime> noticeAfterEnd;   //日程结束后提醒时间

    public static class ScheduleInfo {

        public String id;
        public String scheduleContent;
        public String startDate;
        public String startTime;
        public String endDate;
        public String endTime;
        /**
         * Spelled importantceType here, not importantType as in ScheduleBean, so code that copies
         * between the two types must map the names by hand.
         */
        public String importantceType;
        public String note;
        public String repeatType;
        public String scheduleLabel;
        public String isWholeDay;
        public String status;
        public String duration;
        public String unit;
        public String address;
        public String noticeSendType;
        public String repeatLab;
        public String scheduleLabelName;
        public String importantceTypeName;
        public String repeatTypeName;
        public String repeatLabName;
        public String noticeSendTypeName;
    }

    public static class Attach {

        public String id;
        public String scheduleId;
        public String cloudAttrId;
        public String name;
        public String groupName;
        public String httpPath;
        public String fileSavingPath;
        public String note;
    }

    public static class NoticeTime {

        public String id;
        public String scheduleId;
        public String noticeType;
        public String noticeSettingUnit;
        public String noticeSettingTime;
        public String isUse;
        public String note;
    }
}
