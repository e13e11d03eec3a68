/*
 * Records a sync identifier together with a user id, an ssid and an integer type, in a bean whose
 * Long id may stay null until one is assigned; the field and its accessors are spelled sysncId,
 * and every reference must use that spelling.
 */
package com.eldanix.base.dao;

/**
 * 同步标识表
 */
public class QDSyncId {

    private Long id;
    private String userId;
    private String ssid;
    private int type;
    private String sysncId;

    /**
     * A null id is accepted here; only the primitive type cannot be null.
     */
    public QDSyncId(Long id, String userId, String ssid, int type, String sysncId) {
        this.id = id;
        this.userId = userId;
        this.ssid = ssid;
        this.type = type;
        this.sysncId = sysncId;
    }

    public QDSyncId() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSysncId() {
        return sysncId;
    }

    public void setSysncId(String sysncId) {
        this.sysncId = sysncId;
    }

}
