/*
 * Command 0x25A whose content is the QDParamsRCM serialized to JSON with the shared Gson; besides
 * the code, nothing else is set.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsRCM;

/**
 * 撤回转发消息命令<br>
 */
public class QDRequestRCM extends QDRequest {
    private String msgID;

    public String getMsgID() {
        return msgID;
    }

    public QDRequestRCM(QDParamsRCM params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        QDParamsRCM p = (QDParamsRCM) params;
        setCmdCode((short) 0x25A);
        setContent(gson.toJson(p));
    }

    public static final String TAG = "QDRequestRCM";
    private static final String dataPath = "DataPath";
}
