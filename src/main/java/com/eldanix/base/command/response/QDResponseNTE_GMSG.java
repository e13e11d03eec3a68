/*
 * Gson target holding only the id of the group that has a new message.
 */
package com.eldanix.base.command.response;

import com.google.gson.annotations.SerializedName;

/**
 * 新群消息通知 {"groupid":"g1"}
 */
public class QDResponseNTE_GMSG {
    @SerializedName("groupid")
    private String groupId;

    public String getGroupId() {
        return groupId;
    }
}
