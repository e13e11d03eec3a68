/*
 * Handles a group deletion notice by keeping the group id from param 1 of the response.
 */
package com.eldanix.base.command.response;

/**
 * Function:  组删除（群聊会话当中调用，删除并退出群聊）
 */
public class QDResponseNTE_GROUP_EGF extends QDResponseBaseNte {
    /**
     * Taken from param 1; param 0 is not read by this class.
     */
    private String groupID;

    public QDResponseNTE_GROUP_EGF(QDResponse response) {
        super(response);
    }


    public String getGroupID() {
        return groupID;
    }

    @Override
    protected void transResponse(QDResponse response) {
        super.transResponse(response);
        // group id
        groupID = response.getParam(1);
    }
}
