// Stand-in for the Weex SDK's com.taobao.weex.bridge.JSCallback (no registry serves Weex).
package com.taobao.weex.bridge;

/**
 * The page's callback of a module call: invoke answers once, invokeAndKeepAlive may answer again.
 */
public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
