/*
 * Holds the three string fields of a group member fetch: a flag, a sync ID and a joined list of
 * group IDs, all null until set.
 */
package com.eldanix.base.command.request.param;

/**
 * 发送获取群好友请求
 */

public class QDParamsGAO {

    public static final String TAG = QDParamsGAO.class.getSimpleName();

    //0x00 增量获取服务器群通讯录  0x01  全量获取服务器群通讯录
    private String nFlag;

    //服务器群通讯录同步标识
    private String SyncID;

    //需要获取成员的群ID,多个群ID用#分隔
    private String groupIDs;

    public String getnFlag() {
        return nFlag;
    }

    public void setnFlag(String nFlag) {
        this.nFlag = nFlag;
    }

    public String getSyncID() {
        return SyncID;
    }

    public void setSyncID(String syncID) {
        SyncID = syncID;
    }

    public String getGroupIDs() {
        return groupIDs;
    }

    /**
     * Stored as one string, e.g. "g1#g2", with no splitting or checking here.
     */
    public void setGroupIDs(String groupIDs) {
        this.groupIDs = groupIDs;
    }

}
