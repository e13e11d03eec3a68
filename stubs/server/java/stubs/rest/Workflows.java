// Stand-in for the app's REST back end (test code, not part of the app): the approval flows.
package stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import stubs.rest.RestStandIn.Call;
import stubs.rest.RestStandIn.Fail;

/**
 * Stand-in for the app's REST back end (test code, not part of the app): the approval flows.
 * Submitting an application starts an instance ("flow") with a task ("task") for the
 * applicant's leader (the user's leaderId in the start data); the handler sends it on to the
 * next handler picked or to the end, rejects it back to the applicant, and each step is logged
 * ("flowLog") for the approval history, under its node's code (start, the task's, end) and with
 * the handler's signature for the step where he signed. The flow's status is the engine's word (Draft, Running,
 * Completed, ReturnDraft, Canceled) and the application record's auditState the app's code
 * (1 草稿, 2 审核中, 3 已审核, 5 退回申请人, 99 审核不通过); a withdrawn flow is a draft again. A handler may copy the flow to others
 * ("circulate"), who mark their copy read.
 */
final class Workflows {

    static final String END = "end";

    private Workflows() {
    }

    /** A saved application of a kind with a flow gets its flow instance, still a draft. */
    static void draft(Call call, String kind, JsonObject record) {
        if (call.store().findBy("flowKind", "kind", kind) == null || record.has("wiid")) return;
        JsonObject flow = instance(call, kind, record);
        state(call, flow, "Draft", "草稿", "1");
    }

    static JsonObject instance(Call call, String kind, JsonObject record) {
        String wiid = Store.text(record, "wiid");
        JsonObject flow = wiid == null ? null : call.store().findBy("flow", "wiid", wiid);
        if (flow != null) return flow;
        JsonObject user = call.user;
        wiid = call.store().nextId();
        flow = new JsonObject();
        flow.addProperty("wiid", wiid);
        String code = code(call, kind, record);
        flow.addProperty("wid", code);
        flow.addProperty("appId", code);
        flow.addProperty("businessKey", Store.text(record, "myId"));
        flow.addProperty("userId", call.userId());
        flow.addProperty("realName", user == null ? null : Store.text(user, "fullName"));
        flow.addProperty("workflowTitle", (user == null ? "" : Store.text(user, "fullName")) + "的" + title(call, kind));
        flow.addProperty("startedTime", RestStandIn.now());
        flow.addProperty("kind", kind);
        call.store().add("flow", flow);
        record.addProperty("wiid", wiid);
        record.addProperty("wiId", wiid);
        record.addProperty("businessKey", Store.text(record, "myId"));
        record.addProperty("formId", Store.text(record, "myId"));
        // the sheet's number (单号): its flow's code, the day and the flow's id
        record.addProperty("sheetId", code + RestStandIn.today().replace("-", "") + wiid);
        return flow;
    }

    /**
     * Submits the application: its flow goes to the handlers picked (toListUser[i].userId, at the
     * node activityCode), or to the applicant's leader (the user's leaderId in the start data).
     */
    static void start(Call call, String kind, JsonObject record) throws Fail {
        JsonObject flow = instance(call, kind, record);
        if ("Running".equals(Store.text(flow, "status"))) throw new Fail("该申请已提交");
        List<JsonObject> handlers = new ArrayList<>();
        for (int i = 0; call.req.param("toListUser[" + i + "].userId") != null; i++) {
            JsonObject h = call.store().findBy("user", "userId", call.req.param("toListUser[" + i + "].userId"));
            if (h == null) throw new Fail("处理人不存在");
            handlers.add(h);
        }
        String code = call.p("activityCode");
        String name = "领导审批";
        JsonObject node = code == null ? null : call.store().findBy("flowNode", "activityCode", code);
        if (node != null) name = Store.text(node, "activityName");
        if (handlers.isEmpty()) {
            String leaderId = call.user == null ? null : Store.text(call.user, "leaderId");
            JsonObject leader = call.store().findBy("user", "userId", leaderId == null ? call.userId() : leaderId);
            if (leader != null) handlers.add(leader);
        }
        log(call, flow, "提交申请", "send", call.p("opinion")).addProperty("activityCode", "start");
        for (JsonObject h : handlers) openTask(call, flow, code == null ? "leader" : code, name, h);
        state(call, flow, "Running", "审核中", "2");
    }

    /** getPendingNodes: the nodes the application may go to first, each with the staff to pick. */
    static JsonElement pendingNodes(Call call) {
        JsonArray out = new JsonArray();
        JsonObject leader = new JsonObject();
        leader.addProperty("activityCode", "leader");
        leader.addProperty("activityName", "领导审批");
        out.add(leader);
        for (JsonObject def : call.store().all("flowNode")) out.add(def.deepCopy());
        String leaderId = call.user == null ? null : Store.text(call.user, "leaderId");
        for (JsonElement e : out) {
            JsonObject node = e.getAsJsonObject();
            node.addProperty("activityId", Store.text(node, "activityCode"));
            node.addProperty("activityType", "normal");
            JsonArray users = new JsonArray();
            JsonArray others = new JsonArray();
            for (JsonObject u : call.store().all("user")) {
                if (!"2".equals(Store.text(u, "userTypeCode"))) continue;
                JsonObject p = new JsonObject();
                p.addProperty("userId", Store.text(u, "userId"));
                p.addProperty("account", Store.text(u, "account"));
                p.addProperty("realName", Store.text(u, "fullName"));
                p.addProperty("mobile", Store.text(u, "mobile"));
                p.addProperty("orgId", Store.text(u, "currentOrgId"));
                p.addProperty("orgName", Store.text(u, "currentOrgName"));
                p.addProperty("isMaster", Store.text(u, "userId").equals(leaderId) ? "1" : "0");
                (Store.text(u, "userId").equals(leaderId) ? users : others).add(p);
            }
            users.addAll(others);
            node.add("users", users);
        }
        return out;
    }


    /** The flow code the app opens the detail screen by: a leave's type, or the kind's code. */
    static String code(Call call, String kind, JsonObject record) {
        if ("leave".equals(kind) && record.has("leaveType")) {
            JsonObject rule = Calc.leaveRule(call, Store.text(record, "leaveType"));
            return rule == null ? Store.text(record, "leaveType") : Store.text(rule, "leaveType");
        }
        JsonObject def = call.store().findBy("flowKind", "kind", kind);
        return def == null ? kind : Store.text(def, "code");
    }

    static String title(Call call, String kind) {
        JsonObject def = call.store().findBy("flowKind", "kind", kind);
        return def == null ? kind : Store.text(def, "name");
    }

    static JsonObject openTask(Call call, JsonObject flow, String activityId, String activityName, JsonObject handler) {
        JsonObject task = new JsonObject();
        task.addProperty("taskId", call.store().nextId());
        for (String f : new String[]{"wiid", "wid", "appId", "businessKey", "workflowTitle", "startedTime"}) {
            task.add(f, flow.get(f));
        }
        task.addProperty("realName", Store.text(flow, "realName"));
        task.addProperty("applicantId", Store.text(flow, "userId"));
        task.addProperty("userId", handler == null ? null : Store.text(handler, "userId"));
        task.addProperty("handlerName", handler == null ? null : Store.text(handler, "fullName"));
        task.addProperty("activityId", activityId);
        task.addProperty("activityCode", activityId);
        task.addProperty("activityName", activityName);
        task.addProperty("todoActivityName", activityName);
        task.addProperty("createdTime", RestStandIn.now());
        todo(task, true);
        call.store().add("task", task);
        JsonObject m = new JsonObject();
        m.addProperty("businessType", "流程消息");
        m.addProperty("subject", Store.text(flow, "workflowTitle"));
        m.addProperty("content", activityName);
        m.addProperty("creater", Store.text(task, "userId"));
        m.addProperty("fullName", Store.text(flow, "realName"));
        m.addProperty("sendSysStatus", "0");
        m.addProperty("createTime", RestStandIn.now());
        m.addProperty("sendSysTime", RestStandIn.now());
        call.store().add("message", m);
        return task;
    }

    static void todo(JsonObject task, boolean open) {
        task.addProperty("status", open ? "0" : "1");
        task.addProperty("taskStatus", open ? "0" : "1");
        task.addProperty("statusText", open ? "待办" : "已办");
        task.addProperty("taskStatusText", open ? "待办" : "已办");
    }

    static boolean isOpen(JsonObject task) {
        return "0".equals(Store.text(task, "status"));
    }

    static JsonObject log(Call call, JsonObject flow, String activityName, String command, String opinion) {
        JsonObject entry = new JsonObject();
        entry.addProperty("wiid", Store.text(flow, "wiid"));
        entry.addProperty("activityName", activityName);
        entry.addProperty("command", command);
        entry.addProperty("commandText", commandText(command));
        entry.addProperty("realName", call.user == null ? null : Store.text(call.user, "fullName"));
        entry.addProperty("userDpName", call.user == null ? null : Store.text(call.user, "currentOrgName"));
        entry.addProperty("opinion", opinion);
        entry.addProperty("status", "1");
        entry.addProperty("statusText", "已处理");
        entry.addProperty("createdTime", RestStandIn.now());
        entry.addProperty("completedTime", RestStandIn.now());
        return call.store().add("flowLog", entry);
    }

    static String commandText(String command) {
        switch (command) {
            case "send":
                return "提交";
            case "reject":
                return "退回";
            case "withdraw":
                return "撤回";
            case "invalid":
                return "作废";
            case "sendReferred":
                return "转办";
            case "sendCirculated":
                return "抄送";
            case "taskCommunication":
                return "征求意见";
            case "comment":
                return "回复意见";
            case "Suspend":
                return "挂起";
            case "Resume":
                return "解除挂起";
            case END:
                return "办结";
            default:
                return "办理";
        }
    }

    /** Sets the state of the flow and of the application it carries. */
    static void state(Call call, JsonObject flow, String state, String text, String auditState) {
        flow.addProperty("status", state);
        flow.addProperty("statusText", text);
        String kind = Store.text(flow, "kind");
        JsonObject record = kind == null ? null : call.store().findBy(kind, "wiid", Store.text(flow, "wiid"));
        if (record != null) {
            record.addProperty("auditState", auditState);
            record.addProperty("procInstState", auditState);
            record.addProperty("status", auditState);
            record.addProperty("statusText", text);
            if ("leave".equals(kind) && "Completed".equals(state)) toTerminate(call, record);
            // 销假状态: 0 未销假, 1 销假中, 2 已销假
            if ("terminateLeave".equals(kind)) {
                record.addProperty("terminateLeaveStatus", "Completed".equals(state) ? "2" : "Running".equals(state) ? "1" : "0");
            }
        }
    }

    /** An approved leave may be cut short: it is listed for 销假, not yet cancelled. */
    static void toTerminate(Call call, JsonObject leave) {
        if (call.store().findBy("terminateLeave", "leaveMyid", Store.text(leave, "myId")) != null) return;
        JsonObject t = new JsonObject();
        String id = call.store().nextId();
        t.addProperty("id", id);
        t.addProperty("myId", id);
        for (String f : new String[]{"creater", "createrId", "createName", "orgName", "orgId", "leaveType"}) t.add(f, leave.get(f));
        t.addProperty("creatorId", Store.text(leave, "creater"));
        t.addProperty("leaveMyid", Store.text(leave, "myId"));
        t.addProperty("leaveApplyWiid", Store.text(leave, "wiid"));
        t.addProperty("startDateBefore", Store.text(leave, "beginTime"));
        t.addProperty("endDateBefore", Store.text(leave, "endTime"));
        t.addProperty("daySum", Store.text(leave, "days"));
        t.addProperty("timeLength", Store.text(leave, "timeLength"));
        t.addProperty("reasonBefore", Store.text(leave, "reason"));
        // the leave's B岗, which the 销假 records show as bperson
        t.add("bperson", leave.get("bGang"));
        t.addProperty("terminateLeaveStatus", "0");
        t.addProperty("procInstState", "");
        t.addProperty("createTime", RestStandIn.now());
        call.store().add("terminateLeave", t);
    }

    /** getTerminateLeaveDetail: the 销假 record with the rule of its leave type, and its split days. */
    static JsonElement terminateDetail(Call call) {
        JsonObject t = call.store().find("terminateLeave", call.p("myId"));
        if (t == null) t = call.store().findBy("terminateLeave", "wiid", call.p("wiId"));
        JsonObject out = new JsonObject();
        if (t == null) return out;
        out.add("terminateLeaveOa", t);
        JsonObject verify = new JsonObject();
        verify.addProperty("leaveType", Store.text(t, "leaveType"));
        JsonObject rule = Calc.leaveRule(call, Store.text(t, "leaveType"));
        if (rule != null) verify.add("leaveRule", rule);
        out.add("leaveVerifyResult", verify);
        out.add("separateOaList", new JsonArray());
        return out;
    }

    static JsonObject myTask(Call call) throws Fail {
        String taskId = call.p("taskId", "taskIds");
        JsonObject task = call.store().findBy("task", "taskId", taskId);
        if (task == null) throw new Fail("任务不存在");
        if (!isOpen(task)) throw new Fail("该任务已办理");
        if (!String.valueOf(call.userId()).equals(Store.text(task, "userId"))) throw new Fail("您不是该任务的处理人");
        return task;
    }

    static JsonObject flowOf(Call call, JsonObject task) {
        return call.store().findBy("flow", "wiid", Store.text(task, "wiid"));
    }

    /** sendTaskToActivity: the task is done and the flow goes to the node picked, or ends. */
    static JsonElement send(Call call) throws Fail {
        JsonObject task = myTask(call);
        JsonObject flow = flowOf(call, task);
        close(call, task, "send");
        String code = call.p("activityCode");
        String accounts = call.p("accounts", "toUserAccounts");
        if (code == null || END.equals(code) || accounts == null) {
            state(call, flow, "Completed", "已审核", "3");
            log(call, flow, "结束", END, null).addProperty("activityCode", END);
            call.message = "办理完成";
        } else {
            JsonObject node = call.store().findBy("flowNode", "activityCode", code);
            for (String account : accounts.split(",")) {
                JsonObject handler = call.store().findBy("user", "userId", account.trim());
                if (handler == null) throw new Fail("处理人不存在:" + account);
                openTask(call, flow, code, node == null ? code : Store.text(node, "activityName"), handler);
            }
            call.message = "已提交至下一环节";
        }
        return new JsonPrimitive(true);
    }

    static void close(Call call, JsonObject task, String command) {
        todo(task, false);
        task.addProperty("completedTime", RestStandIn.now());
        task.addProperty("command", command);
        task.addProperty("opinion", call.p("opinion"));
        JsonObject entry = log(call, flowOf(call, task), Store.text(task, "activityName"), command, call.p("opinion"));
        entry.addProperty("activityCode", Store.text(task, "activityCode"));
        // the handler's signature for this step, kept under user@instance@activity@task
        String link = call.userId() + "@" + Store.text(task, "wiid") + "@" + Store.text(task, "activityId") + "@" + Store.text(task, "taskId");
        for (JsonObject s : call.store().where("signature", "linkEntityId", link)) entry.add("imgData", s.get("imgData"));
    }

    static JsonElement reject(Call call) throws Fail {
        JsonObject task = myTask(call);
        close(call, task, "reject");
        state(call, flowOf(call, task), "ReturnDraft", "退回申请人", "5");
        call.message = "已退回";
        return new JsonPrimitive(true);
    }

    static JsonElement invalid(Call call) throws Fail {
        JsonObject task = myTask(call);
        close(call, task, "invalid");
        state(call, flowOf(call, task), "Canceled", "审核不通过", "99");
        return new JsonPrimitive(true);
    }

    /** sendReferredFlow: the task passes to another handler. */
    static JsonElement referred(Call call) throws Fail {
        JsonObject task = myTask(call);
        String to = call.p("toUserAccounts", "accounts", "userId");
        JsonObject handler = call.store().findBy("user", "userId", to);
        if (handler == null) handler = call.store().findBy("user", "account", to);
        if (handler == null) throw new Fail("处理人不存在");
        close(call, task, "sendReferred");
        openTask(call, flowOf(call, task), Store.text(task, "activityId"), Store.text(task, "activityName"), handler)
                .addProperty("referredBy", Store.text(task, "taskId"));
        return new JsonPrimitive(true);
    }

    /** withdrawWorkflow: the applicant takes back a flow still open. */
    static JsonElement withdraw(Call call) throws Fail {
        JsonObject flow = call.store().findBy("flow", "wiid", call.p("wiid", "wiId"));
        if (flow == null) throw new Fail("流程不存在");
        if (!String.valueOf(call.userId()).equals(Store.text(flow, "userId"))) throw new Fail("只有申请人可以撤回");
        if (!"Running".equals(Store.text(flow, "status"))) throw new Fail("流程已结束，不能撤回");
        for (JsonObject t : call.store().where("task", "wiid", Store.text(flow, "wiid"))) {
            if (isOpen(t)) {
                todo(t, false);
                t.addProperty("command", "withdraw");
            }
        }
        log(call, flow, "撤回", "withdraw", call.p("opinion"));
        state(call, flow, "Draft", "草稿", "1");
        return new JsonPrimitive(true);
    }

    static List<JsonObject> tasks(Call call, boolean open) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : call.store().all("task")) {
            if (String.valueOf(call.userId()).equals(Store.text(t, "userId")) && isOpen(t) == open) out.add(t);
        }
        java.util.Collections.reverse(out);
        return out;
    }

    static List<JsonObject> myFlows(Call call) {
        List<JsonObject> out = call.store().where("flow", "userId", call.userId());
        java.util.Collections.reverse(out);
        return out;
    }

    /** The tasks of one flow instance; todoOnly keeps the caller's open ones; the caller's copies count as tasks too. */
    static JsonElement taskList(Call call, boolean todoOnly) {
        JsonArray tasks = new JsonArray();
        for (JsonObject t : call.store().where("task", "wiid", call.p("wiid", "wiId"))) {
            if (todoOnly && !(isOpen(t) && String.valueOf(call.userId()).equals(Store.text(t, "userId")))) continue;
            tasks.add(t);
        }
        for (JsonObject c : call.store().where("circulate", "wiid", call.p("wiid", "wiId"))) {
            if (String.valueOf(call.userId()).equals(Store.text(c, "userId")) && !(todoOnly && "1".equals(Store.text(c, "status")))) tasks.add(c);
        }
        JsonObject out = new JsonObject();
        out.add("tasks", tasks);
        return out;
    }

    /** The buttons of a task: its handler may send or reject it, anyone may read the history. */
    static JsonElement buttons(Call call) {
        JsonObject task = call.store().findBy("task", "taskId", call.p("taskId"));
        JsonArray actions = new JsonArray();
        boolean mine = task != null && isOpen(task) && String.valueOf(call.userId()).equals(Store.text(task, "userId"));
        if (mine && task.has("askedBy")) {
            actions.add(button("comment", "回复意见", "1"));
        } else if (mine) {
            actions.add(button("send", "提交", "1"));
            actions.add(button("reject", "退回", "2"));
            actions.add(button("sendReferred", "转办", "3"));
            actions.add(button("sendCirculated", "抄送", "4"));
            actions.add(button("taskCommunication", "征求意见", "5"));
            actions.add(button("taskclaim", "挂起", "6"));
            actions.add(button("invalid", "终止", "7"));
        }
        JsonObject copy = call.store().findBy("circulate", "taskId", call.p("taskId"));
        if (copy != null && "0".equals(Store.text(copy, "status")) && String.valueOf(call.userId()).equals(Store.text(copy, "userId"))) {
            actions.add(button("setDoneCirculated", "已阅", "1"));
        }
        JsonArray views = new JsonArray();
        views.add(button("approvalHistory", "审批记录", "9"));
        views.add(button("circulatedHistory", "传阅记录", "10"));
        views.add(button("flowmap", "流程图", "11"));
        JsonObject out = new JsonObject();
        out.add("actionButtons", actions);
        out.add("viewButtons", views);
        return out;
    }

    static JsonObject button(String action, String name, String order) {
        JsonObject b = new JsonObject();
        b.addProperty("Type", "button");
        b.addProperty("ActionName", action);
        b.addProperty("ButtonName", name);
        b.addProperty("OrderNum", order);
        return b;
    }

    /** The nodes a task may go to next: each configured node with the users to pick, and the end. */
    static JsonElement nextNodes(Call call) {
        JsonArray nodes = new JsonArray();
        for (JsonObject def : call.store().all("flowNode")) {
            JsonObject node = new JsonObject();
            node.addProperty("activityCode", Store.text(def, "activityCode"));
            node.addProperty("activityName", Store.text(def, "activityName"));
            node.addProperty("activityType", "normal");
            JsonObject root = new JsonObject();
            root.addProperty("id", "root");
            root.addProperty("text", Store.text(def, "activityName"));
            root.addProperty("nodeType", "org");
            root.addProperty("hasChildren", true);
            JsonArray children = new JsonArray();
            for (JsonObject u : call.store().all("user")) {
                if (!"2".equals(Store.text(u, "userTypeCode"))) continue;
                JsonObject leaf = new JsonObject();
                leaf.addProperty("id", Store.text(u, "userId"));
                leaf.addProperty("pid", "root");
                leaf.addProperty("text", Store.text(u, "fullName"));
                leaf.addProperty("nodeType", "user");
                leaf.addProperty("showCheckbox", true);
                leaf.addProperty("hasChildren", false);
                JsonObject attributes = new JsonObject();
                attributes.addProperty("userId", Store.text(u, "userId"));
                attributes.addProperty("realName", Store.text(u, "fullName"));
                attributes.addProperty("orgId", Store.text(u, "currentOrgId"));
                attributes.addProperty("orgName", Store.text(u, "currentOrgName"));
                leaf.addProperty("attributes", attributes.toString());
                children.add(leaf);
            }
            root.add("children", children);
            node.add("treeNode", root);
            nodes.add(node);
        }
        JsonObject end = new JsonObject();
        end.addProperty("activityCode", END);
        end.addProperty("activityName", "结束");
        end.addProperty("activityType", END);
        nodes.add(end);
        JsonObject out = new JsonObject();
        out.add("nodes", nodes);
        return out;
    }

    /** getCanBeRejectNodeAndOrigActorList: a task goes back to the applicant's step, to the applicant. */
    static JsonElement rejectNodes(Call call) {
        JsonObject task = call.store().findBy("task", "taskId", call.p("taskId"));
        JsonObject flow = task == null ? null : flowOf(call, task);
        JsonObject applicant = flow == null ? null : call.store().findBy("user", "userId", Store.text(flow, "userId"));
        JsonArray nodes = new JsonArray();
        if (applicant != null) {
            JsonObject node = new JsonObject();
            node.addProperty("activityCode", "start");
            node.addProperty("activityName", "申请人");
            node.addProperty("activityType", "start");
            JsonObject root = new JsonObject();
            root.addProperty("id", "root");
            root.addProperty("text", "申请人");
            root.addProperty("nodeType", "org");
            root.addProperty("hasChildren", true);
            JsonObject leaf = new JsonObject();
            leaf.addProperty("id", Store.text(applicant, "userId"));
            leaf.addProperty("pid", "root");
            leaf.addProperty("text", Store.text(applicant, "fullName"));
            leaf.addProperty("nodeType", "user");
            leaf.addProperty("showCheckbox", true);
            leaf.addProperty("hasChildren", false);
            JsonObject attributes = new JsonObject();
            attributes.addProperty("userId", Store.text(applicant, "userId"));
            attributes.addProperty("realName", Store.text(applicant, "fullName"));
            attributes.addProperty("orgId", Store.text(applicant, "currentOrgId"));
            attributes.addProperty("orgName", Store.text(applicant, "currentOrgName"));
            leaf.addProperty("attributes", attributes.toString());
            JsonArray children = new JsonArray();
            children.add(leaf);
            root.add("children", children);
            node.add("treeNode", root);
            nodes.add(node);
        }
        JsonObject out = new JsonObject();
        out.add("nodes", nodes);
        return out;
    }

    static JsonElement history(Call call) {
        JsonObject flow = call.store().findBy("flow", "wiid", call.p("wiid", "wiId"));
        JsonObject out = new JsonObject();
        out.addProperty("status", flow == null ? null : Store.text(flow, "status"));
        out.add("items", Store.array(call.store().where("flowLog", "wiid", call.p("wiid", "wiId"))));
        return out;
    }

    /**
     * The caller's open tasks: status Suspend keeps those of suspended flows, any other status the
     * others (ReturnDraft none: a flow returned goes to its applicant's drafts, not to a task);
     * subStatus Urge keeps the urged ones, Referred those transferred to the caller, BeTimeOut and
     * Timeout none (no deadlines here).
     */
    static JsonElement todoList(Call call) {
        List<JsonObject> todo = tasks(call, true);
        String status = call.p("status");
        todo.removeIf(t -> "ReturnDraft".equals(status) || "Suspend".equals(status) != suspended(call, t));
        String sub = call.p("subStatus");
        if ("Urge".equals(sub)) todo.removeIf(t -> !"1".equals(Store.text(t, "urged")));
        if ("Referred".equals(sub)) todo.removeIf(t -> !t.has("referredBy"));
        if ("BeTimeOut".equals(sub) || "Timeout".equals(sub)) todo.clear();
        return call.server().listOf(call, todo);
    }

    static JsonElement doneList(Call call) {
        return call.server().listOf(call, tasks(call, false));
    }

    /** The caller's own flows, each with the state and the open step it stands at; dealStatus Running or Done keeps those open or ended. */
    static JsonElement applyList(Call call) {
        List<JsonObject> flows = myFlows(call);
        String deal = call.p("dealStatus");
        if ("Running".equals(deal) || "Done".equals(deal)) {
            flows.removeIf(f -> "Running".equals(Store.text(f, "status")) != "Running".equals(deal)
                    || "Draft".equals(Store.text(f, "status")));
        }
        for (JsonObject f : flows) {
            for (JsonObject t : call.store().where("task", "wiid", Store.text(f, "wiid"))) {
                if (isOpen(t)) {
                    f.add("taskId", t.get("taskId"));
                    f.add("activityId", t.get("activityId"));
                    f.add("todoActivityName", t.get("activityName"));
                }
            }
        }
        return call.server().listOf(call, flows);
    }

    static JsonElement taskList(Call call) {
        return taskList(call, false);
    }

    static JsonElement todoTaskList(Call call) {
        return taskList(call, true);
    }

    static boolean suspended(Call call, JsonObject task) {
        JsonObject flow = flowOf(call, task);
        return flow != null && "Suspend".equals(Store.text(flow, "status"));
    }

    static JsonElement todoCounts(Call call) {
        List<JsonObject> todo = tasks(call, true);
        int suspended = todo.size();
        todo.removeIf(t -> suspended(call, t));
        suspended -= todo.size();
        int today = 0;
        for (JsonObject t : todo) {
            String created = Store.text(t, "createdTime");
            if (created != null && created.startsWith(RestStandIn.today())) today++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("allCount", todo.size());
        out.addProperty("todayTodoCount", today);
        out.addProperty("weekTodoCount", todo.size());
        for (String f : new String[]{"timeoutCount", "beTimeOutCount"}) {
            out.addProperty(f, 0);
        }
        int urged = 0;
        int referred = 0;
        for (JsonObject t : todo) {
            if ("1".equals(Store.text(t, "urged"))) urged++;
            if (t.has("referredBy")) referred++;
        }
        out.addProperty("urgeCount", urged);
        out.addProperty("referredCount", referred);
        out.addProperty("suspendCount", suspended);
        return out;
    }

    static int flowsIn(Call call, String state) {
        int n = 0;
        for (JsonObject f : myFlows(call)) if (state.equals(Store.text(f, "status"))) n++;
        return n;
    }

    static JsonElement applyCounts(Call call) {
        JsonObject out = new JsonObject();
        out.addProperty("allCount", myFlows(call).size());
        out.addProperty("runningCount", flowsIn(call, "Running"));
        out.addProperty("progressCount", flowsIn(call, "Running"));
        out.addProperty("finishedCount", flowsIn(call, "Completed"));
        out.addProperty("returnCount", flowsIn(call, "ReturnDraft"));
        out.addProperty("unSubmitCount", flowsIn(call, "Draft"));
        return out;
    }

    static JsonElement benchCounts(Call call) {
        JsonObject out = new JsonObject();
        out.addProperty("todoCount", tasks(call, true).size());
        out.addProperty("doneCount", tasks(call, false).size());
        out.addProperty("myFlowCount", myFlows(call).size());
        out.addProperty("circulatedCount", call.store().where("circulate", "userId", call.userId()).size());
        return out;
    }

    /** sendCirculatedWorkflow: the flow of the task is copied to each user named (status 0 未阅). */
    static JsonElement circulate(Call call) throws Fail {
        JsonObject task = call.store().findBy("task", "taskId", call.p("taskId"));
        if (task == null) throw new Fail("任务不存在");
        JsonObject flow = flowOf(call, task);
        String accounts = call.p("toUserAccounts", "accounts");
        if (accounts == null) throw new Fail("请选择抄送人");
        for (String account : accounts.split(",")) {
            JsonObject to = call.store().findBy("user", "userId", account.trim());
            if (to == null) throw new Fail("抄送人不存在:" + account);
            JsonObject copy = new JsonObject();
            copy.addProperty("taskId", call.store().nextId());
            for (String f : new String[]{"wiid", "wid", "appId", "businessKey", "workflowTitle", "startedTime", "realName"}) {
                copy.add(f, flow.get(f));
            }
            copy.addProperty("userId", Store.text(to, "userId"));
            copy.addProperty("activityId", Store.text(task, "activityId"));
            copy.addProperty("todoActivityName", Store.text(task, "activityName"));
            copy.addProperty("todoRealName", call.user == null ? null : Store.text(call.user, "fullName"));
            copy.addProperty("createdTime", RestStandIn.now());
            copy.addProperty("opinion", call.p("opinion"));
            read(copy, false);
            call.store().add("circulate", copy);
        }
        log(call, flow, Store.text(task, "activityName"), "sendCirculated", call.p("opinion"));
        call.message = "抄送成功";
        return new JsonPrimitive(true);
    }

    static void read(JsonObject copy, boolean read) {
        if (read) copy.addProperty("completedTime", RestStandIn.now());
        copy.addProperty("status", read ? "1" : "0");
        copy.addProperty("taskStatus", read ? "1" : "0");
        copy.addProperty("statusText", read ? "已阅" : "未阅");
    }

    /**
     * The flows copied to the caller; a status parameter (0 未阅, 1 已阅) keeps those in it, and so
     * does the tab's circulatedStatus (All, UnCirculated, Circulated).
     */
    static List<JsonObject> copies(Call call) {
        List<JsonObject> out = new ArrayList<>();
        String status = call.p("status");
        String tab = call.p("circulatedStatus");
        String tabStatus = "Circulated".equals(tab) ? "1" : "UnCirculated".equals(tab) ? "0" : null;
        for (JsonObject c : call.store().where("circulate", "userId", call.userId())) {
            if (status != null && !status.isEmpty() && !status.equals(Store.text(c, "status"))) continue;
            if (tabStatus == null || tabStatus.equals(Store.text(c, "status"))) out.add(c);
        }
        java.util.Collections.reverse(out);
        return out;
    }

    static JsonElement copyList(Call call) {
        return call.server().listOf(call, copies(call));
    }

    static JsonElement copyCounts(Call call) {
        int read = 0;
        List<JsonObject> all = call.store().where("circulate", "userId", call.userId());
        for (JsonObject c : all) if ("1".equals(Store.text(c, "status"))) read++;
        JsonObject out = new JsonObject();
        out.addProperty("allCount", all.size());
        out.addProperty("circulatedCount", read);
        out.addProperty("unCirculatedCount", all.size() - read);
        return out;
    }

    /** setDoneCirculate: the caller's copies named by taskIds (comma-separated) are read. */
    static JsonElement doneCirculate(Call call) throws Fail {
        String ids = call.p("taskIds", "taskId");
        if (ids == null) throw new Fail("请选择传阅");
        int n = 0;
        for (String id : ids.split(",")) {
            JsonObject c = call.store().findBy("circulate", "taskId", id.trim());
            if (c != null && String.valueOf(call.userId()).equals(Store.text(c, "userId"))) {
                read(c, true);
                n++;
            }
        }
        if (n == 0) throw new Fail("传阅不存在");
        call.message = "已阅";
        return new JsonPrimitive(true);
    }

    /** sendCommunicationToNextUser: the person asked (toUserId) gets a task to reply with an opinion. */
    static JsonElement communicate(Call call) throws Fail {
        JsonObject task = myTask(call);
        String to = call.p("toUserId");
        JsonObject asked = to == null || to.isEmpty() ? null : call.store().findBy("user", "userId", to);
        if (asked == null && to != null && !to.isEmpty()) asked = call.store().findBy("user", "account", to);
        if (asked == null) throw new Fail("请选择征求人");
        JsonObject flow = flowOf(call, task);
        JsonObject request = openTask(call, flow, Store.text(task, "activityId"), "征求意见", asked);
        request.addProperty("askedBy", Store.text(task, "taskId"));
        log(call, flow, Store.text(task, "activityName"), "taskCommunication", call.p("opinion"));
        call.message = "已征求意见";
        return new JsonPrimitive(true);
    }

    /** completedTaskCommunication: the person asked replies; the request is done, the opinion logged. */
    static JsonElement reply(Call call) throws Fail {
        JsonObject task = myTask(call);
        if (!task.has("askedBy")) throw new Fail("该任务不是征求意见");
        close(call, task, "comment");
        call.message = "已回复";
        return new JsonPrimitive(true);
    }

    /** suspendProcess: suspend Y suspends the running flow, N resumes it. */
    static JsonElement suspend(Call call) throws Fail {
        JsonObject flow = call.store().findBy("flow", "wiid", call.p("wiid"));
        if (flow == null) throw new Fail("流程不存在");
        boolean suspend = "Y".equals(call.p("suspend"));
        if (suspend != "Running".equals(Store.text(flow, "status"))) throw new Fail(suspend ? "流程不在运行中" : "流程未挂起");
        log(call, flow, suspend ? "挂起" : "解除挂起", suspend ? "Suspend" : "Resume", call.p("opinion"));
        flow.addProperty("status", suspend ? "Suspend" : "Running");
        flow.addProperty("statusText", suspend ? "挂起" : "审核中");
        for (JsonObject t : call.store().where("task", "wiid", Store.text(flow, "wiid"))) {
            if (!isOpen(t)) continue;
            t.addProperty("statusText", suspend ? "挂起" : "待办");
            t.addProperty("taskStatusText", suspend ? "挂起" : "待办");
        }
        return new JsonPrimitive(true);
    }

    /** urgeFlow: each open task named is marked urged and its handler (and each notifyUser) gets a message. */
    static JsonElement urge(Call call) throws Fail {
        String ids = call.p("taskIds");
        if (ids == null || ids.isEmpty()) throw new Fail("请选择催办的任务");
        java.util.Set<String> notify = new java.util.LinkedHashSet<>();
        String users = call.p("notifyUser");
        if (users != null) for (String u : users.split(",")) if (!u.trim().isEmpty()) notify.add(u.trim());
        for (String id : ids.split(",")) {
            JsonObject task = call.store().findBy("task", "taskId", id.trim());
            if (task == null || !isOpen(task)) throw new Fail("任务不存在或已办理");
            task.addProperty("urged", "1");
            notify.add(Store.text(task, "userId"));
            for (String u : notify) {
                JsonObject m = new JsonObject();
                m.addProperty("businessType", "流程消息");
                m.addProperty("subject", call.p("title") + ":" + Store.text(task, "workflowTitle"));
                m.addProperty("content", call.p("opinion"));
                m.addProperty("creater", u);
                m.addProperty("fullName", call.user == null ? null : Store.text(call.user, "fullName"));
                m.addProperty("sendSysStatus", "0");
                m.addProperty("readStatus", "0");
                m.addProperty("createTime", RestStandIn.now());
                m.addProperty("sendSysTime", RestStandIn.now());
                call.store().add("message", m);
            }
        }
        call.message = "催办成功";
        return new JsonObject();
    }

    /** getOpinionList: the common opinions of the user asked for (the start data's "opinion"). */
    static JsonElement opinions(Call call) {
        JsonObject out = new JsonObject();
        out.add("opinions", Store.array(call.store().where("opinion", "userId", call.p("userId"))));
        return out;
    }

    /** loadCirculatedHistory: who the flow was copied to, by whom, and whether they read it. */
    static JsonElement circulatedHistory(Call call) {
        JsonArray items = new JsonArray();
        for (JsonObject c : call.store().where("circulate", "wiid", call.p("wiid"))) {
            JsonObject user = call.store().findBy("user", "userId", Store.text(c, "userId"));
            JsonObject item = new JsonObject();
            item.addProperty("activityName", Store.text(c, "todoActivityName"));
            item.addProperty("fromCreator", Store.text(c, "todoRealName"));
            item.addProperty("realName", user == null ? null : Store.text(user, "fullName"));
            item.addProperty("userDpName", user == null ? null : Store.text(user, "currentOrgName"));
            item.addProperty("status", "1".equals(Store.text(c, "status")) ? "Readed" : "Unread");
            item.addProperty("statusText", Store.text(c, "statusText"));
            item.addProperty("createdTime", Store.text(c, "createdTime"));
            item.addProperty("completedTime", Store.text(c, "completedTime"));
            item.addProperty("opinion", Store.text(c, "opinion"));
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        return out;
    }

    /**
     * delDinnerApplyProcess / delDinnerGatherApplyProcess: a draft is deleted with its flow; the
     * app calls it after a submit too ("删除对应草稿信息"), where the submitted application stays.
     */
    static JsonElement deleteDraft(Call call, String kind) throws Fail {
        JsonObject record = call.store().find(kind, call.p("myId", "formId"));
        if (record == null) throw new Fail("申请不存在");
        String state = Store.text(record, "auditState");
        if (state == null || "0".equals(state) || "1".equals(state)) {
            call.store().remove(kind, record);
            JsonObject flow = call.store().findBy("flow", "wiid", Store.text(record, "wiid"));
            if (flow != null) call.store().remove("flow", flow);
            call.message = "删除成功";
        }
        return new JsonPrimitive(true);
    }

    /**
     * deleteGoOutApply (app/goOut/deleteApply): the attendance forms' one delete (outing,
     * overtime, business trip, leaving report, card reissue), of the application formId names.
     */
    static JsonElement deleteApply(Call call) throws Fail {
        for (JsonObject k : call.store().all("flowKind")) {
            String kind = Store.text(k, "kind");
            if (call.store().find(kind, call.p("formId")) != null) return deleteDraft(call, kind);
        }
        throw new Fail("申请不存在");
    }
}
