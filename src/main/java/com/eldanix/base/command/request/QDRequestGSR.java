/*
 * Command 0x1C0 whose content is the QDParamsGSR serialized to JSON; only the code and content are
 * set.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsGSR;

/**
 * 群组转发消息<br>
 */
public class QDRequestGSR extends QDRequest {
    public QDRequestGSR(QDParamsGSR params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        QDParamsGSR p = (QDParamsGSR) params;
        setCmdCode((short) 0x1C0);
        setContent(gson.toJson(p));
    }

    public static final String TAG = "QDRequestGSR";
    private static final String SenderID = "SenderID";
    private static final String Subject = "Subject";
}
