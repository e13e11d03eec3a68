// Stand-in for the app's REST back end (test code, not part of the app): attendance.
package stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;

import stubs.rest.RestStandIn.Call;
import stubs.rest.RestStandIn.Fail;

/**
 * Stand-in for the app's REST back end (test code, not part of the app): attendance. The clock
 * group and its shifts come from the start data ("clockGroup", "clockShift", the duty group's
 * shifts in its "dutyShift"); a clock-in is kept as a "clockRecord" of the user and the day, and
 * shows in that day's punch information, records, calendar and statistics, by its state.
 */
final class Clock {

    private Clock() {
    }

    static JsonObject group(Call call) {
        List<JsonObject> groups = call.store().all("clockGroup");
        return groups.isEmpty() ? new JsonObject() : groups.get(0);
    }

    static String day(Call call, String... names) {
        String d = call.p(names);
        if (d == null || d.length() < 10) return RestStandIn.today();
        return d.substring(0, 10).replace('/', '-');
    }

    static String userOf(Call call) {
        String u = call.p("userId");
        return u == null || u.isEmpty() ? call.userId() : u;
    }

    static JsonObject record(Call call, String userId, String shiftTime) {
        for (JsonObject r : call.store().all("clockRecord")) {
            if (String.valueOf(userId).equals(Store.text(r, "userId")) && String.valueOf(shiftTime).equals(Store.text(r, "shiftTime"))) {
                return r;
            }
        }
        return null;
    }

    /** The day's shifts, each with the clock-in made for it, if any. */
    static JsonArray punches(Call call, String date, String userId) {
        JsonArray out = new JsonArray();
        String slashDate = date.replace('-', '/');
        JsonObject group = group(call);
        for (JsonObject shift : call.store().all("clockShift")) {
            JsonObject p = new JsonObject();
            String shiftTime = slashDate + " " + Store.text(shift, "time");
            JsonObject done = record(call, userId, shiftTime);
            p.addProperty("flowRecordId", date + "-" + Store.text(shift, "typeOnOff"));
            // the punch's state as the clock screen reads it: 2 open today (its record once
            // punched, else the clock button), 1 closed (its record only)
            String end = slashDate + " " + Store.text(shift, "end");
            boolean open = date.equals(RestStandIn.today()) && RestStandIn.now().replace('-', '/').compareTo(end) <= 0;
            p.addProperty("informationType", open ? "2" : "1");
            p.addProperty("punchType", Store.text(shift, "typeOnOff"));
            p.addProperty("attendanceType", "1");
            p.addProperty("shiftTime", shiftTime);
            p.addProperty("startTimeOfAllowedPunch", slashDate + " " + Store.text(shift, "start"));
            p.addProperty("endTimeOfAllowedPunch", slashDate + " " + Store.text(shift, "end"));
            p.addProperty("allowClockInScope", Store.text(group, "allowClockInScope"));
            p.addProperty("minutesLateAbsenteeism", Store.text(group, "minutesLateAbsenteeism"));
            p.addProperty("earlyLeaveMin", Store.text(group, "earlyLeaveMin"));
            p.addProperty("isFieldAllowed", Store.text(group, "isFieldAllowed"));
            p.addProperty("isFieldNoteNeeded", Store.text(group, "isFieldNoteNeeded"));
            p.add("attendanceGroup", group.get("attendanceGroup"));
            p.addProperty("labelOfDone", done == null ? open ? "" : "缺卡" : label(done));
            if (done != null) {
                p.addProperty("userPunchTime", Store.text(done, "attendanceTime"));
                JsonObject location = new JsonObject();
                for (String f : new String[]{"locName", "xloc", "yloc", "mac", "macName"}) location.addProperty(f, Store.text(done, f));
                p.add("checkedLocation", location);
                p.addProperty("checkedRemarks", Store.text(done, "note"));
                if (done.has("attachmentInfo")) {
                    p.add("pictureUrlPathArray", com.google.gson.JsonParser.parseString(Store.text(done, "attachmentInfo")));
                }
            }
            out.add(p);
        }
        return out;
    }

    /**
     * A reissue's recordType (1 考勤组, 2 值班组), which the form doesn't send: its clock record's, or
     * 1 for a free clock-in or a shift of the attendance group (the calendar's WORK; a missed shift's
     * recordId, its flowRecordId, names no clock record, its shiftAttachId names the shift).
     */
    static void reissueType(Call call, JsonObject reissue) {
        JsonObject punch = call.store().findBy("clockRecord", "id", Store.text(reissue, "recordId"));
        if (punch != null && punch.has("recordType")) reissue.addProperty("recordType", Store.text(punch, "recordType"));
        else if (punch != null || call.store().findBy("clockShift", "typeOnOff", Store.text(reissue, "shiftAttachId")) != null) reissue.addProperty("recordType", "1");
    }

    /** The marks of a punch: 外勤 out of range, 迟到 or 早退 by its shift time, else 正常. */
    static String label(JsonObject done) {
        java.util.List<String> marks = new java.util.ArrayList<>();
        if ("1".equals(Store.text(done, "isfieldwork"))) marks.add("外勤");
        String status = status(done);
        if (!"NORMAL".equals(status)) marks.add("LATE".equals(status) ? "迟到" : "早退");
        return marks.isEmpty() ? "正常" : String.join(",", marks);
    }

    /** A punch's state as the statistics name it: LATE a check-in after its shift time, LEAVE_EARLY a check-out before it, else NORMAL. */
    static String status(JsonObject done) {
        String time = String.valueOf(Store.text(done, "attendanceTime"));
        String shift = Store.text(done, "shiftTime");
        if (shift != null && "1".equals(Store.text(done, "typeOnOff")) && time.compareTo(shift) > 0) return "LATE";
        if (shift != null && "2".equals(Store.text(done, "typeOnOff")) && time.compareTo(shift) < 0) return "LEAVE_EARLY";
        return "NORMAL";
    }

    static JsonElement basicInfo(Call call) {
        JsonObject group = group(call);
        JsonObject out = new JsonObject();
        out.addProperty("userId", call.userId());
        out.addProperty("checkInGroup", Store.text(group, "checkInGroupName"));
        out.addProperty("checkInGroupId", Store.text(group, "checkInGroupId"));
        out.addProperty("onDutyGroup", Store.text(group, "onDutyGroupName"));
        out.addProperty("onDutyGroupId", Store.text(group, "onDutyGroupId"));
        out.add("punchInformation", punches(call, day(call, "punchDate", "date"), call.userId()));
        return out;
    }

    /** The group and its rules as the rule pages read them: places, Wi-Fi, shift times, lateness and reissue. */
    static JsonElement clockRule(Call call) {
        JsonObject group = group(call);
        JsonObject out = group.deepCopy();
        out.addProperty("userId", userOf(call));
        JsonObject range = new JsonObject();
        JsonArray places = new JsonArray();
        JsonArray wifis = new JsonArray();
        JsonObject rules = group.has("attendanceGroup") ? group.getAsJsonObject("attendanceGroup").getAsJsonObject("attendanceRules") : null;
        if (rules != null && rules.has("attendanceRange")) {
            for (JsonElement p : rules.getAsJsonObject("attendanceRange").getAsJsonArray("place")) places.add(Store.text(p.getAsJsonObject(), "name"));
            for (JsonElement w : rules.getAsJsonObject("attendanceRange").getAsJsonArray("wifi")) wifis.add(Store.text(w.getAsJsonObject(), "name"));
        }
        range.add("addressArray", places);
        range.add("wifiArray", wifis);
        out.add("attendanceRange", range);
        JsonObject times = new JsonObject();
        JsonArray work = new JsonArray();
        for (JsonObject shift : call.store().all("clockShift")) {
            work.add(("1".equals(Store.text(shift, "typeOnOff")) ? "上班 " : "下班 ") + Store.text(shift, "time").substring(0, 5));
        }
        times.add("worktime", work);
        JsonArray late = new JsonArray();
        late.add("迟到超过" + Store.text(group, "minutesLateAbsenteeism") + "分钟记旷工");
        late.add("早退超过" + Store.text(group, "earlyLeaveMin") + "分钟记旷工");
        times.add("lateAndEarly", late);
        out.add("attendanceTimes", times);
        JsonObject humane = new JsonObject();
        humane.addProperty("allowMakeUp", "允许补卡");
        humane.addProperty("allowMakeUpDaySpan", "可补30天内的卡");
        humane.addProperty("allowMakeUpTimes", "每月可补卡" + Store.text(group, "reissueTimes") + "次");
        out.add("humaneRules", humane);
        return out;
    }

    /** The duty group's rules as the duty rule page reads them: its name and duty shifts (the start data's dutyShift), at the group's places. */
    static JsonElement dutyRule(Call call) {
        JsonObject group = group(call);
        JsonObject out = clockRule(call).getAsJsonObject();
        out.addProperty("checkInGroupId", Store.text(group, "onDutyGroupId"));
        out.addProperty("checkInGroupName", Store.text(group, "onDutyGroupName"));
        JsonArray work = new JsonArray();
        if (group.has("dutyShift")) {
            for (JsonElement e : group.getAsJsonArray("dutyShift")) {
                String start = Store.text(e.getAsJsonObject(), "start");
                String end = Store.text(e.getAsJsonObject(), "end");
                work.add("值班 " + start + "-" + (end.compareTo(start) < 0 ? "次日" : "") + end);
            }
        }
        out.getAsJsonObject("attendanceTimes").add("worktime", work);
        out.remove("humaneRules");
        return out;
    }

    /**
     * A clock-in for the shift the request names (flowRecordId "date-typeOnOff", as basicInfo
     * hands out, or its typeOnOff on the day), else the day's first shift not done yet; a second
     * clock-in for a shift replaces the first.
     */
    static JsonElement clockIn(Call call) throws Fail {
        String date = RestStandIn.today();
        String type = call.p("typeOnOff");
        String flowRecordId = call.p("flowRecordId");
        if (flowRecordId != null && flowRecordId.length() > 11) {
            date = flowRecordId.substring(0, 10);
            type = flowRecordId.substring(11);
        }
        String shiftTime = null;
        for (JsonElement e : punches(call, date, call.userId())) {
            JsonObject p = e.getAsJsonObject();
            boolean named = type != null && type.equals(Store.text(p, "punchType"));
            if (named || type == null && !p.has("userPunchTime")) {
                shiftTime = Store.text(p, "shiftTime");
                type = Store.text(p, "punchType");
                break;
            }
        }
        if (shiftTime == null) throw new Fail(type == null ? "今日打卡已完成" : "没有该班次");
        JsonObject r = record(call, call.userId(), shiftTime);
        if (r == null) {
            r = new JsonObject();
            call.store().add("clockRecord", r);
        }
        for (Map.Entry<String, JsonElement> e : call.req.fields().entrySet()) r.add(e.getKey(), e.getValue());
        r.addProperty("userId", call.userId());
        r.addProperty("date", date);
        r.addProperty("shiftTime", shiftTime);
        r.addProperty("typeOnOff", type);
        r.addProperty("recordType", "1");
        r.addProperty("punchType", type);
        r.addProperty("flowRecordId", date + "-" + type);
        r.addProperty("attendanceTime", RestStandIn.now().replace('-', '/'));
        r.addProperty("status", "1");
        // the place as the punch's checkedLocation gives it back (x the latitude, as the app sends it)
        r.addProperty("locName", call.p("xyLocName"));
        r.addProperty("xloc", call.p("acLocationX"));
        r.addProperty("yloc", call.p("acLocationY"));
        r.addProperty("mac", call.p("acMmac"));
        r.addProperty("macName", call.p("wifiName"));
        call.message = "打卡成功";
        return new JsonPrimitive(true);
    }

    /** A free-schedule clock-in (no shifts): a record of the day with its type and place; an id updates that record. */
    static JsonElement freeClockIn(Call call) {
        JsonObject r = call.store().find("clockRecord", call.p("id"));
        if (r == null) r = call.store().add("clockRecord", new JsonObject());
        for (Map.Entry<String, JsonElement> e : call.req.fields().entrySet()) r.add(e.getKey(), e.getValue());
        r.addProperty("userId", call.userId());
        r.addProperty("date", RestStandIn.today());
        r.addProperty("attendanceTime", RestStandIn.now());
        call.message = "打卡成功";
        return new JsonPrimitive(true);
    }

    static List<JsonObject> recordsOf(Call call, String userId, String date) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject r : call.store().all("clockRecord")) {
            if (String.valueOf(userId).equals(Store.text(r, "userId")) && (date == null || date.equals(Store.text(r, "date")))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The punches the day should have: each shift, its type and its time of day (HH:mm). */
    static JsonElement dayRecords(Call call) {
        String date = day(call, "date");
        JsonArray should = new JsonArray();
        for (JsonObject shift : call.store().all("clockShift")) {
            JsonObject r = new JsonObject();
            r.addProperty("recordType", "1");
            r.addProperty("typeOnOff", Store.text(shift, "typeOnOff"));
            r.addProperty("shiftTime", Store.text(shift, "time").substring(0, 5));
            r.addProperty("flowRecordId", date + "-" + Store.text(shift, "typeOnOff"));
            should.add(r);
        }
        JsonObject out = new JsonObject();
        out.add("recordList", should);
        return out;
    }

    static JsonElement freeRecords(Call call) {
        return Store.array(recordsOf(call, call.userId(), day(call, "punchDate")));
    }

    /**
     * The day's punches as the statistics read them: each shift with its clock-in (status NORMAL,
     * LATE or LEAVE_EARLY; officeType OUTSIDE for a field punch), LACK once a workday's shift is
     * over without one (a shift still open without one is left out), then the free clock-ins.
     */
    static List<JsonObject> dayOf(Call call, String userId, String date) {
        List<JsonObject> out = new java.util.ArrayList<>();
        String slash = date.replace('-', '/');
        String now = RestStandIn.now().replace('-', '/');
        boolean workday = Calc.workday(java.time.LocalDate.parse(date));
        JsonObject group = group(call);
        for (JsonObject shift : call.store().all("clockShift")) {
            JsonObject done = record(call, userId, slash + " " + Store.text(shift, "time"));
            if (done == null && (!workday || now.compareTo(slash + " " + Store.text(shift, "end")) <= 0)) continue;
            JsonObject d = done == null ? new JsonObject() : entry(done);
            d.addProperty("punchType", Store.text(shift, "typeOnOff"));
            d.addProperty("shiftTime", Store.text(shift, "time").substring(0, 5));
            d.addProperty("attendanceTimeR", date + " " + Store.text(shift, "time"));
            d.addProperty("shiftAttachId", Store.text(shift, "typeOnOff"));
            if (done == null) {
                d.addProperty("status", "LACK");
                // a missed shift's record is the day's punch of that shift, as basicInfo names it
                d.addProperty("recordId", date + "-" + Store.text(shift, "typeOnOff"));
            }
            out.add(d);
        }
        for (JsonObject r : recordsOf(call, userId, date)) {
            if (!r.has("shiftTime")) out.add(entry(r));
        }
        for (JsonObject d : out) {
            d.addProperty("date", date);
            d.addProperty("recordType", "WORK");
            d.addProperty("groupId", Store.text(group, "checkInGroupId"));
            d.addProperty("groupName", Store.text(group, "checkInGroupName"));
        }
        return out;
    }

    static JsonObject entry(JsonObject done) {
        JsonObject d = new JsonObject();
        d.addProperty("recordId", Store.text(done, "id"));
        d.addProperty("punchType", Store.text(done, "typeOnOff"));
        d.addProperty("status", status(done));
        d.addProperty("attendanceTime", Store.text(done, "attendanceTime").replace('/', '-'));
        d.addProperty("location", Store.text(done, done.has("xyLocName") ? "xyLocName" : "locationName"));
        d.addProperty("wifi", Store.text(done, "wifiName"));
        d.addProperty("note", Store.text(done, "note"));
        if ("1".equals(Store.text(done, "isfieldwork"))) d.addProperty("officeType", "OUTSIDE");
        return d;
    }

    /** The days of the month up to today with punches due or made: NORMAL when all are, else the first other state. */
    static JsonElement calendar(Call call) {
        String month = day(call, "date").substring(0, 7);
        JsonArray days = new JsonArray();
        for (String d = month + "-01"; d.startsWith(month) && d.compareTo(RestStandIn.today()) <= 0; d = java.time.LocalDate.parse(d).plusDays(1).toString()) {
            String status = null;
            for (JsonObject e : dayOf(call, userOf(call), d)) {
                if (status == null || "NORMAL".equals(status)) status = Store.text(e, "status");
            }
            if (status == null) continue;
            JsonObject day = new JsonObject();
            day.addProperty("date", d);
            day.addProperty("status", status);
            days.add(day);
        }
        JsonObject out = new JsonObject();
        out.add("statisticsList", days);
        return out;
    }

    /** The applications a day's missed punches may rest on: kind, the calendar's type, its start, end and days fields. */
    static final String[][] COVERING = {{"leave", "LEAVE", "beginTime", "endTime", "days"}, {"errand", "ERRAND", "startTime", "overTime", "dayLength"},
            {"goOut", "GO_OUT", "startTime", "overTime", "dayLength"}, {"overtime", "OVERTIME", "startTime", "overTime", "dayLength"},
            {"leaveAmoy", "LEAVE_XIA_MEN", "startTime", "overTime", "dayLength"}, {"cardReplace", "CARD_REPLACE", "cardPlaceTime", "cardPlaceTime", "dayLength"}};

    /** The day's punches, and the user's approved applications (auditState 3) whose time covers the day. */
    static JsonElement calendarDay(Call call) {
        String userId = userOf(call);
        String date = day(call, "date");
        JsonObject out = new JsonObject();
        out.add("dataList", Store.array(dayOf(call, userId, date)));
        JsonArray leave = new JsonArray();
        for (String[] k : COVERING) {
            for (JsonObject r : call.store().where(k[0], "creater", userId)) {
                String start = String.valueOf(Store.text(r, k[2]));
                String end = String.valueOf(Store.text(r, k[3]));
                if (!"3".equals(Store.text(r, "auditState")) || start.compareTo(date + " 23:59:59") > 0 || end.compareTo(date) < 0) continue;
                JsonObject item = new JsonObject();
                item.addProperty("type", k[1]);
                item.addProperty("startTime", start);
                item.addProperty("overTime", end);
                item.addProperty("recordId", Store.text(r, "recordId"));
                item.addProperty("myId", Store.text(r, "myId"));
                item.addProperty("wiid", Store.text(r, "wiid"));
                item.addProperty("length", Store.text(r, k[4]));
                item.addProperty("unitType", "天");
                leave.add(item);
            }
        }
        out.add("leaveList", leave);
        return out;
    }

    /**
     * Counts between start and end (up to today), under the names the summary shows: each punch by
     * its state (迟到 and 早退 with their minutes), 外勤 the field punches, 缺卡 the shifts missed,
     * 请假 the approved leave that starts in the period.
     */
    static JsonElement stats(Call call) throws Fail {
        String userId = userOf(call);
        String[][] kinds = {{"NORMAL", "normal", "正常"}, {"LATE", "late", "迟到"}, {"LEAVE_EARLY", "leaveEarly", "早退"},
                {"LACK", "lack", "缺卡"}, {"OUTSIDE", "outWork", "外勤"}};
        Map<String, JsonArray> items = new java.util.HashMap<>();
        for (String[] k : kinds) items.put(k[0], new JsonArray());
        String to = Calc.date(call.p("end")).toString();
        for (java.time.LocalDate d = Calc.date(call.p("start")); d.toString().compareTo(to) <= 0
                && d.toString().compareTo(RestStandIn.today()) <= 0; d = d.plusDays(1)) {
            for (JsonObject e : dayOf(call, userId, d.toString())) {
                JsonObject item = new JsonObject();
                item.addProperty("recordId", Store.text(e, "recordId"));
                item.addProperty("attendanceDate", d.toString());
                item.addProperty("weekDay", d.getDayOfWeek().name());
                item.addProperty("shiftTime", Store.text(e, "shiftTime"));
                item.addProperty("shiftAttachId", Store.text(e, "shiftAttachId"));
                item.addProperty("attendanceType", "WORK");
                item.addProperty("location", Store.text(e, "location"));
                String status = Store.text(e, "status");
                if (("LATE".equals(status) || "LEAVE_EARLY".equals(status)) && e.has("shiftTime")) {
                    long minutes = java.time.Duration.between(java.time.LocalDateTime.parse(Store.text(e, "attendanceTimeR").replace(' ', 'T')),
                            java.time.LocalDateTime.parse(Store.text(e, "attendanceTime").replace(' ', 'T'))).toMinutes();
                    item.addProperty("timeLength", String.valueOf(Math.abs(minutes)));
                    item.addProperty("unitType", "分钟");
                }
                items.get(status).add(item);
                if (e.has("officeType")) items.get("OUTSIDE").add(item);
            }
        }
        JsonObject out = new JsonObject();
        for (String[] k : kinds) out.add(k[1], stat(k[2], items.get(k[0])));
        for (String[] k : new String[][]{{"rest", "休息"}, {"duty", "值班"}, {"absent", "旷工"}, {"goOut", "外出"}, {"errand", "出差"}, {"overtime", "加班"}}) {
            out.add(k[0], stat(k[1], new JsonArray()));
        }
        JsonArray leave = new JsonArray();
        for (JsonObject r : call.store().where("leave", "creater", userId)) {
            String begin = String.valueOf(Store.text(r, "beginTime"));
            if (!"3".equals(Store.text(r, "auditState")) || begin.compareTo(call.p("start")) < 0 || begin.substring(0, Math.min(10, begin.length())).compareTo(to) > 0) continue;
            JsonObject item = new JsonObject();
            item.addProperty("myId", Store.text(r, "id"));
            item.addProperty("wiid", Store.text(r, "wiid"));
            item.addProperty("type", "LEAVE");
            item.addProperty("leaveType", Store.text(r, "leaveType"));
            item.addProperty("startTime", begin);
            item.addProperty("overTime", Store.text(r, "endTime"));
            item.addProperty("timeLength", Store.text(r, "days"));
            item.addProperty("unitType", "天");
            leave.add(item);
        }
        out.add("leave", stat("请假", leave));
        out.addProperty("avgWorkTime", "0");
        return out;
    }

    static JsonObject stat(String type, JsonArray items) {
        JsonObject s = new JsonObject();
        s.addProperty("type", type);
        s.addProperty("summation", String.valueOf(items.size()));
        s.addProperty("unitType", "次");
        s.add("items", items);
        return s;
    }

    static JsonElement settings(Call call) {
        JsonObject mine = call.store().findBy("clockSettings", "userId", call.userId());
        if (mine != null) return mine;
        JsonObject defaults = call.store().findBy("clockSettings", "userId", "default");
        return defaults == null ? new JsonObject() : defaults;
    }

    /**
     * A setting comes as its remindType (START_WORK, END_WORK_CLOCK, ...) with status Y/N and the
     * minutes before and after; CLOCK_SUC_REMIND is the reminder after a punch (remind 1/0). They
     * are kept per user.
     */
    static JsonElement saveSettings(Call call) {
        JsonObject mine = call.store().findBy("clockSettings", "userId", call.userId());
        if (mine == null) {
            JsonElement defaults = settings(call);
            mine = defaults.getAsJsonObject().deepCopy();
            mine.remove("id");
            mine.addProperty("userId", call.userId());
            call.store().add("clockSettings", mine);
        }
        String type = String.valueOf(call.p("remindType"));
        if (type.equals("CLOCK_SUC_REMIND")) {
            mine.addProperty("remind", "Y".equals(call.p("status")) ? "1" : "0");
        } else {
            // START_WORK_CLOCK is kept as startWorkClock
            StringBuilder key = new StringBuilder();
            for (String word : type.toLowerCase(java.util.Locale.ROOT).split("_")) {
                key.append(key.length() == 0 ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1));
            }
            JsonObject setting = new JsonObject();
            setting.addProperty("status", call.p("status"));
            setting.addProperty("startTime", call.p("startTime"));
            setting.addProperty("endTime", call.p("endTime"));
            setting.addProperty("remindType", type);
            mine.add(key.toString(), setting);
        }
        call.message = "设置成功";
        return new JsonPrimitive(true);
    }
}
