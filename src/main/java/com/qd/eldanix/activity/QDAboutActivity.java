/*
 * Builds a single centred TextView in code, with no layout, showing the application label and, on
 * a second line, the package's versionName.
 */
package com.qd.eldanix.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * About: the application's name and version.
 */
public class QDAboutActivity extends QDBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        String version = "";
        // Any failure to read the package info leaves the version empty, so the screen still shows
        // the label with only the version prefix.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "";
        }
        textView.setText(getApplicationInfo().loadLabel(getPackageManager()) + "\n版本 " + version);
        setContentView(textView);
    }
}
