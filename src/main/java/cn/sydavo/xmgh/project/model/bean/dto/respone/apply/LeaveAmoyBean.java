/*
 * Leave record with applicant, org, unit, place, reason, start and over times, lengths, status and
 * workflow keys, all as strings. It adds no behaviour or validation, so any parsing of times or
 * lengths happens elsewhere.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

/**
 * <p><b>Package:</b> cn.sydavo.xmgh.project.model.bean.dto.respone.apply </p>
 * <p><b>Classname:</b> LeaveAmoyBean </p>
 */

public class LeaveAmoyBean {

    public String myId;
    public String creatTime;
    public String applyTime;
    public String dayLength;
    public String formId;
    public String wiId;
    public String procInstState;
    public String userName;
    public String status;
    public String org;
    public String remarks;
    public String leaveXmTime;
    public String goPlace;
    public String businessKey;
    public String overTime;
    public String startTime;
    public String reason;
    public String timeLength;
    public String myParentId;
    public String orgId;
    public String unitName;
    public String userId;
}
