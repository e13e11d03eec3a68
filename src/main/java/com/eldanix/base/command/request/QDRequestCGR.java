/*
 * Command 0x1F7 that reads only the group name from QDParamsCGR and sends it as the single
 * positional param; no content is set.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsCGR;

/**
 * 创建多人会话组
 */
public class QDRequestCGR extends QDRequest {
    public QDRequestCGR(QDParamsCGR params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        QDParamsCGR p = (QDParamsCGR) params;
        setCmdCode((short) 0x1F7);
        setParam(p.getGroupName());
    }
}
