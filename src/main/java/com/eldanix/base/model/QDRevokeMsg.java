/*
 * Gson binding for a message withdrawal payload. Each annotated field maps to a lower-case JSON
 * key, and the nested content object is parsed into ContentBean. Getters and setters copy values
 * without any checks. subject, content and attachments have no @SerializedName, so Gson matches
 * their JSON keys by the field names as written.
 */
package com.eldanix.base.model;

import com.google.gson.annotations.SerializedName;

/**
 * 消息撤回
 */

public class QDRevokeMsg {

    /**
     * msgid
     */
    @SerializedName("msgid")
    private String msgId;
    /**
     * recvid
     */
    @SerializedName("recvid")
    private String recvId;
    /**
     * recvname
     */
    @SerializedName("recvname")
    private String recvName;
    /**
     * msgtype
     */
    @SerializedName("msgtype")
    private String msgType;
    /**
     * msgexttype
     */
    @SerializedName("msgexttype")
    private String msgextType;
    /**
     * msgflag
     */
    @SerializedName("msgflag")
    private int msgFlag;
    /**
     * extdata
     */
    @SerializedName("extdata")
    private String extData;
    /**
     * subject
     */
    private String subject;
    /**
     * contenttype
     */
    @SerializedName("contenttype")
    private String contentType;
    /**
     * content
     */
    private ContentBean content;
    /**
     * attachments
     */
    private String attachments;
    /**
     * groupid
     */
    @SerializedName("groupid")
    private String groupId;

    public String getRecvId() {
        return recvId;
    }

    public void setRecvId(String recvId) {
        this.recvId = recvId;
    }

    public String getRecvName() {
        return recvName;
    }

    public void setRecvName(String recvName) {
        this.recvName = recvName;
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

    /**
     * msgFlag is a primitive int, so a payload without a msgflag key leaves it at 0 rather than
     * null.
     */
    public int getMsgFlag() {
        return msgFlag;
    }

    public void setMsgFlag(int msgFlag) {
        this.msgFlag = msgFlag;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgextType() {
        return msgextType;
    }

    public void setMsgextType(String msgextType) {
        this.msgextType = msgextType;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Null when the JSON has no content key or holds JSON null there, so callers must check before
     * reading ContentBean fields.
     */
    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public static class ContentBean {
        /**
         * msgid
         */
        @SerializedName("msgid")
        private String msgId;
        /**
         * msgnum
         */
        @SerializedName("msgnum")
        private int msgNum;
        /**
         * sendermsgnum
         */
        @SerializedName("sendermsgnum")
        private int senderMsgNum;
        /**
         * msgtype
         */
        @SerializedName("msgtype")
        private String msgType;
        /**
         * fguid
         */
        private String fguid;

        /**
         * Independent of the outer msgId. The two come from different levels of the JSON, and
         * nothing here keeps them equal.
         */
        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        /**
         * msgNum and senderMsgNum are primitive ints, so missing msgnum or sendermsgnum keys read
         * as 0, which callers cannot tell apart from an explicit 0.
         */
        public int getMsgNum() {
            return msgNum;
        }

        public void setMsgNum(int msgNum) {
            this.msgNum = msgNum;
        }

        public String getFguid() {
            return fguid;
        }

        public void setFguid(String fguid) {
            this.fguid = fguid;
        }

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public int getSenderMsgNum() {
            return senderMsgNum;
        }

        public void setSenderMsgNum(int senderMsgNum) {
            this.senderMsgNum = senderMsgNum;
        }
    }
}
