/*
 * Holds a user ID string and a group ID string with plain accessors; no splitting, checking or
 * defaults are applied.
 */
package com.eldanix.base.command.request.param;

public class QDParamsAUR {

    private String userIDs;

    private String groupID;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getUserIDs() {
        return userIDs;
    }

    public void setUserIDs(String userIDs) {
        this.userIDs = userIDs;
    }
}
