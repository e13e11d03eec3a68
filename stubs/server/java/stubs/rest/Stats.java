// Stand-in for the app's REST back end (test code, not part of the app): the statistics screens.
package stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubs.rest.RestStandIn.Call;

/**
 * Stand-in for the app's REST back end (test code, not part of the app): the statistics screens,
 * counted from what is stored: the staff's clock-ins (by their state, see Clock.dayOf) and
 * approved leave for the department's day and over a period, and notices by classification.
 */
final class Stats {

    private Stats() {
    }

    static List<JsonObject> staff(Call call) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : call.store().all("user")) {
            if ("2".equals(Store.text(u, "userTypeCode"))) out.add(u);
        }
        return out;
    }

    /** The approved leave (auditState 3 已审核) of the user that covers the date, or null. */
    static JsonObject onLeave(Call call, String userId, String date) {
        for (JsonObject r : call.store().where("leave", "creater", userId)) {
            String begin = Store.text(r, "beginTime");
            String end = Store.text(r, "endTime");
            if (!"3".equals(Store.text(r, "auditState")) || begin == null || end == null) continue;
            if (begin.substring(0, Math.min(10, begin.length())).compareTo(date) <= 0
                    && end.substring(0, Math.min(10, end.length())).compareTo(date) >= 0) return r;
        }
        return null;
    }

    static String day(Call call) {
        String d = call.p("date");
        return d == null || d.length() < 10 ? RestStandIn.today() : d.substring(0, 10);
    }

    /** The names deptDailyDetail's types show as a person's state. */
    static final Map<String, String> NAMES = new TreeMap<>();

    static {
        String[][] names = {{"normal", "正常"}, {"late", "迟到"}, {"leaveEarly", "早退"}, {"outWork", "外勤"}, {"lack", "缺卡"},
                {"uncheck", "未打卡"}, {"absent", "旷工"}, {"leave", "请假"}, {"rest", "休息"}};
        for (String[] n : names) NAMES.put(n[0], n[1]);
    }

    /**
     * The types of deptDailyDetail the user is counted under for the day's shift (any shift when
     * none is named): check with the punch's state (normal, late, leaveEarly), outWork for a
     * field punch and lack for a shift missed; else uncheck with leave (approved leave), rest (a
     * rest day) or absent.
     */
    static List<String> kinds(Call call, String userId, String date, String shift) {
        List<String> out = new ArrayList<>();
        boolean missed = false;
        for (JsonObject e : Clock.dayOf(call, userId, date)) {
            if (shift != null && !shift.isEmpty() && !shift.equals(Store.text(e, "punchType"))) continue;
            String status = Store.text(e, "status");
            if ("LACK".equals(status)) missed = true;
            else out.add("LATE".equals(status) ? "late" : "LEAVE_EARLY".equals(status) ? "leaveEarly" : "normal");
            if (e.has("officeType")) out.add("outWork");
        }
        if (!out.isEmpty()) {
            out.add(0, "check");
            if (missed) out.add("lack");
            return out;
        }
        out.add("uncheck");
        if (onLeave(call, userId, date) != null) out.add("leave");
        else if (!Calc.workday(java.time.LocalDate.parse(date))) out.add("rest");
        else out.add("absent");
        return out;
    }

    /** How many of the staff are counted under each type for the day's shift. */
    static Map<String, Integer> counts(Call call, String date, String shift) {
        Map<String, Integer> out = new TreeMap<>();
        for (String k : new String[]{"check", "normal", "late", "leaveEarly", "outWork", "lack", "uncheck", "absent", "leave", "rest"}) out.put(k, 0);
        for (JsonObject u : staff(call)) {
            for (String k : new java.util.HashSet<>(kinds(call, Store.text(u, "userId"), date, shift))) out.merge(k, 1, Integer::sum);
        }
        return out;
    }

    /** deptDailyStatistics: each shift of the day, how many of the staff are counted under each type (see kinds). */
    static JsonElement deptDaily(Call call) {
        String date = day(call);
        JsonObject group = Clock.group(call);
        List<JsonObject> staff = staff(call);
        JsonArray shifts = new JsonArray();
        for (JsonObject shift : call.store().all("clockShift")) {
            String type = Store.text(shift, "typeOnOff");
            Map<String, Integer> n = counts(call, date, type);
            JsonObject s = new JsonObject();
            s.addProperty("groupId", Store.text(group, "checkInGroupId"));
            s.addProperty("groupName", Store.text(group, "checkInGroupName"));
            s.addProperty("shiftId", type);
            s.addProperty("shiftName", "1".equals(type) ? "上班" : "下班");
            s.addProperty("beginTime", Store.text(shift, "time"));
            s.addProperty("endTime", Store.text(shift, "end"));
            s.addProperty("totalNum", staff.size());
            s.addProperty("checkNum", n.get("check"));
            s.addProperty("normal", n.get("normal"));
            s.addProperty("normalN", n.get("normal"));
            s.addProperty("leaveN", String.valueOf(n.get("leave")));
            s.addProperty("restNum", String.valueOf(n.get("rest")));
            for (String f : new String[]{"lack", "late", "leaveEarly", "outWork", "absent", "leave"}) s.addProperty(f, String.valueOf(n.get(f)));
            for (String f : new String[]{"errand", "goOut", "leaveXiaMen", "overtime"}) s.addProperty(f, "0");
            shifts.add(s);
        }
        JsonObject daily = new JsonObject();
        daily.addProperty("groupId", Store.text(group, "checkInGroupId"));
        daily.addProperty("groupName", Store.text(group, "checkInGroupName"));
        daily.add("shiftDaily", shifts);
        JsonObject out = new JsonObject();
        out.add("orgDaily", daily);
        JsonArray groups = new JsonArray();
        groups.add(daily);
        out.add("groupDaily", groups);
        return out;
    }

    /** deptDailyGeneralDetail: the staff counted under each type of the day's shift. */
    static JsonElement deptGeneral(Call call) {
        Map<String, Integer> n = counts(call, day(call), call.p("shiftId"));
        JsonObject done = new JsonObject();
        for (String f : new String[]{"check", "normal", "lack", "late", "leaveEarly", "outWork"}) done.addProperty(f, n.get(f));
        JsonObject undo = new JsonObject();
        for (String f : new String[]{"uncheck", "absent", "leave"}) undo.addProperty(f, n.get(f));
        for (String f : new String[]{"errand", "goOut", "leaveXiaMen"}) undo.addProperty(f, 0);
        JsonObject out = new JsonObject();
        out.add("checkDone", done);
        out.add("checkUndo", undo);
        return out;
    }

    /** deptDailyStatusDetail: the staff on leave on the day. */
    static JsonElement deptOnLeave(Call call) {
        String date = day(call);
        JsonArray data = new JsonArray();
        for (JsonObject u : staff(call)) {
            JsonObject leave = onLeave(call, Store.text(u, "userId"), date);
            if (leave == null) continue;
            JsonObject item = new JsonObject();
            item.addProperty("userId", Store.text(u, "userId"));
            item.addProperty("userName", Store.text(u, "fullName"));
            item.addProperty("orgId", Store.text(u, "currentOrgId"));
            item.addProperty("orgName", Store.text(u, "currentOrgName"));
            item.addProperty("type", "leave");
            JsonArray status = new JsonArray();
            status.add(String.valueOf(Store.text(leave, "leaveType")));
            item.add("status", status);
            data.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    /** weekMonthStatistics: the staff count and, per person, the approved leave days in the period. */
    static JsonElement weekMonth(Call call) {
        String start = call.p("start");
        String end = call.p("end");
        JsonArray items = new JsonArray();
        for (JsonObject u : staff(call)) {
            JsonArray dates = new JsonArray();
            for (JsonObject r : call.store().where("leave", "creater", Store.text(u, "userId"))) {
                String begin = Store.text(r, "beginTime");
                if (!"3".equals(Store.text(r, "auditState")) || begin == null) continue;
                String d = begin.substring(0, Math.min(10, begin.length()));
                if ((start == null || d.compareTo(start) >= 0) && (end == null || d.compareTo(end) <= 0)) dates.add(d);
            }
            if (dates.size() == 0) continue;
            JsonObject item = new JsonObject();
            item.addProperty("userId", Store.text(u, "userId"));
            item.addProperty("userName", Store.text(u, "fullName"));
            item.addProperty("orgId", Store.text(u, "currentOrgId"));
            item.addProperty("orgName", Store.text(u, "currentOrgName"));
            item.addProperty("count", String.valueOf(dates.size()));
            item.add("attendanceDates", dates);
            items.add(item);
        }
        // the punches of the period up to today by member: late, early, missed and field ones
        Map<String, JsonArray> byType = new TreeMap<>();
        for (JsonObject u : staff(call)) {
            Map<String, JsonArray> dates = new TreeMap<>();
            for (java.time.LocalDate d = java.time.LocalDate.parse(Clock.day(call, "start")); d.toString().compareTo(Clock.day(call, "end")) <= 0
                    && d.toString().compareTo(RestStandIn.today()) <= 0; d = d.plusDays(1)) {
                for (JsonObject e : Clock.dayOf(call, Store.text(u, "userId"), d.toString())) {
                    String status = Store.text(e, "status");
                    String section = "LATE".equals(status) ? "late" : "LEAVE_EARLY".equals(status) ? "leaveEarly" : "LACK".equals(status) ? "lack" : null;
                    if (section != null) dates.computeIfAbsent(section, k -> new JsonArray()).add(d.toString());
                    if (e.has("officeType")) dates.computeIfAbsent("outWork", k -> new JsonArray()).add(d.toString());
                }
            }
            for (Map.Entry<String, JsonArray> e : dates.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("userId", Store.text(u, "userId"));
                item.addProperty("userName", Store.text(u, "fullName"));
                item.addProperty("orgName", Store.text(u, "currentOrgName"));
                item.addProperty("count", String.valueOf(e.getValue().size()));
                item.add("attendanceDates", e.getValue());
                byType.computeIfAbsent(e.getKey(), k -> new JsonArray()).add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", String.valueOf(staff(call).size()));
        // each section titled as the page shows its type
        String[][] sections = {{"leave", "请假"}, {"outWork", "外勤"}, {"overtime", "加班"}, {"lack", "缺卡"}, {"late", "迟到"},
                {"duty", "值班"}, {"leaveEarly", "早退"}, {"absent", "旷工"}, {"goOut", "外出"}, {"errand", "出差"}};
        for (String[] f : sections) {
            JsonArray members = "leave".equals(f[0]) ? items : byType.getOrDefault(f[0], new JsonArray());
            JsonObject section = new JsonObject();
            section.addProperty("type", f[1]);
            section.addProperty("count", String.valueOf(members.size()));
            section.add("items", members);
            out.add(f[0], section);
        }
        return out;
    }

    /** getCountList: the notices published in the period by the caller and received, by classification. */
    static JsonElement notices(Call call) {
        String start = call.p("startTime");
        String end = call.p("endTime");
        Map<String, Integer> published = new TreeMap<>();
        Map<String, Integer> received = new TreeMap<>();
        Map<String, String> names = new TreeMap<>();
        for (JsonObject n : call.store().all("notice")) {
            String time = Store.text(n, "publishTime");
            if (!"1".equals(Store.text(n, "status")) || time == null) continue;
            if (start != null && time.compareTo(start) < 0 || end != null && time.substring(0, 10).compareTo(end) > 0) continue;
            String classify = String.valueOf(Store.text(n, "classify"));
            names.put(classify, Store.text(n, "classifyName"));
            if (String.valueOf(call.userId()).equals(Store.text(n, "publishId"))) published.merge(classify, 1, Integer::sum);
            if (Notices.inScope(n, call.user)) received.merge(classify, 1, Integer::sum);
        }
        JsonObject out = new JsonObject();
        out.add("publishList", counts(published, names));
        out.add("receiveList", counts(received, names));
        out.add("operater", call.user == null ? new JsonObject() : Accounts.person(call.user));
        return out;
    }

    static JsonArray counts(Map<String, Integer> counts, Map<String, String> names) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("CLASSIFY", e.getKey());
            c.addProperty("NUM", e.getValue());
            c.addProperty("NAME", names.get(e.getKey()));
            out.add(c);
        }
        return out;
    }

    /**
     * deptDailyDetail: the staff counted under the type asked for on the day's shift, each with
     * the state it shows (the names of the other types the person is counted under).
     */
    static JsonElement deptDetail(Call call) {
        return people(call, String.valueOf(call.p("type")), call.p("shiftId"));
    }

    /** deptDailyRestDetail: the staff resting on the day (a rest day, not clocked in). */
    static JsonElement deptRest(Call call) {
        JsonObject out = people(call, "rest", null);
        for (JsonElement e : out.getAsJsonArray("data")) {
            JsonArray status = new JsonArray();
            status.add("休息");
            e.getAsJsonObject().add("status", status);
        }
        return out;
    }

    static JsonObject people(Call call, String type, String shift) {
        String date = day(call);
        JsonArray data = new JsonArray();
        for (JsonObject u : staff(call)) {
            String id = Store.text(u, "userId");
            List<String> kinds = kinds(call, id, date, shift);
            if (!kinds.contains(type)) continue;
            List<String> names = new ArrayList<>();
            for (String k : kinds) {
                if (NAMES.containsKey(k) && !names.contains(NAMES.get(k))) names.add(NAMES.get(k));
            }
            JsonObject item = new JsonObject();
            item.addProperty("userId", id);
            item.addProperty("userName", Store.text(u, "fullName"));
            item.addProperty("orgId", Store.text(u, "currentOrgId"));
            item.addProperty("orgName", Store.text(u, "currentOrgName"));
            item.addProperty("status", String.join(",", names));
            data.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }
}
