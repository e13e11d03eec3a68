// Stand-in for OPPO push's com.heytap.mcssdk.PushManager (a vendor SDK no registry serves, whose
// service runs on OPPO devices only): a plain local client. register gives the install a
// registration id, kept in the app's preferences, to the callback; pause and resume are kept.
package com.heytap.mcssdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.mcssdk.callback.PushCallback;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Context mContext;
    private boolean mPaused;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
            if (callback != null) {
                callback.onRegister(-1, "no app key or secret");
            }
            return;
        }
        SharedPreferences preferences = mContext.getSharedPreferences("heytap_push_client", Context.MODE_PRIVATE);
        String registerId = preferences.getString("registerId", null);
        if (registerId == null) {
            registerId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("registerId", registerId).apply();
        }
        if (callback != null) {
            callback.onRegister(0, registerId);
        }
    }

    public void pausePush() {
        mPaused = true;
    }

    public void resumePush() {
        mPaused = false;
    }
}
