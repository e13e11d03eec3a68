/*
 * Process-wide key-value store over one private preferences file, created on the first getInstance
 * call from the Application context. Every write opens its own editor and finishes with apply, so
 * each call is a separate asynchronous disk write, while reads see the new value at once.
 */
package cn.sydavo.xmgh.cache;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sydavo.xmgh.BaseApplication;

/**
 * 应用级键值存储，基于 SharedPreferences
 */
public class SharedPref {
    private static final String SP_NAME = "xmgh_config";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile SharedPref instance;

    private final SharedPreferences sharedPreferences;

    private SharedPref(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPref getInstance() {
        if (instance == null) {
            synchronized (SharedPref.class) {
                if (instance == null) {
                    // Needs BaseApplication.onCreate to have run; before that getContext is null
                    // and the constructor's getApplicationContext call throws.
                    instance = new SharedPref(BaseApplication.getContext());
                }
            }
        }
        return instance;
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    /**
     * 按值的类型存储，其余类型按 toString 存为字符串，null 即删除
     */
    public void put(String key, Object value) {
        // One editor per put, so the removal or typed write is applied as a single change. For
        // example, put(k, 3) stores an int, but put(k, 3.5) stores the string "3.5" because Double
        // has no branch of its own.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
