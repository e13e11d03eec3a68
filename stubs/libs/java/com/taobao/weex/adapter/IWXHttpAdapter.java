// Stand-in for the Weex SDK's com.taobao.weex.adapter.IWXHttpAdapter (no registry serves Weex).
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

/**
 * Does the engine's HTTP requests (the page bundles first of all).
 */
public interface IWXHttpAdapter {
    void sendRequest(WXRequest request, OnHttpListener listener);

    interface OnHttpListener {
        void onHttpFinish(WXResponse response);
    }
}
