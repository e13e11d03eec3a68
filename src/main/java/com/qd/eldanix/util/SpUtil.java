/*
 * Reads and writes boolean flags in one private preferences file named by SP_NAME. Each call
 * reopens the file through the application context, so every caller shares the same store whatever
 * context it passes.
 */
package com.qd.eldanix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 即时通讯的开关设置，存在 SharedPreferences 中。
 */
public class SpUtil {

    private static final String SP_NAME = "qd_im_settings";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following getBoolean already sees the new value.
        sp(context).edit().putBoolean(key, value).apply();
    }
}
