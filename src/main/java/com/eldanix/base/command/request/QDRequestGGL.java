/*
 * Command 0x521 carrying a single-field JSON object whose "groupid" is the given string; it is
 * serialized with QDGson.getGson().
 */
package com.eldanix.base.command.request;

import com.google.gson.JsonObject;
import com.eldanix.base.util.QDGson;

/**
 * 群组定位<br>
 */
public class QDRequestGGL extends QDRequest {
    public QDRequestGGL(String params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        String p = (String) params;
        setCmdCode((short) 0x521);
        JsonObject json = new JsonObject();
        json.addProperty("groupid", p);
        setContent(QDGson.getGson().toJson(json));
    }
}
