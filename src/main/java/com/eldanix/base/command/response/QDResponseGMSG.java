/*
 * Gson target for a group message send receipt holding the message id, message number and send
 * time.
 */
package com.eldanix.base.command.response;

import com.google.gson.annotations.SerializedName;

/**
 * 群消息发送的回执
 * {"msgid":"88243","msgnum":2,"senddate":1500000000000}
 */
public class QDResponseGMSG {
    @SerializedName("msgid")
    private String msgId;
    @SerializedName("msgnum")
    private int msgNum;
    /**
     * The senddate key fills createDate, so getCreateDate returns the send time.
     */
    @SerializedName("senddate")
    private long createDate;

    public String getMsgId() {
        return msgId;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public long getCreateDate() {
        return createDate;
    }
}
