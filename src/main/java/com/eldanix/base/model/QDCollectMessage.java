/*
 * Mutable, serializable record of one collected message: string ids, message and content types,
 * content, sender, source, a long creation stamp, a fileIds string and a keyword. Each field has a
 * plain getter and setter with no checks, so any of them may be null and createDate is 0 until
 * set. All fields take part in Java serialization because none is transient.
 */
package com.eldanix.base.model;

import java.io.Serializable;

/**
 * 收藏消息
 */
public class QDCollectMessage implements Serializable {

    /**
     * With no declared serialVersionUID, Java derives one from the class shape, so adding,
     * removing or retyping a field changes it and copies serialized before the change no longer
     * read back.
     */
    private String msgId;
    private String gid;
    private String msgType;
    private String contentType;
    private String content;
    private String senderId;
    private String senderName;
    private String source;
    private long createDate;
    private String fileIds;
    private String keyword;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getFileIds() {
        return fileIds;
    }

    public void setFileIds(String fileIds) {
        this.fileIds = fileIds;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
