/*
 * Command 0xCA with the org id as its only positional param and the ssid attached under the "ssid"
 * prop key.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsGOI;

/**
 * 查询组织机构命令<br>
 */
public class QDRequestGOI extends QDRequest {
    public static final String TAG = "QDRequestGOI";

    public QDRequestGOI(QDParamsGOI params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        QDParamsGOI p = (QDParamsGOI) params;
        setCmdCode((short) 0xCA);
        setParam(p.getOrgID());
        setProp(ssid, p.getSsid());
    }

    /**
     * Being static, it is already set when createCmd runs from the superclass constructor, even
     * though it is declared below.
     */
    private static final String ssid = "ssid";
}
