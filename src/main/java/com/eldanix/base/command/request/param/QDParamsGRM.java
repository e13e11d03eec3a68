/*
 * Holds a group ID and a message count that Gson writes as "groupid" and "msgnum"; the count is an
 * int, so it reads 0 until set.
 */
package com.eldanix.base.command.request.param;

import com.google.gson.annotations.SerializedName;

/**
 * 获取群未读消息参数
 */

public class QDParamsGRM {

    public static final String TAG = QDParamsGRM.class.getSimpleName();

    @SerializedName("groupid")
    private String groupID;

    @SerializedName("msgnum")
    private int msgNum;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }
}
