/*
 * Duty-schedule entry returned when a leave request is checked against duty. It holds whether duty
 * is needed, its content, date and shift time, and attendance markers. It also holds the person,
 * org, department and shift group, and the date split into year, month and day, all as strings.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

/**
 * <p><b>Package:</b> cn.sydavo.xmgh.project.model.bean.dto.respone.apply </p>
 * <p><b>Classname:</b> JudgeDutyBean </p>
 * <p>detail: 请假申请，判断是否可以值班 </p>
 */
public class JudgeDutyBean {

    // 是否需要值班
    public String isClock;
    // 值班内容
    public String befAdjustContent;
    public String absent;
    public String late;
    public String leaveEarly;
    public String week;
    public String id;

    public String createrId;
    public String createTime;
    public String creater;
    public String personId;
    public String personType;
    public String personNo;
    public String personName;
    public String zhbPersonId;
    public String orgId;
    public String orgName;
    public String deptId;
    public String deptName;
    public String banciInfoId;
    public String banciName;
    public String banciTimeName;

    public String updaterId;
    public String updateTime;
    public String updater;

    public String unneedDa;
    public String zhbGroupId;
    public String zhbGroupName;

    /**
     * Day, month and year are separate strings alongside zhbDate; nothing here keeps them
     * consistent with it.
     */
    public String iday;
    public String imonth;
    public String iyear;
    public String monthOrder;

    public String eworkOutsideCard;
    public String sworkOutsideCard;
    public String emissCard;
    public String smissCard;
    public String enormal;
    public String snormal;
    public String inormal;
    // 值班日期
    public String zhbDate;
    // 值班时间
    public String banciTimeInfo;
}
