/*
 * A WebView that turns on JavaScript and DOM storage and fits pages to the screen width when it is
 * built.
 */
package com.qd.eldanix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页容器：打开脚本和本地存储，链接在本视图内打开。
 */
public class QDX5WebView extends WebView {

    public QDX5WebView(Context context) {
        super(context);
        init();
    }

    public QDX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode loads a page zoomed out to fit its width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this view rather than handing it to
        // another app.
        setWebViewClient(new WebViewClient());
    }
}
