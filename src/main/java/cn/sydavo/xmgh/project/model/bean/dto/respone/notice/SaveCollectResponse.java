/*
 * Plain holder for one saved report record. It has the same fields as ReportDetailResponse but no
 * attachment list, and all fields are public with no behavior.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.notice;

public class SaveCollectResponse {

    public int id;
    public int noticeId;
    public int receiverId;
    public String receiverName;
    public String receiverDept;
    public String receiverUnit;
    public String content;
    public int sid;
    public String wiId;
    public String formId;
    public String creatorId;
    public String createdTime;
    public String updateTime;
    public String readTime;
    public String readStatus;
    public String note;
    public String status;
    public String myId;
    public String myParentId;
    public String businessKey;
    public String attachment;
}
