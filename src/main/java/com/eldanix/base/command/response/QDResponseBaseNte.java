/*
 * Stores the notification's Ack property during construction; subclasses extend transResponse and
 * call super to keep it.
 */
package com.eldanix.base.command.response;

/**
 * 通知解析基类，通知带的Ack属性要回给服务器
 */
public class QDResponseBaseNte extends ABSResponse {
    private static final String Ack = "Ack";

    private String ack;

    public QDResponseBaseNte(QDResponse response) {
        super(response);
    }

    @Override
    protected void transResponse(QDResponse response) {
        // getProp gives "" for a missing Ack, so for this class getAck never returns null.
        ack = response.getProp(Ack);
    }

    public String getAck() {
        return ack;
    }
}
