// Stand-in for JsBridge's com.github.lzyzsd.jsbridge.BridgeWebView (no registry serves JsBridge):
// a WebView whose pages get window.WebViewJavascriptBridge. The page's
// WebViewJavascriptBridge.callHandler(name, data, callback) runs the handler registered under that
// name (else the default handler) on the main thread; its answer goes to the page's callback.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String NATIVE = "__jsbridge_native";
    /** The page side: callHandler/send reach the native interface, answers come back by id. */
    private static final String SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},seq=0,handlers={};"
            + "var bridge={"
            + "callHandler:function(name,data,callback){var id='';"
            + "if(typeof data==='function'){callback=data;data=null;}"
            + "if(callback){id='cb_'+(++seq)+'_'+new Date().getTime();callbacks[id]=callback;}"
            + "window." + NATIVE + ".call(name||'',data==null?null:(typeof data==='string'?data:JSON.stringify(data)),id);},"
            + "send:function(data,callback){bridge.callHandler('',data,callback);},"
            + "registerHandler:function(name,handler){handlers[name]=handler;},"
            + "init:function(handler){bridge._messageHandler=handler;},"
            + "_handleResponse:function(id,data){var callback=callbacks[id];if(callback){delete callbacks[id];callback(data);}}"
            + "};"
            + "window.WebViewJavascriptBridge=bridge;"
            + "var waiting=window.WVJBCallbacks;delete window.WVJBCallbacks;"
            + "if(waiting){for(var i=0;i<waiting.length;i++){waiting[i](bridge);}}"
            + "var event=document.createEvent('Events');event.initEvent('WebViewJavascriptBridgeReady');event.bridge=bridge;"
            + "document.dispatchEvent(event);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Here the page reaches Java through addJavascriptInterface. JsBridge instead passes its
        // messages through URL loads that its BridgeWebViewClient intercepts.
        addJavascriptInterface(new NativeSide(), NATIVE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /**
     * In this stub only the page calls native code. Unlike JsBridge's BridgeWebView, it has no
     * callHandler to run the handlers the page registers.
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    void injectBridge() {
        evaluateJavascript(SCRIPT, null);
    }

    /** Runs the call of the page; answers (if the page waits for one) go to its callback. */
    void dispatch(String handlerName, String data, final String callbackId) {
        // Here a name with no registered handler falls back to the default handler. JsBridge calls
        // no handler for a name it does not know.
        BridgeHandler handler = handlerName == null || handlerName.isEmpty() ? null : handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(final String response) {
                if (callbackId == null || callbackId.isEmpty()) {
                    return;
                }
                final String script = "window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._handleResponse("
                        + JSONObject.quote(callbackId) + "," + (response == null ? "null" : JSONObject.quote(response)) + ");";
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    evaluateJavascript(script, null);
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            evaluateJavascript(script, null);
                        }
                    });
                }
            }
        });
    }

    private final class NativeSide {
        @JavascriptInterface
        public void call(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(handlerName, data, callbackId);
                }
            });
        }
    }
}
