package cn.sydavo.xmgh.project.utils.overlays;

import android.app.Activity;

import cn.sydavo.xmgh.project.utils.WindowPermissionCheck;

/**
 * 悬浮窗权限，交给 WindowPermissionCheck 处理
 */
public class OverlayUtil {

    public static boolean checkPermission(Activity activity) {
        return WindowPermissionCheck.checkPermission(activity);
    }

    /**
     * 打开系统的悬浮窗授权页
     */
    public static void applyPermission(Activity activity) {
        WindowPermissionCheck.reqeustPermission(activity);
    }
}
