/*
 * Hosts a remote H5 page in a bridge-enabled web view inside a pull-to-refresh layout, and exposes
 * native features to its scripts through named bridge handlers registered in onCreateView. Each
 * handler receives a string from the page and, where it answers, replies through the
 * CallBackFunction it was given; several handlers move their work onto the UI thread before
 * touching views or starting screens. The signature flow spans two views: ShowSignature stores its
 * callback in signCallBack and loads a bundled signature page into a second web view, and
 * JavaScriptInterface.finish later sends the image data back through that stored callback.
 * labourUnionLogin likewise keeps its callback in a field while a login screen runs for a result.
 * Photos pass through compressBitmap before Base64 encoding.
 */
package cn.sydavo.xmgh.project.view.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.GlideEngine;
import cn.sydavo.xmgh.project.utils.ImageUtils;
import cn.sydavo.xmgh.project.utils.JsonUtil;
import cn.sydavo.xmgh.project.utils.PreFileUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ShowSelectedPersonnelUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.LoadingDialogUtil;
import cn.sydavo.xmgh.project.view.apply.FlowHastenActivity;
import cn.sydavo.xmgh.project.view.apply.MineLabourToDoWorkActivity;
import cn.sydavo.xmgh.project.view.apply.MineWorkActivity;
import cn.sydavo.xmgh.project.view.common.BrowserActivity;
import cn.sydavo.xmgh.project.view.h5.DownloadFileJsonBean;
import cn.sydavo.xmgh.project.view.h5.H5WebActivity;
import cn.sydavo.xmgh.project.view.h5.ShowFlowChartJsBean;
import cn.sydavo.xmgh.project.view.notice.SelectActivity;
import cn.sydavo.xmgh.project.widget.ScrollWebView;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.leon.lfilepickerlibrary.OnResultCallbackListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OffH5Fragment extends Fragment {

    /* 选取文件返回 **/
    public static final int REQUEST_FILE_PICKER = 1;
    /**
     * Request code the labourUnionLogin handler passes when it starts the login screen, so that
     * result can be told apart from other requests.
     */
    public static final int LABOUR_UNION_LOGIN_REQUEST = 888;



    /**
     * Builds the fragment with no arguments; all setup happens in onCreateView.
     */
    public static OffH5Fragment newInstance() {
        return new OffH5Fragment();
    }

    /**
     * Main bridge view; every handler in onCreateView is registered on it, and pull-to-refresh
     * reloads it.
     */
    ScrollWebView webView;
    /**
     * Overlay view for the local signature page. It is configured by initSignWebView on each
     * ShowSignature request and hidden when signing ends or its page asks to go back.
     */
    BridgeWebView signWebview;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Callback of the latest ShowSignature request, answered by
     * JavaScriptInterface.finish(String); while it is null, finish sends nothing.
     */
    CallBackFunction signCallBack;
    /**
     * Callback of the last labourUnionLogin request, kept while the login screen runs; a later
     * request overwrites it.
     */
    CallBackFunction labourUnionLoginCallBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.off_fragment, container, false);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        // Pull-to-refresh reloads the current page; the refresh indicator is stopped in
        // MyWebViewClient.onPageFinished.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                webView.reload();
            }
        });
        webView = view.findViewById(R.id.webView);
        // Refresh is enabled only while the scroll listener reports type 0; any other value
        // disables it, so the pull gesture works only in the scroll state ScrollWebView signals as
        // 0.
        webView.setOnScrollListener(new ScrollWebView.IScrollListener() {
            @Override
            public void onScrollChanged(int type) {
                if (type == 0) {
                    smartRefreshLayout.setEnableRefresh(true);
                } else {
                    smartRefreshLayout.setEnableRefresh(false);
                }
            }
        });

         // The signature view comes from the same layout but is configured only when a signature
         // is requested.
         signWebview = view.findViewById(R.id.sign_webview);
        WebSettings setting = webView.getSettings();

        // The bridge and the page both need scripts; window.open is also allowed without a user
        // gesture.
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setJavaScriptEnabled(true);
        //关闭密码保存提醒
        setting.setSavePassword(false);
        //关闭自动完整提醒
        setting.setSaveFormData(false);
        //数据库缓存
        setting.setDatabaseEnabled(true);
        setting.setSupportZoom(true);          //支持缩放
        setting.setBuiltInZoomControls(true); // 设置支持缩放
        setting.setUseWideViewPort(true);      //将图片调整到适合webview的大小
        setting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        setting.setDisplayZoomControls(false); //隐藏原生的缩放控件

        // Pages using localStorage or sessionStorage need DOM storage, which WebView leaves off by
        // default.
        setting.setDomStorageEnabled(true);//关键点
        setting.setAppCacheEnabled(true);
        // App cache is capped at 8 * 1024 * 1024 = 8,388,608 bytes.
        setting.setAppCacheMaxSize(8 * 1024 * 1024);


        // File and content URIs may load, but pages from file URLs get no universal cross-origin
        // access.
        setting.setAllowFileAccess(true);
        setting.setAllowContentAccess(true);
        setting.setAllowUniversalAccessFromFileURLs(false);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setDrawingCacheEnabled(true);
        // WebView content debugging is a process-wide switch, turned on here only when
        // Constants.isTest is set.
        if (Constants.isTest) {
            ScrollWebView.setWebContentsDebuggingEnabled(true);
        }
        // Bridge messages that name no handler go to DefaultHandler.
        webView.setDefaultHandler(new DefaultHandler());
        // MyWebViewClient shows and hides the loading dialog and ends pull-to-refresh for each
        // page load.
        webView.setWebViewClient(new MyWebViewClient(webView, getActivity()));
        webView.setVisibility(View.VISIBLE);
        webView.setWebChromeClient(new WebChromeClient());
        // Stores the page's callback, then loads the bundled signature page with the user's name
        // URL-encoded into the query string, so spaces and non-ASCII characters survive, and also
        // passes it in the extra header map under name. initSignWebView runs before every load, so
        // settings and the back handler are reapplied on each request.
        webView.registerHandler("ShowSignature", (data, function) -> PictureThreadUtils.runOnUiThread(() -> {
            signCallBack = function;
            String url = "file:///android_asset/signature_h5/index.html?isScan=2&name=" + Uri.encode(AccountProvider.getNameByImmediate());
            Map map = new HashMap();
            map.put("name", AccountProvider.getNameByImmediate());
            initSignWebView();
            signWebview.loadUrl(url,map);
        }));
        // Opens SelectActivity in single-organization mode; the result listener is installed
        // through SelectActivity's static setter before the activity starts.
        webView.registerHandler("showSelectPersonnelWhitSearch", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(getActivity(), SelectActivity.class);
                intent.putExtra("fromType", SelectActivity.TYPE_ORG_SINGLE);
                SelectActivity.setOnResultCallbackListener(new SelectActivity.OnResultCallbackListener() {
                    @Override
                    public void onSeletedResult(ArrayList<SelectedModel> selecteds, ArrayList<SearchNameResponse> searchNames) {

                        // Splits the selection by type: entries whose type is TYPE_ORG go to
                        // organization, every other type to personnel. A null selection leaves
                        // both lists empty.
                        List<SelectedModel> organization=new ArrayList<>();
                        List<SelectedModel> personnel=new ArrayList<>();
                        if(selecteds!=null){
                            for (SelectedModel s:selecteds){
                                if(s.type==NoticePublicHelper.TYPE_ORG){
                                    organization.add(s);
                                }else {
                                    personnel.add(s);
                                }
                            }
                        }
                        // An empty group is sent as an empty string rather than an empty array,
                        // and each non-empty group is a JSON string nested inside the outer JSON,
                        // e.g. {"organization":"[...]","personnel":""} when only an organization
                        // was picked.
                        String organizationStr=organization.size()>0?JsonUtil.objectToString(organization):"";
                        String personnelStr=personnel.size()>0?JsonUtil.objectToString(personnel):"";


                        Map<String,String> map = new HashMap<>();
                        map.put("organization",organizationStr);
                        map.put("personnel",personnelStr);
                        String result=JsonUtil.objectToString(map);
                        function.onCallBack(result);
                    }
                });
                startActivity(intent);
            }
        });


      // Sends the page's data back into the page by calling its global signatureCallback function
      // with a JSON object holding the data and a batchId in epoch seconds; the reply travels as a
      // script call, not through the bridge callback.
      webView.registerHandler("signatureCallback", new BridgeHandler() {
          @Override
          public void handler(final String data, CallBackFunction function) {
              PictureThreadUtils.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                      // Integer division drops the milliseconds, e.g. 12,345 ms gives batchId 12.
                      long batchId = System.currentTimeMillis() / 1000;

                      Map<String, String> map = new HashMap<>();
                      map.put("signatureCallback", data);
                      map.put("batchId", batchId + "");
                      String result = JsonUtil.objectToString(map);
                      webView.loadUrl("javascript:signatureCallback('"+result+"')");

                  }
              });
          }
      });
      // Opens the profile screen; the page gets no reply.
      webView.registerHandler("showPersonalInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                PictureThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                         MineProfileActivity.start(getActivity());
                    }
                });

            }
        });


      // Answers on the calling thread with the menu entries that MenuProvider matches to the
      // protocol string the page sent, serialised as JSON.
      webView.registerHandler("getListMenuApp", (protocol, function) -> {

          String result =  JsonUtil.objectToString(MenuProvider.get().findByProtocol(protocol,true));

          function.onCallBack(result);
      });
        // Opens a single-file picker starting at the primary external storage root. The chosen
        // file is read whole into Base64, so the reply grows with the file size, and nothing is
        // sent back on cancel.
        webView.registerHandler("takeFile", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                PictureThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        new LFilePicker()
                                .withActivity(getActivity())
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
                                        System.out.println(" result.get(0): " + result.get(0));
                                        Map<String, String> map = new HashMap<>();
                                        // The reply's keys are data, fileName, pathExtension and
                                        // size; takeCamera and takeLocalPhoto send the same shape.
                                        map.put("data", ImageUtils.imageToBase64(result.get(0)));
                                        map.put("fileName",FileExtUtl.getFileName(result.get(0)));
                                        map.put("pathExtension", FileExtUtl.getFileType(result.get(0)));
                                        map.put("size",FileExtUtl.getFileSize(result.get(0)));
                                        function.onCallBack(JsonUtil.objectToString(map));
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });
            }
        });


        // Launches the camera for a still image. The shot goes through compressBitmap before
        // Base64 encoding, while fileName, pathExtension and size still describe the original file
        // on disk, so size can differ from the encoded data.
        webView.registerHandler("takeCamera", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                PictureThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PictureSelector.create(getActivity())
                                .openCamera(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(new com.luck.picture.lib.listener.OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        String base64 = ImageUtils.bitmapToBase64(compressBitmap(result.get(0).getRealPath()));

                                        System.out.println(" result.get(0).getRealPath(): " + result.get(0).getRealPath());
                                        Map<String, String> map = new HashMap<>();
                                        map.put("data", base64);
                                        map.put("fileName",FileExtUtl.getFileName(result.get(0).getRealPath()));
                                        map.put("pathExtension", FileExtUtl.getFileType(result.get(0).getRealPath()));
                                        map.put("size",FileExtUtl.getFileSize(result.get(0).getRealPath()));
                                        function.onCallBack(JsonUtil.objectToString(map));
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                });

                    }
                });
            }
        });

        // Gallery pick in single-choice mode; the chosen image is processed exactly as in
        // takeCamera.
        webView.registerHandler("takeLocalPhoto", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                PictureThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PictureSelector.create(getActivity())
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                // 单选
                                .selectionMode(1)
                                .forResult(new com.luck.picture.lib.listener.OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        String base64 = ImageUtils.bitmapToBase64(compressBitmap(result.get(0).getRealPath()));

                                        System.out.println(" result.get(0).getRealPath(): " + result.get(0).getRealPath());
                                        Map<String, String> map = new HashMap<>();
                                        map.put("data", base64);
                                        map.put("fileName",FileExtUtl.getFileName(result.get(0).getRealPath()));
                                        map.put("pathExtension", FileExtUtl.getFileType(result.get(0).getRealPath()));
                                        map.put("size",FileExtUtl.getFileSize(result.get(0).getRealPath()));
                                        function.onCallBack(JsonUtil.objectToString(map));
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                });

                    }
                });
            }
        });
        // Posts through getActivity().runOnUiThread, so the fragment must still be attached;
        // parsing the request and replying are left to ShowSelectedPersonnelUtil.
        webView.registerHandler("showSelectPersonnel", new BridgeHandler() {
            @Override
            public void handler(final String data, final CallBackFunction function) {

                OffH5Fragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowSelectedPersonnelUtil.parse(OffH5Fragment.this.requireActivity(),data,function);
                    }
                });
            }
        });
        // Passes the raw data string to PreFileUtil for preview; the page gets no reply.
        webView.registerHandler("showOnLineFile", new BridgeHandler() {
            @Override
            public void handler(final String data, final CallBackFunction function) {
                PictureThreadUtils.runOnUiThread(() -> {
                    PreFileUtil.start(getActivity(),data);
                });
            }
        });
        // Uses the same name and the same steps as the gallery handler above.
        webView.registerHandler("takeLocalPhoto", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                PictureThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PictureSelector.create(getActivity())
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                // 单选
                                .selectionMode(1)
                                .forResult(new com.luck.picture.lib.listener.OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        String base64 = ImageUtils.bitmapToBase64(compressBitmap(result.get(0).getRealPath()));

                                        System.out.println(" result.get(0).getRealPath(): " + result.get(0).getRealPath());
                                        Map<String, String> map = new HashMap<>();
                                        map.put("data", base64);
                                        map.put("fileName",FileExtUtl.getFileName(result.get(0).getRealPath()));
                                        map.put("pathExtension", FileExtUtl.getFileType(result.get(0).getRealPath()));
                                        map.put("size",FileExtUtl.getFileSize(result.get(0).getRealPath()));
                                        function.onCallBack(JsonUtil.objectToString(map));
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                });

                    }
                });

            }
        });

        // Replies on the calling thread with the keys device.id and device.name; the dots are part
        // of the key strings, not nesting.
        webView.registerHandler("deviceInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Map<String, String> map = new HashMap<>();
                map.put("device.id", DeviceUtil.getUUID());
                map.put("device.name", DeviceUtil.getDeviceName());
                function.onCallBack(JsonUtil.objectToString(map));
            }
        });
        //{"id":""}
        webView.registerHandler("downloadFile", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page's JSON must carry an id field, which selects the file whose download
                // URL is requested.
                DownloadFileJsonBean beanDownload = JsonUtil.parsData(data, DownloadFileJsonBean.class);
                RxUtil.subscribe(Api.getCloudService().getDownloadUrl(beanDownload.id).compose(RxUtil.filterService()).compose(RxUtil.applyIoAndMain()), new SimpleStatusCallback<List<DownloadResponse>>() {
                    @Override
                    public void onSuccess(@Nullable List<DownloadResponse> data) {
                        // A null or empty list shows a toast and stops. On both paths the page
                        // callback is not answered and super.onSuccess still runs; only the first
                        // entry of a longer list is downloaded.
                        if (data == null || data.isEmpty()) {
                            ToastUtil.showToast("获取下载信息失败");
                            super.onSuccess(data);
                            return;
                        }
                        DownloadResponse response = data.get(0);
                        FileExtUtl.download(getActivity(), response.fileName, response.url);

                        super.onSuccess(data);
                    }
                },"获取下载信息失败");
            }
        });

        // Keeps the callback and starts LegalPersonLoginActivity for a result under
        // LABOUR_UNION_LOGIN_REQUEST, without first moving to the UI thread.
        webView.registerHandler("labourUnionLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                labourUnionLoginCallBack = function;
                    Intent intent = new Intent(getActivity(), LegalPersonLoginActivity.class);
                    startActivityForResult(intent, LABOUR_UNION_LOGIN_REQUEST);
            }
        });

        // Builds the flow-chart URL as base URL, path, then authToken=token, then & and idstr
        // appended verbatim. idstr must therefore already be a query fragment: with token abc and
        // idstr id=5 the tail is workflowMap?authToken=abc&id=5. Neither value is encoded here.
        webView.registerHandler("showFlowChart", new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction function) {
                PictureThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowFlowChartJsBean  bean = JsonUtil.parsData(data, ShowFlowChartJsBean.class);
                        String url = Constants.Url.getBaseBusinessUrl() + "workflow/flowDesigner/workflowMap?";
                        url = url + "authToken=" + bean.token;
                        url = url + "&" + bean.idstr;
                        BrowserActivity.start(getActivity(), url, bean.title);
                    }
                });
            }
        });

        // Replies on the calling thread with the stored law auth token.
        webView.registerHandler("getAppLabourUnionLawAuthToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(AccountProvider.get().getLawAuthToken());
            }
        });

        webView.registerHandler("showUnionWork", new BridgeHandler() {
            @Override
            public void handler(final String data, final CallBackFunction function) {
                PictureThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String Status = "todo";
                        if ("0".equals(data)) {
                            Status = "todo";
                        } else if ("1".equals(data)) {
                            Status = "Running";
                        } else if ("2".equals(data)) {
                            Status = "Done";
                        } else if ("3".equals(data)) {
                            Status = "noPass";
                        }
                        MineLabourToDoWorkActivity.start(getActivity(), Status);
                    }
                });
            }
        });


        webView.registerHandler("labourUnionInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Any exception while reading the legal user is caught and answered with an empty
                // string, so the page always gets a reply.
                try {
                    function.onCallBack(JsonUtil.objectToString(AccountProvider.get().getLegalUserBean().getResponseResult()));
                } catch (Exception e) {
                    e.printStackTrace();
                    function.onCallBack("");
                }
            }
        });

        webView.registerHandler("submitFromWeb", new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction function) {
                PictureThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the data as a toast; "" + data turns a null into the text null.
                        ToastUtil.showToast("" + data);

                    }
                });
            }
        });
        webView.registerHandler("showProcessRushDo", new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction function) {
                PictureThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Parses the page's JSON and opens FlowHastenActivity from the last entry
                        // in App's activity list. notifyUserName, notifyUser and taskIds must all
                        // be present, since toString is called on each. The page receives 1 after
                        // the launch.
                        Map<String, Object> map = (Map<String, Object>) JSON.parse(data);
                        FlowHastenActivity.start(App.getInstantce().getActivityList().get((App.getInstantce().getActivityList().size() - 1)), map.get("notifyUserName").toString(), map.get("notifyUser").toString(), map.get("taskIds").toString());
                        function.onCallBack("1");

                    }
                });
            }
        });

        webView.registerHandler("getAppAuthToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The log line records only that a token was requested, never its value.
                String token = AccountProvider.get().getToken();
                Logger.d("token requested");
                function.onCallBack(token);
            }
        });

        webView.registerHandler("showMyWork", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                PictureThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the user's work list; no reply is sent.
                        MineWorkActivity.start(getActivity());
                    }
                });
            }
        });


        webView.registerHandler("userInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                    System.out.println("====H5交互进来userInfo===" + new Gson().toJson(data));
              // The incoming data is only logged. The reply is sent after loadUserByLazy delivers
              // the user, serialised with Gson.
              AccountProvider.get().loadUserByLazy(new SimpleStatusCallback<UserBean>() {
                  @Override
                  public void onSuccess(@Nullable UserBean data) {
                      super.onSuccess(data);
                      JsonUtil.objectToString(data);
                      function.onCallBack(new Gson().toJson(data));
                  }
              });
            }
        });

        webView.registerHandler("showProcessRushDo", new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction function) {
                PictureThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Same parsing, launch and reply 1 as the showProcessRushDo handler above.
                        Map<String, Object> map = (Map<String, Object>) JSON.parse(data);
                        FlowHastenActivity.start(App.getInstantce().getActivityList().get((App.getInstantce().getActivityList().size() - 1)), map.get("notifyUserName").toString(), map.get("notifyUser").toString(), map.get("taskIds").toString());
                        function.onCallBack("1");

                    }
                });
            }
        });

        // A back request from the main page gets an empty UI task and no reply; the signature view
        // registers its own handler under this name in initSignWebView.
        webView.registerHandler("controllerBackAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                PictureThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        // Loading starts only after every handler is registered, so calls the page makes while
        // loading find their handlers.
        webView.loadUrl("https://union-app.example:7633/h5/index.html");
        Logger.d("h5加载的URL：https://union-app.example:7633/h5/index.html");
        return view;
    }

    /**
     * Configures the signature view: DOM storage, cache, file access and scripts on, a transparent
     * background over the main page, the android script interface, and a controllerBackAction
     * handler that hides the view. ShowSignature calls it before every load, so the interface and
     * handler are added again each time under the same names.
     */
    private void initSignWebView() {

        signWebview.setVerticalScrollbarOverlay(true);
        WebSettings setting = signWebview.getSettings();
        setting.setDomStorageEnabled(true);     //开启DOM缓存--------开启关键
        // App cache files go in the app's internal cache directory.
        String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        setting.setAppCachePath(appCachePath);
        //5、WebView开启HTML5本地存储----------开启关键
        signWebview.getSettings().setDatabaseEnabled(true);
        //H5的缓存打开
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setAllowFileAccess(true);
        setting.setAppCacheEnabled(true);

        //设置背景颜色
        signWebview.setBackgroundColor(Color.TRANSPARENT);
        signWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setting.setJavaScriptEnabled(true);
        JavaScriptInterface jsInterface = new JavaScriptInterface();
        // Exposes JavaScriptInterface to the signature page as window.android; its finish methods
        // return the image or close the view.
        signWebview.addJavascriptInterface(jsInterface, "android");
        signWebview.setVisibility(View.VISIBLE);
        signWebview.registerHandler("controllerBackAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                PictureThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        signWebview.setVisibility(View.GONE);

                    }
                });
            }
        });
    }

    /**
     * Methods callable from the signature page's scripts. WebView calls them on a background
     * thread, so both finish methods post their view changes to the UI thread.
     */
    public class JavaScriptInterface {
        /**
         * Last signature data received by finish(String).
         */
        public String imgData;

        JavaScriptInterface() {
        }

        /**
         * 签名完成，回传签名数据并隐藏签名页
         */
        @JavascriptInterface
        public void finish(String imgData) {
            this.imgData = imgData;


            // Epoch seconds, computed the same way as in the signatureCallback handler.
            long batchId = System.currentTimeMillis() / 1000;

            // Same payload shape as the signatureCallback handler: signatureCallback holds the
            // image data, batchId the seconds.
            Map<String, String> map = new HashMap<>();
            map.put("signatureCallback", imgData);
            map.put("batchId", batchId + "");

            PictureThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Without a stored ShowSignature callback, nothing is sent and the view stays
                    // visible. Otherwise the result goes to the bridge callback and to the page's
                    // signatureCallback function, and then the view is hidden.
                    if (signCallBack != null) {
                        String result = JsonUtil.objectToString(map);
                        signCallBack.onCallBack(result);
                        signWebview.loadUrl("javascript:signatureCallback('"+JsonUtil.objectToString(map)+"')");

                        signWebview.setVisibility(View.GONE);
                    }
                }
            });


        }

        @JavascriptInterface
        public void finish() {
            PictureThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(signWebview.getVisibility()==View.VISIBLE){
                        signWebview.setVisibility(View.GONE);

                    }else {
                        getActivity().finish();
                    }

                }
            });
        }

        @JavascriptInterface
        public void toast(String msg) {

            ToastUtil.showToast(msg);
        }



        /** 设置是否是扫码进入的 */
        @JavascriptInterface
        public String getIsScan() {
            // Returns 1 regardless of the isScan value in the page URL.
            return "1";

        }


    }

    /**
     * Keeps every navigation inside the same view and ties page load events to the loading dialog
     * and pull-to-refresh.
     */
    class MyWebViewClient extends BridgeWebViewClient {
        Context context;

        public MyWebViewClient(BridgeWebView webView, Context context) {
            super(webView);
            this.context = context;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL except the bridge-loaded signal is loaded again in the same view;
            // returning true stops WebView from loading it itself, so the signal URL is simply
            // dropped.
            if (!url.equals("wvjbscheme://__BRIDGE_LOADED__")) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown on each page start, including reloads and redirects, and dismissed in
            // onPageFinished.
            LoadingDialogUtil.showLoadingContent(context, "页面加载中请稍候...", true);
            Log.d("WebView", "开始访问网页");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Stops the refresh spinner once the reload that pull-to-refresh started has finished.
            smartRefreshLayout.finishRefresh();
            LoadingDialogUtil.dismissLoading();
            Log.d("WebView", "访问网页结束");
        }
    }


    /**
     * Routes file inputs: the onShowFileChooser callback opens H5WebActivity's choice dialog, and
     * the openFileChooser callback launches the system chooser for any file type.
     */
    class OpenFileWebChromeClient extends WebChromeClient {
        private Activity mContext;

        public String TAG = "OpenFileWebChromeClient";
        /**
         * Callback from onShowFileChooser, kept so a later selection can be delivered through
         * onReceiveValue.
         */
        public ValueCallback<Uri[]> mFilePathCallbacks;

        /**
         * Callback kept by openFileChooser for its chooser result.
         */
        public ValueCallback<Uri> mFilePathCallback;

        public OpenFileWebChromeClient(Activity context) {
            this.mContext = context;
        }

        /**
         * 处理显示文件选择控件的回调
         *
         * @param filePathCallback ValueCallback
         * @param fileChooserParams WebChromeClient.FileChooserParams：包含文件选择器中请求UI的模式、默认选择文件列表、相应内容类型、用于请求API的标题
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            //获取值
            mFilePathCallbacks = filePathCallback;

            // The method returns true, so WebView waits for mFilePathCallbacks to be answered; the
            // dialog is not handed that callback.
            H5WebActivity.ChoiceDialogFragment choiceDialogFragment = new H5WebActivity.ChoiceDialogFragment();

            choiceDialogFragment.setCanceledOnTouchOutside(false);
            choiceDialogFragment.show(getActivity().getSupportFragmentManager(), "PhotoDialogFragment");

            return true;
        }


        // openFileChooser回调：打开系统文件选择器
        public void openFileChooser(ValueCallback<Uri> filePathCallback,
                                    String acceptType,
                                    String capture) {
            mFilePathCallback = filePathCallback;

            // Accepts any openable file. The chooser is started from mContext, so its result goes
            // to that activity under REQUEST_FILE_PICKER, not to this fragment.
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("*/*");
            mContext.startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"),
                    REQUEST_FILE_PICKER);
        }

    }

    //压缩
    Bitmap compressBitmap(String photoPath) {

        // Decodes the full image, then picks a quality from the file size on disk: over 6 MB gives
        // 60, over 4 MB 75, over 2 MB 80, otherwise the image is left as decoded. The limits are
        // strict and use 1024 * 1024 bytes, so a 5,000,000-byte file (about 4.77 MB) gets 75.
        BitmapFactory.Options options = new BitmapFactory.Options();

        // Default options decode at full resolution; decodeFile returns null when the file cannot
        // be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
        int quality = 100;

        File file = new File(photoPath);
        if (file.length() > 1024 * 1024 * 6)//大于6m
        {
            quality = 60;
        } else if (file.length() > 1024 * 1024 * 4)//大于4m
        {
            quality = 75;
        } else if (file.length() > 1024 * 1024 * 2)//大于2m
        {
            quality = 80;
        }
        // Only files over 2 MB are re-encoded; smaller ones return the decoded bitmap unchanged,
        // and ImageUtils.bitmapToBase64 alone decides how they are encoded.
        if (quality != 100) {
            bitmap = ImageUtils.compressByQuality(bitmap, quality);

        }

        return bitmap;
    }
}
