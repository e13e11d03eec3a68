/*
 * Command 0x280 whose content is the QDRevokeMsg serialized to JSON with the Gson set in the base
 * constructor.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.model.QDRevokeMsg;

/**
 * 撤回消息命令<br>
 */
public class QDRequestFun extends QDRequest {
    public QDRequestFun(QDRevokeMsg params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        setCmdCode((short) 0x280);
        setContent(gson.toJson(params));
    }
}
