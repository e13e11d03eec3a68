/*
 * Pairs a remind offset in minutes, which NoticePublicHelper.getNoticeRemindSet writes as num,
 * with its label.
 */
package cn.sydavo.xmgh.project.model.bean;

public class ScheduleTimeBean {
    public int timeMinute;
    public String timeCn;//中文显示名称
}
