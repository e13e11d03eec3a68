/*
 * Holds the fields of a favourite-message request for JSON serialization with Gson; annotated
 * fields are written under the lower-case keys given, the rest under their field names. Only
 * setters exist, so the values are read back only by serialization.
 */
package com.eldanix.base.command.request.param;

import com.google.gson.annotations.SerializedName;

/**
 * 收藏消息参数
 */
public class QDParamsCC {
    private String content;
    /**
     * Gson writes this as contenttype; without the annotation the key would be the camel-case
     * field name.
     */
    @SerializedName("contenttype")
    private String contentType;
    @SerializedName("fileids")
    private String fileIds;
    @SerializedName("msgid")
    private String msgId;
    @SerializedName("senderid")
    private String senderId;
    @SerializedName("sendername")
    private String senderName;
    private String source;
    @SerializedName("msgtype")
    private String msgType;
    private String keyword;

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFileIds(String fileIds) {
        this.fileIds = fileIds;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
