/*
 * Holds one record as public String fields and has no methods. Every value, including times and
 * lengths such as dayLength and timeLength, is text and stays null until set.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply.outing;

public class OutingBean {
    public String applyTime; // 申请时间
    public String businessKey;
    /**
     * Separate from createTime below; the two are independent fields and nothing here keeps them
     * in sync.
     */
    public String creatTime;
    public String createName;
    public String createTime;
    public String creater;
    public String dataCode;
    public String dayLength;
    public String formId;
    public String goOutData;
    public String goOutTime;
    public String goPlace;
    public String id;
    public String myId;
    public String myParentId;
    public String note;
    public String orgId;
    public String orgName;
    public String overTime;
    public String post;
    public String procInstState;
    public String reason;
    public String remarks;
    public String startTime;
    public String status;
    public String timeLength;
    public String unitName;
    public String updateName;
    public String updateTime;
    public String updater;
    public String userId;
    public String userName;
    public String wiId;
}
