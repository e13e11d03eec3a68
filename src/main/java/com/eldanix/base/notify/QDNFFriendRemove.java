/*
 * Carries only an id string, which is null when absent.
 */
package com.eldanix.base.notify;

/**
 * 好友删除通知
 */
public class QDNFFriendRemove {
    private String id;

    public String getId() {
        return id;
    }
}
