/*
 * Shows an HTML string, passed in the RICH_CONTENT intent extra, in a web view with JavaScript on,
 * zoom controls hidden and the page scaled to fit the screen width. start builds the intent and
 * launches the activity; initData reads the extra and loads it. No presenter is used.
 */
package cn.sydavo.xmgh.project.view.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

public class RichTextActivity extends StyleToolbarActivity {
    public static String RICH_CONTENT = "RICH_CONTENT";
    @BindView(R.id.webview)
    WebView webView;
    String richContent;


    @Override
    public int getLayoutId() {
        return R.layout.activity_rich_text;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        richContent = getIntent().getStringExtra(RICH_CONTENT);
        WebSettings settings = webView.getSettings();
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        // Returning true for every URL stops the web view from loading any link clicked inside the
        // content.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        // Loads the string itself as UTF-8 HTML, with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, richContent, "text/html", "UTF-8", null);


    }

    @Override
    protected IPresent createPresenter() {
        return null;
    }


    public static void start(Context context, String richContent){
        Intent intent = new Intent(context, RichTextActivity.class);
        intent.putExtra(RICH_CONTENT,richContent);
        intent.putExtras(intent);
        context.startActivity(intent);
    }

}
