/*
 * Builds command 0x25D carrying the params string as its content without any change.
 */
package com.eldanix.base.command.request;

/**
 * 群发消息，内容原样发送
 */
public class QDRequestMuser extends QDRequest {
    public QDRequestMuser(String params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        setCmdCode((short) 0x25D);
        setContent((String) params);
    }
}
