/*
 * Gson-mapped receipt for a sent message, holding its id, send date, sequence number and cid.
 * SerializedName maps the lower-case JSON keys onto these fields, and cid maps by its own name.
 */
package com.eldanix.base.command.response;

import com.google.gson.annotations.SerializedName;

/**
 * 消息ID的回执
 */
public class QDResponseMSG {

    @SerializedName("msgid")
    private String msgID;
    /**
     * {"senddate":"20170726151331","msgid":"88243","msgnum":2,"cid":"834078329"}
     */
    @SerializedName("senddate")
    private long msgDate;
    @SerializedName("msgnum")
    private int msgNum;
    private String cid;

    public QDResponseMSG() {

    }


    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    /**
     * senddate arrives as a digit string, and Gson's long conversion parses it into this field as
     * a plain number.
     */
    public long getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(long msgDate) {
        this.msgDate = msgDate;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
