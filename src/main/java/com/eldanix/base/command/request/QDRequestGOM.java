/*
 * Command 0xC9 from QDParamsGOM, sending the parent id and then the flag as positional params,
 * with the ssid under the "ssid" prop.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsGOM;

/**
 * 获取组织人员信息<br>
 */
public class QDRequestGOM extends QDRequest {
    public static final String TAG = "QDRequestGOM";

    public QDRequestGOM(QDParamsGOM params) {
        super(params);
    }

    /**
     * The positional order (parent id before flag) is fixed by the order of these setParam calls.
     */
    @Override
    public void createCmd(Object params) {
        QDParamsGOM param = (QDParamsGOM) params;
        setCmdCode((short) 0xC9);
        setParam(param.getParentID());
        setParam(param.getFlag());
        setProp(ssid, param.getSsid());
    }

    private static final String ssid = "ssid";
}
