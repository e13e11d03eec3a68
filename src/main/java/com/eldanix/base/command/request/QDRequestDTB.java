/*
 * Deprecated command 0x2. It sends four positional params in order (operation name, ssid,
 * platform, client version), and the operation type and data as the OpType and OpData props.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsDTB;

/**
 * 请求设置待办短信<br>
 */
@Deprecated
public class QDRequestDTB extends QDRequest {
    public static final String PROP_OpType = "OpType";
    public static final String PROP_OpData = "OpData";
    public static final String TAG = "QDRequestDTB";

    public QDRequestDTB(QDParamsDTB param) {
        super(param);
    }

    @Override
    public void createCmd(Object params) {
        QDParamsDTB p = (QDParamsDTB) params;
        setCmdCode((short) 0x2);
        setParam(p.getOptName());
        setParam(p.getSsid());
        setParam(p.getPlantForm());
        setParam(p.getClientVer());
        setProp(PROP_OpType, p.getOpType());
        setProp(PROP_OpData, p.getOpData());
    }
}
