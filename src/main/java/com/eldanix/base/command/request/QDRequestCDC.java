/*
 * Command 0x264 whose content is the params object serialized to JSON; gson is ready because the
 * base constructor assigns it before createCmd.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsCDC;

/**
 * 终止多人聊天会话
 */
public class QDRequestCDC extends QDRequest {
    public QDRequestCDC(QDParamsCDC params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        setCmdCode((short) 0x264);
        setContent(gson.toJson(params));
    }
}
