/*
 * Two read-only strings, ownerId and ownerName, each null when absent.
 */
package com.eldanix.base.notify;

/**
 * 群主转让通知
 */
public class QDNFGroupChangeOwner {
    private String ownerId;
    private String ownerName;

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }
}
