/*
 * Two read-only strings, an id and a name, each null when absent.
 */
package com.eldanix.base.notify;

/**
 * 群解散或移出通知
 */
public class QDNFGroupDelete {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
