/*
 * Plain entity that holds a user id, user name and avatar string. It can be built empty or with
 * all three values, and its setters store their input as given, null included.
 */
package com.eldanix.base.dao;

/**
 * 黑名单表
 */
public class QDBlackUser {

    /**
     * Nothing here requires this identifier to be set or unique.
     */
    private String userId;
    private String userName;
    private String userAvatar;

    public QDBlackUser(String userId, String userName, String userAvatar) {
        this.userId = userId;
        this.userName = userName;
        this.userAvatar = userAvatar;
    }

    public QDBlackUser() {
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

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

}
