/*
 * Command 0x259 for a one-to-one message. The QDParamsMSG is serialized to JSON as the content and
 * kept in paramsMSG, so getParamsMSG can return it after construction.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsMSG;
import com.eldanix.base.util.QDGson;

/**
 * 发送单聊消息<br>
 */
public class QDRequestMSG extends QDRequest {
    public QDRequestMSG(QDParamsMSG params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        paramsMSG = (QDParamsMSG) params;
        String jsonContent = QDGson.getGson().toJson(paramsMSG);
        setCmdCode((short) 0x259);
        setContent(jsonContent);
    }

    /**
     * Has no initializer on purpose: createCmd assigns it while the superclass constructor runs,
     * and an initializer here would run afterwards and reset it.
     */
    private QDParamsMSG paramsMSG;
    public static final String TAG = "QDRequestMSG";
    private static final String MsgID = "MsgID";
    private static final String SourceMsgID = "SourceMsgID";
    private static final String MsgFlag = "MsgFlag";
    private static final String subject = "Subject";
    private static final String Attachments = "Attachments";
    private static final String MsgType = "MsgType";
    private static final String ContentType = "Content-Type";
    private static final String ExtData = "ExtData";

    /**
     * 获取创建cmd命令参数
     */
    public QDParamsMSG getParamsMSG() {
        return paramsMSG;
    }
}
