/*
 * Static logging front end. Every public entry point reduces to a priority, an optional tag and a
 * message. The message is formatted with LogFormat, passed through LogFormat.formatBorder as a
 * one-element array, and handed to XPrinter.println. Nothing is printed unless the shared LOG flag
 * is true, and a null or empty tag falls back to TAG_ROOT.
 */
package cn.sydavo.xmgh.log;

import android.text.TextUtils;
import android.util.Log;

public class XLog {
    public static String TAG_ROOT = "xmgh";
    /**
     * Defaults to false, so every XLog call is silent until something sets it to true. It is read
     * on each call, so changing it takes effect immediately.
     */
    public static boolean LOG;

    public static void json(String msg) {
        json(Log.DEBUG, (String) null, msg);
    }

    public static void json(int priority, String tag, String msg) {
        // The flag is checked before any formatting, so disabled logging skips the JSON formatting
        // work entirely.
        if (LOG) {
            msg = LogFormat.formatBorder(new String[]{LogFormat.formatJson(msg)});
            XPrinter.println(priority, TextUtils.isEmpty(tag) ? TAG_ROOT : tag, msg);
        }
    }

    public static void xml(String msg) {
        xml(Log.DEBUG, (String) null, msg);
    }

    public static void xml(int priority, String tag, String msg) {
        if (LOG) {
            msg = LogFormat.formatBorder(new String[]{LogFormat.formatXml(msg)});
            XPrinter.println(priority, TextUtils.isEmpty(tag) ? TAG_ROOT : tag, msg);
        }
    }

    public static void error(Throwable e) {
        error(null, e);
    }

    public static void error(String tag, Throwable throwable) {
        if (LOG) {
            String msg = LogFormat.formatBorder(new String[]{LogFormat.formatThrowable(throwable)});
            XPrinter.println(Log.ERROR, TextUtils.isEmpty(tag) ? TAG_ROOT : tag, msg);
        }
    }

    /**
     * Shared by d and e. Their tagless overloads pass a null tag, which resolves to TAG_ROOT
     * below.
     */
    private static void msg(int priority, String tag, String format, Object... args) {
        if (LOG) {
            String msg = LogFormat.formatBorder(new String[]{LogFormat.formatArgs(format, args)});
            XPrinter.println(priority, TextUtils.isEmpty(tag) ? TAG_ROOT : tag, msg);
        }
    }

    public static void d(String format, Object... args) {
        msg(Log.DEBUG, null, format, args);
    }

    public static void d(String tag, String format, Object... args) {
        msg(Log.DEBUG, tag, format, args);
    }

    public static void e(String format, Object... args) {
        msg(Log.ERROR, null, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        msg(Log.ERROR, tag, format, args);
    }
}
