/*
 * Shows toasts from a message or a string resource, either with a given context or with the App
 * context. Every convenience overload uses Toast.LENGTH_LONG and ends in the CharSequence show
 * method.
 */
package cn.sydavo.xmgh.project.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import cn.sydavo.xmgh.project.App;

/**
 * Toast 工具类.
 */
public class ToastUtil {

    private ToastUtil() {
        throw new IllegalAccessError();
    }

    public static void showToast(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, @StringRes int resId) {
        show(context, resId, Toast.LENGTH_LONG);
    }

    public static void showToast(CharSequence message) {
        show(App.getContext(), message, Toast.LENGTH_LONG);
    }

    public static void showToast(@StringRes int resId) {
        show(App.getContext(), resId, Toast.LENGTH_LONG);
    }

    public static void show(Context context, @StringRes int resId, int duration) {
        // The resource id is resolved through the given context before the emptiness check, so an
        // unknown id fails here rather than being skipped.
        show(context, context.getString(resId), duration);
    }

    public static void show(Context context, CharSequence message, int duration) {
        // A null or empty message shows nothing instead of an empty toast.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, duration).show();
        }
    }
}
