/*
 * Plain holder of a user ID with the IDs and names of two groups; it has no logic.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.clock;

/**
 * @desc 本月考勤规则
 */
public class ClockRuleBean {

    public String userId;
    public String checkInGroupId;
    public String checkInGroupName;
    public String onDutyGroupId;
    public String onDutyGroupName;
}
