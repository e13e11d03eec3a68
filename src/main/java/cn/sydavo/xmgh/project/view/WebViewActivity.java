/*
 * Shows the page whose address arrives in the intent extra "url", inside a WebView with
 * JavaScript, database storage, file access and app cache turned on. The nested client keeps every
 * link the page opens inside the same WebView. The back key walks back through the page history
 * and closes the activity only when there is no earlier page.
 */
package cn.sydavo.xmgh.project.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import cn.sydavo.xmgh.project.R;

public class WebViewActivity extends AppCompatActivity {


    private WebView mWVmhtml;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h5_activity);
        Intent intent = getIntent();
        // The starting activity must put the address under the key "url"; nothing else supplies
        // the page.
        String url = intent.getStringExtra("url");
        mWVmhtml = (WebView) findViewById(R.id.wv_webview);
        mWVmhtml.getSettings().setJavaScriptEnabled(true);
        mWVmhtml.getSettings().setDatabaseEnabled(true);
        mWVmhtml.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWVmhtml.getSettings().setAllowFileAccess(true);// 设置允许访问文件数据
        mWVmhtml.getSettings().setAppCacheEnabled(true);// 开启应用缓冲
        mWVmhtml.setBackgroundColor(Color.TRANSPARENT);// 设置背景色
        // A hardware layer draws the transparent WebView on the GPU.
        mWVmhtml.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //支持js
        mWVmhtml.getSettings().setJavaScriptEnabled(true );
        System.out.println("===接连url"+ url);
        mWVmhtml.loadUrl(url);
        mWVmhtml.setWebViewClient(new MyWebViewClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Going back is consumed here, so the activity only finishes once the history is
            // empty.
            if (mWVmhtml.canGoBack()) {
                mWVmhtml.goBack();//返回上一个页面
                return true;
            }else {
                finish();
                return true;
            }
        }

        // Any other key returns false without calling super, so this activity does not handle it.
        return false;
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Loading the requested URL in the same view and returning true keeps link clicks from
            // leaving the app for an outside browser.
            view.loadUrl(request.getUrl().toString());
            System.out.println("===="+"打开网页==="+request.getUrl().toString());
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {//网页开始访问时
            super.onPageStarted(view, url, favicon);
            Log.d("WebView", "开始访问网页");
        }

        @Override
        public void onPageFinished(WebView view, String url) {   //网页加载结束时
            super.onPageFinished(view, url);
            Log.d("WebView", "访问网页结束");
        }
    }

}
