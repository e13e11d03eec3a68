/*
 * Builds command 608 from QDParamsSRET: six parameters set one after another, three named
 * properties, and the content string passed through as-is.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsSRET;

public class QDRequestSRET extends QDRequest {

    public QDRequestSRET(QDParamsSRET params){

        super(params);

    }

    @Override
    public void createCmd(Object param) {

        QDParamsSRET params = (QDParamsSRET)param;

        setCmdCode((short) 608);

        setParam(params.getCmdName());

        setParam(params.getGuid());

        setParam(params.getReceiveSSID());

        setParam(params.getReceiveID());

        // Beyond the four values QDRequestSREQ also sets, this adds the receiving platform and the
        // nReturn string.
        setParam(params.getReceivePlatForm());

        setParam(params.getnReturn());

        // The constants below hold only property names; every value comes from the params object.
        setProp(contentType,params.getContentType());

        setProp(subject,params.getSubject());

        setProp(reason,params.getReason());

        setContent(params.getContent());

    }

    //ContentType : CS
    private  static final  String contentType = "Content-Type";

    //Subject : 同意添加您为好友
    private  static final  String subject = "Subject";

    //Reason  : 同意添加您为好友
    private  static final  String reason = "Reason";

}
