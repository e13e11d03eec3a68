/*
 * Summarizes missed-meal data for a month with String header fields, three int counts and a
 * detailList of per-person rows whose day counts are again Strings. Nothing here derives one count
 * from another.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

import java.util.List;

public class MissMealSumBean {

    public String applyMonth;
    public String applyTime;
    public String userName;
    public String formId;
    public String deptName;
    public String status;
    public String myParentId;
    public String wiId;
    public String userId;
    public String businessKey;
    public String procInstState;
    public String orgName;
    public String orgId;
    public String createTime;
    public String unitName;
    public String gatherData;
    public String gatherPerson;
    public String sheetId;
    public String myId;

    /**
     * Unlike the String fields, the counts are primitive ints, so an unset count reads as 0 and
     * cannot be told apart from a real zero.
     */
    public int missDinnerCount;
    // 员工漏报餐次数
    public int missDinnerNum;
    // 可补偿餐次数
    public int restNum;

    /**
     * Has no initializer and stays null until assigned.
     */
    public List<DetailListBean> detailList;

    public static class DetailListBean {
        public String applyMonth;
        public String businessKey;
        public String createId;
        public String createName;
        public String createTime;
        public String formId;
        public String makeupDays;
        public String missedDays;
        public String myId;
        public String myParentId;
        public String name;
        public String note;
        public String planedMissedDays;
        public String procInstState;
        public String updateId;
        public String userId;
        public String wiId;
        public String workAddReason;
        public String workAddTime;
    }
}
