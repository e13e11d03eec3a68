/*
 * Builds command 0x118 with the params object, cast to String, stored as the SyncID property.
 */
package com.eldanix.base.command.request;

/**
 * 获取敏感词，服务器以通知852下发
 */
public class QDRequestGBW extends QDRequest {
    private static final String SyncID = "SyncID";

    public QDRequestGBW(String syncId) {
        super(syncId);
    }

    @Override
    public void createCmd(Object params) {
        setCmdCode((short) 0x118);
        setProp(SyncID, (String) params);
    }
}
