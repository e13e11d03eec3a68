/*
 * Parses a request notice into a QDAVCmd after the base notice parsing runs. Parameters 0 to 6
 * give command name, guid, sender SSID, id, name, platform and date, and the subject, content type
 * and body come from properties and content.
 */
package com.eldanix.base.command.response;

import com.eldanix.base.model.QDAVCmd;

public class QDResponseNTE_AV_SREQ extends QDResponseBaseNte {

    /**
     * 指令内容
     */
    private QDAVCmd cmd;

    private static final String subject = "Subject";
    private static final String contentType = "Content-Type";

    public QDResponseNTE_AV_SREQ(QDResponse response) {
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
        cmd.setSubject(response.getProp(subject));
        cmd.setContentType(response.getProp(contentType));
        cmd.setBody(response.getContent());
        // isRequest 0 marks the request side; the matching SRET return notice sets 1.
        cmd.setIsRequest(0);
    }

    public QDAVCmd getCmd() {
        return cmd;
    }
}
