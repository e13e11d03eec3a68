/*
 * Holds one string of user IDs that QDRequestSSB sends unchanged as its content.
 */
package com.eldanix.base.command.request.param;

public class QDParamsSSB {

    private String userIDs;

    public String getUserIDs() {
        return userIDs;
    }

    public void setUserIDs(String userIDs) {
        this.userIDs = userIDs;
    }
}
