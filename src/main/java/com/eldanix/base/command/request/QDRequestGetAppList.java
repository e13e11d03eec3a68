/*
 * Command 0x103 with no params or content; createCmd ignores whatever object the constructor
 * receives.
 */
package com.eldanix.base.command.request;

/**
 * 获取所有应用列表<br>
 */
public class QDRequestGetAppList extends QDRequest {

    public QDRequestGetAppList(Object params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        setCmdCode((short) 0x103);
    }
}
