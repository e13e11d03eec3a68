/*
 * Plays the video from the "SHOOT_PATH" extra in a VideoView. An existing local file is played
 * through a file URI, and a path starting with http through a parsed URI. Any other path, or a
 * playback error, shows tvWarn instead. onTouch toggles between pause and play, onClick closes the
 * screen, and playback pauses with the activity.
 */
package com.qd.eldanix.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.qd.eldanix.R;

import java.io.File;

/**
 * Plays a short video ("SHOOT_PATH") full screen; a touch pauses or resumes it. When the file can
 * not be played, the warning shows and a tap on it closes the screen.
 */
public class QDPlayerVideoActivity extends QDBaseActivity {

    VideoView videoView;
    TextView tvWarn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qd_player_video);
        ButterKnife.bind(this);
        String path = getIntent().getStringExtra("SHOOT_PATH");
        // For example, an existing local file plays from a file URI, and a web path starting with
        // http plays from its parsed URI. A missing local file only shows the warning, and the
        // video view is never set up.
        if (TextUtils.isEmpty(path) || (!new File(path).exists() && !path.startsWith("http"))) {
            tvWarn.setVisibility(View.VISIBLE);
            return;
        }
        tvWarn.setVisibility(View.GONE);
        videoView.setVideoURI(new File(path).exists() ? Uri.fromFile(new File(path)) : Uri.parse(path));
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                tvWarn.setVisibility(View.VISIBLE);
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
        videoView.start();
    }

    public boolean onTouch() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
        // Returns false so the touch event is not consumed here.
        return false;
    }

    public void onClick() {
        finish();
    }

    @Override
    protected void onPause() {
        videoView.pause();
        super.onPause();
    }
}
