/*
 * Command 0x523 whose content is a one-field JSON object holding the given string under "groupid";
 * for example, "g1" is sent as groupid "g1".
 */
package com.eldanix.base.command.request;

import com.google.gson.JsonObject;
import com.eldanix.base.util.QDGson;

/**
 * 群组定位<br>
 */
public class QDRequestCGL extends QDRequest {
    public QDRequestCGL(String params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        String p = (String) params;
        setCmdCode((short) 0x523);
        JsonObject json = new JsonObject();
        json.addProperty("groupid", p);
        setContent(QDGson.getGson().toJson(json));
    }
}
