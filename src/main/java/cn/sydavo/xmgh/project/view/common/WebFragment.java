/*
 * Hosts a QDX5WebView whose page loads are mirrored on a progress bar and on back and forward
 * arrow buttons. Page titles are passed to the activity, and downloads go through the presenter
 * and open when finished. The arguments choose between a URL and inline HTML content. The back key
 * walks the page history first and leaves the rest to the caller.
 */
package cn.sydavo.xmgh.project.view.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import java.io.File;

import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.OnBackPressedListener;
import cn.sydavo.xmgh.project.common.callback.OnReceivedTitle;
import cn.sydavo.xmgh.project.common.callback.Rotatable;
import cn.sydavo.xmgh.project.utils.FileExtUtl;

import com.qd.eldanix.view.QDX5WebView;

/**
 * 网页: 参数 "webURL" 加载地址, 或 "base_url" + "content" 加载内容; 前进后退, 进度, 标题回传, 下载, 旋转
 */
public class WebFragment extends XLazyFragment<WebPresenter> implements OnBackPressedListener {

    /**
     * Nothing in this class assigns these views, and initData dereferences all four of them, so
     * they must be set before initData runs.
     */
    QDX5WebView webView;
    View ivWebLeft;
    View ivWebRight;
    ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected WebPresenter createPresenter() {
        return new WebPresenter();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on for pages that need them. The wide viewport
        // together with overview mode fits the page to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // The arrow buttons are enabled or disabled only when a page finishes, so they
                // reflect the history of the last completed load.
                ivWebLeft.setEnabled(view.canGoBack());
                ivWebRight.setEnabled(view.canGoForward());
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Both this method and onPageFinished hide the bar, whichever happens first.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title is passed on only when the host activity implements OnReceivedTitle;
                // otherwise it is dropped.
                if (getActivity() instanceof OnReceivedTitle) {
                    ((OnReceivedTitle) getActivity()).onReceivedTitle(title);
                }
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The file name is guessed from the URL, the Content-Disposition header and the
                // MIME type together.
                String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                // The presenter performs the download, and the loading callback shows "下载中..."
                // while it runs. super.onSuccess is called first so the base callback finishes its
                // own handling before the file is opened. A null file opens nothing.
                getP().downloadFile(fileName, url, new LoadingStatusCallback<File>(getContext(), "下载中...") {
                    @Override
                    public void onSuccess(@Nullable File file) {
                        super.onSuccess(file);
                        if (file != null) {
                            FileExtUtl.openFile(getContext(), file.getAbsolutePath());
                        }
                    }
                });
            }
        });
        ivWebLeft.setOnClickListener(v -> {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        });
        ivWebRight.setOnClickListener(v -> {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        });

        // Without arguments the settings and listeners are still installed, but no page is loaded.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // webURL wins whenever it is non-empty. Content is loaded only when webURL is empty and
        // content is not null, and base_url may be null.
        String url = args.getString("webURL");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (args.getString("content") != null) {
            webView.loadDataWithBaseURL(args.getString("base_url"), args.getString("content"), "text/html", "utf-8", null);
        }
    }

    /**
     * Does nothing unless the host activity implements Rotatable.
     */
    public void onRotate() {
        if (getActivity() instanceof Rotatable) {
            ((Rotatable) getActivity()).onRotate();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when it used the back press to go back in page history. The null check
        // covers a back press that arrives before the view is set.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
