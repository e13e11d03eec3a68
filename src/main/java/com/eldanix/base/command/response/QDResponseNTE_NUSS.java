/*
 * Parses a user online status notification into a user id and an int status, keeping the Ack read
 * by the base class.
 */
package com.eldanix.base.command.response;

/**
 * 用户在线状态变化通知：参数0为用户ID，参数1为状态
 */
public class QDResponseNTE_NUSS extends QDResponseBaseNte {
    private String userID;
    private int status;

    public QDResponseNTE_NUSS(QDResponse response) {
        super(response);
    }

    @Override
    protected void transResponse(QDResponse response) {
        // Keeps the base parse of Ack; without it getAck would return null.
        super.transResponse(response);
        userID = response.getParam(0);
        status = response.getParamToInt(1);
    }

    public String getUserID() {
        return userID;
    }

    public int getStatus() {
        return status;
    }
}
