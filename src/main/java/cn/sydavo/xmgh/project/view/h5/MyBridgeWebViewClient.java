/*
 * Shows a loading dialog while a page loads in a JsBridge web view and, when given a
 * pull-to-refresh layout, ends that layout's refresh once the page finishes. onPageStarted opens
 * the dialog through LoadingDialogUtil with the stored context, and onPageFinished dismisses it,
 * so each page load opens and then closes the dialog.
 */
package cn.sydavo.xmgh.project.view.h5;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import cn.sydavo.xmgh.project.view.LoadingDialogUtil;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyBridgeWebViewClient extends BridgeWebViewClient {

    Context context;
    SmartRefreshLayout smartRefreshLayout;

    public MyBridgeWebViewClient(BridgeWebView webView,Context context) {
        super(webView);
        this.context = context;
    }

    public MyBridgeWebViewClient(BridgeWebView webView, Context context, SmartRefreshLayout smartRefreshLayout) {
        super(webView);

        this.context = context;
        this.smartRefreshLayout = smartRefreshLayout;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LoadingDialogUtil.showLoadingContent(context,"页面加载中请稍候...",true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Null when built with the two-argument constructor, so the refresh call is skipped then.
        if(smartRefreshLayout != null)
            smartRefreshLayout.finishRefresh();
        super.onPageFinished(view, url);
        LoadingDialogUtil.dismissLoading();
    }

}
