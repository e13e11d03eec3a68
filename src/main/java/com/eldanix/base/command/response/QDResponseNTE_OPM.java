/*
 * Plain data holder for a notification record filled through Gson or its setters. Fields marked
 * @SerializedName read the lower-case keys msgid, msgnum, recvid, recvssid and recvname. cid,
 * ctype, cdata, opendate and subject match their field names directly. Nothing here reads a
 * QDResponse; the class has no behaviour beyond getters and setters.
 */
package com.eldanix.base.command.response;

import com.google.gson.annotations.SerializedName;

/**
 * Function:  单聊会话已经查看
 */
public class QDResponseNTE_OPM {

    private String cid;
    private int ctype;
    private String cdata;
    private long opendate;
    /**
     * The annotation value, not the Java field name, must match the JSON key; the field can be
     * renamed freely, but the annotation cannot.
     */
    @SerializedName("msgid")
    private String msgId;
    @SerializedName("msgnum")
    private int msgNum;
    /**
     * Filled from the "recvid" key, together with recvssid and recvname below describing the
     * receiver.
     */
    @SerializedName("recvid")
    private String recverId;
    @SerializedName("recvssid")
    private String recverSsid;
    @SerializedName("recvname")
    private String recverName;

    private String subject;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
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

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public String getRecverId() {
        return recverId;
    }

    public void setRecverId(String recverId) {
        this.recverId = recverId;
    }

    public String getRecverName() {
        return recverName;
    }

    public void setRecverName(String recverName) {
        this.recverName = recverName;
    }
    public long getOpendate() {
        return opendate;
    }

    public void setOpendate(long opendate) {
        this.opendate = opendate;
    }

    public String getRecverSsid() {
        return recverSsid;
    }

    public void setRecverSsid(String recverSsid) {
        this.recverSsid = recverSsid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
