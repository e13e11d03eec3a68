/*
 * Relays a text-scale change inside the app process through LocalBroadcastManager: receivers
 * register for one fixed action, and a send reaches each receiver registered at that moment.
 * Unregister with the same receiver instance passed to register, since removal is by receiver and
 * not by action.
 */
package cn.sydavo.xmgh.project.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class TextSizeChangeHelper {

    public final static String ACTION_TEXT_SCALE_CHANGE = "xmgh_text_scale";

    private TextSizeChangeHelper() {
        throw new IllegalAccessError();
    }

    public static void registerTextSizeScaleChange(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter(ACTION_TEXT_SCALE_CHANGE);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    public static void unregisterTextSizeScaleChange(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static void sendTextSizeScaleChangeReceiver(Context context) {
        // The intent carries only the action and no extras, so receivers learn only that the scale
        // changed.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_TEXT_SCALE_CHANGE));
    }
}
