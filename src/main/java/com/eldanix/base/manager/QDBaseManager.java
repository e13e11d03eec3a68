package com.eldanix.base.manager;

import android.content.Context;

import com.eldanix.base.client.QDIMClient;
import com.eldanix.base.command.QDBaseCommand;
import com.eldanix.base.command.request.QDRequest;
import com.eldanix.base.command.request.QDRequestACK;
import com.eldanix.base.command.request.param.QDParamsACK;
import com.eldanix.base.interfaces.QIServiceListener;

/**
 * Base of the socket managers. QDIMClient hands every received response, and every request it
 * could not send, to process() of each manager in turn until one returns true.
 */
public abstract class QDBaseManager {
    /**
     * Code of the acknowledgement of a notice that carries an Ack property.
     */
    public static final short CMD_NTE_ACK = 899;
    /**
     * Code of the acknowledgement of received personal messages; group messages use 449.
     */
    public static final short CMD_MSG_ACK = 604;

    protected QIServiceListener serviceListener;
    protected Context context;

    public QDBaseManager(QIServiceListener serviceListener, Context context) {
        this.serviceListener = serviceListener;
        this.context = context;
    }

    /**
     * @return true when the command was handled here
     */
    public abstract boolean process(QDBaseCommand command);

    protected void sendRequest(QDRequest request) {
        QDIMClient.getInstance().sendRequest(request);
    }

    /**
     * Acknowledges a notice by its Ack value; an empty value needs no acknowledgement.
     */
    protected void replyNTEAck(String ack) {
        if (ack == null || ack.length() == 0) {
            return;
        }
        QDParamsACK params = new QDParamsACK();
        params.setCmdCode(CMD_NTE_ACK);
        params.setAck(ack);
        sendRequest(new QDRequestACK(params));
    }

    protected void replyMsgAck(String json) {
        replyMsgAck(json, CMD_MSG_ACK);
    }

    /**
     * Tells the server the highest message number received, as the JSON content.
     */
    protected void replyMsgAck(String json, short cmdCode) {
        QDParamsACK params = new QDParamsACK();
        params.setCmdCode(cmdCode);
        params.setContent(json);
        sendRequest(new QDRequestACK(params));
    }
}
