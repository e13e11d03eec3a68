// Stand-in for the Weex SDK's com.taobao.weex.common.WXException (no registry serves Weex).
package com.taobao.weex.common;

public class WXException extends Exception {

    public WXException(String message) {
        super(message);
    }
}
