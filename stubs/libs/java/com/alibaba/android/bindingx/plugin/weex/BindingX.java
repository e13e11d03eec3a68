// Stand-in for BindingX's Weex plugin, com.alibaba.android.bindingx.plugin.weex.BindingX (no
// registry serves BindingX): registers the bindingx module with the Weex engine.
package com.alibaba.android.bindingx.plugin.weex;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

public final class BindingX {

    private BindingX() {
    }

    public static void register() throws WXException {
        WXSDKEngine.registerModule("bindingx", Module.class);
    }

    /** The bindingx module of the pages; their bindings need the script engine, which isn't here. */
    public static class Module extends WXModule {
    }
}
