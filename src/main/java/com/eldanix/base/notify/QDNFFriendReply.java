/*
 * Nine read-only fields: a guid, an int replyStatus, and id, name, avatar, intro, pyFirst, pyFull
 * and mobile strings. Each string is null when absent.
 */
package com.eldanix.base.notify;

/**
 * 好友邀请回复通知，replyStatus为1表示同意
 */
public class QDNFFriendReply {
    private String guid;
    /**
     * A primitive int, so a missing value reads as 0, and a test for 1 treats that the same as any
     * other value that isn't 1.
     */
    private int replyStatus;
    private String id;
    private String name;
    private String avatar;
    private String intro;
    private String pyFirst;
    private String pyFull;
    private String mobile;

    public String getGuid() {
        return guid;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntro() {
        return intro;
    }

    public String getPyFirst() {
        return pyFirst;
    }

    public String getPyFull() {
        return pyFull;
    }

    public String getMobile() {
        return mobile;
    }
}
