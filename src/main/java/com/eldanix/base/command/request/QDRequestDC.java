/*
 * Command 0x257 whose content is a JSON object with the given string under "recvusers", stored as
 * one value and not split.
 */
package com.eldanix.base.command.request;

import com.google.gson.JsonObject;

/**
 * 删除联系人命令<br>
 */
public class QDRequestDC extends QDRequest {
    public QDRequestDC(String params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        String p = (String) params;
        JsonObject json = new JsonObject();
        json.addProperty("recvusers", p);
        setCmdCode((short) 0x257);
        setContent(json.toString());
    }
}
