package stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.rest.RestStandIn.Call;
import stubs.rest.RestStandIn.Fail;

/**
 * Stand-in for the app's REST back end (test code, not part of the app): handlers shared by
 * several services: attaching cloud-disk files to a form, the caller's record of a date, and the
 * caller's schedule with its repeating items laid out day by day.
 */
final class Generic {

    private Generic() {
    }

    /**
     * Copies the cloud-disk files named by ids as attachments, linked to the ids the request
     * carries (timestampId, myId, reportId, noticeId, scheduleId), and returns them both as a
     * list and under attachList.
     */
    /** The id the next feedback will be saved under, as the app reads it (nextQ). */
    static JsonElement nextFeedbackSeq(Call call) {
        JsonObject next = new JsonObject();
        next.addProperty("nextQ", call.store().nextId());
        return next;
    }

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
        String today = RestStandIn.today();
        return occurrences(call, today, today);
    }

    /** The caller's schedule from start to end (yyyy-MM-dd), a repeating item once a day it falls on. */
    static JsonElement schedules(Call call) {
        return occurrences(call, call.p("start"), call.p("end"));
    }

    /**
     * A one-off item (repeatType 0) as it is when it meets the period; a repeating one from its
     * startDate to its endDate: every day (1), on the weekday repeatLab names, 1 Monday to 7 Sunday (2),
     * or on the day of the month repeatLab names (3), each occurrence on one day.
     */
    private static JsonArray occurrences(Call call, String start, String end) {
        JsonArray out = new JsonArray();
        String content = call.p("searchContent");
        for (JsonObject r : call.store().all("schedule")) {
            if (!String.valueOf(call.userId()).equals(Store.text(r, "creater"))) continue;
            if (content != null && !content.isEmpty() && !String.valueOf(Store.text(r, "scheduleContent")).contains(content)) continue;
            String type = r.has("repeatType") ? Store.text(r, "repeatType") : "0";
            r = r.deepCopy();
            // the list's names for the form's fields
            r.addProperty("title", Store.text(r, "scheduleContent"));
            r.addProperty("importantType", Store.text(r, "importantceType"));
            r.addProperty("scheduleType", type);
            if ("0".equals(type) || type == null || type.isEmpty()) {
                if (RestStandIn.overlaps(r, start, end)) out.add(r);
                continue;
            }
            java.time.LocalDate day = java.time.LocalDate.parse(max(Store.text(r, "startDate"), start));
            java.time.LocalDate last = java.time.LocalDate.parse(min(Store.text(r, "endDate"), end));
            for (; !day.isAfter(last); day = day.plusDays(1)) {
                String lab = Store.text(r, "repeatLab");
                boolean on = "1".equals(type)
                        || "2".equals(type) && String.valueOf(day.getDayOfWeek().getValue()).equals(lab)
                        || "3".equals(type) && String.valueOf(day.getDayOfMonth()).equals(lab);
                if (!on) continue;
                JsonObject once = r.deepCopy();
                once.addProperty("startDate", day.toString());
                once.addProperty("endDate", day.toString());
                out.add(once);
            }
        }
        return out;
    }

    private static String max(String date, String bound) {
        return bound == null || bound.length() < 10 || date.compareTo(bound.substring(0, 10)) >= 0 ? date : bound.substring(0, 10);
    }

    private static String min(String date, String bound) {
        if (date == null || date.isEmpty()) return bound.substring(0, 10);
        return bound == null || bound.length() < 10 || date.compareTo(bound.substring(0, 10)) <= 0 ? date : bound.substring(0, 10);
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
