/*
 * Parses the return notice that answers an SREQ request into a QDAVCmd. It reads the same seven
 * leading parameters, plus a numeric return code at parameter 7 and a Reason property, and marks
 * the command with isRequest 1.
 */
package com.eldanix.base.command.response;

import com.eldanix.base.model.QDAVCmd;

public class QDResponseNTE_AV_SRET extends QDResponseBaseNte {

    /**
     * 指令内容
     */
    private QDAVCmd cmd;

    private static final String subject = "Subject";
    private static final String Reason = "Reason";
    private static final String contentType = "Content-Type";

    public QDResponseNTE_AV_SRET(QDResponse response) {
        super(response);
    }

    @Override
    protected void transResponse(QDResponse response) {
        super.transResponse(response);
        cmd = new QDAVCmd();
        cmd.setCmdName(response.getParam(0));
        cmd.setGuid(response.getParam(1));
        cmd.setSendSSID(response.getParam(2));
        cmd.setSendID(response.getParam(3));
        cmd.setSendName(response.getParam(4));
        cmd.setPlatForm(response.getParam(5));
        cmd.setDate(response.getParamToLong(6));
        // Integer.valueOf parses parameter 7 as a decimal integer, so "1" gives 1. Any other text
        // throws NumberFormatException, which nothing here catches.
        cmd.setnReturn(Integer.valueOf(response.getParam(7)));
        cmd.setSubject(response.getProp(subject));
        cmd.setReason(response.getProp(Reason));
        cmd.setContentType(response.getProp(contentType));
        cmd.setBody(response.getContent());
        cmd.setIsRequest(1);
    }

    public QDAVCmd getCmd() {
        return cmd;
    }
}
