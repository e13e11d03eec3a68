/*
 * Holds an ssid and an organization ID as plain strings with getters and setters, both null until
 * set.
 */
package com.eldanix.base.command.request.param;

/**
 * 获取通讯录组织的参数
 */

public class QDParamsGOI {

    public static final String TAG = QDParamsGOI.class.getSimpleName();

    private String ssid;

    /**
     * rootID为根节点
     */
    private String orgID;

    public String getOrgID() {
        return orgID;
    }

    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
