/*
 * Hosts an H5 page in a JsBridge WebView and lets the page call native features through named
 * bridge handlers registered in onCreateView. Those handlers cover tokens, user and device data,
 * file, camera and gallery picks returned as Base64 JSON, personnel selection, downloads and
 * opening native screens. A second WebView loads a bundled signature page on demand, and its
 * "android" JavaScript interface returns the signature through the bridge callback kept in
 * signCallBack. Web file inputs go through OpenFileWebChromeClient, which stores the page's
 * pending ValueCallback and shows ChoiceDialogFragment. The answer then arrives through this
 * fragment's onActivityResult or the dialog's setPicture, and each of these clears the stored
 * callbacks after replying. The labour union login works the same way, pairing
 * labourUnionLoginCallBack with request code 888.
 */
package cn.sydavo.xmgh.project.view.h5;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import cn.sydavo.xmgh.project.App;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.NoticePublicHelper;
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
import cn.sydavo.xmgh.project.utils.PreFileUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ShowSelectedPersonnelUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.account.LegalPersonLoginActivity;
import cn.sydavo.xmgh.project.view.account.MineProfileActivity;
import cn.sydavo.xmgh.project.view.apply.FlowHastenActivity;
import cn.sydavo.xmgh.project.view.apply.MineLabourToDoWorkActivity;
import cn.sydavo.xmgh.project.view.apply.MineWorkActivity;
import cn.sydavo.xmgh.project.view.common.BrowserActivity;
import cn.sydavo.xmgh.project.view.common.tools.PhotoDialogFragment;
import cn.sydavo.xmgh.project.view.notice.SelectActivity;
import cn.sydavo.xmgh.project.widget.ScrollWebView;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

import com.alibaba.fastjson.JSON;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment holding the main page WebView, the signature overlay WebView and the pull-to-refresh
 * layout around them. It must be created through newInstance, because onCreateView reads its URL
 * and title from the arguments.
 */
public class H5WebFragment extends Fragment {

    public static String EXTRA_BASE_URL = "EXTRA_BASE_URL";
    /**
     * Request code for the web file chooser. openFileChooser and ChoiceDialogFragment.album both
     * start activities with it, and onActivityResult matches it to hand the chosen URIs back to
     * the page.
     */
    public static final int REQUEST_FILE_PICKER = 1;
    /**
     * Overlay WebView for the bundled signature page. ShowSignature shows it; it is hidden again
     * by its own controllerBackAction handler, or by JavaScriptInterface.finish.
     */
    BridgeWebView signWebview;
    /**
     * Created in onCreateView and kept as a field so that onActivityResult can reach the pending
     * file callbacks it stores.
     */
    public OpenFileWebChromeClient mOpenFileWebChromeClient;

    Toolbar toolbar;

    /**
     * Bridge callback from the most recent ShowSignature call. JavaScriptInterface.finish(String)
     * replies through it, and each new ShowSignature call replaces it, so only the latest request
     * gets the signature.
     */
    CallBackFunction signCallBack;
    /**
     * Pull-to-refresh wrapper whose refresh action reloads webView. Refresh is switched on only
     * when a title is passed, and switched off while the signature overlay is open.
     */
    private SmartRefreshLayout smartRefreshLayout;
    ClipboardManager cm;
    /**
     * Main page view. Besides the usual WebView methods it provides registerHandler and
     * setDefaultHandler, which every bridge handler below relies on.
     */
    ScrollWebView webView;
    /**
     * Picks the test or the production portal page from Constants.isTest and passes no title, so
     * the title bar stays hidden and pull-to-refresh stays off.
     */
    public static H5WebFragment newInstance() {
        String url = Constants.isTest ? "https://test.h5portal.example:7633/h5/index.html" :"https://h5portal.example:7643/h5/index.html";
        return newInstance(url, null);
    }
    /**
     * Puts url and title into the arguments under the keys "url" and "title", which onCreateView
     * reads back. A null or empty title means no title bar.
     */
    public static H5WebFragment newInstance(String url, String title) {

        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);

        H5WebFragment fragment = new H5WebFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Configures signWebview each time ShowSignature fires: JavaScript, DOM storage, database,
     * file access, a transparent background, the "android" interface and a bridge back handler. It
     * has to run before loadUrl so that the signature page starts with these settings already in
     * place.
     */
    private void initSignWebView() {

        //上下滚动条的样式可以修改
        signWebview.setVerticalScrollbarOverlay(true);
        //Js交互
        signWebview.getSettings().setDomStorageEnabled(true);
        //设置缓存路径
        String cacheDir = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        signWebview.getSettings().setAppCachePath(cacheDir);
        //开启数据库
        signWebview.getSettings().setDatabaseEnabled(true);
        //设置缓存模式
        signWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        signWebview.getSettings().setAllowFileAccess(true);
        // The signature view keeps the app cache off, while the main view turns it on.
        signWebview.getSettings().setAppCacheEnabled(false);
        //透明背景
        signWebview.setBackgroundColor(0);
        signWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        signWebview.getSettings().setJavaScriptEnabled(true);//使用js代码
        //实现js代码调取本地方法的接口，接口对象在js中的名字为"android"
        JavaScriptInterface jsi = new JavaScriptInterface();
        // Script in the signature page reaches this object as window.android. Android calls its
        // @JavascriptInterface methods off the UI thread, which is why those methods post their
        // view work with runOnUiThread.
        signWebview.addJavascriptInterface(jsi, "android");
        signWebview.setVisibility(View.VISIBLE);

        // This back handler is registered on signWebview and only hides the overlay. The handler
        // with the same name registered on webView further down moves back in the main page's
        // history instead.
        signWebview.registerHandler("controllerBackAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        signWebview.setVisibility(View.GONE);
                    }
                });
            }
        });

    }


    /**
     * Inflates the layout, configures the main WebView, registers every bridge handler and loads
     * the argument URL only after all of that is done. Views are looked up here, so the handlers
     * and JavaScriptInterface depend on this method having run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.off_fragment, container, false);
        webView = v.findViewById(R.id.webView);

        smartRefreshLayout = v.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pulling down reloads the current page rather than the original argument URL.
                webView.reload();
            }
        });
        // Starts disabled; the title branch at the end of this method turns it on.
        smartRefreshLayout.setEnableRefresh(false);

        signWebview = v.findViewById(R.id.sign_webview);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持弹出
        webView.getSettings().setJavaScriptEnabled(true);//支持JS

        webView.getSettings().setSavePassword(false);//不保存密码
        webView.getSettings().setSaveFormData(false);

        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setSupportZoom(true);//支持缩放
        webView.getSettings().setBuiltInZoomControls(true);//支持多点缩放
        webView.getSettings().setUseWideViewPort(true);//支持viewport
        webView.getSettings().setLoadWithOverviewMode(true);//设置网页自适应屏幕
        webView.getSettings().setDisplayZoomControls(false);//隐藏掉缩放按钮
        webView.getSettings().setDomStorageEnabled(true);
        //设置支持离线缓存
        webView.getSettings().setAppCacheEnabled(true);

        // 8388608 bytes equals 8 * 1024 * 1024, an 8 MiB limit for the app cache.
        webView.getSettings().setAppCacheMaxSize(8388608);
        // 设置缓存文件路径
        String cacheDirPath = getActivity().getCacheDir().getAbsolutePath() ;
        webView.getSettings().setAppCachePath(cacheDirPath);


        // 设置可以访问文件
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        // File URLs may not reach other origins, even though plain file access is allowed above.
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);



        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setDrawingCacheEnabled(true);
        // setWebContentsDebuggingEnabled is static and applies to every WebView in the process, so
        // remote debugging is switched on only in test builds.
        if (Constants.isTest) {
            webView.setWebContentsDebuggingEnabled(true);
        }
        // Handles bridge messages that the page sends without naming a handler.
        webView.setDefaultHandler(new DefaultHandler());
        // web页面访问配置
        webView.setWebViewClient(new MyBridgeWebViewClient(webView, getActivity(), smartRefreshLayout));
        webView.setVisibility(View.VISIBLE);
        mOpenFileWebChromeClient = new OpenFileWebChromeClient(getActivity());
        webView.setWebChromeClient(mOpenFileWebChromeClient);
        // 签名
        webView.registerHandler("ShowSignature", (s, callBackFunction) -> {
            getActivity().runOnUiThread(() -> {

                smartRefreshLayout.setEnableRefresh(false);


                // Saved before loading so that JavaScriptInterface.finish(String) can answer this
                // call once the user signs.
                signCallBack = callBackFunction;
                // The user name travels both as a query parameter and as a request header.
                // Uri.encode escapes it for the query, turning a space into %20 and non-ASCII
                // characters into UTF-8 percent escapes.
                String url = "file:///android_asset/signature_h5/index.html?isScan=2&name=" + Uri.encode(AccountProvider.getNameByImmediate());
                Map<String,String> extraHeaders = new HashMap<>();
                extraHeaders.put("name",AccountProvider.getNameByImmediate());
                initSignWebView();
                signWebview.loadUrl(url, extraHeaders);
            });
        });

        // Opens SelectActivity in single-organisation mode and answers through a result listener.
        // The listener is stored statically on SelectActivity before the activity starts, and the
        // next call to this handler replaces it.
        webView.registerHandler("showSelectPersonnelWhitSearch", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                Intent intent = new Intent(getActivity(), SelectActivity.class);
                //插件选择人员
                intent.putExtra("fromType", SelectActivity.TYPE_ORG_SINGLE);
                SelectActivity.setOnResultCallbackListener(new SelectActivity.OnResultCallbackListener() {
                    @Override
                    public void onSeletedResult(ArrayList<SelectedModel> list, ArrayList<SearchNameResponse> select) {

                        List<SelectedModel> tempOrgan = new ArrayList();
                        List<SelectedModel> tempPersonnel = new ArrayList();
                        // A null result list leaves both groups empty, so the reply carries two
                        // empty strings.
                        if (list != null) {
                            for (SelectedModel model : list){
                                // Models of type TYPE_ORG count as organisations; every other type
                                // goes to personnel.
                                if (model.type == NoticePublicHelper.TYPE_ORG) {
                                    tempOrgan.add(model);
                                }  else  {
                                    tempPersonnel.add(model);
                                }
                            }
                        }
                        // An empty group is sent as "" rather than as an empty JSON array.
                        String organHelp = "";
                        String personnelHelp = "";
                        if (tempOrgan.size() > 0) {
                            organHelp = JsonUtil.objectToString ( tempOrgan);
                        }


                        if (tempPersonnel.size() > 0) {
                            personnelHelp = JsonUtil.objectToString (tempPersonnel);
                        }

                        // Each value is already JSON text, so the reply is JSON holding JSON
                        // strings. For example, one organisation and two people give
                        // "organization" as a one-element array string and "personnel" as a
                        // two-element array string, and the page must parse each of them again.
                        Map map = new HashMap<>();
                        map.put("organization",organHelp);
                        map.put("personnel",personnelHelp);
                        String json = JsonUtil.objectToString (map);
                        callBackFunction.onCallBack(json);

                    }
                });
                startActivity(intent);
            }
        });

        //签名完成
        webView.registerHandler("signatureCallback", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        long batchId = System.currentTimeMillis() / 1000;
                        Map map = new HashMap<>();
                        map.put("signatureCallback", s);
                        map.put("batchId", "" + batchId);
                        String json = JsonUtil.objectToString(map);
                        webView.loadUrl("javascript:signatureCallback('" + json + "')");
                    }
                });
            }
        });

        //我的个人信息
        webView.registerHandler("showPersonalInfo", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MineProfileActivity.start(getActivity());
                    }
                });

            }
        });

        // 文件分享 copy
        webView.registerHandler("sendClipboard", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //创建弹出对话框
                        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                        builder.setMessage("分享链接已复制到粘贴板");
                        builder.setPositiveButton("确定", (dialog, which) -> {
                            //获取系统剪贴板
                            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            //创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                            ClipData clipData = ClipData.newPlainText("Label", data);
                            //把数据集设置（复制）到剪贴板
                            clipboard.setPrimaryClip(clipData);//设置剪切板
                            Log.e("onClick: ", data);
                        });
                        builder.show();
                    }
                });
            }
        });

        // Runs on the thread that delivers the bridge message without posting to the UI thread. It
        // looks up menu entries by the protocol the page passes and replies with their JSON.
        webView.registerHandler("getListMenuApp", (data, function) -> {
            MenuProvider menuProvider = MenuProvider.get();
            String json = JsonUtil.objectToString(menuProvider.findByProtocol(data, true));
            function.onCallBack(json);
        });

        //文件
        webView.registerHandler("takeFile", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction function) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new LFilePicker()
                                .withActivity(getActivity())
                                .withTitle("文件选择")
                                .withMutilyMode(false)
                                .withMaxNum(1)
                                .withStartPath("/storage/emulated/0")//指定初始显示路径
                                .withNotFoundBooks("至少选择一个文件")
                                .withIsGreater(false)//过滤文件大小 小于指定大小的文件
                                .withChooseMode(true)
                                .start( new OnResultCallbackListener() {
                                    @Override
                                    public void onResult(List<String> list) {
                                        // withMaxNum(1) limits the pick to one file, so only index
                                        // 0 is read.
                                        System.out.println( " result.get(0): " + list.get(0));
                                        Map map = new HashMap<>();
                                        String base64 = ImageUtils.imageToBase64(list.get(0));
                                        map.put("data",base64);
                                        map.put("fileName", FileExtUtl.getFileName(list.get(0)));
                                        map.put("pathExtension", FileExtUtl.getFileType(list.get(0))); // 获取后缀名
                                        map.put("size", FileExtUtl.getFileSize(list.get(0)));
                                        String json = JsonUtil.objectToString(map);
                                        function.onCallBack(json);
                                    }

                                    // A cancelled pick sends no reply to the page.
                                    @Override
                                    public void onCancel() {
                                    }
                                });
                    }
                });
            }
        });

        // Takes a photo with the camera and replies with the same four keys as takeFile. The data
        // is the re-encoded bitmap from compressBitmap, while fileName, pathExtension and size
        // describe the original file on disk, so size can differ from the length of the data.
        webView.registerHandler("takeCamera", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction function) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PictureSelector.create(getActivity())
                                .openCamera(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(new com.luck.picture.lib.listener.OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        Bitmap bitmap = compressBitmap(result.get(0).getRealPath());
                                        String base64 = ImageUtils.bitmapToBase64(bitmap);
                                        System.out.println( " result.get(0).getRealPath(): " + result.get(0).getRealPath());
                                        Map map = new HashMap<>();
                                        map.put("data",base64);
                                        map.put("fileName", FileExtUtl.getFileName(result.get(0).getRealPath()));
                                        map.put("pathExtension", FileExtUtl.getFileType(result.get(0).getRealPath())); // 获取后缀名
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
        // Single-selection gallery pick of an image. It compresses and replies in the same way as
        // takeCamera.
        webView.registerHandler("takeLocalPhoto", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction function) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PictureSelector.create(getActivity())
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .selectionMode(1)//单选
                                .forResult(new com.luck.picture.lib.listener.OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        Bitmap bitmap = compressBitmap(result.get(0).getRealPath());
                                        String base64 = ImageUtils.bitmapToBase64(bitmap);
                                        System.out.println( " result.get(0).getRealPath(): " + result.get(0).getRealPath());
                                        Map map = new HashMap<>();
                                        map.put("data",base64);
                                        map.put("fileName", FileExtUtl.getFileName(result.get(0).getRealPath()));
                                        map.put("pathExtension", FileExtUtl.getFileType(result.get(0).getRealPath())); // 获取后缀名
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

        // Passes the raw page data and the reply callback to ShowSelectedPersonnelUtil, which
        // handles parsing and answering.
        webView.registerHandler("showSelectPersonnel", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                       ShowSelectedPersonnelUtil.parse(requireActivity(),data,function);
                    }
                });
            }
        });

        // The bridge data is used directly as the URL of the file to preview.
        webView.registerHandler("showOnLineFile", new BridgeHandler() {
            @Override
            public void handler(String url, CallBackFunction function) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PreFileUtil.start(getActivity(),url);
                    }
                });
            }
        });
        webView.registerHandler("takeLocalPhoto", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction function) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PictureSelector.create(getActivity())
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .selectionMode(1)//单选
                                .forResult(new com.luck.picture.lib.listener.OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        Bitmap bitmap = compressBitmap(result.get(0).getRealPath());
                                        String base64 = ImageUtils.bitmapToBase64(bitmap);
                                        System.out.println( " result.get(0).getRealPath(): " + result.get(0).getRealPath());
                                        Map map = new HashMap<>();
                                        map.put("data",base64);
                                        map.put("fileName", FileExtUtl.getFileName(result.get(0).getRealPath()));
                                        map.put("pathExtension", FileExtUtl.getFileType(result.get(0).getRealPath())); // 获取后缀名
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
        //设备信息
        webView.registerHandler("deviceInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Map map = new HashMap<>();
                map.put("device.id", DeviceUtil.getUUID());
                map.put("device.name", DeviceUtil.getDeviceName());
                String json = JsonUtil.objectToString(map);
                function.onCallBack(json);
            }
        });


        // Expects JSON that parses into DownloadFileJsonBean with an id, asks the cloud service
        // for download entries, and downloads only the first entry returned. The bridge callback
        // gets no reply on either outcome; the trailing string is the message passed to
        // RxUtil.subscribe along with the callback.
        webView.registerHandler("downloadFile", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction function) {
                DownloadFileJsonBean downloadFileJsonBean = JsonUtil.parsData(s, DownloadFileJsonBean.class);
                RxUtil.subscribe(Api.getCloudService().getDownloadUrl(downloadFileJsonBean.id).compose(RxUtil.filterService()).compose(RxUtil.applyIoAndMain()), new SimpleStatusCallback<List<DownloadResponse>>(){
                    @Override
                    public void onSuccess(@Nullable List<DownloadResponse> data) {
                        // A null or empty list shows a toast and downloads nothing.
                        if (data == null || data.isEmpty()) {
                            ToastUtil.showToast("获取下载信息失败");
                            // super.onSuccess runs on both the empty and the normal path, so the
                            // base callback sees every success.
                            super.onSuccess(data);
                            return;
                        }
                        DownloadResponse response = data.get(0);
                        FileExtUtl.download(getActivity(), response.fileName, response.url );
                        super.onSuccess(data);
                    }
                },"获取下载信息失败");
            }
        });

        // Saves the callback, then starts the legal-person login for result code 888.
        // onActivityResult replies with the law auth token, but only on RESULT_OK.
        webView.registerHandler("labourUnionLogin", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction webCallBack) {
                H5WebFragment.this.labourUnionLoginCallBack = webCallBack;
                Intent intent = new Intent(getActivity(), LegalPersonLoginActivity.class);
                startActivityForResult(intent, LABOUR_UNION_LOGIN_REQUEST);
            }
        });

        // Builds the flowchart address as base URL, the workflowMap path, "authToken=" plus the
        // token, then "&" plus idstr appended as raw query text. For example, token t1 and idstr
        // id=5 end in "workflowMap?authToken=t1&id=5".
        webView.registerHandler("showFlowChart", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowFlowChartJsBean showFlowChartJsBean = JsonUtil.parsData(data, ShowFlowChartJsBean.class);

                        String url = Constants.Url.getBaseBusinessUrl() + "workflow/flowDesigner/workflowMap?";
                        url += "authToken=" + showFlowChartJsBean.token;
                        url += "&" + showFlowChartJsBean.idstr;
                        BrowserActivity.start(H5WebFragment.this.getActivity(), url, showFlowChartJsBean.title);
                    }
                });
            }
        });

        // Replies at once with the stored law auth token, on the thread that delivers the bridge
        // message.
        webView.registerHandler("getAppLabourUnionLawAuthToken", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                callBackFunction.onCallBack(AccountProvider.get().getLawAuthToken());
            }
        });


        webView.registerHandler("showUnionWork", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        /**
                         * 0 待办 1 进行中 2 已完成 3 未通过
                         */
                        String state = "todo";
                        if ("0".equals(data)) {
                            state = "todo";
                        }
                        if ("1".equals(data)) {
                            state = "Running";
                        }
                        if ("2".equals(data)) {
                            state = "Done";
                        }
                        if ("3".equals(data)) {
                            state = "noPass";
                        }
                        MineLabourToDoWorkActivity.start(H5WebFragment.this.getActivity(), state);
                    }
                });
            }
        });

        // Replies with the legal user's response result as JSON. Any exception thrown while
        // reading or serializing it turns into an empty-string reply, so the page always gets an
        // answer.
        webView.registerHandler("labourUnionInfo", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                try {
                    String json = JsonUtil.objectToString(AccountProvider.get().getLegalUserBean().getResponseResult());
                    callBackFunction.onCallBack(json);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackFunction.onCallBack("");
                }
            }
        });
        webView.registerHandler("submitFromWeb", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Appending "" turns a null payload into the text "null" instead of
                        // failing.
                        ToastUtil.showToast(data + "");

                    }
                });
            }
        });

        // Parses the params with fastjson into a Map. The keys notifyUserName, notifyUser and
        // taskIds must all be present, because toString is called on each value.
        webView.registerHandler("showProcessRushDo", new BridgeHandler() {
            @Override
            public void handler(String params, CallBackFunction function) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map map = (Map) JSON.parse(params);
                        // Starts from the last entry in App's activity list, the most recently
                        // added activity, rather than from this fragment's host. It replies "1"
                        // once the start call returns.
                        FlowHastenActivity.start(App.getInstantce().getActivityList().get(App.getInstantce().getActivityList().size() - 1),
                                map.get("notifyUserName").toString(),
                                map.get("notifyUser").toString(),
                                map.get("taskIds").toString());
                        function.onCallBack("1");
                    }
                });

            }
        });

        //获取token
        webView.registerHandler("getAppAuthToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                AccountProvider accountProvider = AccountProvider.get();
                String token = accountProvider.getToken();
                Logger.d("token loaded: " + !TextUtils.isEmpty(token));
                function.onCallBack(token);

            }
        });




        webView.registerHandler("showMyWork", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MineWorkActivity.start(getActivity());
                    }
                });
            }
        });

        // Loads the user lazily and replies from the success callback. The reply is built with
        // Gson, so field names follow Gson's rules rather than JsonUtil's.
        webView.registerHandler("userInfo", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                System.out.println("====H5交互进来userInfo===" + new Gson().toJson(s));
                AccountProvider.get().loadUserByLazy(new SimpleStatusCallback<UserBean>() {
                    @Override
                    public void onSuccess(@Nullable UserBean data) {
                        super.onSuccess(data);

                        String json = JsonUtil.objectToString(data);
                        callBackFunction.onCallBack(new Gson().toJson(data));
                    }
                });
            }
        });

        webView.registerHandler("showProcessRushDo", new BridgeHandler() {
            @Override
            public void handler(String params, CallBackFunction function) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map map = (Map) JSON.parse(params);
                        FlowHastenActivity.start(App.getInstantce().getActivityList().get(App.getInstantce().getActivityList().size() - 1),
                                map.get("notifyUserName").toString(),
                                map.get("notifyUser").toString(),
                                map.get("taskIds").toString());
                        function.onCallBack("1");
                    }
                });

            }
        });

        //返回
        webView.registerHandler("controllerBackAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        }
                    }
                });
            }
        });

        // getArguments is dereferenced directly, so the fragment must have been built by
        // newInstance.
        String url = getArguments().getString("url");
        webView.loadUrl(url);
        String title = getArguments().getString("title");
        // A non-empty title shows the title bar and turns on pull-to-refresh. The back button then
        // walks web history first and falls back to the activity's back action.
        if (!TextUtils.isEmpty(title)) {
            smartRefreshLayout.setEnableRefresh(true);
            v.findViewById(R.id.fl_title).setVisibility(View.VISIBLE);
            ((TextView)v.findViewById(R.id.tv_title)).setText(title);
            v.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        getActivity().onBackPressed();
                    }
                }
            });
        }

        return v;
    }

    /**
     * Decodes the whole file, then picks a quality from the file length: above 6 MiB gives 60,
     * above 4 MiB 75, above 2 MiB 80, otherwise 100. For example, a 5 MiB file is 5242880 bytes,
     * which exceeds 4194304, so its quality is 75.
     */
    Bitmap compressBitmap(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
        File file = new File(path);
        int quality = 100;
        if (file.length() > 6 * 1024 * 1024) {  //大于6M压缩60%
            quality = 60;
        } else if (file.length() > 4 * 1024 * 1024) {    //大于4M压缩75%
            quality = 75;
        } else if (file.length() > 2*1024 * 1024) {    //大于2M压缩80%
            quality = 80;
        }
        // At quality 100 the decoded bitmap is returned unchanged, without a re-encode pass.
        if (quality != 100) {
            bitmap = ImageUtils.compressByQuality(bitmap,  quality);//压缩后的Bitmap
        }
        return bitmap;
    }

    /**
     * Methods that the signature page calls through window.android.
     */
    public class JavaScriptInterface {
        /**
         * Holds the last signature payload passed to finish(String).
         */
        public String imgData;

        JavaScriptInterface() {
        }

        @JavascriptInterface
        public void finish(String imgData) {
            this.imgData = imgData;
            // Whole seconds since the epoch; for example 1700000000999 ms gives 1700000000.
            long batchId = System.currentTimeMillis() / 1000;
            Map map = new HashMap<>();
            map.put("signatureCallback", imgData);
            map.put("batchId", "" + batchId);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (signCallBack != null) {
                        String json = JsonUtil.objectToString(map) ;
                        signCallBack.onCallBack(json);
                        signWebview.loadUrl("javascript:signatureCallback('" + JsonUtil.objectToString(map) + "')");
                        signWebview.setVisibility(View.GONE);
                    }
                }
            });
        }
        @JavascriptInterface
        public void finish() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                        if (signWebview.getVisibility() == View.VISIBLE) {
                            signWebview.setVisibility(View.GONE);
                            smartRefreshLayout.setEnableRefresh(false) ;
                        } else {
                            getActivity().finish();
                        }
                }
            });
        }

        @JavascriptInterface
        public void toast(String message) {
            ToastUtil.showToast(message);
        }

        @JavascriptInterface
        public String getIsScan() {
            return "1";
        }
    }


    /**
     * Routes activity results to the waiting web file chooser or to the labour union login
     * callback. The cleanup block at the end runs for every request code, so any chooser still
     * pending when some other result arrives is answered with null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_PICKER) {
            Uri result = null;
            // A single pick arrives in getData, but only when the result is RESULT_OK.
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }
            List<Uri> dataList = new ArrayList<>();

            // When getData gave nothing, the ClipData items are used instead; this is how multiple
            // selections arrive. For example, three chosen files give a ClipData count of 3 and an
            // array of three URIs.
            if (result == null && data != null) {

                ClipData clipdata = data.getClipData();

                if (clipdata != null) {

                    for (int i = 0; i < clipdata.getItemCount(); i++) {

                        ClipData.Item item = clipdata.getItemAt(i);
                        Uri uri = item.getUri();
                        dataList.add(uri);
                    }
                }
            } else if (result != null) {
                dataList.add(result);
            }
            // The older single-URI callback can take only one value, so it gets null when the pick
            // came only through ClipData.
            if (mOpenFileWebChromeClient.mFilePathCallback != null) {
                if (result != null) {
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(result);
                } else {
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                }
            }
            // The array callback gets the single URI, every ClipData URI, or null, in that order
            // of preference.
            if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                if (result != null) {
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{result});
                } else if (dataList.size() > 0) {
                    Uri[] uris = new Uri[dataList.size()];
                    dataList.toArray(uris);
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(uris);
                } else {
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                }
            }
            // Both are cleared after replying so that each callback is answered only once and the
            // next chooser starts with fresh state.
            mOpenFileWebChromeClient.mFilePathCallback = null;
            mOpenFileWebChromeClient.mFilePathCallbacks = null;
        } else if (requestCode == LABOUR_UNION_LOGIN_REQUEST) {
            // A cancelled or failed login sends nothing back to the page.
            if (resultCode == Activity.RESULT_OK) {
                String token = AccountProvider.get().getLawAuthToken();
                if (null != labourUnionLoginCallBack) {
                    labourUnionLoginCallBack.onCallBack(token);
                }
            }
        }
        //清空状态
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
     * Set by the labourUnionLogin handler and read in onActivityResult when code 888 returns.
     */
    CallBackFunction labourUnionLoginCallBack;
    /**
     * 劳联登录请求
     */
    public static final int LABOUR_UNION_LOGIN_REQUEST = 888;

    /**
     * Stores the page's pending file callbacks: the older single-URI form and the current
     * URI-array form. Both are public so that onActivityResult and ChoiceDialogFragment can answer
     * and clear them.
     */
    class OpenFileWebChromeClient extends WebChromeClient {

        private Activity mContext;
        public String TAG = "OpenFileWebChromeClient";
        public ValueCallback<Uri> mFilePathCallback;
        public ValueCallback<Uri[]> mFilePathCallbacks;

        public OpenFileWebChromeClient(Activity context) {
            mContext = context;}


        /**
         * Older entry point: stores the single-URI callback and opens a chooser for any file type.
         * The chooser is started from the hosting activity with REQUEST_FILE_PICKER.
         */
        @Override
        @Deprecated
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType,
                                    String capture) {
            mFilePathCallback = uploadFile;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            mContext.startActivityForResult(Intent.createChooser(intent, "File Chooser"),REQUEST_FILE_PICKER);
        }

        /**
         * Stores the array callback and shows the choice dialog. The accept types in
         * fileChooserParams are not applied. Returning true tells the WebView that the app will
         * answer filePathCallback itself.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            mFilePathCallbacks = filePathCallback;
            ChoiceDialogFragment dialog = new ChoiceDialogFragment(this);
            dialog.setCanceledOnTouchOutside(false);
            // 由本页的子管理器显示，选择结果经本页的 onActivityResult 回到网页
            dialog.show(H5WebFragment.this.getChildFragmentManager(), "PhotoDialogFragment");
            return true;
        }
    }


    /**
     * Bottom choice dialog offering file browsing, album or camera. A working instance needs the
     * one-argument constructor; the no-argument one exists so the system can recreate it, and
     * onCreate then dismisses it.
     */
    public static class ChoiceDialogFragment extends PhotoDialogFragment {

        OpenFileWebChromeClient openFileWebChromeClient;
        public ChoiceDialogFragment() {
        }
        public ChoiceDialogFragment(OpenFileWebChromeClient openFileWebChromeClient){
            this.openFileWebChromeClient = openFileWebChromeClient;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // 重建后网页的选择回调已随旧页面失效，直接关闭
            if (openFileWebChromeClient == null) {
                dismiss();
            }
        }
        @Nullable

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            fileChoiceHelper = new FileChoiceHelper(this,this);
            View view = inflater.inflate(R.layout.layout_photo_choice,container,false);
            TextView tvAlbum = view.findViewById(R.id.tv_album);
            View rlRoot = view.findViewById(R.id.rl_root);
            // Tapping the root area outside the options cancels, which answers the page with null.
            rlRoot.setOnClickListener(v -> cancel());
            tvAlbum.setText("文件浏览");

            ButterKnife.bind(this, view);

            // Only the back key's ACTION_DOWN is handled: it cancels and consumes the event. Every
            // other key event falls through.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    cancel();
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            });



            return view;
        }

        /**
         * Opens a multi-select chooser for any file type from the parent fragment, so the result
         * reaches H5WebFragment.onActivityResult. The dialog closes without answering, because the
         * reply comes with that result, which also means it must be shown through a child fragment
         * manager.
         */
        @Override
        public void album() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            getParentFragment().startActivityForResult(Intent.createChooser(intent, "File Chooser"),REQUEST_FILE_PICKER);
            dismiss();
        }


        @Override
        public void onTakePicByCameraResult(String fullPath, String thumbPath) {

            setPicture(fullPath,thumbPath);
        }

        @Override
        public void cancel() {
            //清空状态
            if (openFileWebChromeClient.mFilePathCallback != null) {
                openFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
            }

            if (openFileWebChromeClient.mFilePathCallbacks != null) {
                openFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
            }
            openFileWebChromeClient.mFilePathCallback = null;
            openFileWebChromeClient.mFilePathCallbacks = null;
            super.cancel();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public void onTakePicByAlbumResult(String fullPath, String thumbPath) {
            setPicture(fullPath,thumbPath);
        }

        public void setPicture(String filePath, String thumbPath) {
            try {
                Uri uri;
                File file = new File(filePath);
                uri = Uri.fromFile(file);
                if (file.exists()) {

                    if (openFileWebChromeClient.mFilePathCallback != null) {
                        openFileWebChromeClient.mFilePathCallback.onReceiveValue(uri);
                    }

                    if (openFileWebChromeClient.mFilePathCallbacks != null) {
                        openFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                    }

                    openFileWebChromeClient.mFilePathCallbacks = null;
                    openFileWebChromeClient.mFilePathCallback = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
