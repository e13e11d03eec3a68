/*
 * Holds one raw string that is never parsed here; callers split its entries themselves.
 */
package com.eldanix.base.notify;

/**
 * 群加入成员通知，userInfos为 id;名称|id;名称
 */
public class QDNFGroupJoinUser {
    private String userInfos;

    public String getUserInfos() {
        return userInfos;
    }
}
