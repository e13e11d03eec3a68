/*
 * Reply record for one receiver's report on a notice: receiver, status, read and time fields,
 * content and note, an int noticeId and a list of attachments. The getters for content and note
 * never return null, so callers can show or compare them without a null check.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.notice;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectInfoResponse {


    public String receiverName;
    public String updateTime;
    public String content;
    public String note;
    public String receiverDept;
    public int sid;
    public int receiverId;
    public String id;
    public String myId;//我的回报Id
    public String myParentId;//我的回报父id
    public String wiId;//回报流程中id
    public String businessKey;
    public String receiverUnit;
    public String status;//回报状态
    public String createdTime;
    public String creatorId;
    public String formId;
    public String attachment;
    public String readStatus;
    public String readTime;

    public List<AttachsBean> attachs;

    /**
     * An int here, whereas each attachment reads its noticeId value into a string field.
     */
    public int noticeId;


    /**
     * Uses TextUtils.isEmpty, which is true for null or zero length, so both null and "" give "";
     * content "ok" gives "ok".
     */
    public String getContent() {
        if (TextUtils.isEmpty(content)) {
            return "";
        } else {
            return content;
        }
    }

    /**
     * Same null-to-empty rule as getContent, applied to note.
     */
    public String getNote() {
        if (TextUtils.isEmpty(note)) {
            return "";
        } else {
            return note;
        }
    }

    /**
     * One attached file with id, name, group name, storage path, http path and audit fields.
     */
    public static class AttachsBean {
        public String id;
        /**
         * Gson fills timestampId from the JSON key noticeId, so this field holds that key's value
         * as a string.
         */
        @SerializedName("noticeId")
        public String timestampId;
        public String dataCode;
        public String name;
        public String note;
        public String groupname;
        public int updater;
        public String updateName;
        public String updateTime;
        public int creater;
        public String createName;
        public String createTime;
        public String httpPath;
        public String filesavingpath;
    }
}
