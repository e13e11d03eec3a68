/*
 * Stand-in for the IM server (the real one can't be had). It speaks the app's IM protocol on a
 * loopback port: one JSON command a line (see com.eldanix.base.client.QDIMClient), and serves
 * the IM web API (groups, friends, files) next to it, over the users of im-users.json.
 */
package stubs.im;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * IM server: logs users in by account and password or by token, hands out the organisation,
 * relays personal and group messages and keeps them until they are pulled, and answers the
 * presence, collect and audio/video commands. Start with {@link #start()}; {@link #main} runs it
 * on the ports given (IM port, web port).
 */
public class ImServer {
    private static final int PAGE = 50;
    private static final String KEY_SEED = "com.eldanix.base.pwd";

    private final ImData data;
    private final int requestedPort;
    private final int requestedWebPort;
    private ServerSocket serverSocket;
    private ImWebApi webApi;
    private volatile boolean running;
    /**
     * The connection of each logged-in user.
     */
    private final Map<String, Connection> online = new ConcurrentHashMap<>();
    private final List<Connection> connections = new ArrayList<>();
    /**
     * Maps a token issued elsewhere (the REST stand-in's sign-in) to a user id; null when unknown.
     */
    private volatile java.util.function.Function<String, String> tokenResolver;
    /**
     * Who subscribed to whose presence.
     */
    private final Map<String, List<String>> subscribers = new ConcurrentHashMap<>();
    /**
     * The last shared position of each one sharing with another, by "from>to".
     */
    private final Map<String, JsonObject> sharing = new ConcurrentHashMap<>();
    /**
     * The user each desktop session (the guid of its login code) was let in as by a phone's scan.
     */
    private final Map<String, String> pcLogins = new ConcurrentHashMap<>();

    public ImServer(ImData data) {
        this(data, 0, 0);
    }

    public ImServer(ImData data, int port, int webPort) {
        this.data = data;
        this.requestedPort = port;
        this.requestedWebPort = webPort;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7001;
        int webPort = args.length > 1 ? Integer.parseInt(args[1]) : 7002;
        ImServer server = new ImServer(ImData.load(), port, webPort);
        server.start();
        System.out.println("IM stand-in on 127.0.0.1:" + server.getPort() + ", web API on " + server.getWebUrl());
    }

    /**
     * Lets users log in by a token another stand-in issued, besides their IM token.
     */
    public void setTokenResolver(java.util.function.Function<String, String> tokenResolver) {
        this.tokenResolver = tokenResolver;
    }

    public ImData getData() {
        return data;
    }

    public void start() throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort));
        webApi = new ImWebApi(this, requestedWebPort);
        webApi.start();
        running = true;
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    try {
                        Socket socket = serverSocket.accept();
                        Connection connection = new Connection(socket);
                        synchronized (connections) {
                            connections.add(connection);
                        }
                        new Thread(connection, "im-conn").start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "im-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public String getWebUrl() {
        return webApi.getUrl();
    }

    /**
     * Lets the REST stand-in at the address answer the web API calls this one does not serve.
     */
    public void forwardWebApiTo(String restUrl) {
        webApi.forwardTo(restUrl);
    }

    /**
     * Answers the next file upload 408 (request timeout), which the client sends again.
     */
    public void timeOutNextUpload() {
        webApi.timeOutNextUpload = true;
    }

    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        dropConnections();
        webApi.stop();
    }

    /**
     * Closes every client connection, as a network failure would.
     */
    public void dropConnections() {
        List<Connection> all;
        synchronized (connections) {
            all = new ArrayList<>(connections);
        }
        for (Connection connection : all) {
            connection.close();
        }
    }

    public boolean isOnline(String userId) {
        return online.containsKey(userId);
    }

    /**
     * The user the desktop session with the login code's guid was let in as, or null.
     */
    public String pcLoginOf(String guid) {
        return pcLogins.get(guid);
    }

    // ---------------------------------------------------------------- protocol helpers

    static JsonObject command(int code, int order, int status) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("order", order);
        json.addProperty("status", status);
        json.add("params", new JsonArray());
        json.add("props", new JsonObject());
        return json;
    }

    static JsonObject notice(int code) {
        return command(code, -1, 0);
    }

    static void param(JsonObject command, Object value) {
        command.getAsJsonArray("params").add(String.valueOf(value));
    }

    static void prop(JsonObject command, String key, Object value) {
        command.getAsJsonObject("props").addProperty(key, String.valueOf(value));
    }

    static String paramAt(JsonObject command, int index) {
        JsonArray params = command.getAsJsonArray("params");
        return params != null && index < params.size() ? params.get(index).getAsString() : "";
    }

    static String prop(JsonObject command, String key) {
        JsonObject props = command.getAsJsonObject("props");
        return props != null && props.has(key) ? props.get(key).getAsString() : "";
    }

    static JsonObject contentJson(JsonObject command) {
        return new JsonParser().parse(command.get("content").getAsString()).getAsJsonObject();
    }

    static String str(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    static int num(JsonObject json, String key) {
        try {
            return json.has(key) && !json.get(key).isJsonNull() ? Integer.parseInt(json.get(key).getAsString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The login password as the client's QDAES256 encrypts it.
     */
    static String decryptPwd(String text) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes(StandardCharsets.UTF_8));
            byte[] iv = new byte[16];
            System.arraycopy(key, 0, iv, 0, 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends the command to the user when online.
     */
    void sendTo(String userId, JsonObject command) {
        Connection connection = online.get(userId);
        if (connection != null) {
            connection.send(command);
        }
    }

    /**
     * Tells the user of a new personal message.
     */
    void notifyPersonal(String userId, JsonObject message) {
        JsonObject nte = notice(800);
        JsonObject body = new JsonObject();
        body.add("msgid", message.get("msgid"));
        body.add("cid", message.get("cid"));
        body.add("ctype", message.get("ctype"));
        body.add("cdata", message.get("cdata"));
        nte.addProperty("content", body.toString());
        sendTo(userId, nte);
    }

    /**
     * Tells every member of the group of a new group message.
     */
    void notifyGroup(JsonObject group) {
        JsonObject nte = notice(804);
        JsonObject body = new JsonObject();
        body.addProperty("groupid", str(group, "id"));
        nte.addProperty("content", body.toString());
        for (String member : ImData.members(group)) {
            sendTo(member, nte);
        }
    }

    /**
     * Keeps a notify message (ctype 4) for the user and tells them; content carries its optype.
     */
    void sendNotify(String fromId, String toId, JsonObject content) {
        sendNotify(fromId, toId, toId, content);
    }

    /**
     * A notify message whose receiveusers name another party ("id;name").
     */
    void sendNotify(String fromId, String toId, String receiveUsers, JsonObject content) {
        JsonObject from = data.users.get(fromId);
        JsonObject message = new JsonObject();
        message.addProperty("msgid", data.newId("n"));
        message.addProperty("senderid", fromId);
        message.addProperty("sendername", from == null ? "" : str(from, "name"));
        message.addProperty("senddate", System.currentTimeMillis() * 1000);
        message.addProperty("receiveusers", receiveUsers);
        message.addProperty("ctype", 4);
        message.addProperty("cid", "");
        message.addProperty("cdata", "");
        message.addProperty("msgtype", "notify");
        message.addProperty("msgexttype", "");
        message.addProperty("subject", "");
        message.add("content", content);
        data.addPersonal(toId, message);
        notifyPersonal(toId, message);
    }

    /**
     * Keeps a text message from one user for another (ctype 0) and tells the receiver.
     */
    void sendText(String fromId, String toId, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("msgid", data.newId("m"));
        message.addProperty("senderid", fromId);
        message.addProperty("sendername", str(data.users.get(fromId), "name"));
        message.addProperty("senddate", System.currentTimeMillis() * 1000);
        message.addProperty("receiveusers", toId + ";" + str(data.users.get(toId), "name"));
        message.addProperty("ctype", 0);
        message.addProperty("cid", fromId);
        message.addProperty("cdata", "");
        message.addProperty("msgtype", "text");
        message.addProperty("msgexttype", "");
        message.addProperty("msgflag", 0);
        message.addProperty("subject", text);
        message.addProperty("contenttype", "text/btf");
        message.addProperty("content", "<btf><text>" + text + "</text></btf>");
        data.addPersonal(toId, message);
        notifyPersonal(toId, message);
    }

    /**
     * Keeps a message of a service account for a user (ctype 3, app code addon_acc, the account
     * in cdata and in the content, with the message's title and text) and tells the user.
     */
    public void sendAccountMessage(String accId, String accName, String toId, String title, String text) {
        JsonObject content = new JsonObject();
        content.addProperty("app_code", "addon_acc");
        content.addProperty("acc_id", accId);
        content.addProperty("title", title);
        content.addProperty("text", text);
        sendAppMessage(accId, accName, accId, toId, "", content, text);
    }

    /**
     * Keeps a message of an app for a user (ctype 3: the app code and the app's own fields in the
     * content, the app in cdata, the sender and the message's icon as given) and tells the user.
     */
    public void sendAppMessage(String appId, String senderName, String senderId, String toId, String avatar,
                               JsonObject content, String subject) {
        JsonObject message = new JsonObject();
        message.addProperty("msgid", data.newId("app"));
        message.addProperty("senderid", senderId);
        message.addProperty("sendername", senderName);
        message.addProperty("senddate", System.currentTimeMillis() * 1000);
        message.addProperty("receiveusers", toId + ";" + str(data.users.get(toId), "name"));
        message.addProperty("ctype", 3);
        message.addProperty("cid", appId);
        message.addProperty("cdata", appId);
        message.addProperty("msgtype", "text");
        message.addProperty("msgexttype", "");
        message.addProperty("msgflag", 0);
        message.addProperty("subject", subject);
        message.addProperty("avatar", avatar);
        message.addProperty("contenttype", "application/json");
        message.add("content", content);
        data.addPersonal(toId, message);
        notifyPersonal(toId, message);
    }

    private void presence(String userId, int status) {
        List<String> list = subscribers.get(userId);
        if (list == null) {
            return;
        }
        for (String subscriber : list) {
            JsonObject nte = notice(802);
            param(nte, userId);
            param(nte, status);
            prop(nte, "Ack", data.newId("a"));
            sendTo(subscriber, nte);
        }
    }

    // ---------------------------------------------------------------- connection

    private class Connection implements Runnable {
        private final Socket socket;
        private OutputStream out;
        private String userId;
        private String ssid = "0";

        Connection(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(JsonObject command) {
            try {
                out.write((command.toString() + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            try {
                out = socket.getOutputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.isEmpty()) {
                        continue;
                    }
                    handle(new JsonParser().parse(line).getAsJsonObject());
                }
            } catch (IOException | RuntimeException e) {
                // the connection ends
            } finally {
                close();
                synchronized (connections) {
                    connections.remove(this);
                }
                if (userId != null && online.get(userId) == this) {
                    online.remove(userId);
                    presence(userId, 0);
                }
            }
        }

        private void reply(JsonObject request, int status) {
            send(command(request.get("code").getAsInt(), request.get("order").getAsInt(), status));
        }

        private void reply(JsonObject request, String content) {
            JsonObject answer = command(request.get("code").getAsInt(), request.get("order").getAsInt(), 0);
            answer.addProperty("content", content);
            send(answer);
        }

        private void handle(JsonObject request) {
            int code = request.get("code").getAsInt();
            if (code == 7) {
                login(request);
                return;
            }
            if (userId == null) {
                reply(request, 401);
                return;
            }
            switch (code) {
                case 266:
                    scanLogin(request);
                    break;
                case 114: // 心跳
                case 448: // 群消息已读
                case 604: // 个人消息收到确认
                case 449: // 群消息收到确认
                case 899: // 通知确认
                    if (code == 114 || code == 448) {
                        reply(request, 0);
                    }
                    break;
                case 601:
                    personalMessage(request);
                    break;
                case 602: {
                    JsonObject params = contentJson(request);
                    int msgNum = num(params, "msgnum");
                    List<JsonObject> list = data.personalAfter(userId, msgNum, PAGE);
                    JsonObject body = new JsonObject();
                    body.addProperty("userid", userId);
                    body.addProperty("moredata", data.personalAfter(userId, msgNum, PAGE + 1).size() > PAGE ? 1 : 0);
                    body.add("list", new Gson().toJsonTree(list));
                    reply(request, body.toString());
                    break;
                }
                case 600: {
                    int msgNum = num(contentJson(request), "msgnum");
                    List<JsonObject> list = data.personalAfter(userId, msgNum, Integer.MAX_VALUE);
                    JsonObject body = new JsonObject();
                    body.addProperty("userid", userId);
                    body.addProperty("curmsgnum", msgNum);
                    body.add("list", new Gson().toJsonTree(list));
                    reply(request, body.toString());
                    break;
                }
                case 603: {
                    // 已读回执：告诉发送者对方已读到的消息号
                    JsonObject params = contentJson(request);
                    reply(request, 0);
                    JsonObject nte = notice(811);
                    JsonObject body = new JsonObject();
                    body.addProperty("senderid", userId);
                    body.addProperty("msgnum", num(params, "sendermsgnum"));
                    nte.addProperty("content", body.toString());
                    sendTo(str(params, "sender"), nte);
                    break;
                }
                case 419:
                    groupMessage(request);
                    break;
                case 420: {
                    JsonObject params = contentJson(request);
                    String groupId = str(params, "groupid");
                    int msgNum = num(params, "msgnum");
                    JsonObject body = new JsonObject();
                    body.addProperty("groupid", groupId);
                    body.addProperty("moredata", data.groupAfter(groupId, msgNum, PAGE + 1).size() > PAGE ? 1 : 0);
                    List<JsonObject> page = data.groupAfter(groupId, msgNum, PAGE);
                    data.markPulled(groupId, userId, page);
                    body.add("list", new Gson().toJsonTree(page));
                    reply(request, body.toString());
                    break;
                }
                case 464: {
                    JsonArray result = new JsonArray();
                    for (JsonElement element : new JsonParser().parse(request.get("content").getAsString()).getAsJsonArray()) {
                        JsonObject item = element.getAsJsonObject();
                        String groupId = str(item, "groupid");
                        int msgNum = num(item, "msgnum");
                        JsonObject golf = new JsonObject();
                        golf.addProperty("groupid", groupId);
                        golf.addProperty("curmsgnum", msgNum);
                        List<JsonObject> pulled = data.groupAfter(groupId, msgNum, Integer.MAX_VALUE);
                        data.markPulled(groupId, userId, pulled);
                        golf.add("list", new Gson().toJsonTree(pulled));
                        result.add(golf);
                    }
                    reply(request, result.toString());
                    break;
                }
                case 465: {
                    JsonObject params = contentJson(request);
                    String msgId = params.getAsJsonArray("msginfo").get(0).getAsJsonObject().get("msgid").getAsString();
                    if (data.removeGroupMessage(str(params, "groupid"), msgId)) {
                        JsonObject body = new JsonObject();
                        body.addProperty("msgid", msgId);
                        reply(request, body.toString());
                    } else {
                        JsonObject answer = command(465, request.get("order").getAsInt(), 1);
                        prop(answer, "msgid", msgId);
                        send(answer);
                    }
                    break;
                }
                case 466: {
                    // 群消息签收状态：发送者以外的成员，拉到过该消息的为已读（isopen 1）
                    JsonObject params = contentJson(request);
                    String groupId = str(params, "groupid");
                    JsonObject group = data.groups.get(groupId);
                    JsonObject body = new JsonObject();
                    body.addProperty("groupid", groupId);
                    JsonArray users = new JsonArray();
                    for (String member : group == null ? new ArrayList<String>() : ImData.members(group)) {
                        if (!member.equals(userId)) {
                            JsonObject user = new JsonObject();
                            user.addProperty("id", member);
                            user.addProperty("isopen", data.hasPulled(groupId, member, num(params, "msgnum")) ? 1 : 0);
                            users.add(user);
                        }
                    }
                    body.add("users", users);
                    reply(request, body.toString());
                    break;
                }
                case 200:
                    reply(request, 0);
                    send(ImOrg.entireOrg(data));
                    break;
                case 203:
                    reply(request, 0);
                    send(ImOrg.allUsers(data, paramAt(request, 0)));
                    break;
                case 205: {
                    String id = paramAt(request, 0);
                    JsonObject user = data.users.get(id);
                    if (user == null) {
                        reply(request, 1);
                        break;
                    }
                    JsonObject answer = command(205, request.get("order").getAsInt(), 0);
                    param(answer, id);
                    answer.addProperty("content", ImOrg.userInfos(user).toString());
                    send(answer);
                    break;
                }
                case 280: {
                    reply(request, 0);
                    JsonObject nte = notice(852);
                    param(nte, "1");
                    prop(nte, "ischange", "1");
                    nte.addProperty("content", "[]");
                    send(nte);
                    break;
                }
                case 209: {
                    JsonObject user = data.users.get(userId);
                    String oldPwd = decryptPwd(prop(request, "OldPwd"));
                    String newPwd = decryptPwd(prop(request, "NewPwd"));
                    if (oldPwd != null && newPwd != null && oldPwd.equals(str(user, "password"))) {
                        user.addProperty("password", newPwd);
                        reply(request, 0);
                    } else {
                        reply(request, 1);
                    }
                    break;
                }
                case 768: {
                    reply(request, 0);
                    for (String id : request.get("content").getAsString().split(";")) {
                        List<String> list = subscribers.get(id);
                        if (list == null) {
                            list = new ArrayList<>();
                            subscribers.put(id, list);
                        }
                        if (!list.contains(userId)) {
                            list.add(userId);
                        }
                        JsonObject nte = notice(802);
                        param(nte, id);
                        param(nte, isOnline(id) ? 1 : 0);
                        prop(nte, "Ack", data.newId("a"));
                        send(nte);
                    }
                    break;
                }
                case 615:
                    reply(request, 0);
                    break;
                case 616: {
                    JsonObject body = new JsonObject();
                    body.addProperty("recvid", str(contentJson(request), "recvid"));
                    body.addProperty("enableburningmsg", 0);
                    reply(request, body.toString());
                    break;
                }
                case 610: {
                    JsonObject params = contentJson(request);
                    params.addProperty("gid", data.newId("c"));
                    params.addProperty("createdate", System.currentTimeMillis());
                    // 来源：收藏请求带的 source，没带时是消息的发送人
                    if (str(params, "source").isEmpty()) {
                        params.addProperty("source", str(params, "sendername"));
                    }
                    data.collectsOf(userId).add(params);
                    reply(request, 0);
                    break;
                }
                case 611: {
                    JsonObject body = new JsonObject();
                    body.add("list", new Gson().toJsonTree(data.collectsOf(userId)));
                    reply(request, body.toString());
                    break;
                }
                case 612: {
                    String id = str(contentJson(request), "id");
                    List<JsonObject> list = data.collectsOf(userId);
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (str(list.get(i), "gid").equals(id) || str(list.get(i), "msgid").equals(id)) {
                            list.remove(i);
                        }
                    }
                    reply(request, 0);
                    break;
                }
                case 607:
                case 608:
                    avCommand(request, code);
                    break;
                case 605:
                    massMessage(request);
                    break;
                case 1296: // 开始共享位置
                case 1298: // 共享中的位置
                    personalLocation(request, code == 1296 ? 0 : 1);
                    break;
                case 1299: // 结束共享位置
                    personalLocation(request, 2);
                    break;
                case 1312: // 开始在群里共享位置
                case 1314: // 群里共享中的位置
                    groupLocation(request, code == 1312 ? 0 : 1);
                    break;
                case 1315: // 结束在群里共享位置
                    groupLocation(request, 2);
                    break;
                default:
                    // 其它命令(位置共享、会话删除等)不需要应答
                    break;
            }
        }

        /**
         * 扫码登录电脑：手机已登录的帐号放行二维码(guid)的桌面会话；带了密码时须是本帐号的密码或令牌
         */
        private void scanLogin(JsonObject request) {
            String guid = paramAt(request, 0);
            String password = paramAt(request, 1).isEmpty() ? "" : decryptPwd(paramAt(request, 1));
            JsonObject user = data.users.get(userId);
            if (guid.isEmpty() || password == null
                    || !(password.isEmpty() || password.equals(str(user, "password")) || password.equals(str(user, "token")))) {
                JsonObject answer = command(266, request.get("order").getAsInt(), 1);
                prop(answer, "Desc", "登录失败");
                send(answer);
                return;
            }
            pcLogins.put(guid, userId);
            reply(request, 0);
        }

        /** My shared position as the 1300 / 1316 notices list it (an ended share has no position). */
        private JsonObject locationItem(JsonObject params, int optype) {
            JsonObject item = new JsonObject();
            item.addProperty("id", userId);
            item.addProperty("name", str(data.users.get(userId), "name"));
            item.addProperty("avatar", str(params, "avatar"));
            item.addProperty("optype", optype);
            item.addProperty("gis_latitude", optype == 2 ? "0" : str(params, "gis_latitude"));
            item.addProperty("gis_longitude", optype == 2 ? "0" : str(params, "gis_longitude"));
            item.addProperty("gis_address", str(params, "gis_address"));
            return item;
        }

        /**
         * Tells the other person of the chat of my shared position (1300): optype 0 starts, 1
         * moves, 2 ends; online_count is how many of the two still share.
         */
        private void personalLocation(JsonObject request, int optype) {
            JsonObject params = contentJson(request);
            String toId = params.has("to") ? str(params.getAsJsonObject("to"), "id") : "";
            JsonObject item = locationItem(params, optype);
            if (optype == 2) {
                sharing.remove(userId + ">" + toId);
            } else {
                sharing.put(userId + ">" + toId, item);
            }
            JsonObject body = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(item);
            body.add("list", list);
            body.addProperty("online_count", (sharing.containsKey(userId + ">" + toId) ? 1 : 0)
                    + (sharing.containsKey(toId + ">" + userId) ? 1 : 0));
            JsonObject nte = notice(1300);
            nte.addProperty("content", body.toString());
            sendTo(toId, nte);
        }

        /**
         * Tells the other members of the group of my shared position (1316), as for a person;
         * online_count is how many members still share there.
         */
        private void groupLocation(JsonObject request, int optype) {
            JsonObject params = contentJson(request);
            String groupId = str(params, "groupid");
            JsonObject group = data.groups.get(groupId);
            if (group == null) {
                return;
            }
            JsonObject item = locationItem(params, optype);
            if (optype == 2) {
                sharing.remove(userId + ">g:" + groupId);
            } else {
                sharing.put(userId + ">g:" + groupId, item);
            }
            int online = 0;
            for (String member : ImData.members(group)) {
                online += sharing.containsKey(member + ">g:" + groupId) ? 1 : 0;
            }
            JsonObject body = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(item);
            body.addProperty("gid", groupId);
            body.add("list", list);
            body.addProperty("online_count", online);
            for (String member : ImData.members(group)) {
                if (!member.equals(userId)) {
                    JsonObject nte = notice(1316);
                    nte.addProperty("content", body.toString());
                    sendTo(member, nte);
                }
            }
        }

        private void login(JsonObject request) {
            String account = paramAt(request, 0);
            String password = decryptPwd(paramAt(request, 3));
            int loginFlag = 0;
            try {
                loginFlag = Integer.parseInt(paramAt(request, 5));
            } catch (NumberFormatException ignored) {
            }
            JsonObject user;
            if ((loginFlag & 32768) != 0) {
                // 快捷登录：帐号和密码都是令牌
                user = data.userByToken(account);
                java.util.function.Function<String, String> resolver = tokenResolver;
                if (user == null && resolver != null && resolver.apply(account) != null) {
                    user = data.users.get(resolver.apply(account));
                }
                if (user != null && !account.equals(password)) {
                    user = null;
                }
            } else {
                user = data.userByAccount(account);
                if (user != null && !str(user, "password").equals(password)) {
                    user = null;
                }
            }
            if (user == null) {
                JsonObject answer = command(7, request.get("order").getAsInt(), 1);
                param(answer, 208);
                prop(answer, "Desc", "帐号或密码错误");
                send(answer);
                return;
            }
            userId = str(user, "id");
            if (!paramAt(request, 1).isEmpty()) {
                ssid = paramAt(request, 1);
            }
            Connection previous = online.put(userId, this);
            if (previous != null && previous != this) {
                // 帐号在别处登录：通知旧连接后断开
                JsonObject out = notice(803);
                param(out, "1");
                prop(out, "Desc", "1");
                prop(out, "Ack", data.newId("a"));
                previous.send(out);
                previous.close();
            }
            JsonObject answer = command(7, request.get("order").getAsInt(), 0);
            param(answer, userId);
            param(answer, ssid);
            param(answer, str(user, "account"));
            param(answer, str(user, "name"));
            param(answer, data.newId("s"));
            param(answer, "1");
            param(answer, "86400");
            param(answer, "0");
            prop(answer, "stime", System.currentTimeMillis() / 1000);
            prop(answer, "upic", str(user, "avatar"));
            prop(answer, "appid", "im");
            prop(answer, "appsecret", "standin");
            // 帐号所在的域：单位
            prop(answer, "domain", str(data.company, "id"));
            JsonObject serverInfo = new JsonObject();
            serverInfo.addProperty("7", getWebUrl());
            serverInfo.addProperty("20", getWebUrl());
            serverInfo.addProperty("21", getWebUrl());
            prop(answer, "serverinfo", serverInfo.toString());
            prop(answer, "uextdata3", "0");
            // 客户端权限位：256 好友模式（加好友、新的朋友）
            prop(answer, "clientace", "256");
            prop(answer, "msgencrypt", "0");
            // 群人数上限(含群主)
            prop(answer, "group_member_count", "500");
            send(answer);
            presence(userId, 1);
        }

        private void personalMessage(JsonObject request) {
            JsonObject params = contentJson(request);
            String receiverId = str(params, "recvid");
            // message times are in microseconds, as the app reads them
            long now = System.currentTimeMillis() * 1000;
            JsonObject sender = data.users.get(userId);
            JsonObject message = new JsonObject();
            message.addProperty("msgid", str(params, "msgid"));
            message.addProperty("senderid", userId);
            message.addProperty("sendername", str(sender, "name"));
            message.addProperty("senderplatform", 1);
            message.addProperty("senddate", now);
            message.addProperty("receiveusers", receiverId + ";" + str(params, "recvname"));
            message.addProperty("cid", userId);
            message.addProperty("ctype", 0);
            message.addProperty("cdata", "");
            message.addProperty("subject", str(params, "subject"));
            message.add("content", content(params));
            message.addProperty("contenttype", str(params, "contenttype"));
            message.addProperty("msgtype", str(params, "msgtype"));
            message.addProperty("msgexttype", "");
            message.addProperty("msgflag", num(params, "msgflag"));
            message.addProperty("extdata", str(params, "extdata"));
            message.addProperty("attachments", str(params, "attachments"));
            message.addProperty("keyword", str(params, "keyword"));
            message.addProperty("sourcemsgid", str(params, "sourcemsgid"));
            message.addProperty("avatar", str(params, "avatar"));
            message.addProperty("isread", 0);
            if (!data.users.containsKey(receiverId)) {
                reply(request, 404);
                return;
            }
            // 被对方拉黑的不送达，应答发送失败
            if (webApi.blocks(receiverId, userId)) {
                reply(request, 403);
                return;
            }
            int msgNum = data.addPersonal(receiverId, message);
            JsonObject body = new JsonObject();
            body.addProperty("msgid", str(params, "msgid"));
            body.addProperty("senddate", now);
            body.addProperty("msgnum", msgNum);
            body.addProperty("cid", userId);
            reply(request, body.toString());
            notifyPersonal(receiverId, message);
        }

        /**
         * The content as the client reads it: a revoke or receipt names its message in a JSON
         * object, other content is text.
         */
        private JsonElement content(JsonObject params) {
            String content = str(params, "content");
            if (content.startsWith("{")) {
                return new JsonParser().parse(content);
            }
            return new com.google.gson.JsonPrimitive(content);
        }

        private void groupMessage(JsonObject request) {
            JsonObject params = contentJson(request);
            String groupId = str(params, "groupid");
            JsonObject group = data.groups.get(groupId);
            if (group == null || !ImData.members(group).contains(userId)) {
                JsonObject body = new JsonObject();
                body.addProperty("msgid", str(params, "msgid"));
                JsonObject answer = command(419, request.get("order").getAsInt(), 1);
                answer.addProperty("content", body.toString());
                send(answer);
                return;
            }
            // message times are in microseconds, as the app reads them
            long now = System.currentTimeMillis() * 1000;
            JsonObject message = new JsonObject();
            message.addProperty("msgid", str(params, "msgid"));
            message.addProperty("senderid", userId);
            message.addProperty("sendername", str(data.users.get(userId), "name"));
            message.addProperty("senddate", now);
            message.addProperty("subject", str(params, "subject"));
            // the group pull reads an object content as a group operation or a revoke, and keeps
            // a message's own content (a link's JSON too) as text
            message.add("content", "cancel".equals(str(params, "msgtype")) ? content(params) : new com.google.gson.JsonPrimitive(str(params, "content")));
            message.addProperty("contenttype", str(params, "contenttype"));
            message.addProperty("msgtype", str(params, "msgtype"));
            message.addProperty("msgflag", num(params, "msgflag"));
            message.addProperty("extdata", str(params, "extdata"));
            message.addProperty("atdata", str(params, "atdata"));
            message.addProperty("keyword", str(params, "keyword"));
            message.addProperty("sourcemsgid", str(params, "sourcemsgid"));
            message.addProperty("isread", 0);
            int msgNum = data.addGroupMessage(groupId, message);
            JsonObject body = new JsonObject();
            body.addProperty("msgid", str(params, "msgid"));
            body.addProperty("msgnum", msgNum);
            body.addProperty("senddate", now);
            reply(request, body.toString());
            JsonObject nte = notice(804);
            JsonObject nteBody = new JsonObject();
            nteBody.addProperty("groupid", groupId);
            nte.addProperty("content", nteBody.toString());
            for (String member : ImData.members(group)) {
                if (!member.equals(userId)) {
                    sendTo(member, nte);
                }
            }
        }

        /**
         * A mass message: each receiver gets it with the whole receiver list, and the sender keeps
         * one copy a receiver (ctype 2), which the client merges by cdata.
         */
        private void massMessage(JsonObject request) {
            JsonObject body = new JsonParser().parse(request.get("content").getAsString()).getAsJsonObject();
            String receivers = str(body, "recvusers");
            // message times are in microseconds, as the app reads them
            long now = System.currentTimeMillis() * 1000;
            for (String receiver : receivers.split("\\|")) {
                String receiverId = receiver.split(";")[0];
                if (!data.users.containsKey(receiverId) || webApi.blocks(receiverId, userId)) {
                    continue;
                }
                JsonObject message = new JsonParser().parse(body.toString()).getAsJsonObject();
                message.remove("recvusers");
                message.addProperty("senderid", userId);
                message.addProperty("sendername", str(data.users.get(userId), "name"));
                message.addProperty("senddate", now);
                message.addProperty("cid", userId);
                message.addProperty("msgflag", 0);
                message.addProperty("msgid", data.newId("m"));
                message.addProperty("ctype", 0);
                message.addProperty("receiveusers", receivers);
                data.addPersonal(receiverId, message);
                notifyPersonal(receiverId, message);
                JsonObject copy = new JsonParser().parse(message.toString()).getAsJsonObject();
                copy.addProperty("msgid", data.newId("m"));
                copy.addProperty("ctype", 2);
                copy.addProperty("receiveusers", receiver);
                data.addPersonal(userId, copy);
            }
            notifyPersonal(userId, body);
        }

        /**
         * Relays an audio/video request (607) or reply (608) to its receiver as notice 822 / 823.
         */
        private void avCommand(JsonObject request, int code) {
            reply(request, 0);
            String receiverId = paramAt(request, 3);
            JsonObject nte = notice(code == 607 ? 822 : 823);
            param(nte, paramAt(request, 0));
            param(nte, paramAt(request, 1));
            param(nte, ssid);
            param(nte, userId);
            param(nte, str(data.users.get(userId), "name"));
            param(nte, "1");
            param(nte, System.currentTimeMillis());
            prop(nte, "Subject", prop(request, "Subject"));
            prop(nte, "Content-Type", prop(request, "Content-Type"));
            prop(nte, "Ack", data.newId("a"));
            if (request.has("content")) {
                nte.add("content", request.get("content"));
            }
            sendTo(receiverId, nte);
        }
    }
}
