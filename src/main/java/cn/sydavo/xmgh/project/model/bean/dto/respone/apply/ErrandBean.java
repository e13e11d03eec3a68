/*
 * Going-out or business-trip application: visit details, reason, place, time span and length,
 * applicant and org, plus audit and workflow fields. Everything is kept as plain strings with no
 * behaviour.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

public class ErrandBean {

    public String id;
    // 外出或出差主键
    public String errandId;
    // 状态
    public String status;
    // 单位名称
    public String unitName;
    // 被访问人姓名
    public String bPerson;
    // 外出或出差原因
    public String reason;
    // 外出地
    public String goPlace;
    // 外出时间
    public String errandTime;
    // 外出或出差时长
    public String timeLength;
    // 外出或出差开始时间
    public String startTime;
    // 外出或出差结束时间
    public String overTime;
    // 邀请单位
    public String inviteCompany;
    // 返回方式
    public String goBackWay;
    public String remarks;
    // 申请时间
    public String applyTime;
    // 外出或出差天数
    public String dayLength;
    // 组织id
    public String orgId;
    // 组织名称
    public String orgName;
    // 用户id
    public String userId;
    // 用户名称
    public String userName;
    // 外出或出差时间段
    public String errandData;
    public String post;
    public String creater;
    public String createTime;
    public String updater;
    public String updateTime;
    public String note;
    public String dataCode;
    public String createName;
    public String updateName;
    /**
     * Workflow link fields, using the same six names as GoOutBean and DutyRecordBean: businessKey,
     * myId, formId, wiId, myParentId and procInstState.
     */
    public String businessKey;
    public String myId;
    public String formId;
    public String wiId;
    public String myParentId;
    public String procInstState;
}
