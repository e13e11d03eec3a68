/*
 * Holds a user ID and an infos string with plain accessors, the same pair QDRequestSUI sends as
 * parameter and content.
 */
package com.eldanix.base.command.request.param;

/**
 * 获取用户信息
 */

public class QDParamsGUI {

    private String userID;

    private String infos;

    public String getInfos() {
        return infos;
    }

    public void setInfos(String infos) {
        this.infos = infos;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
