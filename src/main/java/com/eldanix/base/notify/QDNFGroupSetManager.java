/*
 * Three read-only fields: an id, an int role that reads 0 when absent, and a userInfo string that
 * is never parsed here.
 */
package com.eldanix.base.notify;

/**
 * 群管理员设置通知，role为新角色
 */
public class QDNFGroupSetManager {
    private String id;
    private int role;
    private String userInfo;

    public String getId() {
        return id;
    }

    public int getRole() {
        return role;
    }

    public String getUserInfo() {
        return userInfo;
    }
}
