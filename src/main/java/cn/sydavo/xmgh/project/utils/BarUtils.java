/*
 * Sets the status bar color by clearing the translucent flag and letting the window draw the
 * system bar background. A color of 0, fully transparent, also lays content out under the status
 * bar.
 */
package cn.sydavo.xmgh.project.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏
 */
public class BarUtils {

    /**
     * 设置状态栏颜色，透明时内容延伸到状态栏下
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // setStatusBarColor has an effect only while FLAG_TRANSLUCENT_STATUS is clear and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (color == 0) {
            View decorView = window.getDecorView();
            // The current visibility flags are OR-ed in so that flags already set stay in place.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
