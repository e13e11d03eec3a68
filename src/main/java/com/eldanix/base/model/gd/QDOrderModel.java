/*
 * Order summary with ids, title, subject, a type_id, level, read status, feedback and update times
 * and the updater; only title, level and feedbackTime have setters, and the rest keep their
 * defaults unless filled reflectively.
 */
package com.eldanix.base.model.gd;

/**
 * 指令
 */
public class QDOrderModel {

    private String id;
    private String title;
    private String subject;
    private String type_id;
    private int level;
    /**
     * readStatus is a bare int with no setter; it is 0 unless filled.
     */
    private int readStatus;
    /**
     * feedbackTime and updateTime are longs with no unit enforced here.
     */
    private long feedbackTime;
    private long updateTime;
    private String updateUid;
    private String updateUname;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public String getType_id() {
        return type_id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public long getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(long feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUid() {
        return updateUid;
    }

    public String getUpdateUname() {
        return updateUname;
    }
}
