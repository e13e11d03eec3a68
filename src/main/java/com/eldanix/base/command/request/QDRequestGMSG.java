/*
 * Command 0x1A3 whose content is the whole QDParamsGMSG serialized to JSON. createCmd also keeps
 * the params object in paramsGMSG, so callers can read back what was sent through getParamsGMSG.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsGMSG;

/**
 * 消息推送请求命令
 */
public class QDRequestGMSG extends QDRequest {
    public static final String TAG = "QDRequestGMSG";
    private static final String MsgFlag = "MsgFlag";
    private static final String Subject = "Subject";
    private static final String MsgType = "msgType";
    private static final String Attachments = "Attachments";
    private static final String MsgID = "MsgID";
    private static final String ContentType = "Content-Type";
    private static final String ExtData = "ExtData";
    /**
     * Has no initializer on purpose: the superclass constructor assigns it through createCmd, and
     * a subclass field initializer would run afterwards and reset it.
     */
    private QDParamsGMSG paramsGMSG;

    /**
     * 获取创建cmd命令参数
     */
    public QDParamsGMSG getParamsGMSG() {
        return paramsGMSG;
    }

    public QDRequestGMSG(QDParamsGMSG params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        paramsGMSG = (QDParamsGMSG) params;
        setCmdCode((short) 0x1A3);
        setContent(gson.toJson(paramsGMSG));
    }
}
