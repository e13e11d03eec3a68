/*
 * Command 0x263 with no params or content; only the code is set.
 */
package com.eldanix.base.command.request;

/**
 * 请求中断群组会话<br>
 */
public class QDRequestCGC extends QDRequest {
    public QDRequestCGC() {
        super(null);
    }

    @Override
    public void createCmd(Object params) {
        setCmdCode((short) 0x263);
    }
}
