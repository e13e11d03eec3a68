/*
 * Hosts a web login page in a WebView and turns the first navigation to a URL containing
 * "getIxmLoginToken" that carries a usable query value into the activity's result. The
 * WebViewClient reads that URL's query for authToken, then userInfo, then errorMessage. It
 * finishes with RESULT_OK and whichever value came first, so callers tell success from failure
 * only by which extra key is present. Pause, resume and destroy are forwarded to the WebView, and
 * destroy also clears the login cookies.
 */
package cn.sydavo.xmgh.project.view.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.IXiamenUserBean;
import cn.sydavo.xmgh.project.utils.WebUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.net.URLDecoder;

import okhttp3.HttpUrl;

/**
 * 网页登录页，通过结果 Intent 返回 authToken、用户信息或错误信息。
 */
public class IXiamenActivity extends StyleToolbarActivity {

    /**
     * Extra keys on the result Intent; each result carries exactly one of them, matching the query
     * parameter that ended the page.
     */
    public static final String RESULT_TOKEN = "token";
    public static final String RESULT_USER_INFO = "userInfo";
    public static final String RESULT_ERROR_MSG = "error";

    /**
     * Builds a plain Intent with no extras; the caller has to start it for a result to receive the
     * token, user info or error.
     */
    public static Intent starter(Context context) {
        return new Intent(context, IXiamenActivity.class);
    }

    @BindView(R.id.webView)
    WebView webView;

    @Override
    public void initData(Bundle savedInstanceState) {
        initWebView();
    }

    /**
     * JavaScript is on for the login page, but DOM storage, database storage and caching are off,
     * so each load comes from the network rather than a cache.
     */
    private void initWebView() {
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(false);
        webView.getSettings().setDatabaseEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only URLs containing the marker are examined; every other URL falls through to
                // the default handling and loads in the WebView as usual.
                if (url.contains("getIxmLoginToken")) {
                    // The URL is parsed as received; queryParameter decodes each value on its own.
                    HttpUrl httpUrl = HttpUrl.parse(url);
                    // HttpUrl.parse returns null for anything that is not a well-formed http or
                    // https URL, so such a marker URL is left to the default handling.
                    if (httpUrl == null) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                    String token = httpUrl.queryParameter("authToken");
                    // Example: ".../getIxmLoginToken?authToken=abc" yields "abc", returned under
                    // RESULT_TOKEN; an empty or missing authToken moves on to userInfo. Returning
                    // true keeps the WebView from loading the marker URL itself.
                    if (!TextUtils.isEmpty(token)) {
                        //可以拿authToken了，放入RESULT带回去给上一页做登录行为
                        setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_TOKEN, token));
                        finish();
                        return true;
                    }

                    String info = httpUrl.queryParameter("userInfo");
                    if (!TextUtils.isEmpty(info)) {
                        // The userInfo value is JSON parsed by Gson into IXiamenUserBean and
                        // stored as a Serializable extra, so the caller reads it back with
                        // getSerializableExtra; malformed JSON makes Gson throw here.
                        setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_USER_INFO, (Serializable) new Gson().fromJson(info, IXiamenUserBean.class)));
                        finish();
                        return true;
                    }

                    String msg = httpUrl.queryParameter("errorMessage");//失败
                    if (!TextUtils.isEmpty(msg)) {
                        // Errors also use RESULT_OK, and only the RESULT_ERROR_MSG key marks the
                        // failure. Example: "?authToken=&errorMessage=fail" has an empty token and
                        // no userInfo, so "fail" is returned.
                        setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_ERROR_MSG, msg));
                        finish();
                        return true;
                    }
                }
                // Reached when a marker URL carries none of the three values, so the page keeps
                // loading.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.loadUrl(Constants.Url.IXIAMEN);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            // Refresh loads a fixed portal address rather than reloading the current page.
            webView.loadUrl("https://portal.example/");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The WebView is paused before the activity's own onPause and resumed after its onResume; the
     * null checks cover the binding's unbind, which sets webView to null.
     */
    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清空登录cookie
        WebUtil.clearCookies(getContext());
        // The WebView is detached from its parent before destroy, since WebView.destroy expects
        // the view to be out of the hierarchy already.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * No presenter; all the logic lives in the WebViewClient above.
     */
    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_ixiamen;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ixiamen;
    }
}
