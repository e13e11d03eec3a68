/*
 * Command 0xCB from QDParamsGOUI, sending the org type and then the flag as positional params,
 * with the sync id under the lowercase "syncid" prop key.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsGOUI;

/**
 * 请求获取人员详细信息<br>
 */
public class QDRequestGOUI extends QDRequest {
    public static final String TAG = "QDRequestGOUI";

    public QDRequestGOUI(QDParamsGOUI params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        QDParamsGOUI p = (QDParamsGOUI) params;
        setCmdCode((short) 0xCB);
        setParam(p.getOrgType());
        setParam(p.getFlag());
        setProp(syncid, p.getSyncid());
    }

    private static final String syncid = "syncid";
}
