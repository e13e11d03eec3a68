/*
 * Two read-only strings, user and nickName, each null when absent.
 */
package com.eldanix.base.notify;

/**
 * 群昵称修改通知
 */
public class QDNFGroupSetNickName {
    private String user;
    private String nickName;

    public String getUser() {
        return user;
    }

    public String getNickName() {
        return nickName;
    }
}
