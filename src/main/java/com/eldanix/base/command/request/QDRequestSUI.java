/*
 * Builds command 206 with the user ID as its only parameter and the infos string as content, the
 * same two fields QDParamsGUI carries.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsSUI;

/**
 * 请求的命令封装
 */

public class QDRequestSUI extends QDRequest {

    public QDRequestSUI(QDParamsSUI params) {
        super(params);
    }

    @Override
    public void createCmd(Object param) {

        QDParamsSUI params = (QDParamsSUI)param;

        setCmdCode((short) 206);

        setParam(params.getUserID());

        setContent(params.getInfos());
    }
}
