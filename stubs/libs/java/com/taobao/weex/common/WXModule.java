// Stand-in for the Weex SDK's com.taobao.weex.common.WXModule (no registry serves Weex): a module
// whose @JSMethod methods the pages call; it knows the instance that calls it.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
