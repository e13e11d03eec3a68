/*
 * Carries a single notice string, null when none came.
 */
package com.eldanix.base.notify;

/**
 * 群公告通知
 */
public class QDNFGroupCreateNotice {
    private String notice;

    public String getNotice() {
        return notice;
    }
}
