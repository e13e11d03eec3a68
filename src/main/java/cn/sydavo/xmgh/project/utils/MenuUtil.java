/*
 * Turns on menu icons by calling the menu's setOptionalIconsVisible through reflection.
 */
package cn.sydavo.xmgh.project.utils;

import android.view.Menu;

import java.lang.reflect.Method;

/**
 * 菜单辅助
 */
public class MenuUtil {

    /**
     * 让溢出菜单、弹出菜单同时显示图标和文字
     */
    public static void showIconWithText(Menu menu) {
        if (menu == null) {
            return;
        }
        try {
            // getDeclaredMethod searches only the menu's own runtime class; if the method is not
            // declared there, the error is logged and the menu is left as it was.
            Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
            method.setAccessible(true);
            method.invoke(menu, true);
        } catch (Exception e) {
            LogUtil.e("MenuUtil", "showIconWithText: " + e);
        }
    }
}
