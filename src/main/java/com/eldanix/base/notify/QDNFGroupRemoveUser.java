/*
 * Holds one raw string that is never parsed here. Its getter is getUserInfo, singular, not
 * getUserInfos as in QDNFGroupJoinUser.
 */
package com.eldanix.base.notify;

/**
 * 群移出成员通知，userInfo为 id;名称|id;名称
 */
public class QDNFGroupRemoveUser {
    private String userInfo;

    public String getUserInfo() {
        return userInfo;
    }
}
