/*
 * Builds a location command: the send flag picks code 1296 or 1298, and the content is JSON with
 * the coordinates, the address, the logged-in user's picture and a nested "to" chat object.
 */
package com.eldanix.base.command.request;

import com.google.gson.JsonObject;
import com.eldanix.base.command.request.param.QDParamsSPL;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.util.QDGson;

public class QDRequestSPL extends QDRequest {

    public QDRequestSPL(QDParamsSPL params) {
        super(params);
    }

    @Override
    public void createCmd(Object param) {
        QDParamsSPL spl = (QDParamsSPL)param;
        if (spl.isSend()) {
            setCmdCode((short) 1296);
        } else {
            setCmdCode((short) 1298);
        }
        JsonObject jo = new JsonObject();
        // String.valueOf turns the coordinates into text, so the JSON holds them as strings such
        // as "116.4", not as numbers.
        jo.addProperty("gis_longitude", String.valueOf(spl.getLongitude()));
        jo.addProperty("gis_latitude", String.valueOf(spl.getLatitude()));
        jo.addProperty("gis_address", spl.getAddress());
        // Read from the QDLoginInfo singleton when createCmd runs, so it reflects whoever is
        // logged in at that moment.
        jo.addProperty("avatar", QDLoginInfo.getInstance().getUserPic());

        JsonObject to = new JsonObject();
        to.addProperty("id", spl.getChatId());
        to.addProperty("name", spl.getChatName());

        jo.add("to", to);
        setContent(QDGson.getGson().toJson(jo));

    }
}
