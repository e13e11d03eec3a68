/*
 * Plain holder for the org type, flag and syncid of a query for an organization's people, all
 * strings stored as given with no checks; without annotations Gson keys them by these field names.
 */
package com.eldanix.base.command.request.param;

/**
 * 获取组织全部人员参数
 */
public class QDParamsGOUI {
    private String orgType;
    private String flag;
    private String syncid;

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSyncid() {
        return syncid;
    }

    public void setSyncid(String syncid) {
        this.syncid = syncid;
    }
}
