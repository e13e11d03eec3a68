// Stand-in for the Weex SDK's com.taobao.weex.common.WXResponse (no registry serves Weex).
package com.taobao.weex.common;

/**
 * The answer to a WXRequest: the HTTP status as text ("200"), the body, or what went wrong.
 */
public class WXResponse {
    public String statusCode;
    public byte[] originalData;
    public String errorMsg;
}
