/*
 * A read-only application notice holding a sender name, a long send time that reads 0 when absent,
 * and a description.
 */
package com.eldanix.base.notify;

/**
 * 应用通知
 */
public class QDNFAppInfo {
    private String sendName;
    private long sendTime;
    private String desc;

    public String getSendName() {
        return sendName;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getDesc() {
        return desc;
    }
}
