/*
 * Eleven read-only fields. id, name, intro, avatar, ownerid and ownername are strings; type, flag,
 * usercount and membercount are ints; createdate is a long. Field names here are all lower case,
 * unlike the camelCase userCount and ownerId in QDNFGroupRename, so the two classes don't share
 * getter names.
 */
package com.eldanix.base.notify;

/**
 * 群创建或加入群通知
 */
public class QDNFGroupCreate {
    private String id;
    private String name;
    private String intro;
    private String avatar;
    private int type;
    private int flag;
    private int usercount;
    private int membercount;
    private String ownerid;
    private String ownername;
    private long createdate;

    public String getId() {
        return id;
    }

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

    public int getFlag() {
        return flag;
    }

    public int getUsercount() {
        return usercount;
    }

    public int getMembercount() {
        return membercount;
    }

    public String getOwnerid() {
        return ownerid;
    }

    public String getOwnername() {
        return ownername;
    }

    public long getCreatedate() {
        return createdate;
    }
}
