/*
 * Plain holder of one record in public String fields, with no logic. Flags such as
 * isIncludeOverTime and isMinOvertimeUnit and amounts such as overtimeHours are all kept as text,
 * so callers must parse and compare them themselves.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply.overtime;

public class OvertimeRuleBean {

    public String beforeOvertimeBegins;
    public String beforeOvertimeEnd;
    public String businessKey;
    public String createName;
    public String createTime;
    public String creater;
    /**
     * createrId and createrName sit beside creater and createName as separate fields, and nothing
     * here ties them together.
     */
    public String createrId;
    public String createrName;
    public String dataCode;
    public String endOvertimeEndClock;
    public String endOvertimeStartClock;
    public String formId;
    public String id;
    public String isIncludeOverTime;
    public String isMinOvertimeUnit;
    public String isOvertimePunch;
    public String myId;
    public String myParentId;
    public String note;
    public String orgId;
    public String orgName;
    public String overtimeHours;
    public String remainOvertime;
    public String remainPunch;
    public String updateName;
    public String updateTime;
    public String updater;
    public String updaterId;
    public String updaterName;
    public String wiId;

}
