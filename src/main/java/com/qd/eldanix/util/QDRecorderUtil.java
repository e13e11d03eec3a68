/*
 * Records push-to-talk voice clips and plays voice messages. The caller runs start when the button
 * is pressed, updateImage as the finger moves, and stopRecord on release, then reads getFilePath
 * to send or calls deleteRecordFile to discard. start shows the tip dialog only after the recorder
 * has started, and isStop tells whether a recording is in progress. Playback is static: one shared
 * MediaPlayer, so starting a clip stops any other.
 */
package com.qd.eldanix.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qd.eldanix.config.QDStorePath;

import java.io.File;
import java.io.IOException;

/**
 * 按住说话的录音，录音时显示提示框；语音消息的播放也在这里，同时只放一条。
 */
public class QDRecorderUtil {

    /**
     * Shared by all instances; only startPlay and stopPlay touch it.
     */
    private static MediaPlayer mediaPlayer;

    private final Context context;
    private MediaRecorder recorder;
    private String filePath;
    /**
     * True until start succeeds, and true again after stopRecord or a failed start.
     */
    private boolean isStop = true;
    private Dialog dialog;
    private TextView tvTip;

    public QDRecorderUtil(Context context) {
        this.context = context;
    }

    public void start() {
        // A timestamp name under MSG_FILE_PATH gives each recording its own AMR file; absent
        // parent directories are created first.
        filePath = QDStorePath.MSG_FILE_PATH + System.currentTimeMillis() + ".amr";
        File file = new File(filePath);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            // MediaRecorder requires this order: source, output format, encoder, file, prepare,
            // start. A failure anywhere releases the recorder and returns with isStop true and no
            // dialog, while filePath already names the new file.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            isStop = false;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            isStop = true;
            return;
        }
        showDialog();
    }

    /**
     * 上滑时提示松开取消，否则提示上滑取消。
     */
    public void updateImage(boolean isCancel) {
        if (tvTip == null) {
            return;
        }
        if (isCancel) {
            tvTip.setText("松开手指，取消发送");
            tvTip.setTextColor(Color.RED);
        } else {
            tvTip.setText("手指上滑，取消发送");
            tvTip.setTextColor(Color.WHITE);
        }
    }

    public boolean isStop() {
        return isStop;
    }

    public void stopRecord() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // 录音时间过短时 stop 会抛出
            }
        }
        // Release and dismissal happen even when stop threw, so the recorder and dialog never stay
        // open after this call.
        releaseRecorder();
        isStop = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void deleteRecordFile() {
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public String getFilePath() {
        return filePath;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void showDialog() {
        // Dialog and tip view are built once and reused by later recordings; it is not cancelable,
        // so only stopRecord closes it.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER);
            layout.setBackgroundColor(0xCC000000);
            int padding = QDUtil.dp2px(context, 24);
            layout.setPadding(padding, padding, padding, padding);
            tvTip = new TextView(context);
            layout.addView(tvTip);
            dialog.setContentView(layout);
            dialog.setCancelable(false);
        }
        // Resets the tip to the normal state, since the previous recording may have ended in the
        // cancel state.
        updateImage(false);
        try {
            dialog.show();
        } catch (RuntimeException e) {
            // 界面已关闭
        }
    }

    /**
     * 播放一条语音，先停掉正在播放的。
     */
    public static void startPlay(String path, MediaPlayer.OnCompletionListener listener) {
        // Releasing any previous player first means only one clip plays at a time.
        stopPlay();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stopPlay();
        }
    }

    public static void stopPlay() {
        if (mediaPlayer != null) {
            try {
                // isPlaying can throw IllegalStateException in some player states, so the check
                // sits inside the try; release and clearing the field happen either way.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                // 未准备好
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
