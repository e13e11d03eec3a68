// Stand-in for the Weex SDK's com.taobao.weex.IWXRenderListener (no registry serves Weex).
package com.taobao.weex;

import android.view.View;

/**
 * Told how the render of a WXSDKInstance goes.
 */
public interface IWXRenderListener {
    void onViewCreated(WXSDKInstance instance, View view);

    void onRenderSuccess(WXSDKInstance instance, int width, int height);

    void onRefreshSuccess(WXSDKInstance instance, int width, int height);

    void onException(WXSDKInstance instance, String errCode, String msg);
}
