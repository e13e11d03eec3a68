// Stand-in for the app's REST back end (test code, not part of the app): the app's own IM web API calls.
package stubs.rest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.rest.RestStandIn.Call;

/**
 * Stand-in for the app's REST back end (test code, not part of the app): the few calls the app
 * makes itself on the IM server's web API (ManagerBusinessService: app cards, timed messages,
 * complaints). They answer in that API's envelope, {"status":1,"msg":"","data":...}.
 */
final class ImWeb {

    private ImWeb() {
    }

    static JsonObject ok(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 1);
        out.addProperty("msg", "");
        out.add("data", data);
        return out;
    }

    static JsonElement save(Call call, String kind) {
        JsonObject r = call.req.fields();
        r.addProperty("create_time", RestStandIn.now());
        return ok(call.store().add(kind, r));
    }

    static JsonElement saveTimed(Call call) {
        JsonObject r = call.req.fields();
        r.addProperty("create_time", RestStandIn.now());
        call.store().add("timerMsg", r);
        return ok(mine(call, call.p("sender_id")));
    }

    static JsonElement timed(Call call) {
        return ok(mine(call, call.p("user_id")));
    }

    /** The sender's timed messages, as the app reads them: {"list":[...]}. */
    static JsonObject mine(Call call, String sender) {
        JsonObject out = new JsonObject();
        out.add("list", Store.array(call.store().where("timerMsg", "sender_id", sender)));
        return out;
    }

    static JsonElement deleteTimed(Call call) {
        JsonObject r = call.store().findBy("timerMsg", "id", call.p("id"));
        if (r == null || !String.valueOf(call.p("sender_id")).equals(Store.text(r, "sender_id"))) {
            JsonObject out = new JsonObject();
            out.addProperty("status", 0);
            out.addProperty("msg", "定时消息不存在");
            return out;
        }
        call.store().remove("timerMsg", r);
        return ok(r);
    }

    static JsonElement complainTypes(Call call) {
        return ok(Store.array(call.store().where("complainType", "target_type", call.p("target_type") == null ? "1" : call.p("target_type"))));
    }
}
