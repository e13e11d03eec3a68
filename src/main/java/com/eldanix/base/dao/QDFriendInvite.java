/*
 * Plain entity for one friend-request record. It holds a userId and userName, a guid, a
 * description, a time, isRead and reply integers, an inviteId and inviteName, and a type integer.
 * It has no behaviour beyond a no-argument constructor, a ten-argument constructor that takes the
 * fields in declaration order, and getters and setters that access fields directly.
 */
package com.eldanix.base.dao;

/**
 * 好友申请表
 */
public class QDFriendInvite {

    private String userId;
    private String userName;
    private String guid;
    private String desc;
    /**
     * A raw long whose unit and epoch this class does not fix.
     */
    private long time;
    /**
     * isRead and reply are plain ints that are 0 after the no-argument constructor; no values are
     * named here.
     */
    private int isRead;
    private int reply;
    /**
     * Kept separately from userId and userName; this class does not relate the two pairs.
     */
    private String inviteId;
    private String inviteName;
    /**
     * An int type with no defined values in this class.
     */
    private int type;

    public QDFriendInvite(String userId, String userName, String guid, String desc, long time, int isRead, int reply, String inviteId, String inviteName, int type) {
        this.userId = userId;
        this.userName = userName;
        this.guid = guid;
        this.desc = desc;
        this.time = time;
        this.isRead = isRead;
        this.reply = reply;
        this.inviteId = inviteId;
        this.inviteName = inviteName;
        this.type = type;
    }

    public QDFriendInvite() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public String getInviteName() {
        return inviteName;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
