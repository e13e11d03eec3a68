/*
 * Holds a sync ID and a flag, both strings with plain accessors and null until set.
 */
package com.eldanix.base.command.request.param;

/**
 * 获取用户列表
 */

public class QDParamsGUL {
    private String syncID;
    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSyncID() {
        return syncID;
    }

    public void setSyncID(String syncID) {
        this.syncID = syncID;
    }
}
