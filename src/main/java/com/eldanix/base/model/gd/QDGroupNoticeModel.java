/*
 * Mutable record of one group notice: id, text, a long creation time and the creator's id and
 * name. No method checks or links the values.
 */
package com.eldanix.base.model.gd;

/**
 * 群公告
 */
public class QDGroupNoticeModel {

    private String id;
    private String notice;
    /**
     * A long, unlike the String createTime of the group models; 0 until set.
     */
    private long createTime;
    private String createUid;
    private String createUname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getCreateUname() {
        return createUname;
    }

    public void setCreateUname(String createUname) {
        this.createUname = createUname;
    }
}
