/*
 * Reads a GSR reply's group id and message number from its first two parameters. They are set only
 * when the reply reports success, so on failure both getters return null.
 */
package com.eldanix.base.command.response;

/**
 * 指令GSR的解析
 */
public class QDResponseGSR extends ABSResponse {

    public static final String TAG = "QDResponseGSR";

    /**
     * 组ID
     */
    private String groupID;
    /**
     * 消息的编号
     */
    private String msgID;

    public QDResponseGSR(QDResponse response) {
        super(response);
    }

    @Override
    protected void transResponse(QDResponse response) {
        if (!this.isCorrect()) {
            return;
        }

        // Parameter order is fixed: index 0 is the group and index 1 the message.
        groupID = response.getParam(0);
        msgID = response.getParam(1);
    }

    public String getGroupID() {
        return groupID;
    }

    public String getMsgID() {
        return msgID;
    }

}
