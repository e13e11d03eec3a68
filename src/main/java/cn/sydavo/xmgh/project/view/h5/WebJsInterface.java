/*
 * Gives page JavaScript, once this object is added to a web view, a method that returns the
 * account token from AccountProvider and logs each call.
 */
package cn.sydavo.xmgh.project.view.h5;

import android.webkit.JavascriptInterface;

import cn.sydavo.xmgh.project.model.datasource.AccountProvider;

import com.orhanobut.logger.Logger;

/**
 * 类描述：h5的获取token的方法
 */
public class WebJsInterface {

    @JavascriptInterface
    public String getAppAuthToken() {

        String token = AccountProvider.get().getToken();
        Logger.d("WebJsInterface====getAppAuthToken");
        return token;
    }
}
