// Stand-in for the app's REST back end (test code, not part of the app): notices and messages.
package stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubs.rest.RestStandIn.Call;
import stubs.rest.RestStandIn.Fail;

/**
 * Stand-in for the app's REST back end (test code, not part of the app): notices and messages.
 * A notice is a "notice" record: getNoticeId opens one, saveNotice fills it (status "0" keeps it
 * as the user's draft, "1" publishes it), and a published notice shows in the received list of the users in its scope
 * (everyone when no person, department or personal group is picked) and in its publisher's record list. Who read
 * it is kept on the notice; the system messages of each user are "message" records (read when
 * their sendSysStatus is "1", as the app reads them).
 */
final class Notices {

    private Notices() {
    }

    /** A new notice's id, and the caller's last draft (a notice saved unpublished) when there is one. */
    static JsonElement newId(Call call) {
        JsonObject draft = null;
        for (JsonObject n : call.store().all("notice")) {
            if ("1".equals(Store.text(n, "isDraft")) && String.valueOf(call.userId()).equals(Store.text(n, "creater"))) draft = n;
        }
        JsonObject notice = create(call);
        if (draft == null) return notice;
        JsonObject out = new JsonObject();
        out.addProperty("isDraft", "1");
        out.addProperty("noticeId", Store.text(draft, "noticeId"));
        out.addProperty("newNoticeId", Store.text(notice, "noticeId"));
        return out;
    }

    static JsonObject create(Call call) {
        JsonObject notice = new JsonObject();
        String id = call.store().nextId();
        notice.addProperty("id", id);
        notice.addProperty("noticeId", id);
        notice.addProperty("isDraft", "0");
        notice.addProperty("status", "0");
        notice.addProperty("creater", call.userId());
        notice.addProperty("createTime", RestStandIn.now());
        call.store().add("notice", notice);
        return notice;
    }

    static JsonObject notice(Call call) throws Fail {
        JsonObject n = call.store().findBy("notice", "noticeId", call.p("noticeId", "id"));
        if (n == null) throw new Fail("通知不存在");
        return n;
    }

    static JsonElement save(Call call) throws Fail {
        JsonObject n = call.store().findBy("notice", "noticeId", call.p("id", "noticeId"));
        if (n == null) {
            n = create(call);
        }
        for (Map.Entry<String, JsonElement> e : call.req.fields().entrySet()) {
            if (e.getKey().equals("id")) continue;
            n.add(e.getKey(), e.getValue());
        }
        n.addProperty("isDraft", "0".equals(call.p("status")) ? "1" : "0");
        n.addProperty("updateTime", RestStandIn.now());
        if ("1".equals(call.p("status"))) publish(call, n);
        call.message = "1".equals(call.p("status")) ? "发布成功" : "保存成功";
        return new JsonPrimitive(Store.text(n, "noticeId"));
    }

    static JsonElement publish(Call call) throws Fail {
        publish(call, notice(call));
        call.message = "发布成功";
        return new JsonPrimitive(true);
    }

    /** Publishes the notice and leaves a message for each user in its scope. */
    static void publish(Call call, JsonObject n) {
        n.addProperty("status", "1");
        n.addProperty("publishStatus", "1");
        n.addProperty("isDraft", "0");
        n.addProperty("publishTime", RestStandIn.now());
        n.addProperty("sticky", "1".equals(Store.text(n, "stickyOriginal")) ? "1" : "0");
        n.addProperty("popup", "1".equals(Store.text(n, "popupOriginal")) ? "1" : "0");
        if (!n.has("publishId")) n.addProperty("publishId", call.userId());
        if (!n.has("publishName") && call.user != null) n.addProperty("publishName", Store.text(call.user, "fullName"));
        n.addProperty("readBy", "");
        // the members of the picked personal groups (selectedGroup holds their ids), as they are now
        List<String> members = new ArrayList<>();
        String groups = Store.text(n, "selectedGroup");
        for (String groupId : (groups == null ? "" : groups).split(",")) {
            JsonObject group = groupId.isEmpty() ? null : call.store().find("selfGroup", groupId);
            if (group != null) members.add(String.valueOf(Store.text(group, "userIds")));
        }
        n.addProperty("selectedGroupUsers", String.join(",", members));
        for (JsonObject u : call.store().all("user")) {
            if (!inScope(n, u)) continue;
            JsonObject m = new JsonObject();
            m.addProperty("businessType", "通知公告消息");
            m.addProperty("subject", Store.text(n, "title"));
            // the message tells the notice by its title (the list of messages shows content)
            m.addProperty("content", Store.text(n, "title"));
            m.addProperty("creater", Store.text(u, "userId"));
            m.addProperty("fullName", Store.text(n, "publishName"));
            m.addProperty("sendSysStatus", "0");
            // the notice's id under extend1, which the app's MessageBean reads as its scopeId
            m.addProperty("extend1", Store.text(n, "noticeId"));
            m.addProperty("url", "workbench/notification/detail?noticeId=" + Store.text(n, "noticeId"));
            m.addProperty("createTime", RestStandIn.now());
            m.addProperty("sendSysTime", RestStandIn.now());
            call.store().add("message", m);
        }
    }

    static boolean inScope(JsonObject n, JsonObject user) {
        String userId = Store.text(user, "userId");
        if (userId == null || "3".equals(Store.text(user, "userTypeCode"))) return false;
        String persons = Store.text(n, "selectedPerson");
        String depts = Store.text(n, "selectedDept");
        String groups = Store.text(n, "selectedGroup");
        boolean open = (persons == null || persons.isEmpty()) && (depts == null || depts.isEmpty())
                && (groups == null || groups.isEmpty());
        if (open || userId.equals(Store.text(n, "publishId"))) return true;
        // the app sends each person as "userId;orgId"
        if (persons != null && ("," + persons.replaceAll(";[^,]*", "") + ",").contains("," + userId + ",")) return true;
        if (("," + Store.text(n, "selectedGroupUsers") + ",").contains("," + userId + ",")) return true;
        for (String org : new String[]{Store.text(user, "currentOrgId"), Store.text(user, "currentBigOrgId")}) {
            if (org != null && depts != null && ("," + depts + ",").contains("," + org + ",")) return true;
        }
        return false;
    }

    static boolean readBy(JsonObject n, String userId) {
        return ("," + Store.text(n, "readBy") + ",").contains("," + userId + ",");
    }

    static JsonObject row(JsonObject n, String userId, Call call) {
        JsonObject r = n.deepCopy();
        r.addProperty("readStatus", readBy(n, userId) ? "1" : "0");
        JsonObject stored = null;
        for (JsonObject s : call.store().where("noticeStore", "noticeId", Store.text(n, "noticeId"))) {
            if (String.valueOf(userId).equals(Store.text(s, "creater"))) stored = s;
        }
        r.addProperty("storeId", stored == null ? null : Store.text(stored, "id"));
        r.addProperty("ifPublish", "1".equals(Store.text(n, "status")) ? "1" : "0");
        List<JsonObject> covers = new ArrayList<>();
        for (JsonObject f : call.store().where("file", "noticeId", Store.text(n, "noticeId"))) {
            if ("2".equals(Store.text(f, "uploadType"))) covers.add(f);
        }
        r.add("coverList", Store.array(covers));
        return r;
    }

    /** The published notices the caller may read, sticky ones first, filtered by classify/type/read. */
    static JsonElement received(Call call) {
        List<JsonObject> sticky = new ArrayList<>();
        List<JsonObject> rest = new ArrayList<>();
        String classify = call.p("classify", "classifyId");
        String type = call.p("type");
        String read = call.p("readStatus");
        String keyword = call.p(RestStandIn.KEYWORDS);
        for (JsonObject n : call.store().all("notice")) {
            // a recalled notice ("2") stays in the list, labelled as recalled
            boolean shown = "1".equals(Store.text(n, "status")) || "2".equals(Store.text(n, "status"));
            if (!shown || !inScope(n, call.user)) continue;
            if (classify != null && !classify.isEmpty() && !classify.equals(Store.text(n, "classify"))) continue;
            if (type != null && !type.isEmpty() && !type.equals(Store.text(n, "type"))) continue;
            if (keyword != null && !keyword.isEmpty() && !String.valueOf(Store.text(n, "title")).contains(keyword)) continue;
            JsonObject r = row(n, call.userId(), call);
            if (read != null && !read.isEmpty() && !read.equals(Store.text(r, "readStatus"))) continue;
            ("1".equals(Store.text(n, "sticky")) ? sticky : rest).add(0, r);
        }
        sticky.addAll(rest);
        return call.server().listOf(call, sticky);
    }

    /** The caller's own notices, drafts and withdrawn ones too. */
    static JsonElement published(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        String status = call.p("status");
        String keyword = call.p(RestStandIn.KEYWORDS);
        for (JsonObject n : call.store().all("notice")) {
            String owner = n.has("publishId") ? Store.text(n, "publishId") : Store.text(n, "creater");
            if (!String.valueOf(call.userId()).equals(owner) || !n.has("title")) continue;
            if (status != null && !status.isEmpty() && !status.equals(Store.text(n, "status"))) continue;
            if (keyword != null && !keyword.isEmpty() && !String.valueOf(Store.text(n, "title")).contains(keyword)) continue;
            rows.add(0, row(n, call.userId(), call));
        }
        return call.server().listOf(call, rows);
    }

    static JsonElement detail(Call call) throws Fail {
        JsonObject n = notice(call);
        if ("1".equals(Store.text(n, "status")) && !readBy(n, call.userId())) {
            n.addProperty("readBy", Store.text(n, "readBy") + "," + call.userId());
        }
        JsonObject out = new JsonObject();
        JsonObject row = row(n, call.userId(), call);
        out.add("notice", row);
        for (Map.Entry<String, JsonElement> e : row.entrySet()) out.add(e.getKey(), e.getValue());
        List<JsonObject> attachments = new ArrayList<>();
        for (JsonObject f : call.store().where("file", "noticeId", Store.text(n, "noticeId"))) {
            if (!"2".equals(Store.text(f, "uploadType"))) attachments.add(f);
        }
        out.add("attachList", Store.array(attachments));
        out.addProperty("scopeId", Store.text(n, "noticeId"));
        return out;
    }

    static JsonElement markRead(Call call) {
        for (String id : String.valueOf(call.p("idList", "ids", "noticeId")).replace("[", "").replace("]", "").split(",")) {
            JsonObject n = call.store().findBy("notice", "noticeId", id.trim().replace("\"", ""));
            if (n != null && !readBy(n, call.userId())) n.addProperty("readBy", Store.text(n, "readBy") + "," + call.userId());
        }
        return new JsonPrimitive(true);
    }

    /** The published notices the caller hasn't read and that ask to pop up. */
    static JsonElement unread(Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject n : call.store().all("notice")) {
            if ("1".equals(Store.text(n, "status")) && "1".equals(Store.text(n, "popup"))
                    && inScope(n, call.user) && !readBy(n, call.userId())) {
                out.add(n);
            }
        }
        return out;
    }

    static JsonElement readList(Call call) throws Fail {
        JsonObject n = notice(call);
        JsonArray read = new JsonArray();
        JsonArray unread = new JsonArray();
        for (JsonObject u : call.store().all("user")) {
            if (!inScope(n, u)) continue;
            JsonObject p = new JsonObject();
            p.addProperty("userId", Store.text(u, "userId"));
            p.addProperty("fullName", Store.text(u, "fullName"));
            p.addProperty("deptName", Store.text(u, "currentOrgName"));
            // under the names of the app's ReadStatusResponse.ReadListBean
            p.addProperty("receiverId", Store.text(u, "userId"));
            p.addProperty("receiverName", Store.text(u, "fullName"));
            p.addProperty("receiverDept", Store.text(u, "currentOrgName"));
            p.addProperty("receiverUnit", Store.text(u, "currentBigOrgName"));
            (readBy(n, Store.text(u, "userId")) ? read : unread).add(p);
        }
        JsonObject out = new JsonObject();
        out.add("readList", read);
        out.add("unReadList", unread);
        out.add("unreadList", unread);
        out.addProperty("readCount", read.size());
        out.addProperty("unReadCount", unread.size());
        return out;
    }

    /**
     * The receipts of a notice, one row a receiver in its scope: reportStatus 1 those who submitted
     * theirs (a "collect" of status 1), 0 those who have not; a keyword keeps the names with it.
     */
    static JsonElement reports(Call call) throws Fail {
        JsonObject n = notice(call);
        String status = call.p("reportStatus");
        String keyword = call.p(RestStandIn.KEYWORDS);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : call.store().all("user")) {
            String userId = Store.text(u, "userId");
            if (!inScope(n, u) || userId.equals(Store.text(n, "publishId"))) continue;
            JsonObject submitted = null;
            for (JsonObject c : call.store().where("collect", "noticeId", Store.text(n, "noticeId"))) {
                if (userId.equals(Store.text(c, "creater")) && "1".equals(Store.text(c, "status"))) submitted = c;
            }
            if (status != null && !status.isEmpty() && "1".equals(status) != (submitted != null)) continue;
            if (keyword != null && !keyword.isEmpty() && !String.valueOf(Store.text(u, "fullName")).contains(keyword)) continue;
            JsonObject row = submitted == null ? new JsonObject() : submitted.deepCopy();
            row.addProperty("noticeId", Store.text(n, "noticeId"));
            row.addProperty("receiverId", userId);
            row.addProperty("receiverName", Store.text(u, "fullName"));
            row.addProperty("receiverDept", Store.text(u, "currentOrgName"));
            row.addProperty("receiverUnit", Store.text(u, "currentBigOrgName"));
            row.addProperty("readStatus", readBy(n, userId) ? "1" : "0");
            if (submitted != null) row.addProperty("readTime", Store.text(submitted, "updateTime"));
            rows.add(row);
        }
        return call.server().listOf(call, rows);
    }

    /** The caller's own receipt for the notice, or null: each receiver writes his own. */
    static JsonObject mine(Call call) {
        for (JsonObject c : call.store().where("collect", "noticeId", call.p("noticeId"))) {
            if (String.valueOf(call.userId()).equals(Store.text(c, "creater"))) return c;
        }
        return null;
    }

    static JsonElement receipt(Call call) {
        JsonObject c = mine(call);
        return c == null ? new JsonObject() : call.server().detailOf(call, "collect", c);
    }

    /** Saves over the caller's receipt, or as a new one of his: never over another receiver's. */
    static JsonElement saveReceipt(Call call) throws Fail {
        JsonObject c = mine(call);
        String noticeId = call.req.params.remove("noticeId");
        if (c == null) call.req.params.remove("id");
        else call.req.params.put("id", Store.text(c, "id"));
        JsonObject saved = call.server().save(call, "collect", false);
        saved.addProperty("noticeId", noticeId);
        call.message = "保存成功";
        return saved;
    }

    static JsonElement store(Call call) throws Fail {
        JsonObject n = notice(call);
        for (JsonObject s : call.store().where("noticeStore", "noticeId", Store.text(n, "noticeId"))) {
            if (String.valueOf(call.userId()).equals(Store.text(s, "creater"))) throw new Fail("已收藏");
        }
        JsonObject s = new JsonObject();
        s.addProperty("noticeId", Store.text(n, "noticeId"));
        s.addProperty("title", Store.text(n, "title"));
        s.addProperty("userId", call.userId());
        s.addProperty("creater", call.userId());
        s.addProperty("collectType", "1");
        s.addProperty("createTime", RestStandIn.now());
        call.store().add("noticeStore", s);
        call.message = "收藏成功";
        return new JsonPrimitive(true);
    }

    /** Unread messages of the caller, counted by business type. */
    static JsonElement unreadCounts(Call call) {
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject m : call.store().all("message")) {
            if (!String.valueOf(call.userId()).equals(Store.text(m, "creater"))) continue;
            if ("1".equals(Store.text(m, "sendSysStatus"))) continue;
            counts.merge(String.valueOf(Store.text(m, "businessType")), 1, Integer::sum);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("BUSINESSTYPE", e.getKey());
            c.addProperty("NUM", e.getValue());
            out.add(c);
        }
        return out;
    }

    static JsonElement readByType(Call call) {
        String types = "," + call.p("types", "typeList") + ",";
        int n = 0;
        for (JsonObject m : call.store().all("message")) {
            if (String.valueOf(call.userId()).equals(Store.text(m, "creater"))
                    && types.contains("," + Store.text(m, "businessType") + ",")) {
                m.addProperty("sendSysStatus", "1");
                n++;
            }
        }
        return new JsonPrimitive(String.valueOf(n));
    }
}
