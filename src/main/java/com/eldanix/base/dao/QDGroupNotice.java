/*
 * Plain entity for one notice with an id, name, subject, a long time and an int isRead. It is
 * filled either all at once by the five-argument constructor or field by field through setters,
 * without validation.
 */
package com.eldanix.base.dao;

/**
 * 群通知表
 */
public class QDGroupNotice {

    private String id;
    private String name;
    private String subject;
    private long time;
    /**
     * An int flag with no named values here; it starts at 0 after the no-argument constructor.
     */
    private int isRead;

    public QDGroupNotice(String id, String name, String subject, long time, int isRead) {
        this.id = id;
        this.name = name;
        this.subject = subject;
        this.time = time;
        this.isRead = isRead;
    }

    public QDGroupNotice() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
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

}
