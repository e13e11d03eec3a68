// Stand-in for the app's REST back end (test code, not part of the app): records shaped as the app's beans.
package stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's REST back end (test code, not part of the app): gives a stored record
 * the shape of the bean the app parses it into. Fields are taken by their JSON name
 * (@SerializedName or the field name), matched without regard to case or underscores, so one
 * record serves beans that write PUBLISH_NAME and publishName alike; values are converted to the
 * field's type, and what cannot be converted is left out. When the bean class can't be loaded the
 * record goes out as it is.
 */
final class Shaper {

    private Shaper() {
    }

    static Class<?> load(String className) {
        if (className == null) return null;
        try {
            return Class.forName(className, false, Shaper.class.getClassLoader());
        } catch (Throwable e) {
            try {
                return Class.forName(className, false, Thread.currentThread().getContextClassLoader());
            } catch (Throwable e2) {
                return null;
            }
        }
    }

    static JsonElement shape(JsonElement value, String className) {
        Class<?> type = load(className);
        if (type == null) return value;
        try {
            return shape(value, type, 0);
        } catch (Throwable e) {
            return value; // a bean whose field types can't be loaded: sent as stored
        }
    }

    static JsonElement shape(JsonElement value, Type type, int depth) {
        if (value == null || value.isJsonNull() || depth > 12) return JsonNull.INSTANCE;
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Class<?> raw = (Class<?>) p.getRawType();
            Type[] args = p.getActualTypeArguments();
            if (Collection.class.isAssignableFrom(raw)) {
                if (!value.isJsonArray()) return JsonNull.INSTANCE;
                JsonArray out = new JsonArray();
                for (JsonElement e : value.getAsJsonArray()) out.add(shape(e, args[0], depth + 1));
                return out;
            }
            if (Map.class.isAssignableFrom(raw)) {
                if (!value.isJsonObject()) return JsonNull.INSTANCE;
                JsonObject out = new JsonObject();
                for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
                    out.add(e.getKey(), shape(e.getValue(), args[1], depth + 1));
                }
                return out;
            }
            return shape(value, raw, depth);
        }
        if (!(type instanceof Class)) return value;
        Class<?> c = (Class<?>) type;
        if (c == String.class || c == CharSequence.class) {
            if (value.isJsonPrimitive()) return new JsonPrimitive(value.getAsString());
            return JsonNull.INSTANCE;
        }
        if (c == boolean.class || c == Boolean.class) {
            if (!value.isJsonPrimitive()) return JsonNull.INSTANCE;
            JsonPrimitive p = value.getAsJsonPrimitive();
            if (p.isBoolean()) return p;
            String s = p.getAsString();
            return new JsonPrimitive("true".equalsIgnoreCase(s) || "1".equals(s));
        }
        if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
            if (!value.isJsonPrimitive()) return JsonNull.INSTANCE;
            String s = value.getAsString().trim();
            try {
                if (c == int.class || c == Integer.class || c == short.class || c == Short.class
                        || c == byte.class || c == Byte.class) {
                    return new JsonPrimitive((int) Double.parseDouble(s));
                }
                if (c == long.class || c == Long.class) return new JsonPrimitive((long) Double.parseDouble(s));
                return new JsonPrimitive(Double.parseDouble(s));
            } catch (NumberFormatException e) {
                return JsonNull.INSTANCE;
            }
        }
        if (c == Object.class || JsonElement.class.isAssignableFrom(c)) return value;
        if (c.isArray()) {
            if (!value.isJsonArray()) return JsonNull.INSTANCE;
            JsonArray out = new JsonArray();
            for (JsonElement e : value.getAsJsonArray()) out.add(shape(e, c.getComponentType(), depth + 1));
            return out;
        }
        if (Collection.class.isAssignableFrom(c) || Map.class.isAssignableFrom(c)) {
            return value.isJsonArray() || value.isJsonObject() ? value : JsonNull.INSTANCE;
        }
        if (c.isEnum()) return value.isJsonPrimitive() ? value : JsonNull.INSTANCE;
        if (!value.isJsonObject()) return JsonNull.INSTANCE;
        JsonObject record = value.getAsJsonObject();
        Map<String, String> byLooseName = new HashMap<>();
        for (String key : record.keySet()) byLooseName.putIfAbsent(loose(key), key);
        JsonObject out = new JsonObject();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                SerializedName sn = f.getAnnotation(SerializedName.class);
                String name = sn != null ? sn.value() : f.getName();
                if (out.has(name)) continue;
                JsonElement v = record.get(name);
                if (v == null && sn != null) {
                    for (String alt : sn.alternate()) {
                        if (record.has(alt)) v = record.get(alt);
                    }
                }
                if (v == null) {
                    String key = byLooseName.get(loose(name));
                    if (key != null) v = record.get(key);
                }
                if (v == null) continue;
                JsonElement shaped = shape(v, f.getGenericType(), depth + 1);
                if (!shaped.isJsonNull()) out.add(name, shaped);
            }
        }
        return out;
    }

    /** A name without case or underscores: PUBLISH_NAME and publishName meet as publishname. */
    static String loose(String name) {
        return name.replace("_", "").toLowerCase();
    }

    /** The first List field of a wrapper bean (rows, items, tasks...), or null. */
    static String listField(String className) {
        Class<?> c = load(className);
        if (c == null) return null;
        try {
            for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) continue;
                    if (Collection.class.isAssignableFrom(f.getType())) {
                        SerializedName sn = f.getAnnotation(SerializedName.class);
                        return sn != null ? sn.value() : f.getName();
                    }
                }
            }
        } catch (Throwable ignored) {
            // field types not loadable
        }
        return null;
    }
}
