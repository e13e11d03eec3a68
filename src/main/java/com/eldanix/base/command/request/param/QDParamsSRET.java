/*
 * Holds the inputs of QDRequestSRET: six values it sends as positional parameters, three it sends
 * as named properties, and the content body, all as strings with plain accessors.
 */
package com.eldanix.base.command.request.param;

public class QDParamsSRET {

    /**
     * cmdName, guid, receiveSSID, receiveID, ReceivePlatForm and nReturn are read in that sequence
     * as parameters by QDRequestSRET.
     */
    private String cmdName;

    private String guid;

    private String receiveSSID;

    private String receiveID;

    /**
     * Capitalized, so setReceivePlatForm assigns it without this.
     */
    private String ReceivePlatForm;

    /**
     * Goes out unchanged as the command content.
     */
    private String content;

    /**
     * Kept as a String, so QDRequestSRET passes it to setParam as text.
     */
    private String nReturn;

    /**
     * reason, contentType and subject become the Reason, Content-Type and Subject properties.
     */
    private String reason;

    private String contentType;

    private String subject;

    public String getCmdName() {
        return cmdName;
    }

    public void setCmdName(String cmdName) {
        this.cmdName = cmdName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getnReturn() {
        return nReturn;
    }

    public void setnReturn(String nReturn) {
        this.nReturn = nReturn;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReceiveID() {
        return receiveID;
    }

    public void setReceiveID(String receiveID) {
        this.receiveID = receiveID;
    }

    public String getReceivePlatForm() {
        return ReceivePlatForm;
    }

    public void setReceivePlatForm(String receivePlatForm) {
        ReceivePlatForm = receivePlatForm;
    }

    public String getReceiveSSID() {
        return receiveSSID;
    }

    public void setReceiveSSID(String receiveSSID) {
        this.receiveSSID = receiveSSID;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
