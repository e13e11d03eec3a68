/*
 * Command 0x268 whose content is a JSON object holding the params under "recvid". The constructor
 * accepts any Object, but createCmd casts it to String, so another type throws ClassCastException.
 */
package com.eldanix.base.command.request;

import com.google.gson.JsonObject;

/**
 * 标识当前会话的命令，用于标识个人会话<br>
 * 连续快速发消息只发这条命令<br>
 */
public class QDRequestGBS extends QDRequest {
    public QDRequestGBS(Object params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        setCmdCode((short) 0x268);
        String p = (String) params;
        JsonObject json = new JsonObject();
        json.addProperty("recvid", p);
        setContent(json.toString());
    }
}
