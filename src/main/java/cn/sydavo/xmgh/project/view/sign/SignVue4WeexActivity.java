/*
 * Shows a local HTML signature page in a transparent WebView and lets that page call back into
 * Java through a bridge named "android". createPresenter reads the SignExtra from the intent and
 * stores it; initData then reads signExtra, so it depends on createPresenter having run first.
 * initData loads the page only when the signer in the extra matches the signed-in user. When the
 * page calls finish with a signature, SignWeexPresenter uploads it. The activity closes with
 * RESULT_OK on success and closes without setting a result on failure.
 */
package cn.sydavo.xmgh.project.view.sign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import cn.sydavo.xmgh.mvp.XActivity;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.sign.SignExtra;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.ToastUtil;

import java.util.UUID;

public class SignVue4WeexActivity extends XActivity<SignWeexPresenter> {


    /**
     * This is the intent key for the serialized SignExtra; createPresenter reads it back with
     * getSerializableExtra.
     */
    public static final String EXTRA_SIGN_INFO = "signInfo";
    /**
     * This intent key is optional; when it is absent, getWindowMode falls back to
     * MODEL_FULLSCREEN.
     */
    public static final String EXTRA_SIGN_SCREEN_MODE = "signScreenMode";
    public static final String MODEL_FULLSCREEN = "1";
    public static final String MODEL_HALFSCREEN = "2";
    private static final String KEY_NAME = "name";
    @BindView(R.id.webView)
    WebView webView;
    private boolean inWrite = false;

    /**
     * The first SignExtra argument joins four values with '@'; for example user "u1", batch "b2",
     * entity "e3" and system "busi" give "u1@b2@e3@busi". The link type is fixed to "WF", and each
     * call adds a fresh random UUID.
     */
    public static Intent startIntent(Context context, String batchId, String linkEntityId, String systemType,
        String linkType) {
        String userId = AccountProvider.getUserIdByImmediate();
        String name = AccountProvider.getNameByImmediate();
        return startIntent(context, new SignExtra(
            String.format("%s@%s@%s@%s", userId, batchId, linkEntityId, systemType),
            "WF", userId, name, UUID.randomUUID().toString(), linkType));
    }

    public static Intent startIntent(Context context, SignExtra signExtra) {
        Intent intent = new Intent(context, SignVue4WeexActivity.class);
        intent.putExtra(EXTRA_SIGN_INFO, signExtra);
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // TextUtils.equals treats two nulls as equal. Any mismatch shows a toast and finishes the
        // activity before the WebView is configured, so the bridge is never attached.
        if (!TextUtils.equals(AccountProvider.getUserIdByImmediate(), signExtra.userId)) {
            ToastUtil.showToast("非本人操作，请切换账号");
            finish();
        } else {
            initWebView();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebView() {
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setJavaScriptEnabled(true);
        // 加入 JAVA桥
        webView.addJavascriptInterface(new JavaScriptInterface(this), "android");

        // 允许在javascript中使用localStorage api
        webView.getSettings().setDomStorageEnabled(true);

        // 设置web缓存路径
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cacheDirPath);

        // 设置数据库可用
        webView.getSettings().setDatabaseEnabled(true);

        // 设置缓存模式
        // WebSettings.LOAD_DEFAULT 默认，使用缓存，过期刷新
        // WebSettings.LOAD_CACHE_ELSE_NETWORK 过期也使用缓存
        // WebSettings.LOAD_NO_CACHE 不使用缓存
        // WebSettings.LOAD_CACHE_ONLY 只使用本地缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // 是否允许文件访问
        webView.getSettings().setAllowFileAccess(true);

        // 开启程序缓存
        webView.getSettings().setAppCacheEnabled(true);

        // 设置背景是透明的
        webView.setBackgroundColor(Color.TRANSPARENT);

        // 硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);


        // The page receives the screen mode as isScan and the user's name URL-encoded; for example
        // the name "A B" is sent as "A%20B", so spaces or '&' cannot split the query.
        webView.loadUrl("file:///android_asset/h5/index.html?isScan=" + getWindowMode() + "&name=" + Uri.encode(AccountProvider
            .getNameByImmediate()));
    }

    /**
     * The page reads the same value twice: once from the isScan query parameter and again through
     * the bridge's getIsScan.
     */
    private String getWindowMode() {
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_SIGN_SCREEN_MODE)) {
            return intent.getStringExtra(EXTRA_SIGN_SCREEN_MODE);
        } else {
            return MODEL_FULLSCREEN;
        }
    }

    private void writeData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("window.localStorage.setItem('" + KEY_NAME + "','" + AccountProvider
                .getNameByImmediate() + "');", null);
        } else {
            webView.loadUrl("javascript:localStorage.setItem('" + KEY_NAME + "','" + AccountProvider
                .getNameByImmediate() + "');");
            webView.reload();
        }
    }


    @Override
    public SignWeexPresenter createPresenter() {
        // This is the only place signExtra is assigned. Without the extra, finish is requested and
        // a presenter with null batchId and linkEntityId is still returned, so a presenter object
        // always exists.
        signExtra = (SignExtra) getIntent().getSerializableExtra(EXTRA_SIGN_INFO);
        if (null != signExtra) {
            return new SignWeexPresenter(signExtra.batchId, signExtra.linkEntityId);
        } else {
            finish();
            return new SignWeexPresenter();
        }
    }

    /**
     * This field is null when the intent lacked EXTRA_SIGN_INFO.
     */
    private SignExtra signExtra;


    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_transparent;
    }

    public class JavaScriptInterface {
        SignVue4WeexActivity activity;

        JavaScriptInterface(SignVue4WeexActivity activity) {
            super();
            this.activity = activity;
        }

        /**
         * 退出签名
         * @param signatureBase64 签名
         */
        @JavascriptInterface
        public void finish(String signatureBase64) {
            // This empty intent becomes the result data only on the success path.
            Intent intent = new Intent();
            // 保存图片
            getP().updateSignature(signatureBase64, new LoadingStatusCallback<String>(SignVue4WeexActivity.this.getContext()) {
                @Override
                public void onSuccess(String result) {
                    // The result is set before finishing, so the caller receives RESULT_OK with
                    // this intent.
                    setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }

                @Override
                public void onFail(CharSequence err, Throwable throwable) {
                    // The base class handles the failure first; no result is set, so the caller
                    // gets the activity's default result.
                    super.onFail(err, throwable);
                    activity.finish();
                }
            });
        }

        /**
         * 退出签名
         */
        @JavascriptInterface
        public void finish() {
            // Closes without uploading anything or setting a result.
            activity.finish();
        }


        @JavascriptInterface
        public void toast(String message) {

            ToastUtil.showToast(message);
        }

        @JavascriptInterface
        public String getIsScan() {
            // Returns the same mode string the page already received as its isScan query
            // parameter.
            return activity.getWindowMode();
        }
    }
}
