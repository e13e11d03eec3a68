/*
 * Plain entity for a named unit with a sort value, a creation time and a user count. Every
 * accessor reads or writes its field directly, so there is no validation and no derived value, and
 * unset fields keep Java's zero and null defaults.
 */
package com.eldanix.base.dao;

/**
 * 单位表
 */
public class QDCompany {

    private String id;
    private String name;
    /**
     * A plain int ordering value; this class never compares or sorts by it.
     */
    private int sort;
    /**
     * Stored as a raw long; this class fixes no unit or epoch for it.
     */
    private long createDate;
    /**
     * Held as given; nothing here recounts it.
     */
    private int userCount;

    public QDCompany(String id, String name, int sort, long createDate, int userCount) {
        this.id = id;
        this.name = name;
        this.sort = sort;
        this.createDate = createDate;
        this.userCount = userCount;
    }

    public QDCompany() {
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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

}
