/*
 * Builds command 603 whose content is the QDParamsSMR object serialized to JSON, and keeps that
 * object for getParams.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsSMR;

/**
 * 处理服务器群消息发送响应
 */

public class QDRequestSMR extends QDRequest {

    public static final String TAG = QDRequestSMR.class.getSimpleName();

    /**
     * Set only in createCmd, so getParams returns null before createCmd runs.
     */
    private QDParamsSMR params;

    public QDRequestSMR(QDParamsSMR params) {
        super(params);
    }

    public QDParamsSMR getParams(){

        return  params;

    }

    @Override
    public void createCmd(Object param) {
        params = (QDParamsSMR)param;
        setCmdCode((short) 603);
        // Keys follow @SerializedName, so msgId becomes "msgid".
        String content  = gson.toJson(params);
        setContent(content);
    }

    //SenderID
    private static final String senderID = "SenderID";

    //MsgType  : Text
    private static final String msgType = "MsgType";

    //Subject
    private  static final  String subject = "Subject";



}
