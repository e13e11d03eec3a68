/*
 * Command 0xCD with three positional params in order: the user id, the requested infos, and a
 * fixed "0" as the third.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsGUI;

/**
 * 请求获取个人详细信息<br>
 */
public class QDRequestGUI extends QDRequest {
    public QDRequestGUI(QDParamsGUI params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        QDParamsGUI param = (QDParamsGUI) params;
        setCmdCode((short) 0xCD);
        setParam(param.getUserID());
        setParam(param.getInfos());
        setParam("0");
    }
}
