/*
 * Keeps one shared registration record: init stores the application context, register marks the
 * record registered only if init ran earlier, and unregister clears the flag.
 */
package com.qd.eldanix.util;

import android.content.Context;

/**
 * 微信分享的登记。本应用未接入微信开放平台，这里只记下应用上下文和登记状态，不连接任何外部服务。
 */
public class QDWXShare {

    private static QDWXShare instance;

    private Context context;
    private boolean registered;

    private QDWXShare() {
    }

    public static synchronized QDWXShare getInstance() {
        if (instance == null) {
            instance = new QDWXShare();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void register() {
        // Without an earlier init call the context is still null, so the flag stays false.
        registered = context != null;
    }

    public void unregister() {
        registered = false;
    }
}
