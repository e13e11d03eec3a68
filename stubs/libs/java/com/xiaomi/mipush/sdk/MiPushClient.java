// Stand-in for MiPush's com.xiaomi.mipush.sdk.MiPushClient (a vendor SDK no registry serves,
// whose service runs on Xiaomi devices only): a plain local client that keeps the registration and
// whether push is on, and logs each step to the Logger.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public abstract class MiPushClient {
    private static String sAppId;
    private static boolean sPushEnabled;

    public static void registerPush(Context context, String appId, String appKey) {
        sAppId = appId;
        sPushEnabled = true;
        Logger.log("registerPush appId=" + appId);
    }

    public static void unregisterPush(Context context) {
        Logger.log("unregisterPush appId=" + sAppId);
        sAppId = null;
        sPushEnabled = false;
    }

    public static void enablePush(Context context) {
        sPushEnabled = sAppId != null;
        Logger.log("enablePush: " + sPushEnabled);
    }

    public static void disablePush(Context context) {
        sPushEnabled = false;
        Logger.log("disablePush");
    }
}
