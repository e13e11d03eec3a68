/*
 * Command 0xC8 built from QDParamsGAO. The flag is its one positional param, the sync id goes in
 * the SyncID prop, and the group ids become the content.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsGAO;

/**
 * 获取部门列表命令<br>
 */
public class QDRequestGAO extends QDRequest {
    public static final String TAG = "QDRequestGAO";
    private static final String SyncID = "SyncID";
    public QDRequestGAO(QDParamsGAO params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        QDParamsGAO p = (QDParamsGAO) params;
        setCmdCode((short) 0xC8);
        setParam(p.getnFlag());
        setProp(SyncID, p.getSyncID());
        setContent(p.getGroupIDs());
    }
}
