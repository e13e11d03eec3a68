/*
 * Wraps android.util.Log so d and i lines can be silenced while e always prints.
 */
package com.eldanix.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * SDK日志，init后调试包才输出d、i级别日志
 */
public class QDLog {
    /**
     * Starts true, so d and i still print before init is called.
     */
    private static boolean isDebug = true;

    public static void init(Context context) {
        // Reads the manifest's debuggable flag, so a release build turns d and i off.
        isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
