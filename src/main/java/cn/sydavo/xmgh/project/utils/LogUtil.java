/*
 * Thin wrappers over android.util.Log; each passes the message through String.valueOf, so a null
 * message is logged as the text null.
 */
package cn.sydavo.xmgh.project.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {
    private static final String TAG = "xmgh";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * 长日志分段输出，避免被截断
     */
    public static void logE(String tag, String msg) {
        String text = String.valueOf(msg);
        int max = 3000;
        // Example: a 7000-character message is written as three entries of 3000, 3000 and 1000
        // characters.
        for (int i = 0; i < text.length(); i += max) {
            Log.e(tag, text.substring(i, Math.min(text.length(), i + max)));
        }
        // An empty message skips the loop, so it is logged once here.
        if (text.isEmpty()) {
            Log.e(tag, text);
        }
    }
}
