/*
 * Holds a user ID and an infos string; QDRequestSUI sends the ID as a parameter and infos as
 * content.
 */
package com.eldanix.base.command.request.param;

public class QDParamsSUI {

    private String userID;

    private  String infos;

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
