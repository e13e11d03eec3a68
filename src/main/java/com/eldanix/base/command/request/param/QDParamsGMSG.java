/*
 * Mutable holder of thirteen string fields with plain accessors; @SerializedName gives eight of
 * them lower-case JSON keys, and the other five keep their Java names.
 */
package com.eldanix.base.command.request.param;

import com.google.gson.annotations.SerializedName;

/**
 * 发送群消息或获取未读消息需要的字段
 */

public class QDParamsGMSG {

    public static final String TAG = QDParamsGMSG.class.getSimpleName();

    /**
     * For example, groupID "g1" serializes as "groupid":"g1".
     */
    @SerializedName("groupid")
    private String groupID;

    @SerializedName("msgid")
    private String msgID;

    @SerializedName("extdata")
    private String extData;

    /**
     * Kept as a String, so any flag value is carried as text rather than as a number.
     */
    @SerializedName("msgflag")
    private String msgFlag;

    /**
     * The capital field name does not reach JSON; Gson writes it as "contenttype", and the
     * accessors are getContentType and setContentType.
     */
    @SerializedName("contenttype")
    private String ContentType;

    /**
     * No annotation, so its JSON key is "attachments"; the same holds for subject, avatar, content
     * and keyword.
     */
    private String attachments;

    private String subject;

    @SerializedName("msgtype")
    private String msgType;

    @SerializedName("atdata")
    private String atData;

    private String avatar;

    /**
     * 消息内容
     */
    private String content;

    /**
     * Serialized as "sourcemsgid"; renaming the Java field leaves the JSON key unchanged, but
     * editing this annotation changes it.
     */
    @SerializedName("sourcemsgid")
    private String sourceMsgId;

    private String keyword;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public String getMsgFlag() {
        return msgFlag;
    }

    public void setMsgFlag(String msgFlag) {
        this.msgFlag = msgFlag;
    }

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String contentType) {
        // Assigns the capitalized field directly, since the parameter name differs from it only in
        // case.
        ContentType = contentType;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAtData() {
        return atData;
    }

    public void setAtData(String atData) {
        this.atData = atData;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSourceMsgId() {
        return sourceMsgId;
    }

    public void setSourceMsgId(String sourceMsgId) {
        this.sourceMsgId = sourceMsgId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
