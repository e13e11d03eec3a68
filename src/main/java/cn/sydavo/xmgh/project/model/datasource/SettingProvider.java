/*
 * Reads and writes app-wide switches and small values in SharedPref, one key per setting, each
 * with its own default when the key is absent. Most settings are a boolean getter and setter pair.
 * The gesture lock stores only a digest from MD5Util of the drawn path and compares digests. The
 * text scale is stored as a string and parsed back, and the two windows that can be hidden for the
 * day store a year-month-day string and compare it with today's.
 */
package cn.sydavo.xmgh.project.model.datasource;

import android.text.TextUtils;

import cn.sydavo.xmgh.cache.SharedPref;
import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.utils.crypt.MD5Util;
import cn.sydavo.xmgh.project.widget.lock.LockPatternView;

import java.util.List;

/**
 * 本地设置
 */
public class SettingProvider {
    private static final String KEY_ACCOUNT_PERSISTENT = "setting_account_persistent";
    private static final String KEY_LOG_PRINT_FLOAT_WINDOW = "setting_log_print_float_window";
    private static final String KEY_FINGER_PRINT = "setting_finger_print";
    private static final String KEY_GESTURE = "setting_gesture";
    private static final String KEY_GESTURE_PATH = "setting_gesture_path";
    private static final String KEY_TEXT_SCALE = "setting_text_scale";
    private static final String KEY_FIRST_LAUNCH = "setting_first_launch";
    private static final String KEY_NOTICE_WINDOW_CLOSED_DAY = "setting_notice_window_closed_day";
    private static final String KEY_WORKBENCH_WINDOW_CLOSED_DAY = "setting_workbench_window_closed_day";
    private static final String KEY_NOTIFICATION_RECEIVE = "setting_notification_receive";
    private static final String KEY_SECURITY_POLICY = "setting_security_policy";

    /**
     * Throws, so the class is used only through its static methods.
     */
    private SettingProvider() {
        throw new IllegalAccessError();
    }

    //==================== 记住账号 ====================

    public static boolean accountPersistent() {
        // Defaults to true when nothing has been stored, unlike the log window, security and
        // fingerprint switches below, which default to false.
        return SharedPref.getInstance().getBoolean(KEY_ACCOUNT_PERSISTENT, true);
    }

    public static void setAccountPersistent(boolean persistent) {
        SharedPref.getInstance().putBoolean(KEY_ACCOUNT_PERSISTENT, persistent);
    }

    //==================== 接口日志悬浮窗 ====================

    public static boolean enableLogPrintFloatWindow() {
        return SharedPref.getInstance().getBoolean(KEY_LOG_PRINT_FLOAT_WINDOW, false);
    }

    public static void setLogPrintFloatWindow(boolean enable) {
        SharedPref.getInstance().putBoolean(KEY_LOG_PRINT_FLOAT_WINDOW, enable);
    }

    //==================== 请求加密 ====================

    /**
     * 为 true 时请求按登录状态加密（见 FormatInterceptor）；环境设置的各预设均为关闭
     */
    public static boolean securityPolicyEnable() {
        return SharedPref.getInstance().getBoolean(KEY_SECURITY_POLICY, false);
    }

    public static void setSecurityPolicy(boolean enable) {
        SharedPref.getInstance().putBoolean(KEY_SECURITY_POLICY, enable);
    }

    //==================== 指纹 ====================

    public static boolean getFingerPrintSwitcher() {
        return SharedPref.getInstance().getBoolean(KEY_FINGER_PRINT, false);
    }

    public static void setFingerPrintSwitcher(boolean open) {
        SharedPref.getInstance().putBoolean(KEY_FINGER_PRINT, open);
    }

    //==================== 手势密码 ====================

    public static boolean getGestureSwitcher() {
        return SharedPref.getInstance().getBoolean(KEY_GESTURE, false);
    }

    public static void setGestureSwitcher(boolean open) {
        SharedPref.getInstance().putBoolean(KEY_GESTURE, open);
    }

    /**
     * True once any path digest is stored; it does not look at the gesture switch, so a path can
     * exist while the switch is off.
     */
    public static boolean hasGesturePath() {
        return !TextUtils.isEmpty(SharedPref.getInstance().getString(KEY_GESTURE_PATH, ""));
    }

    /**
     * 只保存手势轨迹的摘要
     */
    public static void setGesturePath(List<LockPatternView.Cell> pattern) {
        // Example: cells with indices 0, 4 and 8 become the path "048", and its digest replaces
        // any earlier stored value.
        SharedPref.getInstance().putString(KEY_GESTURE_PATH, digest(pattern));
    }

    /**
     * 与已保存的手势比较，未设置时不匹配
     */
    public static boolean matchGesturePath(List<LockPatternView.Cell> pattern) {
        String saved = SharedPref.getInstance().getString(KEY_GESTURE_PATH, "");
        // The stored value is compared with the digest of the new drawing, never with raw indices.
        return !TextUtils.isEmpty(saved) && TextUtils.equals(saved, digest(pattern));
    }

    /**
     * 两次绘制的手势是否一致
     */
    public static boolean matchGesturePath(List<LockPatternView.Cell> first, List<LockPatternView.Cell> second) {
        // Compares raw index strings, not digests, so it works before anything is saved; two null
        // lists both become an empty path and therefore match.
        return TextUtils.equals(toPath(first), toPath(second));
    }

    private static String toPath(List<LockPatternView.Cell> pattern) {
        // A null pattern becomes an empty path instead of throwing.
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            // Indices are appended with no separator, in the order the cells were drawn.
            sb.append(cell.getIndex());
        }
        return sb.toString();
    }

    private static String digest(List<LockPatternView.Cell> pattern) {
        // Saving and the single-list match both go through here, so a change to toPath or to the
        // digest makes every stored gesture stop matching.
        return MD5Util.getStringMD5(toPath(pattern));
    }

    //==================== 字体大小 ====================

    public static boolean hasSettingTextSizeScale() {
        // Checks only that a non-empty string is stored, not that it parses as a float.
        return !TextUtils.isEmpty(SharedPref.getInstance().getString(KEY_TEXT_SCALE, ""));
    }

    /**
     * 未设置时为 1
     */
    public static float getSettingsTextScale() {
        String scale = SharedPref.getInstance().getString(KEY_TEXT_SCALE, "");
        if (TextUtils.isEmpty(scale)) {
            return 1.0f;
        }
        try {
            // Example: a stored "1.15" gives 1.15f; text that is not a number falls back to 1.0f,
            // the same as when nothing is stored.
            return Float.parseFloat(scale);
        } catch (NumberFormatException e) {
            return 1.0f;
        }
    }

    public static void setSettingTextSizeScale(float scale) {
        // Saved as text through String.valueOf, so 1.3f becomes "1.3", which getSettingsTextScale
        // parses back.
        SharedPref.getInstance().putString(KEY_TEXT_SCALE, String.valueOf(scale));
    }

    //==================== 首次启动 ====================

    public static boolean isFirstLaunch() {
        // Defaults to true until setFirstLaunch(false) is stored.
        return SharedPref.getInstance().getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        SharedPref.getInstance().putBoolean(KEY_FIRST_LAUNCH, firstLaunch);
    }

    //==================== 弹窗：今日不再显示 ====================

    public static boolean noticePopWindowAbleByToday() {
        // The window may show unless the stored closed-day string equals today's; once the day
        // changes the old value stops matching, and the window is allowed again without any
        // cleanup.
        return !isToday(SharedPref.getInstance().getString(KEY_NOTICE_WINDOW_CLOSED_DAY, ""));
    }

    public static void noticeWindowDoNotShowAgainByToday() {
        // The stored string is checked later by isToday, which builds today's string from
        // TimeSyncUtil.currentTimeMillis().
        SharedPref.getInstance().putString(KEY_NOTICE_WINDOW_CLOSED_DAY, Kits.Date.getYmd());
    }

    public static boolean workbenchWindowAbleByToday() {
        return !isToday(SharedPref.getInstance().getString(KEY_WORKBENCH_WINDOW_CLOSED_DAY, ""));
    }

    public static void workbenchWindowDoNotShowAgainByToday() {
        SharedPref.getInstance().putString(KEY_WORKBENCH_WINDOW_CLOSED_DAY, Kits.Date.getYmd());
    }

    private static boolean isToday(String ymd) {
        // Plain string equality, so a stored value in any other format never counts as today.
        return TextUtils.equals(ymd, Kits.Date.getYmd(TimeSyncUtil.currentTimeMillis()));
    }

    //==================== 消息通知 ====================

    public static boolean notificationReceive() {
        // Defaults to true; getter and setter share one name and differ only by the boolean
        // argument.
        return SharedPref.getInstance().getBoolean(KEY_NOTIFICATION_RECEIVE, true);
    }

    public static void notificationReceive(boolean receive) {
        SharedPref.getInstance().putBoolean(KEY_NOTIFICATION_RECEIVE, receive);
    }
}
