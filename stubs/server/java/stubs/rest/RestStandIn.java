// Stand-in for the app's REST back end (test code, not part of the app): the server.
package stubs.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's REST back end (test code, not part of the app). It serves the paths of
 * the Retrofit services in model/datasource/net/service on 127.0.0.1, on a free port, in the
 * envelope the app parses (statusCode "1" / resMessage / responseResult), keeps what the app
 * sends in a {@link Store}, and hands it back where the app reads it. Every base URL of the app
 * may point at {@link #baseUrl()} with any path under it (OA/, business/, ...): a request is
 * matched on the route its path ends with.
 * <p>
 * Start: {@code RestStandIn server = RestStandIn.start();} then {@code server.baseUrl()};
 * {@code server.stop()} at the end. {@link AppSettings} points the app's settings at it.
 */
public class RestStandIn {

    static final String BEAN = "cn.sydavo.xmgh.project.model.bean.";

    /** What a route does with the records of its kind. */
    enum Op { LIST, WLIST, DETAIL, ONE, SAVE, SUBMIT, DELETE, SET, ACT, COUNT, UPLOAD, CUSTOM }

    /** How the result is wrapped: BaseResponse, PageResponse, MessageResponse, BaseResponse of a
     * MessageResponse, of a String, of a Boolean, or the bean itself with no envelope. */
    enum Wrap { BR, PR, MR, BRMR, STR, BOOL, RAW }

    interface Handler {
        JsonElement handle(Call call) throws Fail;
    }

    /** A refusal, sent back as statusCode "0" with its message, which the app shows. */
    static class Fail extends Exception {
        Fail(String message) {
            super(message);
        }
    }

    static final class Route {
        final String path;
        final Op op;
        final Wrap wrap;
        final String kind;
        final String bean;
        boolean open;     // served without a token
        boolean mine;     // lists only the caller's records
        String[] filters = new String[0];
        Handler handler;

        Route(String path, Op op, Wrap wrap, String kind, String bean) {
            this.path = path.startsWith("/") ? path.substring(1) : path;
            this.op = op;
            this.wrap = wrap;
            this.kind = kind;
            this.bean = bean == null ? null : bean.startsWith("cn.") || bean.startsWith("com.") ? bean : BEAN + bean;
        }

        Route open() {
            open = true;
            return this;
        }

        Route mine() {
            mine = true;
            return this;
        }

        Route by(String... fields) {
            filters = fields;
            return this;
        }
    }

    /** One call being served: the request, the route, the signed-in user and the reply message. */
    final class Call {
        final RestRequest req;
        final Route route;
        JsonObject user;
        String message = "操作成功";

        Call(RestRequest req, Route route) {
            this.req = req;
            this.route = route;
        }

        String userId() {
            return user == null ? null : Store.text(user, "userId");
        }

        String p(String... names) {
            return req.first(names);
        }

        Store store() {
            return store;
        }

        RestStandIn server() {
            return RestStandIn.this;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String[] KEYWORDS = {"keyword", "keyWord", "content", "fullName", "userName", "organizationName",
            "name", "title", "searchKey", "commonCondition", "reason", "fileName"};

    public final Store store;
    final Map<String, List<Route>> routes = new LinkedHashMap<>();
    /** token → userId, for the staff and public-user sessions and the legal-person sessions. */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** mobile or e-mail → the code last issued to it. */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    RestStandIn() {
        store = new Store();
        Routes.register(this);
    }

    /** Starts a fresh stand-in, with the start data, on a free loopback port. */
    public static RestStandIn start() throws IOException {
        RestStandIn standIn = new RestStandIn();
        standIn.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        standIn.executor = Executors.newFixedThreadPool(4);
        standIn.server.setExecutor(standIn.executor);
        standIn.server.createContext("/", standIn::serve);
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** http://127.0.0.1:port/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The code last sent to a mobile number or e-mail address (what the user reads off the SMS). */
    public String lastCode(String target) {
        return codes.get(target);
    }

    /** The userId a sign-in token was issued to, or null: the app signs in to IM with this token,
     * so the IM stand-in resolves it here (ImServer.setTokenResolver(rest::userIdOf)). */
    public String userIdOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    Route add(Op op, Wrap wrap, String path, String kind, String bean) {
        Route r = new Route(path, op, wrap, kind, bean);
        routes.computeIfAbsent(r.path, k -> new ArrayList<>()).add(r);
        return r;
    }

    Route custom(Wrap wrap, String path, String bean, Handler handler) {
        Route r = add(Op.CUSTOM, wrap, path, null, bean);
        r.handler = handler;
        return r;
    }

    /** The route for a request path: the longest tail of the path that names one. */
    Route route(String path, RestRequest req) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        while (true) {
            List<Route> found = routes.get(p);
            if (found != null) return pick(found, req);
            for (Map.Entry<String, List<Route>> e : routes.entrySet()) {
                String key = e.getKey();
                int brace = key.indexOf('{');
                if (brace > 0 && p.startsWith(key.substring(0, brace)) && p.indexOf('/', brace) < 0) {
                    req.params.put(key.substring(brace + 1, key.indexOf('}')), p.substring(brace));
                    return e.getValue().get(0);
                }
            }
            int slash = p.indexOf('/');
            if (slash < 0) return null;
            p = p.substring(slash + 1);
        }
    }

    /** Two service methods on one path: the one whose parameters the request carries. */
    private static Route pick(List<Route> found, RestRequest req) {
        for (Route r : found) {
            for (String f : r.filters) {
                if (req.param(f) != null) return r;
            }
        }
        return found.get(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        if ("HEAD".equals(exchange.getRequestMethod())) {
            // the app's environment check only asks whether the server answers
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        JsonElement reply;
        try {
            RestRequest req = new RestRequest(exchange);
            if (req.path.contains("/file/download")) {
                download(exchange, req);
                return;
            }
            Route route = route(req.path, req);
            if (route == null) {
                send(exchange, 404, "text/plain", ("no route " + req.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Call call = new Call(req, route);
            reply = answer(call);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = fail("服务器内部错误:" + e);
        }
        // the start data names the stand-in's own address as ${baseUrl}
        String json = GSON.toJson(reply).replace("${baseUrl}", baseUrl());
        send(exchange, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement answer(Call call) {
        Route route = call.route;
        String token = call.req.first("authToken");
        if (token == null) token = call.req.header("authToken");
        String lawToken = call.req.first("lawAuthToken");
        if (lawToken == null) lawToken = call.req.header("lawAuthToken");
        // the union's messages and business items are its legal person's, of the lawAuthToken sent
        // beside the authToken
        boolean union = (route.path.contains("systemMessage/") || route.path.contains("tyspFront/"))
                && route.path.matches(".*La?bourUnion.*");
        String userId = token == null || union && lawToken != null ? null : tokens.get(token);
        if (userId == null && lawToken != null) userId = tokens.get(lawToken);
        if (userId != null) call.user = store.findBy("user", "userId", userId);
        if (call.user == null && !route.open) {
            return fail(token == null && lawToken == null ? "请先登录" : "authToken无效");
        }
        try {
            JsonElement result = run(call);
            return envelope(call, result);
        } catch (Fail f) {
            return fail(f.getMessage());
        }
    }

    private JsonElement run(Call call) throws Fail {
        Route r = call.route;
        if ("cloudFile".equals(r.kind)) Files.inSpace(call);
        switch (r.op) {
            case CUSTOM:
                return r.handler.handle(call);
            case LIST:
            case WLIST:
                JsonElement page = listOf(call, select(call, r.kind));
                if ("cloudFile".equals(r.kind) && page.isJsonObject()) {
                    Files.spaceMap(call, page.getAsJsonObject());
                    Files.childSizes(call, page.getAsJsonObject());
                }
                return page;
            case DETAIL:
                return detail(call);
            case ONE:
                List<JsonObject> all = store.all(r.kind);
                return all.isEmpty() ? new JsonObject() : all.get(0);
            case SAVE:
                call.message = "保存成功";
                return save(call, r.kind, false);
            case SUBMIT:
                call.message = "提交成功";
                return save(call, r.kind, true);
            case DELETE:
                call.message = "删除成功";
                int removed = delete(call, r.kind);
                return new JsonPrimitive(removed > 0);
            case SET:
                return set(call);
            case ACT:
                JsonObject event = call.req.fields();
                if (call.userId() != null) event.addProperty("creater", call.userId());
                event.addProperty("createTime", now());
                store.add(r.kind, event);
                return new JsonPrimitive(true);
            case COUNT:
                return new JsonPrimitive(String.valueOf(select(call, r.kind).size()));
            case UPLOAD:
                call.message = "上传成功";
                List<JsonObject> saved = upload(call, r.kind);
                return saved.size() == 1 ? saved.get(0) : Store.array(saved);
            default:
                throw new Fail("未知操作");
        }
    }

    /** The records of a kind this call asks for: the caller's own when the route says so, then
     * the route's filter fields and any keyword, newest first. */
    List<JsonObject> select(Call call, String kind) {
        List<JsonObject> out = new ArrayList<>();
        String keyword = call.req.first(KEYWORDS);
        for (JsonObject r : store.all(kind)) {
            // a unit, department or shared cloud space's files are its members' alike
            if (call.route.mine && call.userId() != null && r.has("creater")
                    && !call.userId().equals(Store.text(r, "creater"))
                    && (!r.has("spaceType") || "0".equals(Store.text(r, "spaceType")))) continue;
            boolean keep = true;
            for (String f : call.route.filters) {
                String want = call.req.param(f);
                // the meal-allowance lists ask for all states with auditState 4
                if ("auditState".equals(f) && "4".equals(want)) continue;
                // a list of values (applyStatus "5,10,30") keeps the records with any of them
                if (want != null && !want.isEmpty() && r.has(f) && !Arrays.asList(want.split(",")).contains(Store.text(r, f))) keep = false;
            }
            if (keep && keyword != null && !keyword.isEmpty() && !r.toString().contains(keyword)) keep = false;
            if (keep && r.has("startDate") && !overlaps(r, call.req.first("start", "startTime"), call.req.first("end", "endTime"))) keep = false;
            if (keep) out.add(r);
        }
        java.util.Collections.reverse(out);
        return out;
    }

    /** Whether a record from startDate to endDate meets the period asked for (either end open). */
    static boolean overlaps(JsonObject r, String start, String end) {
        String from = Store.text(r, "startDate");
        String to = r.has("endDate") ? Store.text(r, "endDate") : from;
        if (start != null && start.length() >= 10 && to != null && to.compareTo(start.substring(0, 10)) < 0) return false;
        return end == null || end.length() < 10 || from == null || from.compareTo(end.substring(0, 10)) <= 0;
    }

    /** A list in the shape the route names: a plain array, a page, or a bean holding the list. */
    JsonElement listOf(Call call, List<JsonObject> records) {
        Route r = call.route;
        int pageSize = call.req.intParam("pageSize", call.req.intParam("rows", 20));
        int pageNo = call.req.intParam("pageNo", call.req.intParam("currentPage", call.req.intParam("page", 1)));
        if (pageSize <= 0) pageSize = 20;
        if (pageNo <= 0) pageNo = 1;
        int from = Math.min(records.size(), (pageNo - 1) * pageSize);
        int to = Math.min(records.size(), from + pageSize);
        if (r.op == Op.LIST && r.wrap != Wrap.PR) return Store.array(records);
        JsonObject page = new JsonObject();
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageSize", pageSize);
        page.addProperty("rowStart", from + 1);
        page.addProperty("rowEnd", to);
        page.addProperty("total", records.size());
        page.addProperty("recordCount", records.size());
        page.addProperty("pageCount", (records.size() + pageSize - 1) / pageSize);
        JsonArray rows = Store.array(records.subList(from, to));
        String field = r.op == Op.WLIST || r.op == Op.CUSTOM ? Shaper.listField(r.bean) : null;
        page.add(field == null ? "rows" : field, rows);
        if (field != null && !field.equals("rows")) page.add("rows", rows);
        return page;
    }

    JsonElement detail(Call call) {
        for (Map.Entry<String, String> e : call.req.params.entrySet()) {
            if (!isIdName(e.getKey()) || e.getValue().isEmpty()) continue;
            JsonObject found = store.find(call.route.kind, e.getValue());
            if (found != null) return detailOf(call, call.route.kind, found);
        }
        return new JsonObject();
    }

    static final String[] LINKS = {"myId", "reportId", "noticeId", "scheduleId", "terminateId", "timestampId", "formId", "businessKey"};

    /** A record with the files and comments linked to it by its id. */
    JsonObject detailOf(Call call, String kind, JsonObject record) {
        JsonObject out = record.deepCopy();
        String id = Store.text(record, "id");
        String stamp = Store.text(record, "timestampId");
        JsonArray files = new JsonArray();
        for (JsonObject f : store.all("file")) {
            for (String link : LINKS) {
                String v = Store.text(f, link);
                if (v != null && (v.equals(id) || v.equals(stamp))) {
                    files.add(f);
                    break;
                }
            }
        }
        if (files.size() > 0 || !out.has("attachList")) {
            out.add("attachList", files);
            out.add("attachments", files);
            out.add("attachs", files);
        }
        JsonArray comments = new JsonArray();
        for (JsonObject c : store.where("comment", "reportId", id)) comments.add(c);
        out.add("commentList", comments);
        return out;
    }

    static boolean isIdName(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        return n.equals("id") || n.endsWith("id") && !n.equals("userid") && !n.equals("orgid");
    }

    static final java.util.regex.Pattern ROW = java.util.regex.Pattern.compile("(\\w+)\\[(\\d+)]\\.(\\w+)");

    /** Inserts or updates a record with the fields sent; a submit also starts its approval flow. */
    JsonObject save(Call call, String kind, boolean submit) throws Fail {
        JsonObject fields = call.req.fields();
        JsonObject record = null;
        for (String idName : new String[]{"myId", "id", "noticeId", "reportId", "scheduleId", "formId", "wiId", "wiid", "groupId"}) {
            String v = call.req.param(idName);
            if (v != null && !v.isEmpty()) record = store.find(kind, v);
            if (record != null) break;
        }
        if (record == null) {
            record = new JsonObject();
            String id = store.nextId();
            record.addProperty("id", id);
            record.addProperty("myId", id);
            record.addProperty("creater", call.userId());
            record.addProperty("createrId", call.userId());
            if (call.user != null) {
                record.addProperty("createName", Store.text(call.user, "fullName"));
                record.addProperty("applyName", Store.text(call.user, "fullName"));
                record.addProperty("orgName", Store.text(call.user, "currentOrgName"));
                // the unit and department the forms' records and details read (the app sends neither)
                record.addProperty("unitName", Store.text(call.user, "currentBigOrgName"));
                record.addProperty("deptName", Store.text(call.user, "currentOrgName"));
            }
            record.addProperty("createTime", now());
            record.addProperty("applyDate", now());
            record.addProperty("status", "0");
            record.addProperty("auditState", "0");
            store.defaults(kind, record);
            store.add(kind, record);
        }
        Map<String, java.util.TreeMap<Integer, JsonObject>> rows = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            if (e.getKey().equals("id") || e.getKey().equals("myId")) continue;
            // a saved form's detail rows (attacheList[0].reason) are kept as its list of rows
            java.util.regex.Matcher row = ROW.matcher(e.getKey());
            if (!submit && row.matches()) {
                rows.computeIfAbsent(row.group(1), k -> new java.util.TreeMap<>())
                        .computeIfAbsent(Integer.valueOf(row.group(2)), k -> new JsonObject()).add(row.group(3), e.getValue());
                continue;
            }
            record.add(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, java.util.TreeMap<Integer, JsonObject>> e : rows.entrySet()) {
            record.add(e.getKey(), Store.array(new ArrayList<>(e.getValue().values())));
        }
        store.defaults(kind, record);
        // applyDate is kept as a date and time: a day sent alone (yyyy-MM-dd) is its midnight
        String applyDate = Store.text(record, "applyDate");
        if (applyDate != null && applyDate.length() == 10) record.addProperty("applyDate", applyDate + " 00:00:00");
        // so is a reissue's applyTime, which its records read as yyyy-MM-dd HH:mm:ss
        String applyTime = Store.text(record, "applyTime");
        if ("cardReplace".equals(kind) && applyTime != null && applyTime.length() == 10) record.addProperty("applyTime", applyTime + " 00:00:00");
        record.addProperty("updateTime", now());
        // a report is submitted (iswritten 1) at this time; a draft (2) is not
        if ("1".equals(call.req.param("iswritten"))) record.addProperty("dateCommit", now());
        if ("cardReplace".equals(kind)) Clock.reissueType(call, record);
        if (submit) {
            Workflows.start(call, kind, record);
        } else {
            Workflows.draft(call, kind, record);
        }
        return record;
    }

    /**
     * The ids a delete or set names: those of the list parameters (ids, idList, fileIds...) when
     * the request has any, else those of the single id parameters.
     */
    static List<String> targets(Call call) {
        List<String> lists = new ArrayList<>();
        List<String> singles = new ArrayList<>();
        for (Map.Entry<String, String> e : call.req.params.entrySet()) {
            String name = e.getKey().toLowerCase(Locale.ROOT);
            boolean list = name.endsWith("ids") || name.endsWith("idlist");
            if (!list && !isIdName(name)) continue;
            for (String id : e.getValue().replace("[", "").replace("]", "").replace("\"", "").split(",")) {
                if (!id.trim().isEmpty()) (list ? lists : singles).add(id.trim());
            }
        }
        return lists.isEmpty() ? singles : lists;
    }

    int delete(Call call, String kind) {
        int removed = 0;
        for (String id : targets(call)) {
            JsonObject r = store.find(kind, id);
            if (r != null && store.remove(kind, r)) removed++;
        }
        return removed;
    }

    /** Sets the route's fixed fields (bean holds "field=value,...") on the records named. */
    JsonElement set(Call call) {
        int changed = 0;
        for (String id : targets(call)) {
            JsonObject r = store.find(call.route.kind, id);
            if (r == null) continue;
            for (String assignment : call.route.bean.substring(BEAN.length()).split(",")) {
                String[] kv = assignment.split("=", 2);
                r.addProperty(kv[0], kv[1].startsWith("@") ? call.req.param(kv[1].substring(1)) : kv[1]);
            }
            changed++;
        }
        return new JsonPrimitive(String.valueOf(changed));
    }

    /** Keeps each uploaded file, downloadable at file/download?id=, linked to the ids sent with it. */
    List<JsonObject> upload(Call call, String kind) {
        List<JsonObject> saved = new ArrayList<>();
        for (RestRequest.UploadedFile f : call.req.files) {
            JsonObject r = call.req.fields();
            // a report's upload names its report by id (in the app's unnamed form part): the file links to it
            if (r.has("id") && !r.has("reportId")) r.add("reportId", r.get("id"));
            String id = store.nextId();
            r.addProperty("id", id);
            r.addProperty("fileId", id);
            r.addProperty("attachFileId", id);
            r.addProperty("fileName", f.fileName);
            r.addProperty("name", f.fileName);
            r.addProperty("originalName", f.fileName);
            r.addProperty("fileSize", String.valueOf(f.bytes.length));
            r.addProperty("fileLength", String.valueOf(f.bytes.length));
            int dot = f.fileName.lastIndexOf('.');
            r.addProperty("fileType", dot >= 0 ? f.fileName.substring(dot + 1) : "");
            // the cloud disk keeps the name without its extension, which the app adds back
            if ("cloudFile".equals(kind) && dot > 0) r.addProperty("fileName", f.fileName.substring(0, dot));
            r.addProperty("contentType", f.contentType);
            String url = baseUrl() + "file/download?id=" + id;
            r.addProperty("url", url);
            r.addProperty("fileUrl", url);
            r.addProperty("filesavingpath", url);
            r.addProperty("path", url);
            r.addProperty("httpPath", url);
            r.addProperty("attachId", id);
            r.addProperty("creater", call.userId());
            r.addProperty("createTime", now());
            store.defaults(kind, r);
            r.add("uploadInfo", r.deepCopy());
            store.putFile(id, f.bytes);
            store.add("file", r);
            if (kind != null && !kind.equals("file")) store.add(kind, r);
            saved.add(r);
        }
        return saved;
    }

    private void download(HttpExchange exchange, RestRequest req) throws IOException {
        String id = req.param("id");
        byte[] bytes = id == null ? null : store.file(id);
        if (bytes == null) {
            send(exchange, 404, "text/plain", "文件不存在".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject r = store.find("file", id);
        String type = r == null ? null : Store.text(r, "contentType");
        send(exchange, 200, type == null ? "application/octet-stream" : type, bytes);
    }

    private JsonElement envelope(Call call, JsonElement result) {
        Route r = call.route;
        JsonElement shaped = result;
        if (r.bean != null && r.op != Op.SET && result != null && !result.isJsonNull()) {
            if (result.isJsonArray() && r.op != Op.WLIST && r.wrap != Wrap.PR) {
                JsonArray a = new JsonArray();
                for (JsonElement e : result.getAsJsonArray()) a.add(Shaper.shape(e, r.bean));
                shaped = a;
            } else if (r.wrap == Wrap.PR && result.isJsonObject()) {
                JsonArray a = new JsonArray();
                for (JsonElement e : result.getAsJsonObject().getAsJsonArray("rows")) a.add(Shaper.shape(e, r.bean));
                result.getAsJsonObject().add("rows", a);
            } else {
                shaped = Shaper.shape(result, r.bean);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("statusCode", "1");
        out.addProperty("resMessage", call.message);
        switch (r.wrap) {
            case MR:
                return out;
            case BRMR:
                JsonObject inner = new JsonObject();
                inner.addProperty("statusCode", "1");
                inner.addProperty("resMessage", call.message);
                out.add("responseResult", inner);
                return out;
            case STR:
                out.addProperty("responseResult", shaped != null && shaped.isJsonPrimitive()
                        ? shaped.getAsString() : call.message);
                return out;
            case BOOL:
                out.addProperty("responseResult", shaped == null || !shaped.isJsonPrimitive() || shaped.getAsBoolean());
                return out;
            case RAW:
                return shaped == null ? JsonNull.INSTANCE : shaped;
            default:
                out.add("responseResult", shaped == null ? JsonNull.INSTANCE : shaped);
                return out;
        }
    }

    static JsonObject fail(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("statusCode", "0");
        out.addProperty("resMessage", message);
        return out;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }
}
