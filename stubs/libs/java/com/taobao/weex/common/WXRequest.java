// Stand-in for the Weex SDK's com.taobao.weex.common.WXRequest (no registry serves Weex).
package com.taobao.weex.common;

import java.util.HashMap;
import java.util.Map;

/**
 * An HTTP request of the engine, for its IWXHttpAdapter.
 */
public class WXRequest {
    public String url;
    public String method = "GET";
    public String body;
    public Map<String, String> paramMap = new HashMap<>();
    public int timeoutMs = 3000;
}
