/*
 * Command 0x262 whose content is the QDParamsCC serialized to JSON with the Gson the base
 * constructor sets first.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsCC;

/**
 * 创建多人聊天会话
 */
public class QDRequestCC extends QDRequest {
    public QDRequestCC(QDParamsCC params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        setCmdCode((short) 0x262);
        QDParamsCC p = (QDParamsCC) params;
        setContent(gson.toJson(p));
    }
}
