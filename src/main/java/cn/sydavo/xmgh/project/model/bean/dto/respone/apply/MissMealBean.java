/*
 * Holds one missed-meal application as String fields, plus a list of OverTimeInfo entries that
 * each pair an overtime time with a reason.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

import java.util.List;

public class MissMealBean {

    public String applyMonth;
    public String applyTime;
    public String businessKey;
    public String compensatedLeaveNumber;
    public String countMissDinner;
    public String createTime;
    public String deptName;
    public String formId;
    public String missDinnerNumber;
    public String myId;
    public String myParentId;
    public String orgId;
    public String orgName;
    public String procInstState;
    public String reason;
    public String sheetId;
    public String status;
    public String unitName;
    public String userId;
    public String userName;
    /**
     * wiId and wiid differ only in case, so Java treats them as two separate fields that can hold
     * different values.
     */
    public String wiId;
    public String wiid;
    public String overTime;

    public List<OverTimeInfo> attachList;

    public static class OverTimeInfo {
        public String overTime;
        public String reason;
    }
}
