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
 * counted from what is stored: the staff's clock-ins and approved leave for the department's
 * day, leave over a period, and notices by classification.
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

    static boolean clocked(Call call, String userId, String date, String typeOnOff) {
        for (JsonObject r : call.store().where("clockRecord", "userId", userId)) {
            if (date.equals(Store.text(r, "date")) && (typeOnOff == null || typeOnOff.equals(Store.text(r, "typeOnOff")))) return true;
        }
        return false;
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

    /** deptDailyStatistics: each shift of the day, how many of the staff clocked in, are away, on leave. */
    static JsonElement deptDaily(Call call) {
        String date = day(call);
        JsonObject group = Clock.group(call);
        List<JsonObject> staff = staff(call);
        JsonArray shifts = new JsonArray();
        for (JsonObject shift : call.store().all("clockShift")) {
            String type = Store.text(shift, "typeOnOff");
            int checked = 0;
            int leave = 0;
            for (JsonObject u : staff) {
                String id = Store.text(u, "userId");
                if (clocked(call, id, date, type)) checked++;
                else if (onLeave(call, id, date) != null) leave++;
            }
            JsonObject s = new JsonObject();
            s.addProperty("groupId", Store.text(group, "checkInGroupId"));
            s.addProperty("groupName", Store.text(group, "checkInGroupName"));
            s.addProperty("shiftId", type);
            s.addProperty("shiftName", "1".equals(type) ? "上班" : "下班");
            s.addProperty("beginTime", Store.text(shift, "time"));
            s.addProperty("endTime", Store.text(shift, "end"));
            s.addProperty("totalNum", staff.size());
            s.addProperty("checkNum", checked);
            s.addProperty("normal", checked);
            s.addProperty("normalN", checked);
            s.addProperty("leave", String.valueOf(leave));
            s.addProperty("leaveN", String.valueOf(leave));
            s.addProperty("absent", String.valueOf(staff.size() - checked - leave));
            for (String f : new String[]{"lack", "late", "leaveEarly", "outWork", "errand", "goOut", "leaveXiaMen", "overtime", "restNum"}) {
                s.addProperty(f, "0");
            }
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

    /** deptDailyGeneralDetail: who of the staff has clocked in on the day and who hasn't. */
    static JsonElement deptGeneral(Call call) {
        String date = day(call);
        int checked = 0;
        int leave = 0;
        int unchecked = 0;
        for (JsonObject u : staff(call)) {
            String id = Store.text(u, "userId");
            if (clocked(call, id, date, null)) checked++;
            else if (onLeave(call, id, date) != null) leave++;
            else unchecked++;
        }
        JsonObject done = new JsonObject();
        done.addProperty("check", checked);
        done.addProperty("normal", checked);
        for (String f : new String[]{"lack", "late", "leaveEarly", "outWork"}) done.addProperty(f, 0);
        JsonObject undo = new JsonObject();
        undo.addProperty("uncheck", unchecked);
        undo.addProperty("leave", leave);
        for (String f : new String[]{"absent", "errand", "goOut", "leaveXiaMen"}) undo.addProperty(f, 0);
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
        // the field punches of the period, by member
        JsonArray outWork = new JsonArray();
        for (JsonObject u : staff(call)) {
            JsonArray dates = new JsonArray();
            for (JsonObject r : Clock.recordsOf(call, Store.text(u, "userId"), null)) {
                String d = Store.text(r, "date");
                if (!"1".equals(Store.text(r, "isfieldwork")) || d == null) continue;
                if ((start == null || d.compareTo(start.substring(0, 10)) >= 0) && (end == null || d.compareTo(end.substring(0, 10)) <= 0)) dates.add(d);
            }
            if (dates.size() == 0) continue;
            JsonObject item = new JsonObject();
            item.addProperty("userId", Store.text(u, "userId"));
            item.addProperty("userName", Store.text(u, "fullName"));
            item.addProperty("orgName", Store.text(u, "currentOrgName"));
            item.addProperty("count", String.valueOf(dates.size()));
            item.add("attendanceDates", dates);
            outWork.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", String.valueOf(staff(call).size()));
        // each section titled as the page shows its type
        String[][] sections = {{"leave", "请假"}, {"outWork", "外勤"}, {"overtime", "加班"}, {"lack", "缺卡"}, {"late", "迟到"},
                {"duty", "值班"}, {"leaveEarly", "早退"}, {"absent", "旷工"}, {"goOut", "外出"}, {"errand", "出差"}};
        for (String[] f : sections) {
            JsonArray members = "leave".equals(f[0]) ? items : "outWork".equals(f[0]) ? outWork : new JsonArray();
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
     * deptDailyDetail: the staff of one count of the day's shift: check/normal (clocked in),
     * uncheck/absent (neither clocked in nor on leave), leave; the other counts stay empty here.
     */
    static JsonElement deptDetail(Call call) {
        String date = day(call);
        String shift = call.p("shiftId");
        String type = String.valueOf(call.p("type"));
        JsonArray data = new JsonArray();
        for (JsonObject u : staff(call)) {
            String id = Store.text(u, "userId");
            boolean checked = clocked(call, id, date, shift == null || shift.isEmpty() ? null : shift);
            boolean leave = !checked && onLeave(call, id, date) != null;
            boolean in;
            switch (type) {
                case "check":
                case "normal":
                    in = checked;
                    break;
                case "uncheck":
                case "absent":
                    in = !checked && !leave;
                    break;
                case "leave":
                    in = leave;
                    break;
                default:
                    in = false;
            }
            if (!in) continue;
            JsonObject item = new JsonObject();
            item.addProperty("userId", id);
            item.addProperty("userName", Store.text(u, "fullName"));
            item.addProperty("orgId", Store.text(u, "currentOrgId"));
            item.addProperty("orgName", Store.text(u, "currentOrgName"));
            item.addProperty("type", type);
            item.addProperty("status", type);
            data.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }
}
