/*
 * Holds the encryption type, old password and new password as plain strings with getters and
 * setters; nothing here encodes or checks them.
 */
package com.eldanix.base.command.request.param;

/**
 * 修改密码参数
 */
public class QDParamsPWD {
    private String enType;
    private String oldPwd;
    private String newPwd;

    public String getEnType() {
        return enType;
    }

    public void setEnType(String enType) {
        this.enType = enType;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
