/*
 * Holds one monthly report: many statistic fields carry counts as Strings, alongside reportMonth
 * and reportYear, attachments, comments and audit fields.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.diary;

import java.util.List;

public class DiaryMonthlyBean {
    /**
     * Every Num field is a String, so totals need parsing first, and a missing or non-numeric
     * value must be handled before arithmetic.
     */
    public String democMngStaffConfNum;
    public String grassrootsNum;
    public String iswritten;
    public String medOrgNum;
    public String orgConsStarNum;
    public String laberNum;
    /**
     * Month and year arrive as separate Strings. DiaryYearlyBean has the same fields without
     * reportMonth.
     */
    public String reportMonth;
    public String orgConsMeetingNum;
    public String activityTermNum;
    public String memcardNum;
    public String id;
    public String trainingTermNum;
    public String orgConsInstructNum;
    public String memcardOrgNum;
    /**
     * Attachments and comments use the same element types as the daily and yearly reports.
     */
    public List<DiaryAttachBean> attachments;
    public List<DiaryCommentBean> commentList;
    public String orgConsSwitchNum;
    public String medPeopleNum;
    public String democMngContractNum;
    public String orgConsConferenceNum;
    public String trainingPeopleNum;
    public String activityPeopleNum;
    public String democMngSoundStaffConfNum;
    public String letterPeopleNum;
    public String diffAss;
    public String memcardPeopleNum;
    public String isUpdated;
    public String econTech;
    public String readerDone;
    public String readerTotal;
    public String grassrootsTimeNum;
    public String otherWork;
    public String medCompensateNum;
    public String democMngBarginSysNum;
    public String reportYear;
    public String createTime;
    public String creater;
    public String updateTime;
    public String updater;
    public String updateName;
    public String createName;
    public String dataCode;
    public String note;

}
