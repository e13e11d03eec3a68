package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

/**
 * <p><b>Package:</b> cn.sydavo.xmgh.project.model.bean.dto.respone.apply </p>
 * <p><b>Classname:</b> LeaveJudgeCanApplyBean </p>
 * <p>detail: 判断是否能够申请该假期 </p>
 */
public class LeaveJudgeCanApplyBean {

    public String leaveType;    //请假类型
    /**
     * A double, so fractional remainders such as 0.5 can be held. lastYearRemainDays is counted
     * separately.
     */
    public double remainDays;   //剩余天数
    public boolean result;      //申请结果 true (可以申请)
    public double lastYearRemainDays;      //去年剩余天数
    public String message;   //申请消息
    public LeaveTypeBean leaveRule;   //请假限制规则
    public String joinDate;   //入职时间
    public String dayWorkHours;   //工时
    public String bName;   //申报人
    //剩余陪产假天数
    public double materNityOneMoreChildDaysOff;
    // 所剩普通产假
    public double materNityNormalRestDays;
    // 所剩难产假
    public double materNityDystociarestDays;
    // 该员工能使用的哺乳时长
    public int lactationLeaveHours;
    /**
     * This and every field above without a comment are kept as plain strings with no format
     * enforced.
     */
    public String job;
    /**
     * An int, so it is 0 until set, as the double and boolean fields default to 0 and false.
     */
    public int parentsLeaveYear;

}
