/*
 * Command 0x10A sending the group guid and then the password as its two positional params, in that
 * order.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsSLGA;

/**
 * 验证群组密码命令<br>
 */
public class QDRequestSLGA extends QDRequest {
    public QDRequestSLGA(QDParamsSLGA params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        QDParamsSLGA p = (QDParamsSLGA) params;
        setCmdCode((short) 0x10A);
        setParam(p.getGuid());
        setParam(p.getPassword());
    }
}
