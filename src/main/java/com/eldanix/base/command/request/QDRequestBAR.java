/*
 * Command 0x267 whose content is the caller's object, cast to String.
 */
package com.eldanix.base.command.request;

/**
 * 酒店预订房间请求<br>
 */
public class QDRequestBAR extends QDRequest {
    public QDRequestBAR(Object params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        setCmdCode((short) 0x267);
        setContent((String) params);
    }
}
