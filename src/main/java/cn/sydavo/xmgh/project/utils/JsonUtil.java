/*
 * Converts between objects and JSON with one shared Gson instance, which Gson allows to be used
 * from several threads. Both parsers treat null or blank input as no data and swallow parse
 * failures, returning null or an empty list instead of throwing.
 */
package cn.sydavo.xmgh.project.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * json 转换
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String objectToString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * 解析失败返回 null
     */
    public static <T> T parsData(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解析 json 数组，失败返回空列表
     */
    public static <T> List<T> parseToList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        try {
            // A root that is not a JSON array makes getAsJsonArray throw, which lands in the catch
            // below.
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(GSON.fromJson(element, clazz));
            }
        } catch (Exception e) {
            LogUtil.e("JsonUtil", "parseToList: " + e.getMessage());
            // Elements added before a failure are dropped, so callers get either every element or
            // none.
            list.clear();
        }
        return list;
    }
}
