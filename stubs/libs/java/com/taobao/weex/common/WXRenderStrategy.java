// Stand-in for the Weex SDK's com.taobao.weex.common.WXRenderStrategy (no registry serves Weex).
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC
}
