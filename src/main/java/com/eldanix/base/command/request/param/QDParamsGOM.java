/*
 * Plain holder for the parent id, flag and ssid of a suborganization query, all strings stored as
 * given with no checks; without annotations Gson keys them by these exact field names.
 */
package com.eldanix.base.command.request.param;

/**
 * 获取下级组织参数
 */
public class QDParamsGOM {
    private String parentID;
    private String flag;
    private String ssid;

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
