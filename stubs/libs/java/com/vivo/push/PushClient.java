// Stand-in for vivo push's com.vivo.push.PushClient (a vendor SDK no registry serves, whose
// service runs on vivo devices only): a plain local client. Turning push on gives the install a
// registration id, kept in the app's preferences; turning it off keeps the id.
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushClient {
    /** The state code of an action done. */
    public static final int SUCCESS = 0;
    /** The state code of an action before initialize(). */
    public static final int NOT_INITIALIZED = 101;

    private static PushClient sInstance;

    private final Context mContext;
    private boolean mInitialized;

    private PushClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient(context);
        }
        return sInstance;
    }

    private SharedPreferences preferences() {
        return mContext.getSharedPreferences("vivo_push_client", Context.MODE_PRIVATE);
    }

    public void initialize() {
        mInitialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (mInitialized) {
            SharedPreferences preferences = preferences();
            SharedPreferences.Editor editor = preferences.edit().putBoolean("on", true);
            if (preferences.getString("regId", null) == null) {
                editor.putString("regId", UUID.randomUUID().toString().replace("-", ""));
            }
            editor.apply();
        }
        if (listener != null) {
            listener.onStateChanged(mInitialized ? SUCCESS : NOT_INITIALIZED);
        }
    }

    public void turnOffPush(IPushActionListener listener) {
        if (mInitialized) {
            preferences().edit().putBoolean("on", false).apply();
        }
        if (listener != null) {
            listener.onStateChanged(mInitialized ? SUCCESS : NOT_INITIALIZED);
        }
    }

    /** The registration id; null until push was turned on once. */
    public String getRegId() {
        return preferences().getString("regId", null);
    }
}
