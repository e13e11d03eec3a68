/*
 * Reads the password encryption type from param 0, only when isCorrect() holds; otherwise enType
 * is left unset.
 */
package com.eldanix.base.command.response;

/**
 * Function: 登录后服务器返回密码加密方式
 */
public class QDResponsePWD extends ABSResponse {
    private String enType;

    public QDResponsePWD(QDResponse response) {
        super(response);
    }

    public String getEnType() {
        return enType;
    }

    @Override
    protected void transResponse(QDResponse response) {
        if (!isCorrect()) {
            return;
        }
        enType = response.getParam(0);
    }
}
