/*
 * Removes every WebView cookie; removeAllCookies runs asynchronously without a callback, and flush
 * asks the store to persist its state.
 */
package cn.sydavo.xmgh.project.utils;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * WebView 辅助
 */
public class WebUtil {

    /**
     * 清除 WebView 的全部 cookie
     */
    public static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
