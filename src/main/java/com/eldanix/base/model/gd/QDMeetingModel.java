/*
 * Serializable, read-only meeting summary with id, title, start and end times and creator name;
 * with no declared serialVersionUID, changing these fields changes the computed one.
 */
package com.eldanix.base.model.gd;

import java.io.Serializable;

/**
 * 会议
 */
public class QDMeetingModel implements Serializable {

    private String id;
    private String title;
    private long startTime;
    private long endTime;
    private String createUname;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getCreateUname() {
        return createUname;
    }
}
