/*
 * Plain mutable record of one order, built either with every field at once or empty and then
 * filled through setters; no method checks or derives any value.
 */
package com.eldanix.base.model;

/**
 * 指令表
 */
public class QDOrder {

    private String orderId;
    private String title;
    private String content;
    private String type;
    /**
     * level, isRead and archive are plain ints; nothing here limits their range, and an object
     * built with the no-arg constructor reports 0 for each.
     */
    private int level;
    private int isRead;
    private int archive;
    private String userId;
    private String userName;
    /**
     * createTime and feedbackTime are longs with no unit enforced here; both default to 0.
     */
    private long createTime;
    private long feedbackTime;

    /**
     * Arguments must follow the field order exactly: neighbours share types (four Strings, three
     * ints, two Strings, two longs), so swapping two of them still compiles and silently stores
     * values in the wrong fields.
     */
    public QDOrder(String orderId, String title, String content, String type, int level, int isRead, int archive, String userId, String userName, long createTime, long feedbackTime) {
        this.orderId = orderId;
        this.title = title;
        this.content = content;
        this.type = type;
        this.level = level;
        this.isRead = isRead;
        this.archive = archive;
        this.userId = userId;
        this.userName = userName;
        this.createTime = createTime;
        this.feedbackTime = feedbackTime;
    }

    /**
     * Leaves every String null and every number 0 until setters run.
     */
    public QDOrder() {
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getArchive() {
        return archive;
    }

    public void setArchive(int archive) {
        this.archive = archive;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(long feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

}
