/*
 * Hosts a work-item web page in a BridgeWebView and answers named JavaScript bridge calls from it
 * with native features: file and photo picking, handwritten signing, downloads, account tokens and
 * user data, and opening other screens. onCreate reads the URL and task fields from the launching
 * Intent, configures the WebView, registers every handler, and only then loads the URL, so each
 * handler exists before the page can call it. Calls whose answer comes later keep their bridge
 * CallBackFunction in a field (signCallBack, labourUnionLoginCallBack) and answer it when the
 * signature page or login screen returns. HTML file inputs go through OpenFileWebChromeClient and
 * ChoiceDialogFragment; whichever path finishes the pick delivers the Uris and clears the stored
 * WebView callbacks.
 */
package cn.sydavo.xmgh.project.view.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import cn.sydavo.xmgh.project.App;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.activity.BaseActivity;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.DownloadResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.BaseResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.DeviceUtil;
import cn.sydavo.xmgh.project.utils.FileChoiceHelper;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.GlideEngine;
import cn.sydavo.xmgh.project.utils.ImageUtils;
import cn.sydavo.xmgh.project.utils.JsonUtil;
import cn.sydavo.xmgh.project.utils.PreFileUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ShowSelectedPersonnelUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.account.LegalPersonLoginActivity;
import cn.sydavo.xmgh.project.view.apply.FlowHastenActivity;
import cn.sydavo.xmgh.project.view.apply.MineWorkActivity;
import cn.sydavo.xmgh.project.view.common.BrowserActivity;
import cn.sydavo.xmgh.project.view.common.tools.PhotoDialogFragment;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.leon.lfilepickerlibrary.OnResultCallbackListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen that shows one work item's web page and lets the page reach native features through
 * bridge handlers registered in onCreate; it also owns a second WebView that loads a bundled
 * signature page on demand.
 */
public class H5Web4MyWorkDetailActivity extends BaseActivity {
    /**
     * Intent extra keys shared by the start methods and onCreate; the extras are written under
     * these names and read back under the same names.
     */
    public static String EXTRA_BASE_URL = "EXTRA_BASE_URL";
    public static String EXTRA_IS_MY_DONE = "EXTRA_IS_MY_DONE";
    public static String APPLY_STATUS = "APPLY_STATUS";
    public static String TASK_ID = "TASK_ID";
    /**
     * Created in onCreate and used as the page's WebChromeClient; the dialog fragment and
     * onActivityResult reach into its two pending file callbacks through this field.
     */
    public OpenFileWebChromeClient mOpenFileWebChromeClient; // 选择文件的类
    protected BridgeWebView webView;
    protected TextView tvSubmit;
    /**
     * Second WebView that loads the bundled signature page; it is only configured and made visible
     * when the page calls ShowSignature.
     */
    protected BridgeWebView signWebview;
    /**
     * Bridge callback from the latest ShowSignature call, kept so
     * JavaScriptInterface.finish(String) can return the signature to the main page; a newer call
     * replaces it.
     */
    protected CallBackFunction signCallBack;
    /**
     * Bridge callback from the latest labourUnionLogin call, answered in onActivityResult after
     * the login screen returns RESULT_OK.
     */
    protected CallBackFunction labourUnionLoginCallBack;
    /**
     * Read from EXTRA_IS_MY_DONE; when the four-argument start method is used the extra is absent
     * and this is false.
     */
    boolean isMyDone;
    /**
     * Status and task id sent by the submit button's request, both read from the Intent.
     */
    String applyStatus;
    String taskId;
    /**
     * Request code for the system file chooser; onActivityResult matches it to route the result to
     * the WebView file callbacks.
     */
    public static final int REQUEST_FILE_PICKER = 1;
    /**
     * Request code for the login screen launched by the labourUnionLogin handler.
     */
    public static final int LABOUR_UNION_LOGIN_REQUEST = 888;
    /**
     * Launches the screen with the page URL, status, task id and the isMyDone flag; the context
     * must be able to start an Activity.
     */
    public static void start(Context context, String url, String applyStatus, String taskId , boolean isMyDone) {
        Intent intent = new Intent(context, H5Web4MyWorkDetailActivity.class);
        intent.putExtra(EXTRA_BASE_URL, url);
        intent.putExtra(TASK_ID, taskId);
        intent.putExtra(APPLY_STATUS, applyStatus);
        intent.putExtra(EXTRA_IS_MY_DONE, isMyDone);
        intent.putExtras(intent);
        context.startActivity(intent);
    }
    /**
     * Same as the five-argument start but without EXTRA_IS_MY_DONE, so onCreate falls back to
     * false for isMyDone.
     */
    public static void start(Context context, String url, String applyStatus, String taskId) {
        Intent intent = new Intent(context, H5Web4MyWorkDetailActivity.class);
        intent.putExtra(EXTRA_BASE_URL, url);
        intent.putExtra(TASK_ID, taskId);
        intent.putExtra(APPLY_STATUS, applyStatus);
        intent.putExtras(intent);
        context.startActivity(intent);
    }
    /**
     * 初始化SignWebview
     */
    @SuppressLint({"WrongConstant", "SetJavaScriptEnabled"})
    private void initSignWebView() {
        // Prepares the signature WebView: DOM storage, database, app cache in the app cache
        // directory, JavaScript, and the "android" object that the signature page uses to send the
        // signature back. Called on each ShowSignature request, so it runs again before every
        // signature load.
        signWebview.setVerticalScrollbarOverlay(true);
        signWebview.getSettings().setDomStorageEnabled(true);// 启用或禁用DOM
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        signWebview.getSettings().setAppCachePath(appCachePath);
        signWebview.getSettings().setDatabaseEnabled(true);// 启用或禁用数据库
        signWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        signWebview.getSettings().setAllowFileAccess(true);// 启用或禁用WebView访问文件数据
        signWebview.getSettings().setAppCacheEnabled(true);// 启用或禁用缓存
        // Colour 0 is fully transparent, so the main page shows through behind the signature page.
        signWebview.setBackgroundColor(0);//背景颜色
        signWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        signWebview.getSettings().setJavaScriptEnabled(true);
        JavaScriptInterface jsInterface = new JavaScriptInterface();
        // The signature page reaches finish, finish(String), getIsScan and toast through the
        // global name "android"; only this WebView gets the object, the main webView does not.
        signWebview.addJavascriptInterface(jsInterface, "android");
        signWebview.setVisibility(View.VISIBLE);


    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain both webView and sign_webview as BridgeWebView and a tv_submit
        // TextView, because the casts and lookups below assume them.
        setContentView(R.layout.activity_h5_web_4_my_work_detail_activity);
        String url = getIntent().getStringExtra(EXTRA_BASE_URL);
        isMyDone = getIntent().getBooleanExtra(EXTRA_IS_MY_DONE, false);
        applyStatus = getIntent().getStringExtra(APPLY_STATUS);
        taskId = getIntent().getStringExtra(TASK_ID);
        webView = (BridgeWebView) findViewById(R.id.webView);
        signWebview = (BridgeWebView) findViewById(R.id.sign_webview);
        // Main WebView configuration: JavaScript on, passwords and form data not saved, zoom by
        // touch without on-screen buttons, wide viewport fitted to the screen, DOM storage, and
        // file and content access on.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//允许JS打开新窗口
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);// 设置WebView不保存密码
        webView.getSettings().setSaveFormData(false);// 设置WebView不保存表单数据
        webView.getSettings().setDatabaseEnabled(true);//允许访问数据库功能
        webView.getSettings().setSupportZoom(true);//支持缩放
        webView.getSettings().setBuiltInZoomControls(true);//设置WebView可触摸放大缩小
        webView.getSettings().setUseWideViewPort(true);//将图片调整到合适的大小
        webView.getSettings().setLoadWithOverviewMode(true);//适应手机屏幕
        webView.getSettings().setDisplayZoomControls(false);//不显示缩放按钮
        webView.getSettings().setDomStorageEnabled(true);// 启用或禁用DOM
        webView.getSettings().setAppCacheEnabled(true);//允许缓存
        // 8388608 bytes is 8 × 1024 × 1024, an 8 MB limit for the app cache.
        webView.getSettings().setAppCacheMaxSize(8388608L);
        String appCachePath = getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        // Pages loaded from file URLs are not allowed to read content from other origins.
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setDrawingCacheEnabled(true);
        // WebView content debugging is a process-wide switch, so in test builds it applies to
        // every WebView in the app, not only this one.
        if (Constants.isTest) {
            webView.setWebContentsDebuggingEnabled(true);
        }
        // The default handler receives bridge messages that name no registered handler; named
        // calls go to the handlers registered below.
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebViewClient(new MyBridgeWebViewClient(webView, this));
        webView.setVisibility(View.VISIBLE);
        // The chrome client is kept in a field because the file chooser result arrives later in
        // onActivityResult or in the dialog fragment, which both need its pending callbacks.
        mOpenFileWebChromeClient = new OpenFileWebChromeClient(this);
        webView.setWebChromeClient(mOpenFileWebChromeClient);
        tvSubmit = findViewById(R.id.tv_submit);
        // Both outcomes of this check set the button to GONE, so with the code shown the submit
        // button stays hidden whatever the status or isMyDone value.
        if ((TextUtils.equals("15", applyStatus) || TextUtils.equals("31", applyStatus)) && !isMyDone) {
            tvSubmit.setVisibility(View.GONE);
        }else {
            tvSubmit.setVisibility(View.GONE);
        }
        // When clicked, sends applyStatus and taskId to mineWorkSendById on an IO thread and shows
        // a success or failure toast on the main thread according to the response's isSuccess
        // flag.
        tvSubmit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,Object> map =  new HashMap<>();
                map.put("applyStatus",applyStatus);
                map.put("taskId",taskId);
                RxUtil.subscribe(Api.getCreditService().mineWorkSendById(map).compose(RxUtil.applyIoAndMain())
                        , new SimpleStatusCallback<BaseResponse<String>>(){
                            @Override
                            public void onSuccess(@Nullable BaseResponse<String> data) {
                                super.onSuccess(data);
                                if(data.isSuccess()){
                                    ToastUtil.showToast("提交成功");
                                }else {
                                    ToastUtil.showToast("提交失败");
                                }
                            }

                            @Override
                            public void onFail(@androidx.annotation.NonNull CharSequence error, @androidx.annotation.NonNull Throwable e) {
                                super.onFail(error, e);

                            }
                        } , "提交失败");
            }
        });
        // Only the URL is logged here; tokens are never logged by this screen (see
        // getAppAuthToken).
        Logger.d("h5加载的URL：" + url);
        // Opens the signing flow: stores the caller's callback, sets up the signature WebView and
        // loads the bundled signature page with isScan=1 and the URL-encoded user name, for
        // example a name with spaces is percent-encoded before being appended. The answer is sent
        // later from JavaScriptInterface.finish(String).
        this.webView.registerHandler("ShowSignature", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                // runOnUiThread runs the block at once when already on the main thread and
                // otherwise posts it there; WebView calls must be made on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        signCallBack = callBackFunction;
                        // The name is also passed as an extra header map in loadUrl; the page
                        // itself reads it from the query string.
                        String signUrl = "file:///android_asset/signature_h5/index.html?isScan=1"
                                + "&name=" + Uri.encode(AccountProvider.getNameByImmediate());
                        Map<String, String> params = new HashMap<>();
                        params.put("name", AccountProvider.getNameByImmediate());
                        initSignWebView();
                        signWebview.loadUrl(signUrl, params);

                    }
                });

            }
        });
        // Pushes a signature string from the page back into the page's own signatureCallback
        // JavaScript function, wrapped in JSON with a batchId; it does not answer the bridge
        // callback.
        this.webView.registerHandler("signatureCallback", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Integer division drops the milliseconds, so the batch id is whole
                        // seconds: 2,500 ms becomes 2.
                        long batchId = System.currentTimeMillis() / 1000; // 例如：1521098334
                        Map<String, String> params = new HashMap<>();
                        params.put("signatureCallback", s);
                        params.put("batchId", "" + batchId);
                        String json = JsonUtil.objectToString(params);

                        // The JSON is placed inside single quotes in the script, so the page
                        // receives it as a string argument.
                        webView.loadUrl("javascript:signatureCallback('" + json + "')");

                    }
                });

            }
        });

        // Lets the page pick one file from shared storage with LFilePicker and replies with JSON
        // holding the Base64 file content, file name, extension and size. Cancelling sends no
        // reply.
        this.webView.registerHandler("takeFile", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Single-selection mode with a maximum of one, starting at the primary
                        // shared storage root; onResult only reads the first path.
                        new LFilePicker()
                                .withActivity(H5Web4MyWorkDetailActivity.this)
                                .withTitle("文件选择")
                                .withMutilyMode(false)//控制是单选还是多选的，true多选 false单选
                                .withMaxNum(1)
                                .withStartPath("/storage/emulated/0")//指定初始显示路径
                                .withNotFoundBooks("至少选择一个文件")//没有选择文件时的提示语
                                .withIsGreater(false)//过滤文件大小 小于指定大小的文件
                                .withChooseMode(true) //选择文件还是文件夹
                                .start(new OnResultCallbackListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onResult(List<String> result) {
                                        // The result list is expected to hold at least one path,
                                        // since the picker is limited to one file and onResult
                                        // reads index 0.
                                        System.out.println(" result.get(0): " + result.get(0));
                                        Map<String, Object> jsonMap = new HashMap<>();
                                        //图片未压缩
                                        jsonMap.put("data", ImageUtils.imageToBase64(result.get(0)));
                                        jsonMap.put("fileName", FileExtUtl.getFileName(result.get(0)));
                                        jsonMap.put("pathExtension", FileExtUtl.getFileType(result.get(0)));
                                        jsonMap.put("size", FileExtUtl.getFileSize(result.get(0)));

                                        // Reply keys data, fileName, pathExtension and size are
                                        // the same as those returned by takeCamera and
                                        // takeLocalPhoto, so the page can handle all three alike.
                                        function.onCallBack(JsonUtil.objectToString(jsonMap));

                                    }
                                });
                    }
                });


            }
        });
        // Opens the camera for one image, shrinks it with compressBitmap and replies with the
        // Base64 image plus name, extension and size; cancelling sends no reply.
        this.webView.registerHandler("takeCamera", new BridgeHandler() {//拍照上传
            @Override
            public void handler(String data, CallBackFunction function) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PictureSelector.create(H5Web4MyWorkDetailActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(new com.luck.picture.lib.listener.OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        // The image is decoded and possibly re-encoded at lower
                                        // quality before Base64 conversion, so large photos send
                                        // less data than takeFile does.
                                        Bitmap bitmap = compressBitmap(result.get(0).getRealPath());
                                        String imageUrl = ImageUtils.bitmapToBase64(bitmap);
                                        System.out.println(" result.get(0).getRealPath(): " + result.get(0).getRealPath());
                                        Map<String, Object> jsonMap = new HashMap<>();
                                        jsonMap.put("data", imageUrl);
                                        jsonMap.put("fileName", FileExtUtl.getFileName(result.get(0).getRealPath()));
                                        jsonMap.put("pathExtension", FileExtUtl.getFileType(result.get(0).getRealPath()));
                                        // Size comes from the file on disk, so it describes the
                                        // original photo, not the compressed bitmap sent in data.
                                        jsonMap.put("size", FileExtUtl.getFileSize(result.get(0).getRealPath()));
                                        function.onCallBack(JsonUtil.objectToString(jsonMap));
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });


            }
        });
        // Lets the page choose one image from the gallery in single-selection mode and replies
        // with the same JSON shape as takeCamera; cancelling sends no reply.
        this.webView.registerHandler("takeLocalPhoto", new BridgeHandler() {//相册选择图片
            @Override
            public void handler(String data, CallBackFunction function) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PictureSelector.create(H5Web4MyWorkDetailActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .selectionMode(PictureConfig.SINGLE)
                                .forResult(new com.luck.picture.lib.listener.OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        Bitmap bitmap = compressBitmap(result.get(0).getRealPath());
                                        String imageUrl = ImageUtils.bitmapToBase64(bitmap);
                                        System.out.println(" result.get(0).getRealPath(): " + result.get(0).getRealPath());
                                        Map<String, Object> jsonMap = new HashMap<>();
                                        jsonMap.put("data", imageUrl);
                                        jsonMap.put("fileName", FileExtUtl.getFileName(result.get(0).getRealPath()));
                                        jsonMap.put("pathExtension", FileExtUtl.getFileType(result.get(0).getRealPath()));
                                        jsonMap.put("size", FileExtUtl.getFileSize(result.get(0).getRealPath()));
                                        function.onCallBack(JsonUtil.objectToString(jsonMap));
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });

            }
        });
        // Passes the page's request string and callback to ShowSelectedPersonnelUtil.parse, which
        // is responsible for answering the callback.
        this.webView.registerHandler("showSelectPersonnel", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowSelectedPersonnelUtil.parse(H5Web4MyWorkDetailActivity.this, s, callBackFunction);
                    }
                });

            }
        });
        // Opens the file described by the page's data string through PreFileUtil; no reply is sent
        // back to the page.
        this.webView.registerHandler("showOnLineFile", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PreFileUtil.start(H5Web4MyWorkDetailActivity.this,
                                data
                        );
                    }
                });


            }
        });
        // Registered again under the same name with the same body as the earlier takeLocalPhoto
        // handler, so either registration produces the same result.
        this.webView.registerHandler("takeLocalPhoto", new BridgeHandler() {//相册选择图片
            @Override
            public void handler(String data, CallBackFunction function) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PictureSelector.create(H5Web4MyWorkDetailActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .selectionMode(PictureConfig.SINGLE)
                                .forResult(new com.luck.picture.lib.listener.OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        Bitmap bitmap = compressBitmap(result.get(0).getRealPath());
                                        String imageUrl = ImageUtils.bitmapToBase64(bitmap);
                                        System.out.println(" result.get(0).getRealPath(): " + result.get(0).getRealPath());
                                        Map<String, Object> jsonMap = new HashMap<>();
                                        jsonMap.put("data", imageUrl);
                                        jsonMap.put("fileName", FileExtUtl.getFileName(result.get(0).getRealPath()));
                                        jsonMap.put("pathExtension", FileExtUtl.getFileType(result.get(0).getRealPath()));
                                        jsonMap.put("size", FileExtUtl.getFileSize(result.get(0).getRealPath()));
                                        function.onCallBack(JsonUtil.objectToString(jsonMap));
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });

            }
        });
        // Replies at once, without switching threads, with JSON holding the device id under
        // "device.id" and the device name under "device.name".
        this.webView.registerHandler("deviceInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Map<String, String> jsonMap = new HashMap<>();
                jsonMap.put("device.id", DeviceUtil.getUUID());
                jsonMap.put("device.name", DeviceUtil.getDeviceName());
                function.onCallBack(JsonUtil.objectToString(jsonMap));
            }
        });
        // Expects JSON with an id field, asks the cloud service for download details on an IO
        // thread, and starts downloading the first returned entry. An empty or null list only
        // shows a toast; no reply is ever sent to the page.
        this.webView.registerHandler("downloadFile", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                DownloadFileJsonBean jsonBean = JsonUtil.parsData(data, DownloadFileJsonBean.class);
                RxUtil.subscribe(Api.getCloudService().getDownloadUrl(jsonBean.id).compose(RxUtil.filterService())
                                .compose(RxUtil.applyIoAndMain())
                        , new SimpleStatusCallback<List<DownloadResponse>>() {
                            @Override
                            public void onSuccess(@Nullable List<DownloadResponse> data) {
                                if (data == null || data.isEmpty()) {
                                    ToastUtil.showToast("获取下载信息失败");
                                    // super.onSuccess is still called on the early return so the
                                    // base callback does its normal success work in both branches.
                                    super.onSuccess(data);
                                    return;
                                }
                                DownloadResponse down = data.get(0);
                                FileExtUtl.download(H5Web4MyWorkDetailActivity.this, down.fileName, down.url);
                                super.onSuccess(data);
                            }
                        }, "获取下载信息失败");
            }
        });
        // Stores the callback and opens the login screen for a result; onActivityResult replies
        // with the law auth token only when that screen returns RESULT_OK, otherwise the page gets
        // no reply.
        this.webView.registerHandler("labourUnionLogin", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                labourUnionLoginCallBack = callBackFunction;
                Intent intent = new Intent(H5Web4MyWorkDetailActivity.this, LegalPersonLoginActivity.class);
                startActivityForResult(intent, LABOUR_UNION_LOGIN_REQUEST);
            }
        });

        // Builds the workflow map URL from the business base URL, the page's token and its idstr,
        // then opens it in BrowserActivity titled with the page's title. With token abc and idstr
        // id=1 the URL ends in workflowMap?authToken=abc&id=1.
        this.webView.registerHandler("showFlowChart", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowFlowChartJsBean jsonBean = JsonUtil.parsData(s, ShowFlowChartJsBean.class);
                        String baseUrl = Constants.Url.getBaseBusinessUrl() + "workflow/flowDesigner/workflowMap?";
                        baseUrl += "authToken=" + jsonBean.token;
                        // idstr is appended as given, so the page must send it already in
                        // key=value query form.
                        baseUrl += "&" + jsonBean.idstr;

                        BrowserActivity.start(H5Web4MyWorkDetailActivity.this, baseUrl, jsonBean.title);
                    }
                });

            }
        });
        // Replies with the stored law auth token as a plain string.
        this.webView.registerHandler("getAppLabourUnionLawAuthToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(AccountProvider.get().getLawAuthToken());

            }
        });
        // Replies with the legal user's response result as JSON; if any step throws, for example
        // when no legal user is loaded, the page receives an empty string instead.
        this.webView.registerHandler("labourUnionInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    function.onCallBack(JsonUtil.objectToString(AccountProvider.get().getLegalUserBean().getResponseResult()));

                } catch (Exception e) {
                    e.printStackTrace();
                    function.onCallBack("");
                }
            }
        });

        // Shows whatever string the page sends as a toast; the bridge callback is not answered.
        this.webView.registerHandler("submitFromWeb", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(data + "");
                    }
                });
            }
        });
        // Parses the page's JSON and opens FlowHastenActivity with notifyUserName, notifyUser and
        // taskIds, then replies "1". Each of the three keys must be present, because toString is
        // called on each value.
        this.webView.registerHandler("showProcessRushDo", new BridgeHandler() {
            @Override
            public void handler(String params, CallBackFunction function) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> jsonMap = (Map<String, Object>) JSON.parse(params);
                        FlowHastenActivity.start(
                                App.getInstantce().getActivityList().get(App.getInstantce().getActivityList().size() - 1),
                                jsonMap.get("notifyUserName").toString(), jsonMap.get("notifyUser").toString(), jsonMap.get("taskIds").toString());
                        function.onCallBack("1");
                    }
                });

            }
        });

        // Replies with the app login token; the log line masks it as *** so only its presence is
        // recorded.
        this.webView.registerHandler("getAppAuthToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String token = AccountProvider.get().getToken();
                // 不在日志中输出token内容
                Logger.d("token:" + (token == null ? null : "***"));
                function.onCallBack(token);
            }
        });

        // The page's data string is used as the protocol to look up in MenuProvider, and the
        // matching menu entries are returned as JSON.
        this.webView.registerHandler("getListMenuApp", (data, function) -> function.onCallBack(JsonUtil.objectToString(MenuProvider.get().findByProtocol(data, true))));
        // Opens the user's own work list screen; no reply is sent.
        this.webView.registerHandler("showMyWork", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MineWorkActivity.start(H5Web4MyWorkDetailActivity.this);
                    }
                });

            }
        });
        // Loads the current user through AccountProvider and replies with the user serialized by
        // Gson; a reply is only sent from onSuccess.
        this.webView.registerHandler("userInfo", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                AccountProvider.get().loadUserByLazy(new SimpleStatusCallback<UserBean>() {
                    @Override
                    public void onSuccess(@Nullable UserBean data) {
                        super.onSuccess(data);
                        Gson gson = new Gson();
                        callBackFunction.onCallBack(gson.toJson(data));
                    }
                });

            }
        });

        // Registered again under the same name with the same body as the earlier showProcessRushDo
        // handler, so either registration produces the same result.
        this.webView.registerHandler("showProcessRushDo", new BridgeHandler() {
            @Override
            public void handler(String params, CallBackFunction function) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> jsonMap = (Map<String, Object>) JSON.parse(params);
                        FlowHastenActivity.start(
                                App.getInstantce().getActivityList().get(App.getInstantce().getActivityList().size() - 1),
                                jsonMap.get("notifyUserName").toString(), jsonMap.get("notifyUser").toString(), jsonMap.get("taskIds").toString());
                        function.onCallBack("1");
                    }
                });

            }
        });
        // Lets the page close this screen; finish runs on the main thread.
        this.webView.registerHandler("controllerBackAction", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction function) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();

                    }
                });
            }
        });

        // Loaded last, after every handler is registered, so the page cannot call a bridge name
        // before it exists.
        this.webView.loadUrl(url);

    }

    /**
     * Decodes the image at full size and re-encodes it at a quality picked from the file's size on
     * disk; files of 2 MB or less are returned unchanged. A 5 MB file is 5,242,880 bytes, above
     * 4,194,304 but not above 6,291,456, so it gets quality 75.
     */
    Bitmap compressBitmap(String imgFileUrl) {
        Bitmap bitmap = BitmapFactory.decodeFile(imgFileUrl, new BitmapFactory.Options());
        File imgFile = new File(imgFileUrl);
        int quality = 100;

        // Checks run from the largest threshold down, so each file falls into exactly one band:
        // over 6 MB, over 4 MB, over 2 MB, or none.
        if (imgFile.length() > 1024 * 1024 * 6) {//大于6兆压到60
            quality = 60;
        } else if (imgFile.length() > 1024 * 1024 * 4) {//大于4兆压到75
            quality = 75;
        } else if (imgFile.length() > 1024 * 1024 * 2) {//大于2兆压到80
            quality = 80;
        }
        // Quality 100 means no band matched, so the decoded bitmap is returned without
        // re-encoding.
        if (quality != 100) {
            bitmap = ImageUtils.compressByQuality(bitmap, quality);
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_PICKER) {
            // A single chosen file arrives as getData; when it is null, including on a non-OK
            // result that still carries data, the multi-select ClipData is read instead.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            List<Uri> uriList = new ArrayList<>();
            if (result == null && data != null) {
                //多个文件
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        uriList.add(item.getUri());
                    }
                }
            } else {
                if (result != null) {
                    uriList.add(result);
                }
            }

            // The single-Uri callback from openFileChooser can only take one Uri, so with several
            // chosen files it receives null.
            if (mOpenFileWebChromeClient.mFilePathCallback != null) {
                if (result != null) {
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(result);
                } else {
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                }

            }
            // The array callback from onShowFileChooser gets the single result, or all ClipData
            // Uris, or null when nothing was chosen; for example three selected files arrive as a
            // three-element array.
            if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                if (result != null) {
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{result});
                } else {
                    if (uriList.size() > 0) {
                        Uri[] resulta = new Uri[uriList.size()];
                        uriList.toArray(resulta);
                        mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(resulta);
                    } else {
                        mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                    }
                }
            }

            // Both callbacks are cleared after one delivery because a WebView file callback is
            // answered once per request.
            mOpenFileWebChromeClient.mFilePathCallback = null;
            mOpenFileWebChromeClient.mFilePathCallbacks = null;
        } else if (requestCode == LABOUR_UNION_LOGIN_REQUEST) {
            // Only a successful login answers the page; cancelling the login screen leaves
            // labourUnionLoginCallBack unanswered.
            if (resultCode == RESULT_OK) {
                String token = AccountProvider.get().getLawAuthToken();
                if (labourUnionLoginCallBack != null) {
                    labourUnionLoginCallBack.onCallBack(token);
                }
            }
        }

        // After the file-picker branch these fields are already null, so this block only acts for
        // other request codes, sending null to any file callback still waiting.
        try {
            if (mOpenFileWebChromeClient.mFilePathCallback != null) {
                mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
            }
            if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
            }
            mOpenFileWebChromeClient.mFilePathCallback = null;
            mOpenFileWebChromeClient.mFilePathCallbacks = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Choice dialog shown for HTML file inputs; each way of leaving it (album, picture result or
     * cancel) ends by answering or clearing the host activity's pending file callbacks. It must be
     * shown from an H5Web4MyWorkDetailActivity, because it casts getActivity to that type.
     */
    public static class ChoiceDialogFragment extends PhotoDialogFragment {
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // fileChoiceHelper belongs to the PhotoDialogFragment parent; it is created here with
            // this fragment in both roles before the view is bound.
            fileChoiceHelper = new FileChoiceHelper(ChoiceDialogFragment.this, ChoiceDialogFragment.this);
            View inflate = inflater.inflate(R.layout.layout_photo_choice, container, false);
            TextView tvAlbum = inflate.findViewById(R.id.tv_album);
            // Tapping the root area cancels instead of only dismissing, so the WebView is told no
            // file was chosen.
            inflate.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
            // The album entry is relabelled for browsing files of any type, matching what album()
            // opens.
            tvAlbum.setText("文件浏览");
            ButterKnife.bind(this, inflate);
            // The back key is caught on ACTION_DOWN and turned into cancel, returning true so the
            // dialog does not handle it again.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog,
                                     int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                        cancel();
                        return true;
                    }
                    return false;
                }
            });
            return inflate;
        }

        @Override
        public void album() {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);//多选
            getActivity().startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_PICKER);
            dismiss();
        }

        @Override
        public void onTakePicByCameraResult(String imageUrl, String compressImageUrl) {
            setPicture(imageUrl, compressImageUrl);
        }

        @Override
        public void cancel() {
            H5Web4MyWorkDetailActivity activity = (H5Web4MyWorkDetailActivity) getActivity();
            if (activity.mOpenFileWebChromeClient.mFilePathCallback != null) {
                activity.mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
            }
            if (activity.mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                activity.mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
            }
            activity.mOpenFileWebChromeClient.mFilePathCallback = null;
            activity.mOpenFileWebChromeClient.mFilePathCallbacks = null;

            super.cancel();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public void onTakePicByAlbumResult(String imageUrl, String compressImageUrl) {
            setPicture(imageUrl, compressImageUrl);
        }

        /**
         * Turns the picture path into a file Uri and hands it to whichever file callback is
         * pending, then clears both. If the file does not exist, nothing is delivered and the
         * callbacks stay pending; any exception is printed and swallowed.
         */
        public void setPicture(String imgUrl, String compressImageUrl) {
            try {

                File imgFile = new File(imgUrl);
                Uri typeUri = Uri.fromFile(imgFile);
                if (imgFile.exists()) {
                    H5Web4MyWorkDetailActivity activity = (H5Web4MyWorkDetailActivity) getActivity();
                    if (activity.mOpenFileWebChromeClient.mFilePathCallback != null)
                        activity.mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(typeUri);

                    if (activity.mOpenFileWebChromeClient.mFilePathCallbacks != null)
                        activity.mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{typeUri});
                    activity.mOpenFileWebChromeClient.mFilePathCallbacks = null;
                    activity.mOpenFileWebChromeClient.mFilePathCallback = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * WebChromeClient that stores the WebView's file-chooser callback and opens a way to pick
     * files; the stored callbacks are read and cleared by the activity and ChoiceDialogFragment.
     */
    class OpenFileWebChromeClient extends WebChromeClient {
        public String TAG = OpenFileWebChromeClient.class.getSimpleName();
        /**
         * Single-Uri callback set by openFileChooser; null when no such request is pending.
         */
        public ValueCallback<Uri> mFilePathCallback;
        /**
         * Uri-array callback set by onShowFileChooser; null when no such request is pending.
         */
        public ValueCallback<Uri[]> mFilePathCallbacks;
        private Activity mContext;

        public OpenFileWebChromeClient(Activity context) {
            mContext = context;
        }


        /**
         * Not an override; kept for WebView versions that look up this method by name and pass a
         * single-Uri callback. It opens the system chooser for any type directly, without the
         * dialog.
         */
        @Deprecated
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mFilePathCallback = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            mContext.startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_PICKER);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            mFilePathCallbacks = filePathCallback;
            H5Web4MyWorkDetailActivity.ChoiceDialogFragment choiceDialogFragment = new H5Web4MyWorkDetailActivity.ChoiceDialogFragment();
            // Outside taps cannot dismiss the dialog, so it only closes through its own actions,
            // each of which answers or clears the stored callbacks.
            choiceDialogFragment.setCanceledOnTouchOutside(false);//点击外部不能取消
            choiceDialogFragment.show(getSupportFragmentManager(), "PhotoDialogFragment");
            return true;
        }
    }

    /**
     * JS调用消息交互接口
     */
    public class JavaScriptInterface {
        /**
         * Last signature image string received from the signature page; it is stored but not read
         * elsewhere in this class.
         */
        public String imgData;

        JavaScriptInterface() {
        }

        /**
         * 自定义关闭界面，调用此方法来替代 finish()
         */
        @JavascriptInterface
        public void finish() {
            H5Web4MyWorkDetailActivity.this.finish();
        }

        @JavascriptInterface
        public void finish(String img) {
            this.imgData = img;


            long batchId = System.currentTimeMillis() / 1000; // 例如：1521098334
            Map<String, String> params = new HashMap<>();
            params.put("signatureCallback", img);
            params.put("batchId", "" + batchId);

            // JavascriptInterface methods run on a WebView background thread, so the WebView calls
            // and visibility change are posted to the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (signCallBack != null) {
                        String json = JsonUtil.objectToString(params);
                        signCallBack.onCallBack(json);
                        // 以下写法只是为了触发H5事件回调
                        signWebview.loadUrl("javascript:signatureCallback('" + JsonUtil.objectToString(params) + "')");
                        // Hiding the signature WebView returns the user to the main page after
                        // signing.
                        signWebview.setVisibility(View.GONE);

                    }
                }
            });

        }

        // 供js页面读取的isScan标识---此方法通过@JavascriptInterface注入到js页面中
        @JavascriptInterface
        public String getIsScan() {
            String isScan = "1";

            return isScan;
        }

        // 给H5反馈信息--此方法通过@JavascriptInterface注入到js页面中
        @JavascriptInterface
        public void toast(String msg) {
            ToastUtil.showToast(msg);
        }
    }

}
