/*
 * Holds the unified web reply that Gson fills from the JSON body: status 1 marks success, msg
 * carries the server's error text and data the raw payload that each manager parses into its own
 * model.
 */
package com.eldanix.base.http.model;

import com.google.gson.JsonElement;

/**
 * Web接口的统一返回：{"status":1,"code":"","msg":"","data":{...}}，status为1表示成功
 */
public class QDBaseEntity {
    private int status;
    private String code;
    private String msg;
    private JsonElement data;
    private long time;

    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
