/*
 * A Weex module exposing printLog to JavaScript, which shows the message as a short Toast rather
 * than writing a log.
 */
package cn.sydavo.xmgh.project.view.weex.module;

import android.widget.Toast;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

/**
 * Weex 模块
 */
public class MyModule extends WXModule {

    /**
     * uiThread = true makes Weex invoke this on the main thread, where Toast must be shown.
     */
    @JSMethod(uiThread = true)
    public void printLog(String message) {
        Toast.makeText(mWXSDKInstance.getContext(), message, Toast.LENGTH_SHORT).show();
    }

}
