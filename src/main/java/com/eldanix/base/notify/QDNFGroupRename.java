/*
 * Ten read-only fields. name, intro, avatar, ownerId and ownerName are strings; type, userCount
 * and memberCount are ints; createDate is a long. flag is a String here but an int in
 * QDNFGroupCreate, so values can't be copied between the two without converting.
 */
package com.eldanix.base.notify;

/**
 * 群信息修改通知
 */
public class QDNFGroupRename {
    private String name;
    private String intro;
    private String avatar;
    private int type;
    private String flag;
    private int userCount;
    private int memberCount;
    private String ownerId;
    private String ownerName;
    private long createDate;

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getType() {
        return type;
    }

    public String getFlag() {
        return flag;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public long getCreateDate() {
        return createDate;
    }
}
