/*
 * A Weex component whose host view is a WebView showing a chart page. On creation it loads the
 * bundled chart page, or an http URL if the sendChartData attribute already holds one. Later
 * sendChartData updates reach the setter, which reuses the webView field stored at creation. An
 * http value navigates the view there; any other value is passed as a quoted string argument to
 * the page's own sendChartData JavaScript function. The setter therefore depends on
 * initComponentHostView having run first.
 */
package cn.sydavo.xmgh.project.view.weex.component;

import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import cn.sydavo.xmgh.project.utils.LogUtil;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * Host view type is WebView; the instance created in initComponentHostView is also kept in webView
 * for the prop setter.
 */
public class AppWebViewModule extends WXComponent<WebView> {

    WebView webView;

    public AppWebViewModule(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean isLazy, BasicComponentData data) {
        super(instance, parent, instanceId, isLazy, data);
    }

    public AppWebViewModule(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData data) {
        super(instance, parent, isLazy, data);
    }

    public AppWebViewModule(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }

    public AppWebViewModule(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    protected WebView initComponentHostView(@NonNull Context context) {
        LogUtil.e("进来了Webview");

        // Default page, used when the attribute is absent or does not look like a web link.
        String url = "file:///android_asset/h5/chart.html";
        // If sendChartData holds an "http" link when the view is created, it replaces the bundled
        // chart page as the first URL.
        Object webURL = getBasicComponentData().getAttrs().get("sendChartData");

        // startsWith("http") accepts both http and https links; a JSON payload present at creation
        // is not sent here and waits for the setter.
        if (webURL != null && webURL.toString().startsWith("http")) {
            url = webURL.toString();
        }
        // Stored in the field so sendChartData can later drive the same view that Weex shows.
        webView = new WebView(context);
        // 设置支持本地存储功能
        webView.getSettings().setDomStorageEnabled(true);
        // 设置h5页面的数据缓存的路径
        String appCachePath = getContext().getApplicationContext().getCacheDir().getAbsolutePath();
        // The cache path is the application cache directory taken from the component's context,
        // not from the context parameter.
        webView.getSettings().setAppCachePath(appCachePath);
        // 开启本地数据库存储
        webView.getSettings().setDatabaseEnabled(true);
        // 设置缓存模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置是否支持访问文件
        webView.getSettings().setAllowFileAccess(true);
        // 设置是否支持变焦
        webView.getSettings().setSupportZoom(true);
        // 设置是否使用自动的WebView大小
        webView.getSettings().setUseWideViewPort(true);
        // 设置是否在WebView中显示缩放控件
        webView.getSettings().setBuiltInZoomControls(false);
        // 设置是否使用概览模式(将内容缩放以适合屏幕)
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setAppCacheEnabled(true);

        // A transparent background lets the Weex container show through until the page paints its
        // own background.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Initial scale 100 means 100 percent, so the page starts unzoomed.
        webView.setInitialScale(100);
        webView.setVerticalScrollbarOverlay(true);
        // JavaScript must be on for the chart page and for the javascript: URLs the setter loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时中止连接
                handler.cancel();
            }
        });
        // Loading is asynchronous; the view is returned before the page finishes.
        webView.loadUrl(url);
        return webView;
    }

    @Override
    public void updateAttrs(WXComponent component) {
        super.updateAttrs(component);
        component.getAttrByKey("");
    }

    /**
     * Weex calls this whenever the sendChartData attribute changes, passing its string value.
     */
    @WXComponentProp(name = "sendChartData")
    public void sendChartData(String json) {
        LogUtil.e("sendChartData", json);
        if (webView == null) {
            LogUtil.e("webview未初始化");
        }
        // A value starting with http replaces the current page instead of feeding the chart.
        if (json.startsWith("http")) {
            webView.loadUrl(json);
        } else {
            // 转义后作为 JS 字符串字面量传入
            String escaped = json.replace("\\", "\\\\").replace("'", "\\'");
            // The page must define a global sendChartData function; the call runs in whatever page
            // is currently loaded.
            webView.loadUrl("javascript:sendChartData('" + escaped + "')");
        }
    }
}
