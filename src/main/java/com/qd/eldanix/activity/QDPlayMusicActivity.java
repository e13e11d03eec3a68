/*
 * Plays the audio file from the "filePath" extra with a MediaPlayer that is prepared synchronously
 * in onCreate and starts at once. A main-thread Handler reruns the progress task every 500 ms
 * while a player exists, moving the seek bar and the elapsed and remaining labels. Dragging the
 * bar seeks. If the file fails to prepare, a toast appears and the player stays null, which the
 * click handler, seek listener and progress task check. onDestroy stops the task and releases the
 * player.
 */
package com.qd.eldanix.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.qd.eldanix.R;
import com.qd.eldanix.util.QDUtil;

import java.io.IOException;

/**
 * Plays an audio file ("filePath") with play/pause, the elapsed and the remaining time, and a
 * seek bar.
 */
public class QDPlayMusicActivity extends QDBaseActivity {

    TextView tvBlack;
    ImageView ivPlay;
    TextView tvTime;
    SeekBar seekBar;
    TextView tvTimeRemain;

    private MediaPlayer mediaPlayer;
    /**
     * Bound to the main looper so the progress task can update views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keeps rescheduling itself while paused or after completion, and stops only when the player
     * is null or the callback is removed.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                int position = mediaPlayer.getCurrentPosition();
                seekBar.setProgress(position);
                // Positions are in milliseconds. For example, position 75500 with duration 200000
                // gives 75 s elapsed and (200000 - 75500) / 1000 = 124 s remaining, which are
                // passed to secondToMinutes.
                tvTime.setText(QDUtil.secondToMinutes(position / 1000));
                tvTimeRemain.setText(QDUtil.secondToMinutes((mediaPlayer.getDuration() - position) / 1000));
                handler.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qd_play_music);
        ButterKnife.bind(this);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(getIntent().getStringExtra("filePath"));
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            QDUtil.showToast(this, "无法播放该文件");
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        // The bar's range is the duration in milliseconds, so its progress values can be used
        // directly as seek positions.
        seekBar.setMax(mediaPlayer.getDuration());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                // Only user drags seek. The progress task's own setProgress calls arrive with
                // fromUser false and would otherwise seek in a loop.
                if (fromUser && mediaPlayer != null) {
                    mediaPlayer.seekTo(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Resets the play icon. The next click finds isPlaying false, and start then
                // replays from the beginning.
                ivPlay.setSelected(false);
            }
        });
        play();
    }

    private void play() {
        mediaPlayer.start();
        ivPlay.setSelected(true);
        // Posting without a delay updates the labels immediately instead of after 500 ms.
        handler.post(progress);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_back) {
            finish();
        } else if (v.getId() == R.id.iv_play && mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                ivPlay.setSelected(false);
            } else {
                play();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the callback first keeps the task from running against the released player.
        handler.removeCallbacks(progress);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
