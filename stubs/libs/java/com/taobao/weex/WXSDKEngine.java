// Stand-in for the Weex SDK's com.taobao.weex.WXSDKEngine (no registry serves Weex, whose renderer
// is native code anyway): keeps the init config (its HTTP adapter loads the pages) and the registry
// of modules and components by name.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static volatile boolean sInitialized;
    private static InitConfig sConfig;
    private static final Map<String, Class<? extends WXModule>> sModules = new HashMap<>();
    private static final Map<String, Class<? extends WXComponent>> sComponents = new HashMap<>();

    public static void initialize(Application application, InitConfig config) {
        synchronized (WXSDKEngine.class) {
            sConfig = config;
            sInitialized = true;
        }
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    static InitConfig getConfig() {
        return sConfig;
    }

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        if (moduleName == null || moduleName.isEmpty() || moduleClass == null) {
            throw new WXException("a module needs a name and a class");
        }
        synchronized (WXSDKEngine.class) {
            sModules.put(moduleName, moduleClass);
        }
        return true;
    }

    /** The module class registered under moduleName, or null. */
    static Class<? extends WXModule> getModule(String moduleName) {
        synchronized (WXSDKEngine.class) {
            return sModules.get(moduleName);
        }
    }

    /** The component class registered under type, or null. */
    static Class<? extends WXComponent> getComponent(String type) {
        synchronized (WXSDKEngine.class) {
            return sComponents.get(type);
        }
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz) throws WXException {
        if (type == null || type.isEmpty() || clazz == null) {
            throw new WXException("a component needs a type and a class");
        }
        synchronized (WXSDKEngine.class) {
            sComponents.put(type, clazz);
        }
        return true;
    }
}
