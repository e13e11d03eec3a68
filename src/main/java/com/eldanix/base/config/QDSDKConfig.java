/*
 * Process-wide settings singleton: sound, vibration, earpiece mode and text size are read from a
 * private SharedPreferences file once init has run, and fall back to fixed defaults before that.
 * Forbidden state, last bad time and web token live only in fields.
 */
package com.eldanix.base.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK设置：声音、振动、听筒模式、字号、禁言状态和Web令牌，保存在SharedPreferences里
 */
public class QDSDKConfig {
    private static final String SP_NAME = "qd_sdk_config";
    private static QDSDKConfig instance;
    /**
     * Null until init, which every preference read and write checks.
     */
    private SharedPreferences sp;
    /**
     * 未init时的内存值
     */
    private boolean isForbidden;
    private int forbiddenType;
    private long lastBadTime;
    private String webToken;
    private long webValidity;

    public static synchronized QDSDKConfig getInstance() {
        if (instance == null) {
            instance = new QDSDKConfig();
        }
        return instance;
    }

    public void init(Context context) {
        // Uses the application context so no Activity is held by the preferences.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private boolean getBoolean(String key, boolean def) {
        return sp == null ? def : sp.getBoolean(key, def);
    }

    public boolean isHaveSound() {
        return getBoolean("sound", true);
    }

    public boolean isHaveVibrate() {
        return getBoolean("vibrate", true);
    }

    /**
     * true为听筒模式
     */
    public boolean isHaveHook() {
        return getBoolean("hook", false);
    }

    public void setConfigHook(boolean hook) {
        if (sp != null) {
            // apply writes asynchronously; before init the call does nothing.
            sp.edit().putBoolean("hook", hook).apply();
        }
    }

    public int getMsgTextSize() {
        // Text size defaults to 16 before init or when never stored.
        return sp == null ? 16 : sp.getInt("msgTextSize", 16);
    }

    public boolean getIsForbidden() {
        return isForbidden;
    }

    public void setIsForbidden(boolean isForbidden) {
        this.isForbidden = isForbidden;
    }

    public int getForbiddenType() {
        return forbiddenType;
    }

    public void setForbiddenType(int forbiddenType) {
        this.forbiddenType = forbiddenType;
    }

    public long getLastBadTime() {
        return lastBadTime;
    }

    public void setLastBadTime(long lastBadTime) {
        this.lastBadTime = lastBadTime;
    }

    public String getWebToken() {
        return webToken;
    }

    public void setWebToken(String webToken) {
        this.webToken = webToken;
    }

    public void setWebValidity(long webValidity) {
        this.webValidity = webValidity;
    }
}
