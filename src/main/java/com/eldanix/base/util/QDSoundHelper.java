/*
 * Plays the device's default notification sound once on each play call, with the context given at
 * construction.
 */
package com.eldanix.base.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

/**
 * 新消息提示音
 */
public class QDSoundHelper {
    private Context context;

    public QDSoundHelper(Context context) {
        this.context = context;
    }

    /**
     * 播放系统通知音
     */
    public void play() {
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // getRingtone can return null, and then nothing is played.
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
