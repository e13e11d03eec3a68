/*
 * Interprets scanned or linked text given to the constructor: decodeParam extracts and
 * Base64-decodes an optional param query value, and intent reads that result as JSON to recognise
 * a login request, otherwise falling back to opening web links in the in-app browser.
 */
package cn.sydavo.xmgh.project.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

import cn.sydavo.xmgh.project.view.account.PcLoginTipActivity;
import cn.sydavo.xmgh.project.view.common.BrowserActivity;

/**
 * 解析二维码或外部链接的内容。
 * 链接中带 param 参数时，param 是 base64 编码的 json，如 {"type":"login","memberId":"..","time":".."}；
 * 其余内容按原样处理。
 */
public class QrParser {
    public static final String PARAM = "param";
    public static final String TYPE_LOGIN = "login";

    private final Context context;
    private final String content;

    public QrParser(Context context, String content) {
        this.context = context;
        this.content = content;
    }

    /**
     * 取出链接中 param 参数解码后的内容；没有 param 参数或解码失败时返回原内容
     */
    public String decodeParam() {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String param = null;
        try {
            Uri uri = Uri.parse(content);
            // Only hierarchical URIs expose query parameters; getQueryParameter throws on opaque
            // ones, and any parse failure just leaves param null.
            if (uri.isHierarchical()) {
                param = uri.getQueryParameter(PARAM);
            }
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(param)) {
            return content;
        }
        try {
            // URL-safe alphabet without line breaks, read as UTF-8; invalid Base64 returns the raw
            // param text rather than the whole content.
            return new String(Base64.decode(param, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return param;
        }
    }

    /**
     * 按内容的类型生成跳转：扫码登录 -> 登录确认页；网页链接 -> 浏览器页；无法识别返回 null
     */
    public Intent intent() {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        JsonObject json = parseJson(decodeParam());
        // A login payload needs both memberId and time; if either is missing the result is null,
        // even when the content is also a web link.
        if (json != null && TYPE_LOGIN.equals(string(json, "type"))) {
            String memberId = string(json, "memberId");
            String time = string(json, "time");
            if (TextUtils.isEmpty(memberId) || TextUtils.isEmpty(time)) {
                return null;
            }
            return PcLoginTipActivity.startIntent(context, memberId, time);
        }
        // The browser check uses the content itself, not the decoded param, so a link whose param
        // is not a login payload opens that link.
        String lower = content.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            Bundle bundle = new Bundle();
            bundle.putString("webURL", content);
            return BrowserActivity.startIntent(context, "", bundle);
        }
        return null;
    }

    private static JsonObject parseJson(String text) {
        try {
            // Text that fails to parse, or parses to anything other than a JSON object, gives
            // null.
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String string(JsonObject json, String key) {
        JsonElement element = json.get(key);
        // Missing or non-primitive values give null; numbers and booleans come back as their text.
        return element == null || !element.isJsonPrimitive() ? null : element.getAsString();
    }
}
