/*
 * Parses a meeting notice into a QDAVCmd after the base notice parsing runs. Parameters 0 to 6
 * give command name, guid, sender SSID, sender id, sender name, platform and date. Properties give
 * subject, extra data and content type, and the content becomes the body. The Receive-Users
 * property is reduced to a comma-joined list of receiver ids.
 */
package com.eldanix.base.command.response;

import com.eldanix.base.model.QDAVCmd;

public class QDResponseNTE_AV_MEETING extends QDResponseBaseNte {

    /**
     * 指令内容
     */
    private QDAVCmd cmd;

    private static final String Subject = "Subject";
    private static final String ContentType = "Content-Type";
    private static final String Receive_Users = "Receive-Users";
    private static final String ExtData = "ExtData";

    public QDResponseNTE_AV_MEETING(QDResponse response) {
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
        cmd.setSubject(response.getProp(Subject));
        cmd.setExtData(response.getProp(ExtData));
        cmd.setContentType(response.getProp(ContentType));
        cmd.setBody(response.getContent());


        // Receive-Users is a "|"-separated list whose entries start with an id that ends at the
        // first ";". For example "u1;x|u2;y" gives "u1,u2," with a trailing comma. If the property
        // is missing, the caught exception leaves receiverID null; if an entry has no ";", it
        // keeps only the ids gathered so far.
        String receiverID = null;
        try {
            String[] personStrArr = response.getProp(Receive_Users).split("\\|");
            receiverID = "";
            for (String personStr : personStrArr) {
                String personID = personStr.substring(0, personStr.indexOf(";"));
                receiverID += personID + ",";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cmd.setReceiverID(receiverID);
    }

    public QDAVCmd getCmd() {
        return cmd;
    }
}
