/*
 * Command 0x513 built from QDParamsSPL, of which only the chat id and chat name are used. They are
 * nested as id and name inside a "to" object, so the content has the shape
 * {"to":{"id":…,"name":…}}.
 */
package com.eldanix.base.command.request;

import com.google.gson.JsonObject;
import com.eldanix.base.command.request.param.QDParamsSPL;
import com.eldanix.base.util.QDGson;

/**
 * 请求创建个人位置<br>
 */
public class QDRequestCPL extends QDRequest {
    public QDRequestCPL(QDParamsSPL params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        QDParamsSPL p = (QDParamsSPL) params;
        setCmdCode((short) 0x513);
        JsonObject json = new JsonObject();
        JsonObject to = new JsonObject();
        to.addProperty("id", p.getChatId());
        to.addProperty("name", p.getChatName());
        json.add("to", to);
        setContent(QDGson.getGson().toJson(json));
    }
}
