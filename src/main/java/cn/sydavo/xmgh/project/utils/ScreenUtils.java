/*
 * Reads screen width and orientation and locks an Activity's orientation.
 */
package cn.sydavo.xmgh.project.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * 屏幕尺寸与方向
 */
public class ScreenUtils {

    /**
     * 屏幕物理宽度（含系统栏）
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager both width methods fall back to the resource display metrics.
        if (wm == null) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
        Point point = new Point();
        // getRealSize includes system decorations such as the navigation bar.
        wm.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    /**
     * 应用可用宽度
     */
    public static int getAppScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
        Point point = new Point();
        // getSize leaves out system decorations, so it can be smaller than the real width.
        wm.getDefaultDisplay().getSize(point);
        return point.x;
    }

    public static boolean isLandscape(Context context) {
        // Reflects the current configuration, not a requested orientation.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void setLandscape(Activity activity) {
        // A fixed orientation that differs from the current one can make the system recreate the
        // Activity unless it handles configuration changes itself.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
