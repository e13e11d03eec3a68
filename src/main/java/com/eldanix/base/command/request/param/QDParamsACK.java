/*
 * Mutable holder for an acknowledgement: the ack text, its command code, content and an extra ack
 * parameter, each with a getter and setter pair.
 */
package com.eldanix.base.command.request.param;

/**
 * 返回的网络数据ack确认
 */

public class QDParamsACK {

    /**
     * A fixed literal, unlike the class-name tags used by the other holders.
     */
    public static final String TAG = "BAParamsACK";

    private String ack;

    /**
     * A short that reads 0 until setCmdCode is called.
     */
    private short cmdCode ;

    private String content;

    private String ackParam;

    public String getAckParam() {
        return ackParam;
    }

    public void setAckParam(String ackParam) {
        this.ackParam = ackParam;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public short getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(short cmdCode) {
        this.cmdCode = cmdCode;
    }
}
