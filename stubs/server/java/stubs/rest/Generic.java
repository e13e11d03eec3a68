// Stand-in for the app's REST back end (test code, not part of the app): handlers several services share.
package stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubs.rest.RestStandIn.Call;
import stubs.rest.RestStandIn.Fail;

/**
 * Stand-in for the app's REST back end (test code, not part of the app): handlers shared by
 * several services: attaching cloud-disk files to a form, the caller's record of a date, the
 * business items that wait on their applicant, and the caller's schedule with its repeating
 * items laid out day by day.
 */
final class Generic {

    private Generic() {
    }

    /** The id the next feedback will be saved under, as the app reads it (nextQ). */
    static JsonElement nextFeedbackSeq(Call call) {
        JsonObject next = new JsonObject();
        next.addProperty("nextQ", call.store().nextId());
        return next;
    }

    /** A feedback is kept under the id the app reserved for it (nextQ), which its detail asks for, with the name of the type chosen. */
    static JsonElement saveFeedback(Call call) throws Fail {
        String id = call.p("id");
        if (id == null || id.isEmpty()) throw new Fail("反馈编号不能为空");
        JsonObject feedback = call.store().find("feedback", id);
        if (feedback == null) {
            feedback = call.store().add("feedback", new JsonObject());
            feedback.addProperty("creater", call.userId());
            feedback.addProperty("createName", Store.text(call.user, "fullName"));
            feedback.addProperty("createTime", RestStandIn.now());
        }
        for (java.util.Map.Entry<String, JsonElement> e : call.req.fields().entrySet()) feedback.add(e.getKey(), e.getValue());
        JsonObject type = call.store().find("feedbackType", call.p("feedbackType"));
        if (type != null) feedback.addProperty("feedbackTypeName", Store.text(type, "typeName"));
        call.store().defaults("feedback", feedback);
        call.message = "保存成功";
        return new com.google.gson.JsonPrimitive(true);
    }

    /** A feedback's detail: the record under feedback, the addresses of the pictures uploaded for it (qusId). */
    static JsonElement feedbackDetail(Call call) throws Fail {
        JsonObject feedback = call.store().find("feedback", call.p("id"));
        if (feedback == null) throw new Fail("反馈不存在");
        JsonArray pictures = new JsonArray();
        for (JsonObject f : call.store().where("file", "qusId", Store.text(feedback, "id"))) pictures.add(Store.text(f, "url"));
        JsonObject out = new JsonObject();
        out.add("feedback", feedback);
        out.add("attachList", pictures);
        return out;
    }

    /** The newest version published for the system asked for (systemFlag), by its number (versionNo). */
    static JsonElement newestVersion(Call call) {
        JsonObject newest = new JsonObject();
        for (JsonObject v : call.store().where("version", "systemFlag", call.p("systemFlag"))) {
            if (compareVersions(Store.text(v, "versionNo"), Store.text(newest, "versionNo")) > 0) newest = v;
        }
        return newest;
    }

    private static int compareVersions(String a, String b) {
        if (a == null || b == null) return a == null ? -1 : 1;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(i < x.length ? part(x[i]) : 0, i < y.length ? part(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /** The number a version part starts with (0 where it has none). */
    private static long part(String s) {
        String digits = s.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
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
            // an attachment keeps the file's whole name
            copy.addProperty("fileName", Files.fullName(call, source));
            copy.addProperty("name", Files.fullName(call, source));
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

    /**
     * listMyApplyExample, listMyLabourUnionApplyExample and their counts (待办): the caller's
     * business items that wait on the applicant (草稿, 退回申请人, 预审通过, 补件告知, 领取中) where the
     * request names no applyStatus.
     */
    static JsonElement applicantsItems(Call call, boolean count) {
        String status = call.p("applyStatus");
        if (status == null || status.isEmpty()) call.req.params.put("applyStatus", "1,2,15,20,45");
        List<JsonObject> items = call.server().select(call, "tysp");
        return count ? new com.google.gson.JsonPrimitive(String.valueOf(items.size())) : Store.array(items);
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
        // a day, month (yyyy-MM) or year not yet written: a blank report for it, which the form shows
        JsonObject blank = new JsonObject();
        if (date.length() == 10) blank.addProperty("dateReport", date);
        if (date.length() == 7 || date.length() == 4) blank.addProperty("reportYear", date.substring(0, 4));
        if (date.length() == 7) blank.addProperty("reportMonth", date.substring(5));
        return blank;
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
            // 0 unfinished, 1 finished, 2 past its end unfinished
            String status = "1".equals(Store.text(r, "status")) ? "1"
                    : (Store.text(r, "endDate") + " " + (r.has("endTime") ? Store.text(r, "endTime") : "23:59:59")).compareTo(RestStandIn.now()) < 0 ? "2" : "0";
            if (!matches(call.p("labelCondition"), Store.text(r, "scheduleLabel")) || !matches(call.p("searchStatus"), status)
                    || !matches(call.p("searchImportance"), r.has("importantceType") ? Store.text(r, "importantceType") : "0")) continue;
            r = r.deepCopy();
            // the list's names for the form's fields; its scheduleLabel is the kind (0 added by hand)
            r.addProperty("title", Store.text(r, "scheduleContent"));
            r.addProperty("importantType", Store.text(r, "importantceType"));
            r.addProperty("scheduleType", type);
            r.addProperty("status", status);
            JsonObject label = r.has("scheduleLabel") ? call.store().find("scheduleLabel", Store.text(r, "scheduleLabel")) : null;
            r.addProperty("scheduleLabelName", label != null ? Store.text(label, "labelName") : "");
            r.addProperty("scheduleLabel", "0");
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
                // the form sends a repeating item no end time: each occurrence ends its duration
                // (unit 0 minutes, else hours) after its start, as the lists read endDate and endTime
                if (r.has("startTime") && r.has("duration")) {
                    String[] ends = day.atTime(java.time.LocalTime.parse(Store.text(r, "startTime")))
                            .plusMinutes(Long.parseLong(Store.text(r, "duration")) * ("0".equals(Store.text(r, "unit")) ? 1 : 60))
                            .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).split(" ");
                    once.addProperty("endDate", ends[0]);
                    once.addProperty("endTime", ends[1]);
                }
                out.add(once);
            }
        }
        return out;
    }

    /**
     * A schedule item as its detail and the edit form read it: the item under scheduleInfo (with its
     * label's name), its files, and the reminders the form sent as "1,count,unit" joined by "_".
     */
    static JsonElement scheduleInfo(Call call) throws Fail {
        JsonObject r = call.store().find("schedule", call.p("id"));
        if (r == null) throw new Fail("日程不存在");
        JsonObject detail = call.server().detailOf(call, "schedule", r);
        JsonObject info = r.deepCopy();
        JsonObject label = r.has("scheduleLabel") ? call.store().find("scheduleLabel", Store.text(r, "scheduleLabel")) : null;
        info.addProperty("scheduleLabelName", label != null ? Store.text(label, "labelName") : "");
        if (!info.has("status")) info.addProperty("status", "0");
        // the reminder ways from the flags the form sent, in the form's order and names
        String[][] ways = {{"sysMsgFlag", "0", "系统消息"}, {"instantMsgFlag", "3", "即时通讯"}, {"telMsgFlag", "1", "手机短信"}, {"emailFlag", "2", "电子邮件"}};
        List<String> types = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String[] way : ways) {
            if ("1".equals(Store.text(r, way[0]))) {
                types.add(way[1]);
                names.add(way[2]);
            }
        }
        info.addProperty("noticeSendType", String.join(",", types));
        info.addProperty("noticeSendTypeName", String.join(",", names));
        JsonObject out = new JsonObject();
        out.add("scheduleInfo", info);
        out.add("attachList", detail.get("attachList"));
        for (String when : new String[]{"noticeBeforeStart", "noticeBeforeEnd", "noticeAfterEnd"}) {
            JsonArray times = new JsonArray();
            String sent = r.has(when) ? Store.text(r, when) : "";
            for (String one : sent.isEmpty() ? new String[0] : sent.split("_")) {
                String[] parts = one.split(",");
                if (parts.length < 3) continue;
                JsonObject time = new JsonObject();
                time.addProperty("scheduleId", Store.text(r, "id"));
                time.addProperty("noticeType", parts[0]);
                time.addProperty("noticeSettingTime", parts[1]);
                time.addProperty("noticeSettingUnit", parts[2]);
                time.addProperty("isUse", "1");
                times.add(time);
            }
            out.add(when, times);
        }
        return out;
    }

    /**
     * Praises a report, or takes the caller's praise back: one entry of its comment list flagged
     * isPhraise, as the report's detail reads them.
     */
    static JsonElement praise(Call call) {
        for (JsonObject c : call.store().where("comment", "reportId", call.p("reportId"))) {
            if ("1".equals(Store.text(c, "isPhraise")) && String.valueOf(call.userId()).equals(Store.text(c, "creater"))) {
                call.store().remove("comment", c);
                call.message = "取消点赞成功";
                return new com.google.gson.JsonPrimitive(true);
            }
        }
        remark(call, "1", "0", "");
        call.message = "点赞成功";
        return new com.google.gson.JsonPrimitive(true);
    }

    /** A comment on a report: an entry of its comment list flagged isComment, the text as phraiseContent. */
    static JsonElement comment(Call call) {
        remark(call, "0", "1", call.p("comment"));
        call.message = "评论成功";
        return new com.google.gson.JsonPrimitive(true);
    }

    private static void remark(Call call, String praise, String comment, String text) {
        JsonObject c = new JsonObject();
        c.addProperty("reportId", call.p("reportId"));
        c.addProperty("isPhraise", praise);
        c.addProperty("isComment", comment);
        c.addProperty("phraiseContent", text);
        c.addProperty("creater", call.userId());
        c.addProperty("createName", Store.text(call.user, "fullName"));
        c.addProperty("createTime", RestStandIn.now());
        call.store().add("comment", c);
    }

    /** A list filter: none, all, or the value itself. */
    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || "all".equals(filter) || filter.equals(value);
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

    /** The credit events of the person asked for (object_id his ID number; object_type 1 a person, whose events are ZRR's). */
    static JsonElement creditEvents(Call call) {
        java.util.List<JsonObject> events = new java.util.ArrayList<>();
        for (JsonObject e : call.store().where("creditEvent", "cardCode", call.p("object_id"))) {
            if ("1".equals(call.p("object_type")) == "ZRR".equals(Store.text(e, "objType"))) events.add(e);
        }
        return call.server().listOf(call, events);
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
