/*
 * Read-only meeting detail: id, title, content, start and end times, creator id, a mobile URL and
 * a list of user strings, none of which has a setter.
 */
package com.eldanix.base.model.gd;

import java.util.List;

/**
 * 会议详情
 */
public class QDMeetingDetailModel {

    private String id;
    private String title;
    private String content;
    /**
     * Nothing here checks that startTime is not after endTime; both are 0 unless filled.
     */
    private long startTime;
    private long endTime;
    private String createUid;
    private String mobileUrl;
    private List<String> users;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getCreateUid() {
        return createUid;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public List<String> getUsers() {
        return users;
    }
}
