/*
 * A simpler variant of the chart WebView component. It always loads the bundled chart page with
 * JavaScript enabled and nothing else configured. Every sendChartData update, links included, is
 * escaped and passed to the page's sendChartData JavaScript function through the webView field set
 * at creation.
 */
package cn.sydavo.xmgh.project.view.weex.component;

import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import cn.sydavo.xmgh.project.utils.LogUtil;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

public class AppWebViewModule2  extends WXComponent<WebView> {


    /**
     * Set by initComponentHostView and used by the prop setter, so the setter depends on creation
     * having run.
     */
    WebView webView;
    public AppWebViewModule2(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean isLazy, BasicComponentData data) {
        super(instance, parent, instanceId, isLazy, data);

    }

    public AppWebViewModule2(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData data) {
        super(instance, parent, isLazy, data);

    }

    public AppWebViewModule2(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);

    }

    public AppWebViewModule2(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    protected WebView initComponentHostView(@NonNull Context context) {
        LogUtil.e("进来了Webview");
        webView = new WebView(context);
        webView.setVerticalScrollbarOverlay(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // No attribute is consulted; the page is fixed.
        webView.loadUrl("file:///android_asset/h5/chart.html");
        return webView;
    }

    @Override
    public void updateAttrs(WXComponent component) {
        super.updateAttrs(component);
        component.getAttrByKey("");
    }

    /**
     * Unlike the other chart component, an http value is not navigated to; it is delivered to the
     * page as a string.
     */
    @WXComponentProp(name = "sendChartData")
    public void sendChartData(String json) {
        LogUtil.e("sendChartData", json);
        if (webView == null) {
            LogUtil.e("webview未初始化");
        }
        // 转义后作为 JS 字符串字面量传入
        String escaped = json.replace("\\", "\\\\").replace("'", "\\'");
        webView.loadUrl("javascript:sendChartData('" + escaped + "')");
    }

}
