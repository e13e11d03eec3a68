/*
 * Stores simple values in one private preferences file. getInstance creates the singleton and
 * fills the static sp field; putData and getData read that field, so getInstance must have run
 * once before either is used.
 */
package cn.sydavo.xmgh.project.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 简单键值存储，App 启动时以应用上下文初始化
 */
public class SharedPreferencesUtil2 {
    private static final String FILE_NAME = "xmgh_data";
    private static SharedPreferencesUtil2 instance;
    private static SharedPreferences sp;

    private SharedPreferencesUtil2(Context context) {
        // The application context keeps the preferences from holding an Activity.
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil2 getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtil2(context);
        }
        return instance;
    }

    /**
     * 按值的类型保存，其他类型存其字符串形式
     */
    public static void putData(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Integer, Boolean, Long and Float keep their types; any other value, a Double for
        // example, is saved as its toString text.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk asynchronously, but getData sees the new value at once.
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object getData(String key, Object defValue) {
        // The default's type picks the getter; reading a key stored as another type makes
        // SharedPreferences throw ClassCastException.
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }

    /**
     * 是否保存了登录令牌
     */
    public static boolean isLogin() {
        // The String default selects getString, so no stored token gives false.
        return !TextUtils.isEmpty((String) getData("getToken", ""));
    }
}
