/*
 * Builds command 607 from QDParamsSREQ: four parameters set one after another, the Subject and
 * Content-Type properties, and the raw content string.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsSREQ;

public class QDRequestSREQ extends QDRequest {

    public QDRequestSREQ(QDParamsSREQ params){

        super(params);

    }

    @Override
    public void createCmd(Object param) {

        QDParamsSREQ params = (QDParamsSREQ)param;

        setCmdCode((short) 607);

        // The parameters go in the sequence cmdName, guid, receiveSSID, receiveID; QDRequestSRET
        // uses the same leading sequence and adds two more.
        setParam(params.getCmdName());

        setParam(params.getGuid());

        setParam(params.getReceiveSSID());

        setParam(params.getReceiveID());

        // subject and ContentType are constants holding property names; the values come from
        // params.
        setProp(subject, params.getSubject());

        setProp(ContentType,params.getContentType());

        setContent(params.getContent());

    }

    //ContentType : servicemsg

    private  static final  String ContentType = "Content-Type";

    //Subject

    private  static final  String subject = "Subject";



}
