/*
 * Builds the ACK reply from a QDParamsACK. The command code comes from the params, then two
 * positional params in order (ack, then ack param), then the content.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsACK;

/**
 * 回复服务器的ACK命令
 */
public class QDRequestACK extends QDRequest {
    public static final String TAG = "QDRequestACK";

    public QDRequestACK(QDParamsACK params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        QDParamsACK p = (QDParamsACK) params;
        setCmdCode(p.getCmdCode());
        setParam(p.getAck());
        setParam(p.getAckParam());
        setContent(p.getContent());
    }
}
