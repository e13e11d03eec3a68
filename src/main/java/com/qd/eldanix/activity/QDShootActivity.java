/*
 * Hands video capture to the system camera app, pointing its output at a new timestamped .mp4
 * under MSG_VIDEO_PATH. It returns that path as SHOOT_PATH only when the camera reports success
 * and the file exists. The path is saved across recreation, so a restored instance waits for the
 * result instead of starting the camera again.
 */
package com.qd.eldanix.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.qd.eldanix.config.QDStorePath;
import com.qd.eldanix.util.QDUtil;

import java.io.File;

/**
 * Records a short video with the camera app (at most 10 seconds) and returns its file as
 * "SHOOT_PATH".
 */
public class QDShootActivity extends QDBaseActivity {

    private static final int REQUEST_VIDEO = 1;

    private String videoPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated while the camera was running, so the path is restored and the camera is not
        // started again.
        if (savedInstanceState != null) {
            videoPath = savedInstanceState.getString("videoPath");
            return;
        }
        // Relies on QDStorePath.init having set MSG_VIDEO_PATH. The file is named after the
        // current time in milliseconds.
        videoPath = QDStorePath.MSG_VIDEO_PATH + System.currentTimeMillis() + ".mp4";
        File file = new File(videoPath);
        Uri uri = QDUtil.getFileUri(this, file);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // EXTRA_DURATION_LIMIT is in seconds, so this asks for at most 10 seconds.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        // Lets the camera app write to the uri that was built from the file.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_VIDEO);
        } catch (ActivityNotFoundException e) {
            QDUtil.showToast(this, "没有可用的相机");
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("videoPath", videoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The existence check covers a camera that reports success but wrote no file.
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && new File(videoPath).exists()) {
            Intent intent = new Intent();
            intent.putExtra("SHOOT_PATH", videoPath);
            setResult(RESULT_OK, intent);
        }
        // Finishes in every case; without setResult the caller sees RESULT_CANCELED.
        finish();
    }
}
