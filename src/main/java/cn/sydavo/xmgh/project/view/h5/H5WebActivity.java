/*
 * Hosts a web page in a jsbridge WebView and gives it native features: the page calls named bridge
 * handlers to get tokens, user and device data, pick or shoot files and photos returned as Base64
 * JSON, choose people, sign, pick dates, open files and start other screens. A second WebView
 * shows a bundled signature page over the main one, and its result reaches the main page through
 * JavaScriptInterface and the callback kept in signCallBack. HTML file inputs go through
 * OpenFileWebChromeClient, which parks the WebView's file callback and shows ChoiceDialogFragment.
 * Either onActivityResult or the fragment must then deliver or clear that parked callback. Bridge
 * calls that wait on another activity keep their callback in a field, and onActivityResult answers
 * it later.
 */
package cn.sydavo.xmgh.project.view.h5;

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
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.App;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.activity.BaseActivity;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.NoticePublicHelper;
import cn.sydavo.xmgh.project.model.bean.OnLinePreviewResInfo;
import cn.sydavo.xmgh.project.model.bean.SelectedModel;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.DownloadResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.SearchNameResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.DeviceUtil;
import cn.sydavo.xmgh.project.utils.FileChoiceHelper;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.GlideEngine;
import cn.sydavo.xmgh.project.utils.ImageUtils;
import cn.sydavo.xmgh.project.utils.JsonUtil;
import cn.sydavo.xmgh.project.utils.LogUtil;
import cn.sydavo.xmgh.project.utils.PreFileUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ShowSelectedPersonnelUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.LoadingDialogUtil;
import cn.sydavo.xmgh.project.view.account.LegalPersonLoginActivity;
import cn.sydavo.xmgh.project.view.account.MineProfileActivity;
import cn.sydavo.xmgh.project.view.apply.FlowHastenActivity;
import cn.sydavo.xmgh.project.view.apply.MineLabourToDoWorkActivity;
import cn.sydavo.xmgh.project.view.apply.MineWorkActivity;
import cn.sydavo.xmgh.project.view.common.BrowserActivity;
import cn.sydavo.xmgh.project.view.common.tools.PhotoDialogFragment;
import cn.sydavo.xmgh.project.view.notice.SelectActivity;
import cn.sydavo.xmgh.project.view.notice.SelectCloudActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.leon.lfilepickerlibrary.OnResultCallbackListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class H5WebActivity extends BaseActivity {

    /**
     * Intent extra key under which start() passes the page URL that onCreate reads and loads as
     * the main page.
     */
    public static String EXTRA_BASE_URL="EXTRA_BASE_URL";
    /**
     * Shared with ChoiceDialogFragment and onActivityResult, which both read and clear its pending
     * file callbacks; it is created in onCreate, so those paths rely on onCreate having run first.
     */
    public OpenFileWebChromeClient mOpenFileWebChromeClient;
    BridgeWebView webView;
    /**
     * Bridge callback of the main page's latest ShowSignature call.
     * JavaScriptInterface.finish(String) answers it once the signature page reports a result, and
     * a newer ShowSignature call replaces it.
     */
    CallBackFunction signCallBack;
    /**
     * Bridge callback of the latest labourUnionLogin call. onActivityResult answers it with the
     * law auth token, but only when the login screen returns RESULT_OK; on cancel it is never
     * answered.
     */
    CallBackFunction labourUnionLoginCallBack;
    /**
     * Used both by OpenFileWebChromeClient.openFileChooser and by ChoiceDialogFragment.album, so
     * onActivityResult handles results from both launches in the same branch.
     */
    public static final int REQUEST_FILE_PICKER = 1;
    /**
     * Second WebView from the same layout that shows the bundled signature page above the main
     * page; initSignWebView shows it, and its own back action or the JavaScriptInterface hides it.
     */
    BridgeWebView signWebview;

    Toolbar toolbar;

    /**
     * Opens this screen for url. The URL must not be null, because onCreate calls contains on it
     * before anything else.
     */
    public static void start(Context context,String url){
        Intent intent=new Intent(context,H5WebActivity.class);
        intent.putExtra(EXTRA_BASE_URL,url);
        intent.putExtras(intent);
        context.startActivity(intent);
    }

    /**
     * 初始签名文件
     */
    private void initSignWebView() {
        // Runs on every ShowSignature call, so the JavaScript interface and the back handler below
        // are set again each time the signature page opens; DOM storage, file access and default
        // caching are enabled for the bundled asset page.
        signWebview.setVerticalScrollbarOverlay(true);
        signWebview.getSettings().setDomStorageEnabled(true);
        signWebview.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        signWebview.getSettings().setDatabaseEnabled(true);
        signWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        signWebview.getSettings().setAllowFileAccess(true);
        signWebview.getSettings().setAppCacheEnabled(true);

        // 0 is a fully transparent ARGB color, so any area the signature page does not paint shows
        // what lies behind this view.
        signWebview.setBackgroundColor(0); // 设置背景色
        signWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        signWebview.getSettings().setJavaScriptEnabled(true);

        // Exposed to the signature page as the global object "android". Through it the page
        // returns the drawn signature with finish(data), closes with finish(), and reads
        // getIsScan.
        H5WebActivity.JavaScriptInterface jsi = new H5WebActivity.JavaScriptInterface();
        signWebview.addJavascriptInterface(jsi, "android");

        signWebview.setVisibility(View.VISIBLE);

        // On this overlay the back action only hides the signature view. The main WebView
        // registers a handler with the same name that closes the whole activity instead.
        signWebview.registerHandler("controllerBackAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        signWebview.setVisibility(View.GONE);
                    }
                });
            }
        });
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_web_activity);
        // Read before any null check, so a missing extra makes the contains call below throw.
        String baseUrl=getIntent().getStringExtra(EXTRA_BASE_URL);
        toolbar=findViewById(R.id.toolbar);
        // The native toolbar with its back arrow is shown only for URLs on the document reader
        // path. Every other page gets no toolbar and has to rely on its own controls or the
        // controllerBackAction handler.
        if (baseUrl.contains("wps/docs/viewweb/reader")){
            toolbar.setVisibility(View.VISIBLE);
        }else {
            toolbar.setVisibility(View.GONE);
        }
        webView=findViewById(R.id.webView);
        signWebview=findViewById(R.id.sign_webview);
        WebSettings settings= webView.getSettings();
        // Zoom works through the built-in controls while their on-screen buttons are hidden
        // further down, so pinch zoom stays available without buttons. Wide viewport together with
        // overview mode fits wide pages to the screen width.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setDatabaseEnabled(true);
        settings.setSupportZoom(true);//是否可以缩放，默认true
        settings.setBuiltInZoomControls(true);//是否显示缩放按钮，默认false
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        settings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        settings.setDisplayZoomControls(false); //隐藏webview缩放按钮
        settings.setDomStorageEnabled(true);
        // 8*1024*1024 = 8,388,608 bytes, the size limit of the application cache stored in the app
        // cache directory set below.
        settings.setAppCacheMaxSize(8*1024*1024);//缓存最多可以有8M
        settings.setAppCacheEnabled(true);//开启缓存机制
        settings.setAppCachePath(getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); //设置 缓存模式
        webView.setDrawingCacheEnabled(true);
        // WebView content debugging is switched on only when Constants.isTest is set.
        if (Constants.isTest) {
            WebView.setWebContentsDebuggingEnabled(true);
        }


        // DefaultHandler takes bridge messages sent without a handler name. MyBridgeWebViewClient
        // receives this WebView and the activity.
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebViewClient(new MyBridgeWebViewClient(webView, this));
        webView.setVisibility(View.VISIBLE);
        // Kept in a field because onActivityResult and ChoiceDialogFragment must reach its parked
        // file callbacks after the chooser UI returns.
        mOpenFileWebChromeClient = new OpenFileWebChromeClient(this);
        webView.setWebChromeClient(mOpenFileWebChromeClient);


        Logger.d("h5加载的URL："+baseUrl );
        toolbar.setNavigationOnClickListener(view -> finish());


        // Stores the page's callback in signCallBack, then opens the bundled signature page with
        // isScan=2 and the user name URL-encoded. For example, "Li Lei" becomes "Li%20Lei". The
        // name also goes into the header map passed to loadUrl. This handler sends no reply; the
        // answer arrives later through JavaScriptInterface.finish(String).
        webView.registerHandler("ShowSignature", (data, function) -> runOnUiThread(() -> {
            signCallBack = function;
            String url = "file:///android_asset/signature_h5/index.html?isScan=2&name=" + Uri.encode(AccountProvider.getNameByImmediate());


            Map<String, String> map = new HashMap<>();
            map.put("name", AccountProvider.getNameByImmediate());
            initSignWebView();
            signWebview.loadUrl(url, map);
        }));

        // Opens SelectActivity in single organisation mode and returns the picks split into
        // departments and people. Example reply when one person is chosen:
        // {"organization":"","personnel":"[...]"}.
        webView.registerHandler("showSelectPersonnelWhitSearch", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent=new Intent(H5WebActivity.this,SelectActivity.class);
                intent.putExtra("fromType",SelectActivity.TYPE_ORG_SINGLE);
                // The listener is static on SelectActivity and is set before the activity starts,
                // so a later call of this handler replaces the earlier listener.
                SelectActivity.setOnResultCallbackListener(new SelectActivity.OnResultCallbackListener() {
                    @Override
                    public void onSeletedResult(ArrayList<SelectedModel> result, ArrayList<SearchNameResponse> oftenUsernameSearchData) {
                        ArrayList<SelectedModel> departmentList = new ArrayList<>();
                        ArrayList<SelectedModel> userList = new ArrayList<>();
                        if (result!=null){
                            // Entries whose type equals NoticePublicHelper.TYPE_ORG count as
                            // departments. Every other type counts as a person.
                            for (SelectedModel model:result){
                                if (model.type==NoticePublicHelper.TYPE_ORG){
                                    departmentList.add(model);
                                }else {
                                    userList.add(model);
                                }

                            }
                        }

                        // An empty group is sent as an empty string, not as "[]", so the page must
                        // accept both forms.
                        String organizationStr="";
                        String personnelStr="";
                        if (departmentList!=null && departmentList.size()>0){
                            organizationStr=JsonUtil.objectToString(departmentList);
                        }

                        if (userList!=null && userList.size()>0){
                            personnelStr=JsonUtil.objectToString(userList);
                        }

                        Map map=new HashMap<String, String>();
                        map.put("organization",organizationStr);
                        map.put("personnel",personnelStr);
                        String json = JsonUtil.objectToString(map);
                        function.onCallBack(json);
                    }
                });
                startActivity(intent);
            }
        });

        // Does not answer the bridge callback. It wraps data with a batch id of whole Unix seconds
        // and calls the page's global signatureCallback. For example, 12,345,678 ms gives batchId
        // "12345".
        webView.registerHandler("signatureCallback", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        long time = System.currentTimeMillis() / 1000;
                        Map map = new HashMap<String, String>();
                        map.put("signatureCallback", data);
                        map.put("batchId", time + "");
                        String json = JsonUtil.objectToString(map);
                        // The JSON is placed inside a single-quoted JavaScript string literal and
                        // passed to the page's own signatureCallback function.
                        webView.loadUrl("javascript:signatureCallback('" + json + "')");
                    }
                });

            }
        });

        webView.registerHandler("showPersonalInfo", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the profile screen and sends no reply to the page.
                        MineProfileActivity.start(H5WebActivity.this);


                    }
                });

            }
        });

        // Answers at once, on the calling thread, with the JSON of the menus that
        // MenuProvider.findByProtocol returns for the page's data.
        webView.registerHandler("getListMenuApp", (data, function) -> {
            String json = JsonUtil.objectToString(MenuProvider.get().findByProtocol(data, true));
            function.onCallBack(json);
        });


        // Lets the user pick one local file and replies with its Base64 content, file name,
        // extension and size as JSON.
        webView.registerHandler("takeFile", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {



                        // Configured for a single file (mutily mode off, at most one) and opens at
                        // the primary external storage path. The withNotFoundBooks text is shown
                        // when nothing is chosen.
                        new LFilePicker()
                                .withActivity(H5WebActivity.this)
                                .withTitle("文件选择")
                                .withMutilyMode(false)
                                .withMaxNum(1)
                                .withStartPath("/storage/emulated/0")//指定初始显示路径
                                .withNotFoundBooks("至少选择一个文件")
                                .withIsGreater(false)
                                .withChooseMode(true)
                                .start(new OnResultCallbackListener() {
                                    @Override
                                    public void onResult(List<String> result) {
                                        // Reads only result.get(0), so it expects at least one
                                        // path. The file is encoded with ImageUtils.imageToBase64
                                        // whatever its type.
                                        System.out.println(" result.get(0): "+result.get(0));
                                        Map map = new HashMap<String, String>();
                                        map.put("data", ImageUtils.imageToBase64(result.get(0)));
                                        map.put("fileName", FileExtUtl.getFileName(result.get(0)));
                                        map.put("pathExtension", FileExtUtl.getFileType(result.get(0)));
                                        map.put("size", FileExtUtl.getFileSize(result.get(0)));
                                        String json = JsonUtil.objectToString(map);
                                        function.onCallBack(json);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });

                    }
                });
            }
        });


        webView.registerHandler("cloudSelectFile", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Lets the user pick a file from the cloud picker; the reply JSON has the
                        // same four keys as takeFile.
                        SelectCloudActivity.start(H5WebActivity.this, file -> {
                            // A null file sends no reply at all.
                            if (file != null) {
                                String filePath = file.getAbsolutePath();
                                Map map = new HashMap<String, String>();
                                map.put("data", ImageUtils.imageToBase64(filePath));
                                map.put("fileName", FileExtUtl.getFileName(filePath));
                                map.put("pathExtension", FileExtUtl.getFileType(filePath));
                                map.put("size", FileExtUtl.getFileSize(filePath));
                                String json = JsonUtil.objectToString(map);
                                function.onCallBack(json);
                            }
                        });

                    }
                });
            }
        });


        // Shoots one image with PictureSelector's camera and replies with the same data, fileName,
        // pathExtension and size keys as takeFile.
        webView.registerHandler("takeCamera", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PictureSelector.create(H5WebActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(new com.luck.picture.lib.listener.OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        // The photo goes through compressBitmap before Base64
                                        // encoding, while fileName, extension and size come from
                                        // the file at the real path. The reported size therefore
                                        // describes the original file, not the encoded data.
                                        String base64 = ImageUtils.bitmapToBase64(compressBitmap(result.get(0).getRealPath()));
                                        System.out.println(" result.get(0).getRealPath(): "+result.get(0).getRealPath());
                                        Map map = new HashMap<String, String>();

                                        map.put("data", base64);
                                        map.put("fileName", FileExtUtl.getFileName(result.get(0).getRealPath()));
                                        map.put("pathExtension", FileExtUtl.getFileType(result.get(0).getRealPath()));
                                        map.put("size", FileExtUtl.getFileSize(result.get(0).getRealPath()));
                                        String json = JsonUtil.objectToString(map);
                                        function.onCallBack(json);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });


            }
        });


        // Picks an image from the gallery. Only the first selected item is used, and it is
        // compressed and encoded in the same way as the camera result.
        webView.registerHandler("takeLocalPhoto", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PictureSelector.create(H5WebActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .selectionMode(1)
                                .forResult(new com.luck.picture.lib.listener.OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        String base64 = ImageUtils.bitmapToBase64(compressBitmap(result.get(0).getRealPath()));
                                        System.out.println(" result.get(0).getRealPath(): "+result.get(0).getRealPath());
                                        Map map = new HashMap<String, String>();

                                        map.put("data", base64);
                                        map.put("fileName", FileExtUtl.getFileName(result.get(0).getRealPath()));
                                        map.put("pathExtension", FileExtUtl.getFileType(result.get(0).getRealPath()));
                                        map.put("size", FileExtUtl.getFileSize(result.get(0).getRealPath()));
                                        String json = JsonUtil.objectToString(map);
                                        function.onCallBack(json);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });

            }
        });


        webView.registerHandler("showSelectPersonnel", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // ShowSelectedPersonnelUtil receives the raw page data and the callback
                        // and is left to parse, select and answer.
                        ShowSelectedPersonnelUtil.parse(H5WebActivity.this, data, function);
                    }
                });


            }
        });

        webView.registerHandler("showOnLineFile", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                runOnUiThread(() -> {
                    // The raw page data is passed unchanged to PreFileUtil.start, and this handler
                    // sends no reply.
                    PreFileUtil.start(H5WebActivity.this, data);
                });
            }
        });


        // A second registration under the name takeLocalPhoto, with the same body as the first, so
        // the page gets the same gallery behaviour whichever registration the bridge keeps.
        webView.registerHandler("takeLocalPhoto", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PictureSelector.create(H5WebActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .selectionMode(1)
                                .forResult(new com.luck.picture.lib.listener.OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        String base64 = ImageUtils.bitmapToBase64(compressBitmap(result.get(0).getRealPath()));
                                        System.out.println(" result.get(0).getRealPath(): " + result.get(0).getRealPath());
                                        Map map = new HashMap<String, String>();

                                        map.put("data", base64);
                                        map.put("fileName", FileExtUtl.getFileName(result.get(0).getRealPath()));
                                        map.put("pathExtension", FileExtUtl.getFileType(result.get(0).getRealPath()));
                                        map.put("size", FileExtUtl.getFileSize(result.get(0).getRealPath()));
                                        String json = JsonUtil.objectToString(map);
                                        function.onCallBack(json);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });
            }
        });


        // Replies at once with JSON whose keys contain a literal dot, "device.id" and
        // "device.name", not nested objects.
        webView.registerHandler("deviceInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Map map = new HashMap<String, String>();
                map.put("device.id", DeviceUtil.getUUID());
                map.put("device.name", DeviceUtil.getDeviceName());
                String json = JsonUtil.objectToString(map);
                function.onCallBack(json);
            }
        });

        // Asks the cloud service for a download URL for the id in the page's JSON and hands the
        // first entry to FileExtUtl.download. This handler never calls the page's callback, and
        // failures appear only as toasts.
        webView.registerHandler("downloadFile", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                DownloadFileJsonBean bean = JsonUtil.parsData(data, DownloadFileJsonBean.class);

                RxUtil.subscribe(Api.getCloudService().getDownloadUrl(bean.id)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain()), new SimpleStatusCallback<List<DownloadResponse>>() {
                    @Override
                    public void onSuccess(@Nullable List<DownloadResponse> downloadResponses) {

                        // A null or empty list shows the failure toast and stops before anything
                        // is downloaded; super.onSuccess still runs on this path.
                        if (downloadResponses == null || downloadResponses.isEmpty()) {
                            ToastUtil.showToast("获取下载信息失败");
                            super.onSuccess(downloadResponses);
                            return;
                        }
                        // Only the first DownloadResponse is used; any further entries are
                        // ignored.
                        DownloadResponse downloadResponse = downloadResponses.get(0);

                        FileExtUtl.download(H5WebActivity.this, downloadResponse.fileName, downloadResponse.url);
                        super.onSuccess(downloadResponses);
                    }
                }, "获取下载信息失败");


            }
        });


        // Stores the callback and opens the legal person login screen for a result. The reply is
        // sent from onActivityResult under LABOUR_UNION_LOGIN_REQUEST.
        webView.registerHandler("labourUnionLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                labourUnionLoginCallBack = function;
                Intent intent = new Intent(H5WebActivity.this, LegalPersonLoginActivity.class);
                startActivityForResult(intent, LABOUR_UNION_LOGIN_REQUEST);
            }
        });

        // Opens the workflow map in BrowserActivity with the page's token and id query. The page
        // gets no reply.
        webView.registerHandler("showFlowChart", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowFlowChartJsBean bean = JsonUtil.parsData(data, ShowFlowChartJsBean.class);

                        StringBuilder builder = new StringBuilder();

                        // The idstr value is appended raw after "&", so it must already be in
                        // key=value form. For example, token "t1" and idstr "procId=7" give base +
                        // "workflow/flowDesigner/workflowMap?authToken=t1&procId=7".
                        builder.append(Constants.Url.getBaseBusinessUrl() + "workflow/flowDesigner/workflowMap?");
                        builder.append("authToken=" + bean.token);
                        builder.append("&" + bean.idstr);
                        BrowserActivity.start(H5WebActivity.this,builder.toString(),bean.title);
                    }
                });

            }
        });

        webView.registerHandler("getAppLabourUnionLawAuthToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // Replies at once with the stored law auth token.
                function.onCallBack(AccountProvider.get().getLawAuthToken());
            }
        });

        webView.registerHandler("showUnionWork", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String type = "todo";//0待处理，1处理中，2已处理，3未通过
                        if ("0".equals(data)) {
                            type = "todo";
                        } else if ("1".equals(data)) {
                            type = "Running";
                        } else if ("2".equals(data)) {
                            type = "Done";
                        } else if ("3".equals(data)) {
                            type = "noPass";
                        }

                        MineLabourToDoWorkActivity.start(H5WebActivity.this, type);
                    }
                });
            }
        });
        webView.registerHandler("labourUnionInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Any exception while reading the legal user result, for example when no legal
                    // user is stored, produces an empty-string reply instead of an error.
                    function.onCallBack(JsonUtil.objectToString(AccountProvider.get().getLegalUserBean().getResponseResult()));
                } catch (Exception e) {
                    e.printStackTrace();
                    function.onCallBack("");
                }
            }
        });

        webView.registerHandler("submitFromWeb", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only shows the page's data as a toast and never answers the callback;
                        // the "" prefix turns a null into the text "null".
                        ToastUtil.showToast("" + data);
                    }
                });
            }
        });


        webView.registerHandler("showProcessRushDo", new BridgeHandler() {
            @Override
            public void handler(String params, CallBackFunction function) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // fastjson parses the params as a JSON object. The keys notifyUserName,
                        // notifyUser and taskIds must all be present, because toString is called
                        // on each value and a missing one throws.
                        Map<String, String> map = (Map<String, String>) JSON.parse(params);

                        // The hasten screen is started from the last activity in App's activity
                        // list, not from this activity. The reply "1" is sent right after the
                        // launch, not after the screen finishes.
                        FlowHastenActivity.start(App.getInstantce().getActivityList().get(App.getInstantce().getActivityList().size()-1),
                                map.get("notifyUserName").toString(),
                                map.get("notifyUser").toString(),
                                map.get("taskIds").toString());

                        function.onCallBack("1");
                    }
                });

            }
        });

        webView.registerHandler("getAppAuthToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies at once with the current account token; the log line records only that a
                // token was requested.
                String token = AccountProvider.get().getToken();
                Logger.d("token requested");
                function.onCallBack(token);
            }
        });

        webView.registerHandler("showMyWork", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the my-work screen and sends no reply.
                        MineWorkActivity.start(H5WebActivity.this);
                    }
                });

            }
        });

        webView.registerHandler("userInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                System.out.println("====H5交互进来userInfo==="+new Gson().toJson(data));

                // AccountProvider loads the user lazily. The page gets the Gson JSON of the
                // UserBean only when the load succeeds.
                AccountProvider.get().loadUserByLazy(new SimpleStatusCallback<UserBean>() {
                    @Override
                    public void onSuccess(@Nullable UserBean userBean) {
                        super.onSuccess(userBean);
                        String userJson = JsonUtil.objectToString(userBean);

                        function.onCallBack(new Gson().toJson(userBean));
                    }
                });
            }
        });

        // A second registration under the name showProcessRushDo, with the same body as the first,
        // so the page sees the same behaviour whichever registration the bridge keeps.
        webView.registerHandler("showProcessRushDo", new BridgeHandler() {
            @Override
            public void handler(String params, CallBackFunction function) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> map = (Map<String, String>) JSON.parse(params);

                        FlowHastenActivity.start(App.getInstantce().getActivityList().get(App.getInstantce().getActivityList().size()-1),
                                map.get("notifyUserName").toString(),
                                map.get("notifyUser").toString(),
                                map.get("taskIds").toString());

                        function.onCallBack("1");
                    }
                });

            }
        });
        // On the main page the back action closes the whole activity. On the signature overlay the
        // handler of the same name only hides that view.
        webView.registerHandler("controllerBackAction", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        });

        webView.registerHandler("loadEditURL", new BridgeHandler() {
            @Override
            public void handler(String params, CallBackFunction function) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Expects a JSON object with type, fileUrl and fileId keys. A missing key
                        // throws on toString before the empty-URL check is reached.
                        Map<String, String> map = (Map<String, String>) JSON.parse(params);
                        String type = map.get("type").toString();

                        String fileUrl = map.get("fileUrl").toString();

                        String fileId = map.get("fileId").toString();
                        // An empty fileUrl does nothing and sends no reply.
                        if (fileUrl.isEmpty()){
                            return;
                        }

                        // Takes the text after the last "/". For example, ".../docs/a.pdf" gives
                        // "a.pdf"; a URL with no "/" gives lastIndexOf -1 and so the whole string.
                        String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
                        // Type "1" opens the URL in the browser screen, type "2" asks the preview
                        // service for an online edit URL, and every other type downloads the file.
                        if ("1".equals(type)) {
                            BrowserActivity.start(H5WebActivity.this, fileUrl, fileName);
                        } else if ("2".equals(type)) {
                            //编辑
                            LoadingDialogUtil.showLoadingContent(H5WebActivity.this, "请稍侯...", true);
                            RxUtil.subscribe(Api.getOnLinePreViewFileService()
                                            .onLineEditServerFile(fileId)
                                            .compose(RxUtil.applyIoAndMain()),
                                    new SimpleStatusCallback<OnLinePreviewResInfo>() {
                                        @Override
                                        public void onSuccess(@Nullable OnLinePreviewResInfo onLinePreviewResInfo) {
                                            super.onSuccess(onLinePreviewResInfo);
                                            // The edit URL is opened only when the service result
                                            // is 0 and the URL is non-empty. The loading dialog is
                                            // dismissed on success, on rejection and in onFail.
                                            if (onLinePreviewResInfo.getResponse().getResult() == 0 && !TextUtils.isEmpty(onLinePreviewResInfo.getResponse().getUrl())) {
                                                LoadingDialogUtil.dismissLoading();

                                                String previewUrl = onLinePreviewResInfo.getResponse().getUrl();

                                                BrowserActivity.start(H5WebActivity.this, previewUrl, previewUrl.substring(previewUrl.lastIndexOf("/") + 1));


                                            } else {
                                                LoadingDialogUtil.dismissLoading();
                                                ToastUtil.showToast("该文件无法阅览");
                                            }

                                        }

                                        @Override
                                        public void onFail(CharSequence message, Throwable e) {
                                            super.onFail(message, e);
                                            ToastUtil.showToast(message.toString());
                                            LoadingDialogUtil.dismissLoading();
                                        }
                                    }, "该文件无法阅览");
                        } else {
                            FileExtUtl.download(H5WebActivity.this, fileName, fileUrl);
                        }
                    }
                });
            }
        });

        webView.registerHandler("showDatePicker", new BridgeHandler() {
            @Override
            public void handler(String showTime, CallBackFunction function) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The page sends the initial time as "yyyy-MM-dd HH:mm:ss". If parsing
                        // fails, date keeps the current time set on the line below.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
                        Date date = new Date();
                        try {
                            date = format.parse(showTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // The six true flags show all six time fields in the picker. The callback
                        // is answered only when the user confirms a time, and in the same seconds
                        // format the page sent.
                        FormHelper.showDatetimePick(
                                H5WebActivity.this,
                                new boolean[]{true, true, true, true, true, true},
                                TimeSyncUtil.getCalendar(date.getTime()),
                                null, null, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                try {
                                    LogUtil.e(FormHelper.format("yyyy-MM-dd HH:mm", date.getTime()));
                                    function.onCallBack(FormHelper.format("yyyy-MM-dd HH:mm:ss", date.getTime()));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        });

        // The page loads only after every handler above is registered, so its script can call any
        // of them as soon as it runs.
        webView.loadUrl(baseUrl);
    }

    /**
     * Decodes the image file and re-encodes it at a quality picked from the file size on disk,
     * with 2097152 bytes equal to 2 MiB. For example, a 5,000,000 byte file is over 4 MiB but not
     * over 6 MiB, so quality 75 is used.
     */
    Bitmap compressBitmap(String bitmapPath) {

        Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath, new BitmapFactory.Options());

        File file = new File(bitmapPath);
        int quality = 100;
        //根据手机照片大小,动态压缩
        if (file.length() > 3 * 2097152) {
            quality = 60;
        } else if (file.length() > 2 * 2097152) {
            quality = 75;
        } else if (file.length() > 2097152) {
            quality = 80;
        } else {
            quality = 100;
        }
        // At quality 100 the decoded bitmap is returned unchanged. Otherwise
        // ImageUtils.compressByQuality is applied to it.
        if (quality != 100) {
            return ImageUtils.compressByQuality(bitmap, quality);
        }

        return bitmap;
    }
    /**
     * Request code for the legal person login screen started by the labourUnionLogin handler.
     */
    public static final int LABOUR_UNION_LOGIN_REQUEST = 888;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_PICKER) {
            // A single URI is taken only when the result is RESULT_OK and an Intent is present;
            // otherwise result is null.
            Uri result = (data != null && resultCode == RESULT_OK) ? data.getData() : null;
            // This is where we will accumulate our URI results for the Intent
            // we return to the WebView
            final List<Uri> resultsList = new ArrayList<>();
            // If the data is NULL then we have multiple file results
            if (result == null && data != null) {
                // With multiple selection (EXTRA_ALLOW_MULTIPLE in ChoiceDialogFragment.album) the
                // URIs come in ClipData instead of getData, so each item is collected here.
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        resultsList.add(clipData.getItemAt(i).getUri());
                    }
                }
            } else {
                // Build result list with the one result URI
                if (result != null) {
                    resultsList.add(result);
                }
            }
            // The single-Uri callback gets only the single result or null; it never receives the
            // ClipData list.
            if (mOpenFileWebChromeClient.mFilePathCallback != null) {
                if (result != null) {
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(result);
                } else {
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                }
            }
            // The array callback gets the single URI as a one-element array, else the collected
            // list, else null when the chooser returned nothing.
            if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                if (result != null) {
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{result});
                } else {
                    // Convert array list to array
                    if (resultsList.size() > 0) {
                        Uri results[] = new Uri[resultsList.size()];
                        resultsList.toArray(results);
                        mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(results);
                    } else {
                        mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                    }
                }
            }
            // Both fields are cleared so that a callback already answered is not answered again by
            // the next chooser result.
            mOpenFileWebChromeClient.mFilePathCallback = null;
            mOpenFileWebChromeClient.mFilePathCallbacks = null;
        } else if (requestCode == LABOUR_UNION_LOGIN_REQUEST && RESULT_OK == resultCode) {
            String token = AccountProvider.get().getLawAuthToken();
            if (labourUnionLoginCallBack != null) {

                labourUnionLoginCallBack.onCallBack(token);
            }
        }

        // This block runs for every request code, so any activity result that arrives while a file
        // callback is pending answers it with null. After the REQUEST_FILE_PICKER branch both
        // fields are already null and nothing happens here.
        try {
            /***
             *
             * 防止选择照片或拍摄过程中闪退，影响下次使用
             */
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
     * Parks the WebView's file-chooser callback and starts the chooser UI. The activity or
     * ChoiceDialogFragment later answers the callback and sets it back to null.
     */
    class OpenFileWebChromeClient extends WebChromeClient {
        public String TAG = "OpenFileWebChromeClient";


        /**
         * Filled by openFileChooser and answered with a single Uri.
         */
        public ValueCallback<Uri> mFilePathCallback;
        /**
         * Filled by onShowFileChooser and answered with a Uri array. Each path that answers it
         * also sets it to null.
         */
        public ValueCallback<Uri[]> mFilePathCallbacks;


        private Activity mContext;

        public OpenFileWebChromeClient(Activity context) {
            mContext = context;
        }

        @Deprecated
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // Takes the single-Uri callback and opens a system chooser for any content type under
            // REQUEST_FILE_PICKER. It shows no dialog, and the acceptType and capture arguments
            // are not used.
            mFilePathCallback = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            mContext.startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbacks, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that the app takes over and will call
            // filePathCallbacks. The accept types in fileChooserParams are not used;
            // ChoiceDialogFragment is shown and a tap outside it does not close it.
            mFilePathCallbacks = filePathCallbacks;
            H5WebActivity.ChoiceDialogFragment photoDiaFrag = new H5WebActivity.ChoiceDialogFragment();
            photoDiaFrag.setCanceledOnTouchOutside(false);
            photoDiaFrag.show(getSupportFragmentManager(), "PhotoDialogFragment");

            return true;
        }
    }

    /**
     * Chooser dialog for the WebView's file inputs, built on PhotoDialogFragment. Whatever the
     * user does, it ends by delivering a URI, handing off to onActivityResult, or cancelling with
     * null.
     */
    public static class ChoiceDialogFragment extends PhotoDialogFragment {
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // fileChoiceHelper is a field of PhotoDialogFragment, and this fragment is passed to
            // it in two roles.
            fileChoiceHelper = new FileChoiceHelper(this, this);
            View view = inflater.inflate(R.layout.layout_photo_choice, container, false);
            TextView tvAlbum = view.findViewById(R.id.tv_album);

            // Tapping the root area counts as cancel, so the parked file callbacks are answered
            // with null.
            view.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });

            // The album entry is relabelled for browsing files of any type.
            tvAlbum.setText("文件浏览");
            ButterKnife.bind(this, view);
            // Back is handled on ACTION_DOWN only and turned into cancel, so the WebView's
            // callback is always answered when the dialog closes this way.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // 取消拍照，清空mFilePathCallback，避免第二次使用的时候不回调
                        cancel();
                        return true;
                    }
                    return false;
                }
            });
            return view;
        }


        @Override
        public void album() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Multiple selection is allowed, so onActivityResult may receive the files in
            // ClipData.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            // The result goes to the host activity's onActivityResult, not to this fragment,
            // because the activity starts the chooser.
            getActivity().startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);
            // Dismisses without calling cancel, so the callbacks stay parked for onActivityResult
            // to answer.
            dismiss();
        }

        @Override
        public void onTakePicByCameraResult(String photoPath, String photoName) {
            setPicture(photoPath, photoName);

        }

        // 取消拍照，需要清空mFilePathCallback，保证下次再使用的时候正常回调，不会被之前的任务挡住
        @Override
        public void cancel() {
            // Assumes the host is an H5WebActivity. Answers any parked callback with null and
            // clears both fields before the parent class's cancel runs.
            H5WebActivity activity = ((H5WebActivity) getActivity());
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
        public void onTakePicByAlbumResult(String photoPath, String photoName) {
            setPicture(photoPath, photoName);
        }

        /**
         * 设置图片
         *
         * @param path path
         * @param name photoname
         */
        public void setPicture(String path, String name) {
            try {
                File file = new File(path);
                Uri uri = Uri.fromFile(file);
                if (file.exists()) {
                    H5WebActivity activity = ((H5WebActivity) getActivity());
                    if (activity.mOpenFileWebChromeClient.mFilePathCallback != null) {
                        activity.mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(uri);
                    }
                    if (activity.mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                        activity.mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                    }
                    activity.mOpenFileWebChromeClient.mFilePathCallbacks = null;
                    activity.mOpenFileWebChromeClient.mFilePathCallback = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Methods here are called by the signature page through the name "android".
     */
    public class JavaScriptInterface {
        public String imgData;

        JavaScriptInterface() {
        }

        @JavascriptInterface
        public void finish(final String data) {
            // imgData holds the latest signature data the page sent.
            imgData = data;
            long time = System.currentTimeMillis() / 1000;

            final Map map = new HashMap<String, String>();
            map.put("signatureCallback", data);
            map.put("batchId", time + "");
            // WebView calls JavascriptInterface methods on its own background thread, so all view
            // work and bridge callbacks are posted with runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With no ShowSignature call pending, the data is dropped and the overlay
                    // stays visible.
                    if (signCallBack != null) {
                        String json = JsonUtil.objectToString(map);
                        signCallBack.onCallBack(json);

                        // The same JSON is also passed to the signature page's own
                        // signatureCallback, and then the overlay is hidden.
                        signWebview.loadUrl("javascript:signatureCallback('" + JsonUtil.objectToString(map) + "')");
                        //隐藏webview
                        signWebview.setVisibility(View.GONE);

                    }
                }
            });

        }

        @JavascriptInterface
        public void finish() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When the overlay is showing it is only hidden; otherwise the call closes the
                    // whole activity.
                    if (signWebview.getVisibility() == View.VISIBLE) {
                        signWebview.setVisibility(View.GONE);
                    } else {
                        H5WebActivity.this.finish();
                    }
                }
            });


        }

        /**
         * 显示提示
         *
         */
        @JavascriptInterface
        public void toast(String msg) {
            // Unlike the other methods here, this one runs on the WebView's JavaScript thread
            // without switching to the UI thread.
            ToastUtil.showToast(msg);
        }

        @JavascriptInterface
        public String getIsScan() {
            // Always returns "1", whatever isScan value is in the URL the page was loaded with.
            return "1";
        }
    }

}
