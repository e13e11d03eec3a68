/*
 * Command 0x1A4 whose content is the QDParamsGRM serialized to JSON with the shared Gson. Only the
 * code and content are set; no positional params or props are added.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsGRM;

/**
 * 撤回转发消息的命令<br>
 */
public class QDRequestGRM extends QDRequest {
    public static final String TAG = "QDRequestGRM";

    public QDRequestGRM(QDParamsGRM params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        QDParamsGRM p = (QDParamsGRM) params;
        setCmdCode((short) 0x1A4);
        setContent(gson.toJson(p));
    }

    private String msgID;

    public String getMsgID() {
        return msgID;
    }
}
