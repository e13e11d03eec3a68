/*
 * Builds a group location command from QDParamsSPL. The code is 0x520 when isSend is true and
 * 0x522 otherwise, and the JSON body is the same either way. It holds longitude and latitude as
 * strings, the address, the chat id as groupid, and the logged-in user's picture as avatar.
 */
package com.eldanix.base.command.request;

import com.google.gson.JsonObject;
import com.eldanix.base.command.request.param.QDParamsSPL;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.util.QDGson;

/**
 * 发送群组位置请求<br>
 */
public class QDRequestSGL extends QDRequest {
    public QDRequestSGL(QDParamsSPL params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        QDParamsSPL p = (QDParamsSPL) params;
        //if 发送 else 删除
        if (p.isSend)
            setCmdCode((short) 0x520);
        else
            setCmdCode((short) 0x522);
        JsonObject json = new JsonObject();
        // String.valueOf turns the coordinates into text, so they are sent as JSON strings, not
        // numbers.
        json.addProperty("gis_longitude", String.valueOf(p.getLongitude()));
        json.addProperty("gis_latitude", String.valueOf(p.getLatitude()));
        json.addProperty("gis_address", p.getAddress());
        json.addProperty("groupid", p.getChatId());
        json.addProperty("avatar", QDLoginInfo.getInstance().getUserPic());
        setContent(QDGson.getGson().toJson(json));
    }
}
