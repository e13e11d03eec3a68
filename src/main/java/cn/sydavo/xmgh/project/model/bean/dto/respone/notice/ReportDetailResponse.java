/*
 * Plain holder of one report record with its attached files. Every member is a public field with
 * no behavior, so callers read and fill the fields directly.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.notice;

import java.util.List;

public class ReportDetailResponse {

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
    /**
     * Null until assigned, since the field has no initializer. Each entry describes one attached
     * file.
     */
    public List<AttachsBean> attachs;

    public static class AttachsBean {

        /**
         * Declared long here, while the same key is a String in ReportListResponse's attachment
         * type.
         */
        public long noticeId;
        public String createName;
        public int creater;
        public String updateTime;
        public String updateName;
        public String dataCode;
        public String note;
        public String createTime;
        public int updater;
        public String httpPath;
        public String groupname;
        public String name;
        public int id;
        public String filesavingpath;
    }
}
