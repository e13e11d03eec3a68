/*
 * Carries a stored copy of a referenced message as a plain bean: the chat it belongs to and that
 * chat's integer type, the message id, its message and content types, the content, the sender's
 * name, a subject and an extData string. It has no numeric row id of its own. Nothing here
 * validates or derives a field; data enters through the constructor or setters and leaves through
 * the getters.
 */
package com.eldanix.base.dao;

/**
 * 引用消息表
 */
public class QDSourceMessage {

    private String chatId;
    private int chatType;
    private String msgId;
    private String extData;
    private String msgType;
    private String contentType;
    private String content;
    private String senderName;
    private String subject;

    /**
     * Nine positional arguments, eight of them Strings, so a transposed pair such as msgType and
     * contentType compiles and silently stores wrong data; match the field order exactly.
     */
    public QDSourceMessage(String chatId, int chatType, String msgId, String extData, String msgType, String contentType, String content, String senderName, String subject) {
        this.chatId = chatId;
        this.chatType = chatType;
        this.msgId = msgId;
        this.extData = extData;
        this.msgType = msgType;
        this.contentType = contentType;
        this.content = content;
        this.senderName = senderName;
        this.subject = subject;
    }

    /**
     * Leaves every String null and chatType at 0.
     */
    public QDSourceMessage() {
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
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

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

}
