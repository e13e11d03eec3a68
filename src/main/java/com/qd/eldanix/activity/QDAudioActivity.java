/*
 * Uses a QDX5WebView as the whole content and loads the "avURL" extra into it; a missing extra
 * leaves the page blank. Back moves through the web history before leaving, and the view is
 * destroyed with the activity.
 */
package com.qd.eldanix.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.qd.eldanix.view.QDX5WebView;

/**
 * The audio meeting room: the meeting's web page ("avURL") in a full-screen web view.
 */
public class QDAudioActivity extends QDBaseActivity {

    private QDX5WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new QDX5WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("avURL");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only once the web view has no earlier page to return to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
