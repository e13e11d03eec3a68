/*
 * Builds command 0x1D2 whose content is the params object cast to String, sent unchanged.
 */
package com.eldanix.base.command.request;

/**
 * 获取群消息签收状态，内容为 {"groupid","msgid","msgnum"}
 */
public class QDRequestGMS extends QDRequest {
    public QDRequestGMS(String params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        setCmdCode((short) 0x1D2);
        setContent((String) params);
    }
}
