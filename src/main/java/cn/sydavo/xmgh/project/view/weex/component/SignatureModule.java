/*
 * A Weex component that hosts a signature-pad page in a WebView and relays results between that
 * page and Weex. The page is loaded with the current account name in its query and in a request
 * header. A bridge object registered as "android" lets the page report a finished signature or a
 * cancel. Each is turned into a Weex event on the Activity's UI thread. The stored signature image
 * can also be sent back into the page through the signatureCallback prop, and cancelCallback
 * invokes the page's cancel handler.
 */
package cn.sydavo.xmgh.project.view.weex.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.JsonUtil;
import cn.sydavo.xmgh.project.utils.LogUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;

public class SignatureModule extends WXComponent<WebView> {

    WebView webView;
    /**
     * Bridge instance kept so the signatureCallback prop can read the last image data the page
     * delivered.
     */
    JavaScriptInterface javaScriptInterface;

    public SignatureModule(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean isLazy, BasicComponentData data) {
        super(instance, parent, instanceId, isLazy, data);
    }

    public SignatureModule(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData data) {
        super(instance, parent, isLazy, data);
    }

    public SignatureModule(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }

    public SignatureModule(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected WebView initComponentHostView(@NonNull Context context) {
        LogUtil.e("进来了Webview");
        webView = new WebView(context);
        webView.setVerticalScrollbarOverlay(true);
        webView.getSettings().setDomStorageEnabled(true);
        String appCachePath = getContext().getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        // 开启本地数据库存储
        webView.getSettings().setDatabaseEnabled(true);
        // 设置缓存模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置是否支持访问文件
        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setAppCacheEnabled(true);

        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setJavaScriptEnabled(true);
        // Uri.encode makes the name safe inside the query string; isScan is fixed at 1, matching
        // what getIsScan reports.
        String url="file:///android_asset/signature_h5/index.html?"+"isScan="+"1"+"&name="+ Uri.encode(AccountProvider.getNameByImmediate());
        Map<String, String> map = new HashMap<>();
        // The same unencoded name is also sent as a "name" HTTP header; for a file URL the page
        // reads it from the query instead.
        map.put("name", AccountProvider.getNameByImmediate());
        webView.loadUrl(url, map);
        javaScriptInterface = new JavaScriptInterface();
        // The page reaches these methods as window.android; only methods marked
        // @JavascriptInterface are callable from it.
        webView.addJavascriptInterface(javaScriptInterface, "android");
        return webView;
    }

    /**
     * Methods are called by page script through the bridge; the overloaded finish lets the page
     * report success with image data or cancel with no argument.
     */
    public class JavaScriptInterface {

        public String imgData;

        JavaScriptInterface() {
        }

        @JavascriptInterface
        public void finish(String imgData ) {
            // Kept so a later signatureCallback prop update can send the same image back to the
            // page.
            this.imgData = imgData;
            // Seconds since the epoch, truncated: 12345 ms gives 12.
            final long batchId = System.currentTimeMillis() / 1000;
            final Map<String, Object> params = new HashMap<>();
            params.put("signatureCallback", imgData);
            params.put("batchId", batchId+"");
            // Bridge calls arrive off the UI thread, so fireEvent is posted to the Activity's UI
            // thread. If the context is not an Activity, no event is fired.
            if(getContext() instanceof Activity){
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fireEvent("signatureCallback",params);
                    }
                });
            }

        }

        @JavascriptInterface
        public void finish(){
            // Same threading as the image finish; the cancel event carries no parameters.
            if(getContext() instanceof Activity){
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fireEvent("cancelCallback",null);
                    }
                });
            }
        }

        @JavascriptInterface
        public void toast(String  msg) {

            ToastUtil.showToast(msg);
        }

        @JavascriptInterface
        public String  getIsScan() {

            // A fixed value that matches the isScan=1 placed in the page URL.
            return "1";
        }
    }

    /**
     * Weex calls this when the signatureCallback attribute changes; the json argument is not used,
     * and the payload comes from the stored image data.
     */
    @WXComponentProp(name = "signatureCallback")
    public void signatureCallback(String json) {
        if (webView == null) {
            LogUtil.e("webview未初始化");
        }
            // A new batchId is stamped on each send, so it differs from the one in the earlier
            // Weex event.
            final long batchId = System.currentTimeMillis() / 1000;

            final Map<String, String> params = new HashMap<>();
            // Holds whatever the page last passed to finish(imgData).
            params.put("signatureCallback", javaScriptInterface.imgData);
            params.put("batchId", batchId+"");
            String paramsJson = JsonUtil.objectToString(params);
            // 转义后作为 JS 字符串字面量传入
            String escaped = paramsJson.replace("\\", "\\\\").replace("'", "\\'");
            webView.loadUrl("javascript:signatureCallback('" + escaped + "')");

    }

    /**
     * Invokes the page's global cancelCallback function in the currently loaded page.
     */
    public void cancelCallback() {
        if (webView == null) {
            LogUtil.e("webview未初始化");
        }

        webView.loadUrl("javascript:cancelCallback()");

    }

    @WXComponentProp(name = "cancelCallback")
    public void cancelCallback(String json) {
        // The attribute value is ignored; any change just triggers the page's cancel handler.
        cancelCallback();
    }
}
