/*
 * Mutable holder that QDRequestSMR serializes whole to JSON for command 603; @SerializedName maps
 * msgId, msgNum and senderMsgNum to "msgid", "msgnum" and "sendermsgnum", while cid, ctype, cdata,
 * sender and subject keep their names.
 */
package com.eldanix.base.command.request.param;

import com.google.gson.annotations.SerializedName;

/**
 * 处理服务器群消息发送响应
 */

public class QDParamsSMR {

    public static final String TAG = QDParamsSMR.class.getSimpleName();

    @SerializedName(value = "msgid")
    private String msgId;

    /**
     * With msgNum 5 and senderMsgNum 2 set, the JSON carries "msgnum":5 and "sendermsgnum":2;
     * unset ints serialize as 0 rather than being left out.
     */
    @SerializedName(value = "msgnum")
    private int msgNum;

    private String cid;

    private int ctype;

    private String cdata;

    private String sender;

    @SerializedName(value = "sendermsgnum")
    private int senderMsgNum;

    private String subject;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public String getCdata() {
        return cdata;
    }

    public void setCdata(String cdata) {
        this.cdata = cdata;
    }

    /**
     * Placed apart from getMsgId, but it is the matching setter for the same msgId field.
     */
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public int getSenderMsgNum() {
        return senderMsgNum;
    }

    public void setSenderMsgNum(int senderMsgNum) {
        this.senderMsgNum = senderMsgNum;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
