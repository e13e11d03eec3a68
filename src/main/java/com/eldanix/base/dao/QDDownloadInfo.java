/*
 * Plain entity for one download record: an id, an md5 string, an int state, a long read length and
 * a creation time. All values are set through the constructors or setters without checks.
 */
package com.eldanix.base.dao;

/**
 * 下载记录表
 */
public class QDDownloadInfo {

    private String id;
    private String md5;
    /**
     * A raw int; this class defines no named states or transitions.
     */
    private int state;
    /**
     * A long, so lengths above Integer.MAX_VALUE fit without overflow.
     */
    private long readLength;
    /**
     * A raw long with no unit or epoch fixed here.
     */
    private long createDate;

    public QDDownloadInfo(String id, String md5, int state, long readLength, long createDate) {
        this.id = id;
        this.md5 = md5;
        this.state = state;
        this.readLength = readLength;
        this.createDate = createDate;
    }

    public QDDownloadInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public long getReadLength() {
        return readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

}
