/*
 * Models one protocol command as a header (code, order, status), an ordered list of positional
 * text params, an insertion-ordered map of text props and optional content, and converts it to and
 * from one JSON line. Outgoing commands are filled through the setters and turned into bytes with
 * toBytes(). Received lines go through fromLine, which QDResponse.parse calls on a fresh instance.
 * setParam and setProp turn null into "", and getParam and getProp answer "" for anything missing.
 */
package com.eldanix.base.command;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 命令基类：命令头(命令码、序列号、状态)、按位置排列的参数、命名属性和内容。
 * 在连接上每条命令是一行JSON文本(UTF-8，以'\n'结尾)：
 * {"code":601,"order":12,"status":0,"params":["a","b"],"props":{"k":"v"},"content":"..."}
 * 应答带回请求的order，status为0表示成功，其它值为错误码；服务器主动下发的通知order为-1。
 */
public class QDBaseCommand {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    private Head head = new Head();
    private List<String> params = new ArrayList<>();
    /**
     * LinkedHashMap keeps insertion order, so props appear in the JSON in the order setProp first
     * added them; setting an existing key again replaces the value in place.
     */
    private Map<String, String> props = new LinkedHashMap<>();
    /**
     * Null by default; toString leaves the content key out entirely while it is null, instead of
     * writing JSON null.
     */
    private String content;

    /**
     * 命令头
     */
    public static class Head {
        private short cmdCode;
        private int cmdOrder;
        private int status;

        public int getCmdOrder() {
            return cmdOrder;
        }

        public int getStatus() {
            return status;
        }
    }

    public Head getHead() {
        return head;
    }

    public short getCmdCode() {
        return head.cmdCode;
    }

    public void setCmdCode(short cmdCode) {
        head.cmdCode = cmdCode;
    }

    public void setCmdOrder(int cmdOrder) {
        head.cmdOrder = cmdOrder;
    }

    public void setStatus(int status) {
        head.status = status;
    }

    /**
     * 追加一个位置参数，null按空串发送
     */
    public void setParam(String param) {
        // Each call appends, so the index follows call order: setParam("a") then setParam(null)
        // gives params ["a",""].
        params.add(param == null ? "" : param);
    }

    /**
     * 越界时返回空串
     */
    public String getParam(int index) {
        // With params ["a","b"], getParam(2) and getParam(-1) both return "".
        if (index < 0 || index >= params.size()) {
            return "";
        }
        return params.get(index);
    }

    /**
     * 设置命名属性，值按文本发送，null按空串
     */
    public void setProp(String key, Object value) {
        // String.valueOf turns numbers and booleans into text, e.g. setProp("n", 5) stores "5".
        props.put(key, value == null ? "" : String.valueOf(value));
    }

    /**
     * 没有该属性时返回空串
     */
    public String getProp(String key) {
        String value = props.get(key);
        return value == null ? "" : value;
    }

    public Map<String, String> getAllProps() {
        // Returns the live map, so changes made through it show up in the next toString.
        return props;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 转为一行发送的字节
     */
    public byte[] toBytes() {
        // The trailing newline marks the end of this command's line on the connection.
        return (toString() + "\n").getBytes(UTF8);
    }

    @Override
    public String toString() {
        JsonObject json = new JsonObject();
        json.addProperty("code", head.cmdCode);
        json.addProperty("order", head.cmdOrder);
        json.addProperty("status", head.status);
        JsonArray array = new JsonArray();
        for (String param : params) {
            array.add(param);
        }
        json.add("params", array);
        JsonObject propJson = new JsonObject();
        for (Map.Entry<String, String> entry : props.entrySet()) {
            propJson.addProperty(entry.getKey(), entry.getValue());
        }
        json.add("props", propJson);
        if (content != null) {
            json.addProperty("content", content);
        }
        return json.toString();
    }

    /**
     * 从一行JSON文本读出命令的各部分
     */
    protected void fromLine(String line) {
        // Throws if the line is not valid JSON or is not a JSON object.
        JsonObject json = new JsonParser().parse(line).getAsJsonObject();
        // code is required: a missing key makes get return null and this line throw.
        head.cmdCode = json.get("code").getAsShort();
        // A missing order becomes -1, while a missing status becomes 0, which QDResponse treats as
        // success.
        head.cmdOrder = json.has("order") ? json.get("order").getAsInt() : -1;
        head.status = json.has("status") ? json.get("status").getAsInt() : 0;
        if (json.has("params")) {
            for (JsonElement element : json.getAsJsonArray("params")) {
                // Appends to the current list, which is empty only on a fresh instance; a JSON
                // null becomes "" and numbers come back as their text.
                params.add(element.isJsonNull() ? "" : element.getAsString());
            }
        }
        if (json.has("props")) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("props").entrySet()) {
                // A JSON null value is stored as "", matching what getProp returns for an absent
                // key.
                props.put(entry.getKey(), entry.getValue().isJsonNull() ? "" : entry.getValue().getAsString());
            }
        }
        // A missing or null content leaves the field as it was.
        if (json.has("content") && !json.get("content").isJsonNull()) {
            content = json.get("content").getAsString();
        }
    }
}
