// Stand-in for the app's REST back end (test code, not part of the app): the records it keeps.
package stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the app's REST back end (test code, not part of the app): the records it keeps,
 * in memory, one list per resource kind ("user", "leave", "notice", "task", ...). It starts from
 * the start-data file (stubs/server/resources/rest-start-data.json), whose top-level keys are
 * the kinds; what the app sends afterwards is added here.
 */
public class Store {

    public static final String START_DATA = "rest-start-data.json";

    /** The id fields a record may be found by; a stored record carries the ones its kind uses. */
    static final String[] ID_FIELDS = {"id", "myId", "noticeId", "reportId", "wiid", "taskId", "scheduleId",
            "userId", "formId", "deviceId", "fileId", "attachFileId", "canteenId", "groupId", "orgId", "value"};

    private final Map<String, List<JsonObject>> kinds = new HashMap<>();
    private final Map<String, byte[]> fileBytes = new HashMap<>();
    private final AtomicLong sequence = new AtomicLong(1000);

    public Store() {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(START_DATA);
        if (in == null) throw new IllegalStateException(START_DATA + " not on the class path");
        JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        // "_files": files served from the start, their bytes in base64
        if (data.has("_files")) {
            for (JsonElement f : data.getAsJsonArray("_files")) {
                JsonObject file = f.getAsJsonObject();
                fileBytes.put(text(file, "id"), java.util.Base64.getDecoder().decode(text(file, "base64")));
                file.remove("base64");
                list("file").add(file);
            }
            data.remove("_files");
        }
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> list = list(e.getKey());
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                if (r.isJsonObject()) list.add(r.getAsJsonObject());
            }
        }
    }

    /**
     * Fills the fields the start data's "_defaults" gives the kind, where the record has none, and
     * copies the fields "_aliases" names (a bean's name for a field the form sends under another).
     */
    public synchronized void defaults(String kind, JsonObject record) {
        for (JsonObject a : list("_aliases")) {
            if (!kind.equals(text(a, "kind"))) continue;
            for (Map.Entry<String, JsonElement> e : a.entrySet()) {
                String from = e.getValue().getAsString();
                if (!e.getKey().equals("kind") && record.has(from)) record.add(e.getKey(), record.get(from));
            }
        }
        for (JsonObject d : list("_defaults")) {
            if (!kind.equals(text(d, "kind"))) continue;
            for (Map.Entry<String, JsonElement> e : d.entrySet()) {
                if (!e.getKey().equals("kind") && !record.has(e.getKey())) record.add(e.getKey(), e.getValue());
            }
        }
    }

    public synchronized List<JsonObject> list(String kind) {
        return kinds.computeIfAbsent(kind, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** A snapshot, safe to walk while handlers change the kind. */
    public synchronized List<JsonObject> all(String kind) {
        return new ArrayList<>(list(kind));
    }

    public String nextId() {
        return String.valueOf(sequence.incrementAndGet());
    }

    public synchronized JsonObject add(String kind, JsonObject record) {
        if (!record.has("id")) record.addProperty("id", nextId());
        list(kind).add(record);
        return record;
    }

    /** The record of the kind whose id fields hold the value, or null. */
    public synchronized JsonObject find(String kind, String value) {
        if (value == null) return null;
        for (JsonObject r : list(kind)) {
            if (matches(r, value)) return r;
        }
        return null;
    }

    public synchronized JsonObject findBy(String kind, String field, String value) {
        if (value == null) return null;
        for (JsonObject r : list(kind)) {
            if (value.equals(text(r, field))) return r;
        }
        return null;
    }

    public synchronized List<JsonObject> where(String kind, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : list(kind)) {
            if (value != null && value.equals(text(r, field))) out.add(r);
        }
        return out;
    }

    public synchronized boolean remove(String kind, JsonObject record) {
        return list(kind).remove(record);
    }

    static boolean matches(JsonObject r, String value) {
        for (String f : ID_FIELDS) {
            if (value.equals(text(r, f))) return true;
        }
        return false;
    }

    static String text(JsonObject r, String field) {
        JsonElement v = r.get(field);
        return v != null && v.isJsonPrimitive() ? v.getAsString() : null;
    }

    public synchronized void putFile(String id, byte[] bytes) {
        fileBytes.put(id, bytes);
    }

    public synchronized byte[] file(String id) {
        return fileBytes.get(id);
    }

    static JsonArray array(List<JsonObject> records) {
        JsonArray a = new JsonArray();
        for (JsonObject r : records) a.add(r);
        return a;
    }
}
