/*
 * Holds one leave termination request as public String fields, carrying leave references in
 * leaveMyid, leaveApplyWiid and leaveTypeId next to its own ids.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

public class TerminateLeaveBean {

    public String bperson;
    public String businessKey;
    public String createName;
    /**
     * createTime and createdTime are two distinct fields, as are creater and creatorId, and each
     * must be read or set by its own name.
     */
    public String createTime;
    public String createdTime;
    public String creater;
    public String creatorId;
    public String dataCode;
    public String daySum;
    /**
     * endDateBefore, startDateBefore and reasonBefore are stored beside startTime, endTime and
     * terminateLeaveReason as separate fields; nothing here copies or compares them.
     */
    public String endDateBefore;
    public String endTime;
    public String formId;
    public String id;
    public String isSeparate;
    public String isUpload;
    public String leaveAnnex;
    public String leaveApplyWiid;
    public String leaveMyid;
    public String leaveType;
    public String leaveTypeId;
    public String myId;
    public String myParentId;
    public String name;
    public String note;
    public String orgId;
    public String orgName;
    public String procInstState;
    public String reasonBefore;
    public String startDateBefore;
    public String startTime;
    public String status;
    public String terminateLeaveDate;
    public String terminateLeaveReason;
    public String terminateLeaveStatus;
    public String timeLength;
    public String updateName;
    public String updateTime;
    public String updater;
    public String wiId;
}
