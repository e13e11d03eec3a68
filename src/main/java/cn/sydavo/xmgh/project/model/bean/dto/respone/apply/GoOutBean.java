package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

/**
 * <p><b>Package:</b> cn.sydavo.xmgh.project.model.bean.dto.respone.apply </p>
 * <p><b>Classname:</b> GoOutBean </p>
 * <p>detail: 外出信息实体类 </p>
 */
public class GoOutBean {

    // 主键
    public String id;
    // 状态
    public String status;
    // 用户名称
    public String userName;
    // 用户post
    public String post;
    // 单位名称
    public String unitName;
    // 外出原因
    public String reason;
    // 外出地
    public String goPlace;
    /**
     * Only goOutTime has no comment. It is separate from startTime, overTime and goOutData.
     */
    public String goOutTime;
    // 外出时长
    public String timeLength;
    // 外出开始时间
    public String startTime;
    // 外出结束时间
    public String overTime;
    // 备注
    public String remarks;
    // 外出天数
    public String dayLength;
    // 申请时间
    public String applyTime;
    // 用户id
    public String userId;
    /**
     * creatTime and createTime are two distinct fields. A value in one is not visible through the
     * other.
     */
    public String creatTime;
    // 组织id
    public String orgId;
    // 组织名称
    public String orgName;
    // 外出时间段
    public String goOutData;
    public String creater;
    public String createTime;
    public String updater;
    public String updateTime;
    public String note;
    public String dataCode;
    public String createName;
    public String updateName;
    public String businessKey;
    public String myId;
    public String formId;
    public String wiId;
    public String myParentId;
    public String procInstState;
}
