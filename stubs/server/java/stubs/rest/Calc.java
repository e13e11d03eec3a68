// Stand-in for the app's REST back end (test code, not part of the app): the answers it works out.
package stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import stubs.rest.RestStandIn.Call;
import stubs.rest.RestStandIn.Fail;

/**
 * Stand-in for the app's REST back end (test code, not part of the app): the answers it works
 * out rather than looks up: leave days and remaining balance (Saturdays and Sundays are rest
 * days here, no public holidays), overtime length, meal registrations and their sums, diary
 * fill-in state.
 */
final class Calc {

    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private Calc() {
    }

    static LocalDate date(String text) throws Fail {
        if (text == null || text.length() < 10) throw new Fail("日期格式不正确");
        try {
            return LocalDate.parse(text.substring(0, 10).replace('/', '-'));
        } catch (RuntimeException e) {
            throw new Fail("日期格式不正确");
        }
    }

    static boolean workday(LocalDate d) {
        return d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    /** getEndTime: the day on which a leave of the given working days that starts at beginTime ends. */
    static JsonElement endTime(Call call) throws Fail {
        LocalDate day = date(call.p("beginTime"));
        double days = Double.parseDouble(call.p("days") == null ? "1" : call.p("days"));
        int left = (int) Math.ceil(days);
        while (!workday(day)) day = day.plusDays(1);
        while (--left > 0) {
            day = day.plusDays(1);
            while (!workday(day)) day = day.plusDays(1);
        }
        String begin = call.p("beginTime");
        JsonObject out = new JsonObject();
        out.addProperty("endTime", day + (begin.length() > 10 ? begin.substring(10) : ""));
        return out;
    }

    static JsonElement workDays(Call call) throws Fail {
        LocalDate from = date(call.p("beginTime"));
        LocalDate to = date(call.p("endTime"));
        if (to.isBefore(from)) throw new Fail("结束时间不能早于开始时间");
        int work = 0;
        int rest = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            if (workday(d)) work++; else rest++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("workdayCount", work);
        out.addProperty("holidayCount", rest);
        return out;
    }

    static JsonElement timeLength(Call call) throws Fail {
        try {
            LocalDateTime from = LocalDateTime.parse(call.p("beginTime").substring(0, 16).replace('/', '-'), MINUTES);
            LocalDateTime to = LocalDateTime.parse(call.p("endTime").substring(0, 16).replace('/', '-'), MINUTES);
            long minutes = Duration.between(from, to).toMinutes();
            if (minutes <= 0) throw new Fail("结束时间须晚于开始时间");
            JsonObject out = new JsonObject();
            out.addProperty("timeLength", String.format("%.1f", minutes / 60.0));
            return out;
        } catch (RuntimeException e) {
            throw new Fail("时间格式不正确");
        }
    }

    /**
     * judgeCanApply: the rule of the leave type, and for a type with a yearly allowance (the
     * rule's yearDays) what is left of it after the caller's applications of this year; the
     * nursing hours a child (the rule's lactationLeaveHours) where the rule has them.
     */
    static JsonElement canApply(Call call) throws Fail {
        String type = call.p("leaveType");
        JsonObject rule = leaveRule(call, type);
        if (rule == null) throw new Fail("请假类型不存在");
        JsonObject out = new JsonObject();
        out.addProperty("leaveType", type);
        out.add("leaveRule", rule);
        out.addProperty("result", true);
        String allowance = Store.text(rule, "yearDays");
        if (allowance != null) {
            double used = 0;
            String year = RestStandIn.today().substring(0, 4);
            for (JsonObject r : call.store().all("leave")) {
                if (!String.valueOf(call.userId()).equals(Store.text(r, "creater")) || !type.equals(Store.text(r, "leaveType"))) continue;
                String state = Store.text(r, "auditState");
                String begin = Store.text(r, "beginTime");
                if (begin == null || !begin.startsWith(year) || !("2".equals(state) || "3".equals(state))) continue;
                try {
                    used += Double.parseDouble(Store.text(r, "days"));
                } catch (RuntimeException ignored) {
                    // an application without days counts nothing
                }
            }
            double remain = Double.parseDouble(allowance) - used;
            out.addProperty("remainDays", remain);
            out.addProperty("lastYearRemainDays", 0);
            if (remain <= 0) {
                out.addProperty("result", false);
                out.addProperty("message", "剩余天数不足");
            }
        }
        if (rule.has("lactationLeaveHours")) out.add("lactationLeaveHours", rule.get("lactationLeaveHours"));
        // the maternity days the rule gives (normal, dystocia, each further baby), which the form reads here
        for (String days : new String[]{"materNityNormalRestDays", "materNityDystociarestDays", "materNityOneMoreChildDaysOff"}) {
            if (rule.has(days)) out.add(days, rule.get(days));
        }
        if (call.user != null) out.addProperty("job", Store.text(call.user, "job"));
        return out;
    }

    /** The rule of a leave type, named by its code (SJ) or, as the app's forms send it, its category (事假). */
    static JsonObject leaveRule(Call call, String type) {
        JsonObject rule = call.store().findBy("leaveRule", "leaveType", type);
        return rule != null ? rule : call.store().findBy("leaveRule", "leaveCategory", type);
    }

    static JsonElement widByLeaveType(Call call) {
        JsonObject out = new JsonObject();
        out.addProperty("wid", call.p("leaveType"));
        return out;
    }

    static JsonElement truth(Call call) {
        JsonObject out = new JsonObject();
        out.addProperty("result", true);
        return out;
    }

    // ---------------------------------------------------------------- card reissue

    /** validTimes: the caller has reissues left in the month of the date (the clock group's reissueTimes). */
    static JsonElement reissueTimes(Call call) throws Fail {
        // the form sends the month of the shift (yyyy-MM)
        String sent = call.p("date");
        if (sent == null || sent.length() < 7) throw new Fail("日期格式不正确");
        String month = sent.substring(0, 7).replace('/', '-');
        int used = 0;
        for (JsonObject r : call.store().all("cardReplace")) {
            String d = Store.text(r, "shiftTime");
            if (d == null) d = Store.text(r, "cardPlaceTime");
            if (mine(call, r) && d != null && d.replace('/', '-').startsWith(month) && !"1".equals(Store.text(r, "auditState"))) used++;
        }
        String limit = Store.text(Clock.group(call), "reissueTimes");
        return new JsonPrimitive(limit == null || used < Integer.parseInt(limit));
    }

    /** validDateRange: a punch may be reissued for a past day of the last 30 days. */
    static JsonElement reissueRange(Call call) throws Fail {
        LocalDate day = date(call.p("date"));
        LocalDate today = LocalDate.now();
        return new JsonPrimitive(!day.isAfter(today) && !day.isBefore(today.minusDays(30)));
    }

    // ---------------------------------------------------------------- meals

    /**
     * saveMyDinner: the caller's meals of a day at a canteen; myDinner flags them by position, as
     * "1,0,1,0" (types 0 breakfast, 1 lunch, 2 supper, 3 none).
     */
    static JsonElement saveDinner(Call call) throws Fail {
        String day = date(call.p("start", "edittime")).toString();
        String canteen = call.p("canteenId");
        if (call.store().find("canteen", canteen) == null) throw new Fail("食堂不存在");
        for (JsonObject r : call.store().all("dinner")) {
            if (mine(call, r) && day.equals(Store.text(r, "dinnerDate")) && canteen.equals(Store.text(r, "canteenId"))) {
                call.store().remove("dinner", r);
            }
        }
        String flags = call.p("myDinner");
        if (flags != null) {
            String[] flag = flags.split(",");
            for (int type = 0; type < flag.length; type++) {
                if (!"1".equals(flag[type].trim())) continue;
                JsonObject r = new JsonObject();
                r.addProperty("dinnerDate", day);
                r.addProperty("dinnerType", String.valueOf(type));
                r.addProperty("canteenId", canteen);
                r.addProperty("autoFillFlag", call.p("autoFill"));
                r.addProperty("creater", call.userId());
                r.addProperty("createName", call.user == null ? null : Store.text(call.user, "fullName"));
                r.addProperty("createrOrg", call.user == null ? null : Store.text(call.user, "currentOrgName"));
                r.addProperty("createTime", RestStandIn.now());
                call.store().add("dinner", r);
            }
        }
        call.message = "报餐成功";
        return new JsonPrimitive(true);
    }

    static boolean mine(Call call, JsonObject r) {
        return String.valueOf(call.userId()).equals(Store.text(r, "creater"));
    }

    static JsonElement myMeals(Call call) throws Fail {
        String day = date(call.p("edittime", "start")).toString();
        JsonArray out = new JsonArray();
        for (JsonObject r : call.store().all("dinner")) {
            if (mine(call, r) && day.equals(Store.text(r, "dinnerDate"))
                    && String.valueOf(call.p("canteenId")).equals(Store.text(r, "canteenId"))) {
                out.add(r);
            }
        }
        return out;
    }

    static JsonElement mealStatus(Call call) throws Fail {
        JsonObject out = new JsonObject();
        out.addProperty("statu", myMeals(call).getAsJsonArray().size() > 0 ? "1" : "0");
        return out;
    }

    /** The first day still open: a day's registration closes the day before at canteenRule's first time. */
    static JsonElement nextDate(Call call) {
        JsonObject canteen = call.store().find("canteen", call.p("canteenId"));
        String rule = canteen == null ? null : Store.text(canteen, "canteenRule");
        LocalDate day = LocalDate.now().plusDays(1);
        if (rule != null && java.time.LocalTime.now().isAfter(java.time.LocalTime.parse(rule.split(",")[0]))) day = day.plusDays(1);
        JsonObject out = new JsonObject();
        out.addProperty("date", day.toString());
        return out;
    }

    /** Each day between the dates: the meal types the caller registered at the canteen, comma separated. */
    static JsonElement situation(Call call) throws Fail {
        JsonArray out = new JsonArray();
        LocalDate from = date(call.p("startTime", "start"));
        LocalDate to = date(call.p("endTime", "end"));
        String canteen = call.p("canteenId");
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            java.util.List<String> types = new java.util.ArrayList<>();
            for (JsonObject r : call.store().all("dinner")) {
                if (mine(call, r) && d.toString().equals(Store.text(r, "dinnerDate"))
                        && (canteen == null || canteen.equals(Store.text(r, "canteenId")))) types.add(Store.text(r, "dinnerType"));
            }
            JsonObject s = new JsonObject();
            s.addProperty("start", d.toString());
            s.addProperty("dinnerType", String.join(",", types));
            s.addProperty("isOpen", "1");
            s.addProperty("isFreeDate", workday(d) ? "0" : "1");
            out.add(s);
        }
        return out;
    }

    static JsonElement sumMine(Call call) throws Fail {
        return sum(call, true);
    }

    static JsonElement sumCanteen(Call call) throws Fail {
        return sum(call, false);
    }

    static JsonElement sum(Call call, boolean onlyMine) throws Fail {
        String from = date(call.p("start")).toString();
        String to = date(call.p("end")).toString();
        String canteen = call.p("canteenId");
        JsonArray[] lists = {new JsonArray(), new JsonArray(), new JsonArray()};
        for (JsonObject r : call.store().all("dinner")) {
            String d = Store.text(r, "dinnerDate");
            if (onlyMine && !mine(call, r) || d == null || d.compareTo(from) < 0 || d.compareTo(to) > 0) continue;
            if (canteen != null && !canteen.equals(Store.text(r, "canteenId"))) continue;
            int type = Integer.parseInt(Store.text(r, "dinnerType"));
            if (type >= 0 && type <= 2) lists[type].add(r);
        }
        JsonObject out = new JsonObject();
        String[] names = {"breakfast", "lunch", "supper"};
        // the who-eats lists of the canteen's statistics: each person with his meals of the type
        String[] people = {"break", "lunch", "supper"};
        for (int i = 0; i < 3; i++) {
            out.addProperty(names[i] + "Count", lists[i].size());
            out.add(names[i] + "List", lists[i]);
            java.util.Map<String, JsonObject> byPerson = new java.util.LinkedHashMap<>();
            for (JsonElement e : lists[i]) {
                String creater = String.valueOf(Store.text(e.getAsJsonObject(), "creater"));
                JsonObject person = byPerson.get(creater);
                if (person == null) {
                    JsonObject u = call.store().findBy("user", "userId", creater);
                    JsonObject info = new JsonObject();
                    info.addProperty("userId", creater);
                    info.addProperty("fullName", Store.text(e.getAsJsonObject(), "createName"));
                    info.addProperty("avatarPath", u == null ? null : Store.text(u, "photoAddress"));
                    person = new JsonObject();
                    person.add("peopInfoMap", info);
                    person.add("DinnerListIndividual", new JsonArray());
                    byPerson.put(creater, person);
                }
                person.getAsJsonArray("DinnerListIndividual").add(e);
            }
            out.add(people[i] + "PeopleMapList", Store.array(new java.util.ArrayList<>(byPerson.values())));
        }
        return out;
    }

    /**
     * loadMissDinnerData: the meal-allowance claims of the caller's department for the month, one
     * row each, in the summary's names (MISSEDDAYS 误餐天数, MAKEUPDAYS 补休天数, PLANEDMISSEDDAYS 误餐次数).
     */
    static JsonElement missDinnerMonth(Call call) {
        String month = call.p("month");
        String org = call.user == null ? null : Store.text(call.user, "currentOrgId");
        // the claim form files a claim under the unit (currentBigOrgId)
        String unit = call.user == null ? null : Store.text(call.user, "currentBigOrgId");
        JsonArray out = new JsonArray();
        for (JsonObject r : call.store().all("missDinner")) {
            if (month != null && !month.equals(Store.text(r, "applyMonth"))) continue;
            String claimOrg = Store.text(r, "orgId");
            if (org != null && claimOrg != null && !claimOrg.isEmpty() && !org.equals(claimOrg) && !claimOrg.equals(unit)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("MYID", Store.text(r, "myId"));
            row.addProperty("MISSDINNERID", Store.text(r, "myId"));
            row.addProperty("USERID", Store.text(r, "creater"));
            row.addProperty("NAME", Store.text(r, "createName"));
            row.addProperty("MISSEDDAYS", number(r, "missdinnerNumber"));
            row.addProperty("MAKEUPDAYS", number(r, "compensatedLeaveNumber"));
            row.addProperty("PLANEDMISSEDDAYS", number(r, "countMissdinner"));
            row.addProperty("ORG_ID", Store.text(r, "orgId"));
            row.addProperty("ORG_NAME", Store.text(r, "orgName"));
            row.addProperty("APPLY_MONTH", Store.text(r, "applyMonth"));
            out.add(row);
        }
        return out;
    }

    static int number(JsonObject r, String field) {
        try {
            return Integer.parseInt(Store.text(r, field));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- diary

    /** A date may be written (code 1) unless it lies in the future. */
    static JsonElement diaryValid(Call call) {
        String d = call.p("dateReport");
        JsonObject out = new JsonObject();
        boolean future = d != null && d.compareTo(RestStandIn.today()) > 0 && d.length() >= 10;
        out.addProperty("code", future ? "0" : "1");
        out.addProperty("msg", future ? "不能填写未来日期的日志" : "");
        return out;
    }

    /** Who on the staff has written a report of the kind for the period, and who hasn't. */
    static JsonElement diarySum(Call call, String kind) {
        String period = call.p("date");
        if (period == null) {
            period = call.p("year");
            if (period != null && call.p("month") != null) period += "-" + (call.p("month").length() == 1 ? "0" : "") + call.p("month");
        }
        if (period == null) period = RestStandIn.today();
        JsonArray done = new JsonArray();
        JsonArray notDone = new JsonArray();
        for (JsonObject u : call.store().all("user")) {
            if (!"2".equals(Store.text(u, "userTypeCode"))) continue;
            JsonObject report = null;
            for (JsonObject r : call.store().all(kind)) {
                // a daily report has its date, a monthly or yearly one its reportYear and reportMonth
                String d = Store.text(r, "dateReport");
                if (d == null && r.has("reportYear")) {
                    String month = String.valueOf(Store.text(r, "reportMonth"));
                    d = Store.text(r, "reportYear") + (r.has("reportMonth") ? "-" + (month.length() == 1 ? "0" : "") + month : "");
                }
                if (Store.text(u, "userId").equals(Store.text(r, "creater")) && d != null && d.startsWith(period)) report = r;
            }
            JsonObject p = new JsonObject();
            p.addProperty("userName", Store.text(u, "fullName"));
            p.addProperty("deptName", Store.text(u, "currentOrgName"));
            p.addProperty("deptNames", Store.text(u, "currentOrgName"));
            p.addProperty("bumName", Store.text(u, "currentBigOrgName"));
            p.addProperty("bumNames", Store.text(u, "currentBigOrgName"));
            if (report != null) {
                p.addProperty("reportId", Store.text(report, "id"));
                // 0 daily, 1 monthly, 2 yearly, as the list opens the report
                p.addProperty("reportType", "dayReport".equals(kind) ? "0" : "monthReport".equals(kind) ? "1" : "2");
                done.add(p);
            } else {
                notDone.add(p);
            }
        }
        JsonObject out = new JsonObject();
        out.add("alreadyFillPeopleList", done);
        out.add("noFillPeopleList", notDone);
        return out;
    }

    // ---------------------------------------------------------------- notices

    static JsonElement checkNotice(Call call) {
        JsonObject n = call.store().findBy("notice", "noticeId", call.p("noticeId"));
        JsonObject out = new JsonObject();
        // "1" while the notice is published and the caller is in its scope
        out.addProperty("result", n != null && "1".equals(Store.text(n, "status")) && Notices.inScope(n, call.user) ? "1" : "0");
        return out;
    }
}
