/*
 * Checks and requests the permission to draw over other apps. On API 23 and above,
 * reqeustPermission opens this app's overlay settings screen with request code 0 when the
 * permission is missing. The activity must hand its onActivityResult to this class, which rechecks
 * the permission, toasts the outcome and calls the listener. Below API 23 the permission always
 * counts as granted.
 */
package cn.sydavo.xmgh.project.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

public class WindowPermissionCheck {

    public static boolean checkPermission(Activity activity) {//判断悬浮窗权限
        // Settings.canDrawOverlays exists only from API 23, so older versions report granted.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            return Settings.canDrawOverlays(activity);
        }
    }

    public static boolean reqeustPermission(Activity activity) {//请求悬浮窗权限
        if (Build.VERSION.SDK_INT >= 23) {
            boolean permission = Settings.canDrawOverlays(activity);
            if (!permission) {
                Toast.makeText(activity, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
                // The package: URI opens the settings entry for this app, and request code 0 is
                // what onActivityResult matches on.
                activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName())), 0);
                // False means the user was sent to settings; the outcome arrives later through
                // onActivityResult.
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, OnWindowPermissionListener listener) {
        if (requestCode == 0) {
            if (Build.VERSION.SDK_INT >= 23) {
                // The resultCode is ignored; success is decided by rechecking the actual
                // permission after the user returns.
                if (!Settings.canDrawOverlays(activity)) {
                    Toast.makeText(activity.getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
                    // The listener is optional; toasts are shown even when it is null.
                    if (listener != null) {
                        listener.onFailure();
                    }
                } else {
                    Toast.makeText(activity.getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            } else {
                // Below API 23 a matching result always counts as success.
                Toast.makeText(activity.getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        }
    }

    public interface OnWindowPermissionListener {
        void onFailure();

        void onSuccess();
    }
}
