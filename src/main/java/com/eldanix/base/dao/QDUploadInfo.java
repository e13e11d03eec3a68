/*
 * Keeps one upload record as a bean: an md5 string, an integer state and a long createDate, with
 * no validation or defaults beyond Java's own.
 */
package com.eldanix.base.dao;

/**
 * 上传记录表
 */
public class QDUploadInfo {

    private String md5;
    private int state;
    private long createDate;

    public QDUploadInfo(String md5, int state, long createDate) {
        this.md5 = md5;
        this.state = state;
        this.createDate = createDate;
    }

    /**
     * Leaves md5 null and both state and createDate at 0.
     */
    public QDUploadInfo() {
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

}
