/*
 * Uses the same JSON keys as QDParamsGRM, "groupid" and "msgnum", though its Java names are
 * groupId and msgNumber; msgNumber defaults to 0.
 */
package com.eldanix.base.command.request.param;

import com.google.gson.annotations.SerializedName;

/**
 * 说明：未读消息已读
 */
public class QDParamsGSR {

    @SerializedName("groupid")
    private String groupId;

    @SerializedName("msgnum")
    private int msgNumber;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getMsgNumber() {
        return msgNumber;
    }

    public void setMsgNumber(int msgNumber) {
        this.msgNumber = msgNumber;
    }
}
