/*
 * Holds one overtime application as public String fields, including durations such as timeLength,
 * dayLength and leaveHours kept as text that callers must parse.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

public class OverTimeBean {

    public String orgId;
    public String orgName;
    public String deptName;
    public String unitId;
    public String unitName;
    public String userId;
    public String userName;
    public String applyTime;
    public String overTime;
    public String reason;
    public String myId;
    public String sheetId;
    public String formId;
    public String businessKey;
    public String createTime;
    public String startTime;
    public String status;
    public String procInstState;
    public String myParentId;
    public String wiId;

    /**
     * These five fields sit beside overTime and reason above, and nothing here links or checks
     * them against those.
     */
    public String overtimeData;
    public String timeLength;
    public String remarks;
    public String dayLength;
    public String leaveHours;

}
