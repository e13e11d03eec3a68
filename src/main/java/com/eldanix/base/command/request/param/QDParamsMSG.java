/*
 * Holds a one-to-one message for Gson serialization: receiver, subject, ids, flags, type,
 * extension data, content, attachments, avatar, source message id and keyword, all as strings.
 * Annotated fields go out under the lower-case keys given, the others under their field names.
 */
package com.eldanix.base.command.request.param;

import com.google.gson.annotations.SerializedName;

/**
 * 单聊消息参数
 */
public class QDParamsMSG {
    /**
     * Written as recvid; the Java name reveiverId is used only by the setter.
     */
    @SerializedName("recvid")
    private String reveiverId;
    @SerializedName("recvname")
    private String reveiverName;
    private String subject;
    @SerializedName("msgid")
    private String msgId;
    @SerializedName("msgflag")
    private String msgFlag;
    @SerializedName("msgtype")
    private String msgType;
    /**
     * extData is sent as a string, so any structure inside it must already be text.
     */
    @SerializedName("extdata")
    private String extData;
    private String content;
    private String attachments;
    @SerializedName("contenttype")
    private String contentType;
    private String avatar;
    @SerializedName("sourcemsgid")
    private String sourceMsgId;
    private String keyword;

    public void setReveiverId(String reveiverId) {
        this.reveiverId = reveiverId;
    }

    public void setReveiverName(String reveiverName) {
        this.reveiverName = reveiverName;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * The only getter, so msgId is the one value callers can read back after setting it.
     */
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgFlag(String msgFlag) {
        this.msgFlag = msgFlag;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSourceMsgId(String sourceMsgId) {
        this.sourceMsgId = sourceMsgId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
