/*
 * Parses an AUR reply into an array of user ids and a group id. Both are filled only when the
 * reply reports success, so after a failed reply both getters return null.
 */
package com.eldanix.base.command.response;

/**
 * 指令AUR的解析
 */
public class QDResponseAUR extends ABSResponse {

    /**
     * guid的数组，或示guid1;guid2
     */
    private String[] userIDs;

    /**
     * 组ID
     */
    private String groupID;
    /**键表示组ID*/
    private static final String GroupID = "GroupID";

    public QDResponseAUR(QDResponse response) {
        super(response);

    }

    @Override
    protected void transResponse(QDResponse response) {
        if (!this.isCorrect()) {
            return;
        }
        // Parameter 0 holds ids joined by semicolons, so "a;b" gives ["a","b"]; the group id comes
        // from the GroupID property instead.
        userIDs = response.getParam(0).split(";");
        groupID = response.getProp(GroupID);
    }

    public String getGroupID() {
        return groupID;
    }

    public String[] getUserIDs() {
        return userIDs;
    }
}
