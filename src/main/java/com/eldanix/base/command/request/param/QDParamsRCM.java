/*
 * Mutable holder of a message ID, a message count, and cid, ctype and cdata; msgId and msgNum go
 * to JSON as "msgid" and "msgnum", the rest keep their names.
 */
package com.eldanix.base.command.request.param;

import com.google.gson.annotations.SerializedName;

public class QDParamsRCM {

    public static final String TAG = QDParamsRCM.class.getSimpleName();

    @SerializedName("msgid")
    private String msgId;

    @SerializedName("msgnum")
    private int msgNum;

    /**
     * Together with the two fields above, these match the first five fields of QDParamsSMR in
     * name, type and JSON key.
     */
    private String cid;

    /**
     * Like msgNum, this int reads 0 until set.
     */
    private int ctype;

    private String cdata;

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
}
