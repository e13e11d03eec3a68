/*
 * Command 0x72 with no params or content; only its code is set.
 */
package com.eldanix.base.command.request;

/**
 * 请求终止围栏会话<br>
 */
public class QDRequestSCL extends QDRequest {
    public QDRequestSCL(){
        super(null);
    }
    @Override
    public void createCmd(Object params) {
        setCmdCode((short) 0x72);
    }

    public static final String TAG = "QDRequestSCL";
}
