/*
 * Displays the file named by the "filePath" extra inside a FrameLayout, using one TextView added
 * in code. A missing or nonexistent path shows the not-supported text. A .txt file under 512 KB is
 * read as UTF-8 and shown inline. Any other file shows its name while QDUtil.openFile passes the
 * path on to be opened.
 */
package com.qd.eldanix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.qd.eldanix.R;
import com.qd.eldanix.util.QDUtil;

import java.io.File;

/**
 * Shows a local file ("filePath"): plain text files in the page, other files through the apps of
 * the phone; a file that can not be shown says so.
 */
public class QDFileDisplayActivity extends QDBaseActivity {

    View viewTitle;
    FrameLayout frameLayout;

    String strNotSupport;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qd_file_display);
        ButterKnife.bind(this);
        initTitleView(viewTitle);
        String path = getIntent().getStringExtra("filePath");
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        frameLayout.addView(textView);
        // The path is checked before the title is set, so an invalid path keeps the default title.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            textView.setText(strNotSupport);
            return;
        }
        File file = new File(path);
        if (tvTitleName != null) {
            tvTitleName.setText(file.getName());
        }
        // The limit is 512 * 1024 = 524288 bytes, so a 600 KB .txt file goes to openFile like any
        // other type. The suffix comparison ignores case, so NOTES.TXT counts as text.
        if (".txt".equalsIgnoreCase(QDUtil.getSuffix(file.getName())) && file.length() < 512 * 1024) {
            textView.setGravity(Gravity.START);
            textView.setText(readText(file));
        } else {
            textView.setText(file.getName());
            QDUtil.openFile(context, path);
        }
    }

    /**
     * Each line is followed by '\n', including the last. A read error returns the not-supported
     * text instead of partial content.
     */
    private String readText(File file) {
        StringBuilder builder = new StringBuilder();
        try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(new java.io.FileInputStream(file), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } catch (java.io.IOException e) {
            return strNotSupport;
        }
        return builder.toString();
    }
}
