package stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.rest.RestStandIn.Call;
import stubs.rest.RestStandIn.Fail;

/**
 * Stand-in for the app's REST back end (test code, not part of the app): handlers shared by
 * several services: attaching cloud-disk files to a form, and the caller's record of a date.
 */
final class Generic {

    private Generic() {
    }

    /**
     * Copies the cloud-disk files named by ids as attachments, linked to the ids the request
     * carries (timestampId, myId, reportId, noticeId, scheduleId), and returns them both as a
     * list and under attachList.
     */
    static JsonElement fromCloud(Call call) throws Fail {
        JsonArray attached = new JsonArray();
        for (String id : String.valueOf(call.p("ids")).split(",")) {
            JsonObject source = call.store().find("cloudFile", id.trim());
            if (source == null) source = call.store().findBy("file", "id", id.trim());
            if (source == null) throw new Fail("云空间文件不存在:" + id);
            JsonObject copy = call.req.fields();
            copy.remove("ids");
            String newId = call.store().nextId();
            for (String f : new String[]{"fileName", "fileSize", "fileType", "url", "fileUrl", "filesavingpath", "httpPath", "path"}) {
                if (source.has(f)) copy.add(f, source.get(f));
            }
            copy.addProperty("id", newId);
            copy.addProperty("attachId", newId);
            copy.addProperty("fileId", newId);
            copy.addProperty("name", Store.text(source, "fileName"));
            copy.addProperty("originalId", Store.text(source, "id"));
            copy.addProperty("creater", call.userId());
            copy.addProperty("createTime", RestStandIn.now());
            byte[] bytes = call.store().file(Store.text(source, "id"));
            if (bytes != null) {
                call.store().putFile(newId, bytes);
                String url = call.server().baseUrl() + "file/download?id=" + newId;
                copy.addProperty("url", url);
                copy.addProperty("filesavingpath", url);
                copy.addProperty("httpPath", url);
            }
            call.store().add("file", copy);
            attached.add(copy);
        }
        call.message = "上传成功";
        if (call.route.op == RestStandIn.Op.CUSTOM && isListRoute(call)) return attached;
        JsonObject out = new JsonObject();
        out.add("attachList", attached);
        out.add("noticeId", call.req.params.containsKey("noticeId") ? new com.google.gson.JsonPrimitive(call.p("noticeId")) : null);
        return out;
    }

    private static boolean isListRoute(Call call) {
        return call.route.bean != null && (call.route.bean.endsWith("DiaryAttachBean") || call.route.bean.endsWith("$Attach"));
    }

    /** The caller's record of the kind for the date sent (a day, a month or a year). */
    static JsonElement mineOn(Call call, String kind) {
        String date = call.p("date", "dateReport");
        if (date == null) return new JsonObject();
        for (JsonObject r : call.store().all(kind)) {
            if (!String.valueOf(call.userId()).equals(Store.text(r, "creater"))) continue;
            for (String f : new String[]{"dateReport", "date", "startDate"}) {
                String v = Store.text(r, f);
                if (v != null && (v.startsWith(date) || date.startsWith(v))) return call.server().detailOf(call, kind, r);
            }
        }
        return new JsonObject();
    }

    /** The last seven days, today first, on which the caller has written no report of the kind. */
    static JsonElement daysLeft(Call call, String kind) {
        JsonArray out = new JsonArray();
        java.time.LocalDate day = java.time.LocalDate.now();
        for (int i = 0; i < 7; i++, day = day.minusDays(1)) {
            String d = day.toString();
            boolean written = false;
            for (JsonObject r : call.store().all(kind)) {
                if (String.valueOf(call.userId()).equals(Store.text(r, "creater")) && d.equals(Store.text(r, "dateReport"))) written = true;
            }
            if (!written) out.add(d);
        }
        return out;
    }

    /** The attendance phone bound by the caller (one a user), with the ones bound before. */
    static JsonElement phone(Call call) {
        JsonObject out = new JsonObject();
        out.addProperty("userId", call.userId());
        JsonObject bound = call.store().findBy("phone", "userId", call.userId());
        if (bound != null) out.add("bindPhone", bound);
        JsonArray history = new JsonArray();
        for (JsonObject old : call.store().where("phoneHistory", "userId", call.userId())) history.add(old);
        out.add("hisPhoneList", history);
        return out;
    }

    static JsonElement bindPhone(Call call) throws Fail {
        JsonObject bound = call.store().findBy("phone", "deviceId", call.p("deviceId"));
        if (bound != null && !String.valueOf(call.userId()).equals(Store.text(bound, "userId"))) throw new Fail("该设备已被其他用户绑定");
        JsonObject phone = call.store().findBy("phone", "userId", call.userId());
        if (phone == null) {
            phone = new JsonObject();
            call.store().add("phone", phone);
        }
        for (java.util.Map.Entry<String, JsonElement> e : call.req.fields().entrySet()) phone.add(e.getKey(), e.getValue());
        phone.addProperty("userId", call.userId());
        phone.addProperty("userName", call.user == null ? null : Store.text(call.user, "fullName"));
        phone.addProperty("status", "1");
        phone.addProperty("bindTime", RestStandIn.now());
        call.message = "绑定成功";
        return new com.google.gson.JsonPrimitive(true);
    }

    /** Unbinds the caller's phone; it goes to the history of phones bound before. */
    static JsonElement unbindPhone(Call call) throws Fail {
        JsonObject phone = call.store().findBy("phone", "userId", call.userId());
        if (phone == null || !String.valueOf(call.p("deviceId")).equals(Store.text(phone, "deviceId"))) throw new Fail("该设备未绑定");
        call.store().remove("phone", phone);
        phone.addProperty("status", "0");
        phone.addProperty("unbindTime", RestStandIn.now());
        call.store().add("phoneHistory", phone);
        call.message = "解绑成功";
        return phone(call);
    }

    /** The caller's schedule items that take place today. */
    static JsonElement todaySchedules(Call call) {
        JsonArray out = new JsonArray();
        String today = RestStandIn.today();
        for (JsonObject r : call.store().all("schedule")) {
            if (String.valueOf(call.userId()).equals(Store.text(r, "creater")) && RestStandIn.overlaps(r, today, today)) out.add(r);
        }
        return out;
    }

    /** The record of the kind whose field holds the value the request sends under that name. */
    static JsonElement oneBy(Call call, String kind, String field) throws Fail {
        JsonObject r = call.store().findBy(kind, field, call.p(field));
        if (r == null) throw new Fail("内容不存在");
        return r;
    }

    /** The union credit items kept for the subject asked for (object_id). */
    static JsonElement unionCredit(Call call) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 1);
        out.add("ArrayList", Store.array(call.store().where("unionCredit", "object_id", call.p("object_id"))));
        return out;
    }

    /**
     * The caller's cloud-disk spaces and rights: a personal space, the department's, the unit's
     * and the shared one (the start data's "cloudPower" gives the rights and size).
     */
    static JsonElement cloudPower(Call call) throws Fail {
        JsonObject user = Accounts.me(call);
        java.util.List<JsonObject> rights = call.store().all("cloudPower");
        JsonObject out = rights.isEmpty() ? new JsonObject() : rights.get(0).deepCopy();
        String userId = Store.text(user, "userId");
        String unit = Store.text(user, "currentBigOrgId");
        String dept = Store.text(user, "currentOrgId");
        out.addProperty("userId", userId);
        out.addProperty("fullName", Store.text(user, "fullName"));
        out.addProperty("organizationId", unit);
        out.addProperty("organizationName", Store.text(user, "currentBigOrgName"));
        out.addProperty("departmentId", dept);
        out.addProperty("departmentName", Store.text(user, "currentOrgName"));
        out.addProperty("oId", unit);
        out.addProperty("dId", dept);
        out.addProperty("perSpaceId", userId);
        out.addProperty("perSpaceName", Store.text(user, "fullName") + "的空间");
        out.addProperty("oSpaceId", "o" + unit);
        out.addProperty("dSpaceId", "d" + dept);
        out.addProperty("sSpaceId", "s" + unit);
        return out;
    }
}
