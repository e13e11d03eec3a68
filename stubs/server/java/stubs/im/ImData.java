/*
 * Stand-in for the IM server's data (the real IM server can't be had): the users, organisation,
 * friends and groups of stubs/server/resources/im-users.json, with the messages kept in memory.
 */
package stubs.im;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Users, departments, friends and groups, and every user's and group's numbered messages.
 */
public class ImData {
    public final JsonObject company;
    public final List<JsonObject> depts = new ArrayList<>();
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    public final List<String[]> friends = new ArrayList<>();
    public final Map<String, JsonObject> groups = new LinkedHashMap<>();
    /**
     * Personal messages of each user, in the order of their numbers (1, 2, ...).
     */
    private final Map<String, List<JsonObject>> mailboxes = new LinkedHashMap<>();
    /**
     * Messages of each group, in the order of their numbers.
     */
    private final Map<String, List<JsonObject>> groupMessages = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> collects = new LinkedHashMap<>();
    /**
     * For each group, the highest message number each member has pulled (read).
     */
    private final Map<String, Map<String, Integer>> groupPulled = new LinkedHashMap<>();
    private int nextId = 100;

    public ImData(InputStream in) {
        JsonObject root = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        company = root.getAsJsonObject("company");
        for (JsonElement dept : root.getAsJsonArray("depts")) {
            depts.add(dept.getAsJsonObject());
        }
        for (JsonElement user : root.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("id").getAsString(), user.getAsJsonObject());
        }
        for (JsonElement pair : root.getAsJsonArray("friends")) {
            JsonArray array = pair.getAsJsonArray();
            friends.add(new String[]{array.get(0).getAsString(), array.get(1).getAsString()});
        }
        for (JsonElement group : root.getAsJsonArray("groups")) {
            groups.put(group.getAsJsonObject().get("id").getAsString(), group.getAsJsonObject());
        }
    }

    /**
     * The data of the resource im-users.json.
     */
    public static ImData load() {
        return new ImData(ImData.class.getResourceAsStream("/im-users.json"));
    }

    public synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }

    public synchronized JsonObject userByAccount(String account) {
        for (JsonObject user : users.values()) {
            if (user.get("account").getAsString().equals(account)) {
                return user;
            }
        }
        return null;
    }

    public synchronized JsonObject userByToken(String token) {
        for (JsonObject user : users.values()) {
            if (user.has("token") && user.get("token").getAsString().equals(token)) {
                return user;
            }
        }
        return null;
    }

    public synchronized List<String> friendsOf(String userId) {
        List<String> list = new ArrayList<>();
        for (String[] pair : friends) {
            if (pair[0].equals(userId)) {
                list.add(pair[1]);
            } else if (pair[1].equals(userId)) {
                list.add(pair[0]);
            }
        }
        return list;
    }

    public synchronized void addFriend(String a, String b) {
        if (!friendsOf(a).contains(b)) {
            friends.add(new String[]{a, b});
        }
    }

    public synchronized void removeFriend(String a, String b) {
        for (int i = friends.size() - 1; i >= 0; i--) {
            String[] pair = friends.get(i);
            if ((pair[0].equals(a) && pair[1].equals(b)) || (pair[0].equals(b) && pair[1].equals(a))) {
                friends.remove(i);
            }
        }
    }

    public synchronized List<JsonObject> groupsOf(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject group : groups.values()) {
            if (members(group).contains(userId)) {
                list.add(group);
            }
        }
        return list;
    }

    public static List<String> members(JsonObject group) {
        List<String> list = new ArrayList<>();
        for (JsonElement member : group.getAsJsonArray("members")) {
            list.add(member.getAsString());
        }
        return list;
    }

    /**
     * Numbers the message for the user's mailbox and keeps it; returns its number.
     */
    public synchronized int addPersonal(String userId, JsonObject message) {
        List<JsonObject> box = mailboxes.get(userId);
        if (box == null) {
            box = new ArrayList<>();
            mailboxes.put(userId, box);
        }
        JsonObject copy = new JsonParser().parse(message.toString()).getAsJsonObject();
        copy.addProperty("msgnum", box.size() + 1);
        box.add(copy);
        return box.size();
    }

    /**
     * The user's messages numbered above msgNum, at most limit of them.
     */
    public synchronized List<JsonObject> personalAfter(String userId, int msgNum, int limit) {
        return after(mailboxes.get(userId), msgNum, limit);
    }

    public synchronized int addGroupMessage(String groupId, JsonObject message) {
        List<JsonObject> log = groupMessages.get(groupId);
        if (log == null) {
            log = new ArrayList<>();
            groupMessages.put(groupId, log);
        }
        JsonObject copy = new JsonParser().parse(message.toString()).getAsJsonObject();
        copy.addProperty("msgnum", log.size() + 1);
        log.add(copy);
        return log.size();
    }

    public synchronized List<JsonObject> groupAfter(String groupId, int msgNum, int limit) {
        return after(groupMessages.get(groupId), msgNum, limit);
    }

    public synchronized void markPulled(String groupId, String userId, List<JsonObject> pulled) {
        if (pulled.isEmpty()) {
            return;
        }
        Map<String, Integer> marks = groupPulled.get(groupId);
        if (marks == null) {
            marks = new LinkedHashMap<>();
            groupPulled.put(groupId, marks);
        }
        int last = pulled.get(pulled.size() - 1).get("msgnum").getAsInt();
        Integer before = marks.get(userId);
        marks.put(userId, before == null ? last : Math.max(before, last));
    }

    /**
     * Whether the member has pulled the group's message with the number.
     */
    public synchronized boolean hasPulled(String groupId, String userId, int msgNum) {
        Map<String, Integer> marks = groupPulled.get(groupId);
        return marks != null && marks.containsKey(userId) && marks.get(userId) >= msgNum;
    }

    public synchronized boolean removeGroupMessage(String groupId, String msgId) {
        List<JsonObject> log = groupMessages.get(groupId);
        if (log != null) {
            for (JsonObject message : log) {
                if (message.get("msgid").getAsString().equals(msgId) && !message.has("deleted")) {
                    message.addProperty("deleted", true);
                    return true;
                }
            }
        }
        return false;
    }

    private static List<JsonObject> after(List<JsonObject> list, int msgNum, int limit) {
        List<JsonObject> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (JsonObject message : list) {
            if (message.get("msgnum").getAsInt() > msgNum && !message.has("deleted")) {
                if (result.size() == limit) {
                    break;
                }
                result.add(message);
            }
        }
        return result;
    }


    public synchronized List<JsonObject> collectsOf(String userId) {
        List<JsonObject> list = collects.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            collects.put(userId, list);
        }
        return list;
    }
}
