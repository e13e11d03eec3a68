/*
 * Bridges Weex JavaScript pages to native Android features: the account token and user data,
 * device and server URL settings, camera, gallery and file pickers, date pickers, personnel
 * selection, workflow screens, downloads and online file preview. A page calls a method with a
 * JSCallback. The method either replies at once, or starts a picker, activity or network request
 * whose listener replies later. Replies go through invokeAndKeepAlive, so one callback can fire
 * several times. Picked images are shrunk by compressBitmap according to file size and returned as
 * Base64 together with file name, extension and size. Three global-event methods share one
 * SharedPreferences file, "fireData", which holds the last event name and payload.
 */
package cn.sydavo.xmgh.project.view.weex.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.NoticePublicHelper;
import cn.sydavo.xmgh.project.model.bean.OnLinePreviewResInfo;
import cn.sydavo.xmgh.project.model.bean.SelectedIDBean;
import cn.sydavo.xmgh.project.model.bean.SelectedModel;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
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
import cn.sydavo.xmgh.project.utils.LogUtil;
import cn.sydavo.xmgh.project.utils.PreFileUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.LoadingDialogUtil;
import cn.sydavo.xmgh.project.view.account.MineProfileActivity;
import cn.sydavo.xmgh.project.view.apply.FlowHastenActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.FlowLogActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.FlowSendActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowOp;
import cn.sydavo.xmgh.project.view.apply.workflow.common.FlowSubmitActivity;
import cn.sydavo.xmgh.project.view.common.BrowserActivity;
import cn.sydavo.xmgh.project.view.common.BrowserNoTitleActivity;
import cn.sydavo.xmgh.project.view.notice.SelectActivity;
import cn.sydavo.xmgh.project.view.notice.SelectCloudActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.ItemComponentView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppTool extends WXModule {

    /**
     * Holds the "fireData" preferences. postGlobalEvent and globalevent reassign it on every call
     * instead of setting it once.
     */
    private SharedPreferences sp;
    private ItemComponentView.OptionAction optionActionImpl;

    /**
     * Shows the value as a short toast and writes both the key/value pair and the Weex instance to
     * the error log level, so calls from a page are visible on screen and in logcat.
     */
    @JSMethod(uiThread = true)
    public void printLog(String key, String value) {
        Toast.makeText(mWXSDKInstance.getContext(), value, Toast.LENGTH_SHORT).show();
        Log.e(key, value);
        Log.e("mWXSDKInstance: ", mWXSDKInstance.toString());
    }

    /**
     * Replies with the token held by AccountProvider. The callback stays alive, so a page may
     * receive it again if the same callback is reused.
     */
    @JSMethod(uiThread = true)
    public void getAppAuthToken(JSCallback callback) {
        String authToken = AccountProvider.get().getToken();
        callback.invokeAndKeepAlive(authToken);
    }

    /**
     * Replies with the same current auth token that getAppAuthToken returns. Nothing shown here
     * handles a back press itself.
     */
    @JSMethod(uiThread = true)
    public void onSysBackPress(JSCallback callback) {
        String authToken = AccountProvider.get().getToken();
        callback.invokeAndKeepAlive(authToken);
    }

    // 查看云同步项目中文件（图片，pdf等）上设备本地进行查看
    @JSMethod(uiThread = true)
    public void showOnLineFile(int type, String fileId, JSCallback callback) {
        // The Weex context is cast to Activity, so the page must be hosted by an Activity or this
        // call throws ClassCastException. Only fileId is forwarded to PreFileUtil.
        PreFileUtil.start((Activity) mWXSDKInstance.getContext(), fileId);

    }

    /**
     * Opens the camera for a single image. When the shot returns, only the first result is read
     * and sent to the page.
     */
    @JSMethod(uiThread = true)
    public void takeCamera(JSCallback callback) {
        // 进入相机拍照页
        PictureSelector.create((Activity) mWXSDKInstance.getContext())
                .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 回调函数

                        System.out.println(" result.get(0).getRealPath(): " + result.get(0).getRealPath());

                        // The image is compressed by file size, encoded to Base64, and sent with
                        // the same four keys that takeLocalPhoto uses, so the page can handle both
                        // sources in one way.
                        Bitmap bitmap = compressBitmap(result.get(0).getRealPath());
                        String imageBase64Str = ImageUtils.bitmapToBase64(bitmap);
                        Map<String, Object> hashMap = new HashMap<String, Object>();
                        hashMap.put("data", imageBase64Str);
                        hashMap.put("fileName", FileExtUtl.getFileName(result.get(0).getRealPath()));
                        hashMap.put("pathExtension", FileExtUtl.getFileType(result.get(0).getRealPath()));
                        hashMap.put("size", FileExtUtl.getFileSize(result.get(0).getRealPath()));
                        // invokeAndKeepAlive rather than invoke keeps the JS callback registered
                        // after this reply.
                        callback.invokeAndKeepAlive(hashMap);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }


    /**
     * Decodes the file at full size, then picks a JPEG-style quality from the file length on disk.
     * For example, a 5,242,880-byte file is not above 6,291,456 but is above 4,194,304, so it gets
     * quality 75.
     */
    Bitmap compressBitmap(String filePath) {
        //生成原图大小的bitmap
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, new BitmapFactory.Options());
        //获取文件的大小

        File file = new File(filePath);

        int compressRate;
        // The thresholds are 6, 4 and 2 MiB in bytes. A file of exactly 2,097,152 bytes is not
        // "greater than" and so stays at 100.
        if (file.length() > 6 * 1024 * 1024) {
            compressRate = 60;
        } else if (file.length() > 4 * 1024 * 1024) {
            compressRate = 75;
        } else if (file.length() > 2 * 1024 * 1024) {
            compressRate = 80;
        } else {
            compressRate = 100;
        }
        // At quality 100 the decoded bitmap is returned untouched, and
        // ImageUtils.compressByQuality is skipped.
        if (compressRate != 100) {
            return ImageUtils.compressByQuality(bitmap, compressRate);
        }
        return bitmap;
    }


    /**
     * 选中本地图片
     *
     * @param callback 逐张回调选中的图片
     */
    @JSMethod(uiThread = true)
    public void takeLocalPhoto(final JSCallback callback) {
        AccountProvider.get().getToken();
        // Opens the gallery limited to images; selectionMode(2) allows picking several.
        PictureSelector.create((Activity) mWXSDKInstance.getContext())
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(2)// 多选
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 回调函数
                        for (LocalMedia media : result) {
                            System.out.println(" media.getRealPath(): " + media.getRealPath());

                            Bitmap bitmap = compressBitmap(media.getRealPath());
                            String imageBase64Str = ImageUtils.bitmapToBase64(bitmap);

                            Map<String, Object> hashMap = new HashMap<String, Object>();
                            hashMap.put("data", imageBase64Str);
                            hashMap.put("fileName", FileExtUtl.getFileName(media.getRealPath()));
                            hashMap.put("pathExtension", FileExtUtl.getFileType(media.getRealPath()));
                            hashMap.put("size", FileExtUtl.getFileSize(media.getRealPath()));
                            callback.invokeAndKeepAlive(hashMap);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }


    /**
     * 获取本地文件
     *
     * @param callback 回调选中的文件
     */
    @JSMethod(uiThread = true)
    public void takeFile(final JSCallback callback) {
        AccountProvider.get().getToken();
        // Single-choice file picker that starts at the primary external storage root. The title
        // and the empty-selection message are the Chinese strings given here.
        new LFilePicker()
                .withActivity((Activity) mWXSDKInstance.getContext())
                .withTitle("文件选择")
                .withMutilyMode(false)
                .withMaxNum(1)
                .withStartPath("/storage/emulated/0")
                .withNotFoundBooks("至少选择一个文件")
                .withFileSize(512L)
                .withChooseMode(true)
                .start(new com.leon.lfilepickerlibrary.OnResultCallbackListener() {
                    @Override
                    public void onResult(List<String> result) {

                        System.out.println(" result.get(0): " + result.get(0));
                        Map<String, Object> hashMap = new HashMap<>();
                        // Any file type is Base64-encoded from its raw path with imageToBase64,
                        // with no compression. Only the first chosen path is used, which matches
                        // withMaxNum(1).
                        hashMap.put("data", ImageUtils.imageToBase64(result.get(0)));
                        hashMap.put("fileName", FileExtUtl.getFileName(result.get(0)));
                        hashMap.put("pathExtension", FileExtUtl.getFileType(result.get(0)));
                        hashMap.put("size", FileExtUtl.getFileSize(result.get(0)));
                        callback.invokeAndKeepAlive(hashMap);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }


    /**
     * 获取个人信息
     *
     * @param callback 登录人员信息
     */
    @JSMethod(uiThread = true)
    public void getUserInfo(JSCallback callback) {
        String authToken = AccountProvider.get().getToken();
        System.out.println("===获取222Token==");
        AccountProvider.getAccount();
        // Requests fresh user data with the current token on an IO thread and delivers the
        // UserBean on the main thread, straight into the callback.
        AccountProvider.requestUserInfo(authToken).compose(RxUtil.<UserBean>applyIoAndMain())
                .subscribe(callback::invokeAndKeepAlive, throwable -> {
                    throwable.printStackTrace();
                    // On any request error, the stack trace is printed and the page receives null,
                    // so it always gets exactly one reply per call.
                    callback.invokeAndKeepAlive(null);
                });
    }


    /**
     * 加载登录人员信息
     *
     * @param callback 回调人员信息
     */
    @JSMethod(uiThread = true)
    public void userInfo(final JSCallback callback) {
        // Uses AccountProvider's lazy loader instead of a direct request. Only onSuccess is
        // overridden here, so the page is called back only on a successful load.
        AccountProvider.get().loadUserByLazy(new SimpleStatusCallback<UserBean>() {
            @Override
            public void onSuccess(@Nullable UserBean response) {
                super.onSuccess(response);
                callback.invokeAndKeepAlive(response);
            }
        });
    }


    /**
     * 调用原生个人模块
     *
     * @param callback 未使用
     */
    @JSMethod(uiThread = true)
    public void showPersonalInfo(JSCallback callback) {
        MineProfileActivity.start(mWXSDKInstance.getContext());
    }

    @JSMethod(uiThread = true)
    public void showDatePicker(String startTimeSys, JSCallback callback) {

        // The input must match "yyyy-MM-dd HH:mm:ss". If parsing fails, the picker opens at the
        // current time because startDate keeps its new Date() value.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date startDate = new Date();
        try {
            startDate = sf.parse(startTimeSys);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The three picker methods differ only in how many of these six flags are true: all six
        // here, five in the minute picker, three in the day picker. Each matches the pattern it
        // parses and returns.
        FormHelper.showDatetimePick(mWXSDKInstance.getContext(), new boolean[]{true, true, true, true, true, true}, TimeSyncUtil.getCalendar(startDate.getTime()), null, null, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                try {
                    LogUtil.e(FormHelper.format("yyyy-MM-dd HH:mm", date.getTime()));
                    // The log line drops seconds, but the reply includes them, which matches the
                    // input pattern so the value can be passed back in later.
                    callback.invokeAndKeepAlive(FormHelper.format("yyyy-MM-dd HH:mm:ss", date.getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 根据协议地址查找菜单
    @JSMethod(uiThread = false)
    public void getListMenuApp(String name, JSCallback callback) {
        // Runs on the JS thread because uiThread is false. The matched MenuBean is sent back as a
        // JSON string, not as a map.
        System.out.println("===获取的是个啥地址===" + name);
        MenuBean bean = MenuProvider.get().findByProtocol(name, true);
        LogUtil.logE("===获取的===：", "");
        callback.invokeAndKeepAlive(JsonUtil.objectToString(bean));
    }


    @JSMethod(uiThread = true)
    public void showYearMonthDayHourMinutePicker(String startTimeSys, JSCallback callback) {
        // Unlike showDatePicker, the input pattern has no seconds. A string that includes seconds
        // still parses, because SimpleDateFormat ignores trailing text.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date startDate = new Date();
        try {
            startDate = sf.parse(startTimeSys);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The last flag is false, so no seconds column is requested, and the reply uses the same
        // minute-precision pattern as the input.
        FormHelper.showDatetimePick(mWXSDKInstance.getContext(), new boolean[]{true, true, true, true, true, false}, TimeSyncUtil.getCalendar(startDate.getTime()),
                null, null, //起始时间 结束时间
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        try {
                            LogUtil.e(FormHelper.format("yyyy-MM-dd HH:mm", date.getTime()));
                            callback.invokeAndKeepAlive(FormHelper.format("yyyy-MM-dd HH:mm", date.getTime()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @JSMethod(uiThread = true)
    public void showSelectPersonnel(String fromType, String needPermission, JSCallback callback) {
        // An empty or null fromType becomes 999. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException before the activity opens.
        int fromTypeInt = Integer.parseInt(TextUtils.isEmpty(fromType) ? "999" : fromType);
        Intent intent = new Intent(mWXSDKInstance.getContext(), SelectActivity.class);
        // Only the exact string "1" enables the permission flag. needPermission must not be null,
        // since equals is called on it.
        intent.putExtra("needPermission", needPermission.equals("1"));
        intent.putExtra("fromType", fromTypeInt);
        // The result listener is registered through a static setter on SelectActivity before the
        // activity starts, so it is in place when the selection comes back.
        SelectActivity.setOnResultCallbackListener(new SelectActivity.OnResultCallbackListener() {
            @Override
            public void onSeletedResult(ArrayList<SelectedModel> organizations, ArrayList<SearchNameResponse> personnels) {
                ArrayList<SelectedModel> lstOrg = new ArrayList<>();
                ArrayList<SelectedModel> lstPer = new ArrayList<>();
                // The organizations list is split by type. Entries marked TYPE_ORG go to the
                // organization side, and every other entry counts as personnel.
                if (organizations != null) {
                    for (SelectedModel model : organizations) {
                        if (model.type == NoticePublicHelper.TYPE_ORG) {
                            lstOrg.add(model);
                        } else {
                            lstPer.add(model);
                        }
                    }
                }

                String organizationStr = "";
                String personnelStr = "";

                // An empty side is sent as an empty string, not "[]". Two organizations and no
                // people give a JSON array of two under "organization" and "" under "personnel".
                if (lstOrg.size() > 0) {
                    organizationStr = JsonUtil.objectToString(lstOrg);
                }
                if (lstPer.size() > 0) {
                    personnelStr = JsonUtil.objectToString(lstPer);
                }
                Map<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("organization", organizationStr);
                hashMap.put("personnel", personnelStr);

                callback.invokeAndKeepAlive(hashMap);
            }
        });
        mWXSDKInstance.getContext().startActivity(intent);
    }


    @JSMethod(uiThread = true)
    public void getAllOrganization(JSCallback callback) {
        // Same selection flow as showSelectPersonnel, but fromType is fixed to
        // SelectActivity.TYPE_DEFAULT and no needPermission extra is set.
        Intent intent = new Intent(mWXSDKInstance.getContext(), SelectActivity.class);
        intent.putExtra("fromType", SelectActivity.TYPE_DEFAULT);
        SelectActivity.setOnResultCallbackListener(new SelectActivity.OnResultCallbackListener() {
            @Override
            public void onSeletedResult(ArrayList<SelectedModel> organizations, ArrayList<SearchNameResponse> personnels) {
                ArrayList<SelectedModel> lstOrg = new ArrayList<>();
                ArrayList<SelectedModel> lstPer = new ArrayList<>();
                if (organizations != null) {
                    for (SelectedModel model : organizations) {
                        if (model.type == NoticePublicHelper.TYPE_ORG) {
                            lstOrg.add(model);
                        } else {
                            lstPer.add(model);
                        }
                    }
                }

                String organizationStr = "";
                String personnelStr = "";

                if (lstOrg.size() > 0) {
                    organizationStr = JsonUtil.objectToString(lstOrg);
                }
                if (lstPer.size() > 0) {
                    personnelStr = JsonUtil.objectToString(lstPer);
                }
                Map<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("organization", organizationStr);
                hashMap.put("personnel", personnelStr);
                callback.invokeAndKeepAlive(hashMap);
            }
        });
        mWXSDKInstance.getContext().startActivity(intent);
    }

    @JSMethod(uiThread = true)
    public void deviceInfo(JSCallback callback) {
        // Replies with a flat map whose keys contain dots, "device.id" and "device.name", so the
        // page must read them with bracket access.
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("device.id", DeviceUtil.getUUID());
        hashMap.put("device.name", DeviceUtil.getDeviceName());

        callback.invokeAndKeepAlive(hashMap);
    }

    @JSMethod(uiThread = true)
    public void showSelectPersonnelWithOldData(String fromType, String needPermission, String oldData, JSCallback callback) {
        // Works like showSelectPersonnel, plus an optional earlier selection that is passed to
        // SelectActivity for preselection.
        int fromTypeInt = Integer.parseInt(TextUtils.isEmpty(fromType) ? "999" : fromType);
        Intent intent = new Intent(mWXSDKInstance.getContext(), SelectActivity.class);

        intent.putExtra("needPermission", needPermission.equals("1"));
        intent.putExtra("fromType", fromTypeInt);

        try {
            // Only a non-empty oldData is parsed. Invalid JSON, or a missing "personnel" key,
            // throws JSONException. That exception is caught, and the activity then opens without
            // the SELECTED_ID extra.
            if (!TextUtils.isEmpty(oldData)) {
                JSONObject json = new JSONObject(oldData);
                SelectedIDBean bean = new SelectedIDBean();
                // Only the "personnel" string is copied into SelectedIDBean. Any organization data
                // in oldData is not read.
                bean.personnel = json.getString("personnel");
                intent.putExtra("SELECTED_ID", bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Splits and encodes the result exactly as showSelectPersonnel does.
        SelectActivity.setOnResultCallbackListener(new SelectActivity.OnResultCallbackListener() {
            @Override
            public void onSeletedResult(ArrayList<SelectedModel> organizations, ArrayList<SearchNameResponse> personnels) {
                ArrayList<SelectedModel> lstOrg = new ArrayList<>();
                ArrayList<SelectedModel> lstPer = new ArrayList<>();
                if (organizations != null) {
                    for (SelectedModel model : organizations) {
                        if (model.type == NoticePublicHelper.TYPE_ORG) {
                            lstOrg.add(model);
                        } else {
                            lstPer.add(model);
                        }
                    }
                }

                String organizationStr = "";
                String personnelStr = "";

                if (lstOrg.size() > 0) {
                    organizationStr = JsonUtil.objectToString(lstOrg);
                }
                if (lstPer.size() > 0) {
                    personnelStr = JsonUtil.objectToString(lstPer);
                }
                Map<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("organization", organizationStr);
                hashMap.put("personnel", personnelStr);
                callback.invokeAndKeepAlive(hashMap);
            }
        });
        mWXSDKInstance.getContext().startActivity(intent);
    }


    /**
     * 日历（年月日）
     */
    @JSMethod(uiThread = true)
    public void showYearMonthDayPicker(String startTimeSys, JSCallback callback) {
        // Date-only pattern. A value with a time part still parses here, because the trailing text
        // is ignored.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date startDate = new Date();
        try {
            startDate = sf.parse(startTimeSys);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only the year, month and day flags are true, so the page receives a "yyyy-MM-dd" string.
        FormHelper.showDatetimePick(mWXSDKInstance.getContext(), new boolean[]{true, true, true, false, false, false}, TimeSyncUtil.getCalendar(startDate.getTime()), null, null, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                try {
                    LogUtil.e(FormHelper.format("yyyy-MM-dd", date.getTime()));
                    callback.invokeAndKeepAlive(FormHelper.format("yyyy-MM-dd", date.getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取状态栏高度
     */
    @JSMethod(uiThread = true)
    public void statusBarHeight(JSCallback callback) {
        try {
            // First tries reflection: it reads the static status_bar_height field of the
            // framework's internal dimen class to get a resource id, then converts that id to
            // pixels.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            // The field value is the resource id, read as text and parsed back to an int. The
            // pixel size comes from getDimensionPixelSize on the next line.
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            callback.invokeAndKeepAlive(mWXSDKInstance.getContext().getResources().getDimensionPixelSize(height));
        } catch (Exception e) {
            // If reflection fails for any reason, the id is looked up by name in the "android"
            // package. A result of 0 means the resource was not found, and then 0 pixels are
            // reported.
            e.printStackTrace();
            Context context = mWXSDKInstance.getContext();
            int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            callback.invokeAndKeepAlive(resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0);
        }
    }

    /**
     * 获取BaseURL
     */
    @JSMethod(uiThread = true)
    public void getBaseURL(JSCallback callback) {
        String baseURL = Constants.Url.getBaseUrl();
        // The last character of the configured URL is cut off, so a base ending in "/" reaches the
        // page without it. The OA, business and manage getters below do the same.
        callback.invokeAndKeepAlive(baseURL.substring(0, baseURL.length() - 1));
    }

    /**
     * 获取OAURL
     */
    @JSMethod(uiThread = true)
    public void getOAURL(JSCallback callback) {
        // Same last-character trim as getBaseURL, applied to the OA base URL.
        String baseOAURL = Constants.Url.getBaseOaUrl();
        callback.invokeAndKeepAlive(baseOAURL.substring(0, baseOAURL.length() - 1));
    }

    /**
     * 获取BusinessURL
     */
    @JSMethod(uiThread = true)
    public void getBusinessURL(JSCallback callback) {
        // Same last-character trim, applied to the business base URL.
        String baseBusinessURL = Constants.Url.getBaseBusinessUrl();
        callback.invokeAndKeepAlive(baseBusinessURL.substring(0, baseBusinessURL.length() - 1));
    }

    /**
     * 获取ManageURL
     */
    @JSMethod(uiThread = true)
    public void getManageURL(JSCallback callback) {
        // Same last-character trim, applied to the manage base URL.
        String baseManageURL = Constants.Url.getBaseManageUrl();
        callback.invokeAndKeepAlive(baseManageURL.substring(0, baseManageURL.length() - 1));
    }


    // 原生加载流程链接，进入流程图
    @JSMethod(uiThread = true)
    public void showFlowChart(String authToken, String title ,String params) {
        // Builds the workflow-map URL on the OA base, with the token as the first query parameter.
        // With token T and params "processId=5", the result ends
        // "workflowMap?authToken=T&processId=5".
        String weexURL = Constants.Url.getBaseOaUrl() + "workflow/flowDesigner/workflowMap?";

        String url = weexURL + "authToken=" + authToken;
        // params is appended as given, so the page must pass an already formatted query string.
        url = url + "&" + params;
        BrowserActivity.start(mWXSDKInstance.getContext(), url, title);
    }

    // 手写签名模块
    @JSMethod(uiThread = true)
    public void SignatureModule(final JSCallback callback) {
        // Loads the signature page bundled in the app's assets, in a browser screen without a
        // title bar.
        String url = "file:///android_asset/signature_h5/index.html";
        BrowserNoTitleActivity.start(mWXSDKInstance.getContext(), url, "");
    }

    // 加载流程催办的页面
    @JSMethod(uiThread = true)
    public void showProcessRushDo(String objectMap, JSCallback jsCallback) {
        // objectMap must be a JSON object holding all three keys, because toString is called on
        // each value. taskIds is forwarded as a string, whatever its JSON type.
        Map<?, ?> valMap = (Map<?, ?>) JSON.parse(objectMap);
        String notifyUserName = valMap.get("notifyUserName").toString();
        String notifyUser = valMap.get("notifyUser").toString();
        String taskIds = valMap.get("taskIds").toString();
        FlowHastenActivity.start(mWXSDKInstance.getContext(), notifyUserName, notifyUser,
                taskIds);
        // The callback reaches FlowHastenActivity through a static field, set right after the
        // start request.
        FlowHastenActivity.jsCallback = jsCallback;
    }

    // 原生加载流程链接，进入流程执行日志
    @JSMethod(uiThread = true)
    public void showProcess(String processId, JSCallback callback) {
        // Opens the native workflow log screen for the given process id; nothing is sent back to
        // the page.
        FlowLogActivity.start(mWXSDKInstance.getContext(), processId);
    }

    /**
     * 下载文档
     *
     * @param docId 文档ID
     * @param callback 未使用
     */
    @JSMethod(uiThread = true)
    public void downloadFile(String docId, final JSCallback callback) {
        // Asks the cloud service for download info for docId. The response passes the service
        // filter and is delivered on the main thread, with "获取下载信息失败" as the failure message.
        RxUtil.subscribe(Api.getCloudService().getDownloadUrl(docId)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                ,
                new SimpleStatusCallback<List<DownloadResponse>>() {
                    @Override
                    public void onSuccess(@Nullable List<DownloadResponse> response) {

                        try {

                            // Only the first DownloadResponse is used. An empty or null list
                            // throws inside the try block, which shows the failure toast instead
                            // of crashing.
                            DownloadResponse resData = response.get(0);
                            String url = resData.url;
                            String name = resData.fileName;
                            FileExtUtl.download(mWXSDKInstance.getContext(), name, url);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast("获取下载信息失败");
                        }

                        // The parent success handler runs after the download attempt, whether or
                        // not that attempt threw.
                        super.onSuccess(response);
                    }
                }, "获取下载信息失败");
    }

    // 请假端原生发送流程
    @JSMethod(uiThread = true)
    public void showVacationNext(String op, JSCallback jsCallback) {
        // op must be JSON that maps onto WorkFlowOp. FlowSubmitActivity builds the intent, with
        // FlowSendActivity as the target, and this module starts it.
        WorkFlowOp workFlowOp = JsonUtil.parsData(op, WorkFlowOp.class);
        Intent intent = FlowSubmitActivity.startIntent(mWXSDKInstance.getContext(), workFlowOp, FlowSendActivity.class);
        mWXSDKInstance.getContext().startActivity(intent);
    }

    // 全局事件监听
    @JSMethod(uiThread = false)
    @SuppressWarnings("unchecked")
    public void addGlobalListen(String eventName, String parmas, JSCallback callback) {
        // parmas must be a JSON object, since the parsed value is cast to a map. It is then fired
        // at once as a Weex global event under eventName.
        Map<String, Object> valMap = (Map<String, Object>) JSON.parse(parmas);
        mWXSDKInstance.fireGlobalEventCallback(eventName, valMap);
        // The page receives the fixed confirmation string after the event has been fired.
        callback.invokeAndKeepAlive("设置监听成功");
    }

    // 全局事件传值
    @JSMethod(uiThread = false)
    public void postGlobalEvent(String eventName, Object obj, JSCallback callback){
        // Stores the payload's toString() and the event name in the shared "fireData" preferences,
        // then echoes the payload back under "obj". obj must not be null.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("obj", obj);

        Log.e("mWXSDKInstanceBack: ", mWXSDKInstance.toString());

        sp = mWXSDKInstance.getContext().getSharedPreferences("fireData",Context.MODE_PRIVATE);// 存数据
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("fireData", obj.toString());
        editor.putString("eventName", eventName);
        // commit writes synchronously, so the stored values are in place before the callback
        // replies.
        editor.commit();
        callback.invokeAndKeepAlive(hashMap);
    }

    // 发送全局事件
    @JSMethod(uiThread = false)
    public void postGlobalEvent(String eventName, JSCallback callback){
        // Overload without a payload: it stores an empty "fireData" string with the event name and
        // replies with an empty map.
        Map<String, Object> hashMap = new HashMap<>();

        Log.e("mWXSDKInstanceBack: ", mWXSDKInstance.toString());

        sp = mWXSDKInstance.getContext().getSharedPreferences("fireData",Context.MODE_PRIVATE);// 存数据
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("fireData", "");
        editor.putString("eventName", eventName);
        editor.commit();
        callback.invokeAndKeepAlive(hashMap);
    }


    // 页面跳转，暂为空实现
    @JSMethod(uiThread = false)
    public void toPage(String path, String jsonStr, JSCallback callback) {

    }


    @JSMethod(uiThread = false)
    public void globalevent(String eventName, String obj, JSCallback callback){
        // Same storage as postGlobalEvent, but the payload arrives as a String and is stored as it
        // is.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("obj", obj);

        Log.e("mWXSDKInstanceBack: ", mWXSDKInstance.toString());

        sp = mWXSDKInstance.getContext().getSharedPreferences("fireData",Context.MODE_PRIVATE);// 存数据
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("fireData", obj);
        editor.putString("eventName", eventName);
        editor.commit();
        callback.invokeAndKeepAlive(hashMap);
    }

    // 从云盘选择文件，回调文件的Base64内容
    @JSMethod(uiThread = false)
    public void cloudSelectFile(JSCallback callback){
        // The cast needs an Activity host. The picked cloud file is returned as Base64 only,
        // without the name, extension and size that the other pickers add.
        SelectCloudActivity.start((Activity) mWXSDKInstance.getContext(), file -> {
            // A null file produces no reply at all.
            if (file != null) {
               String imageBase64Str = ImageUtils.imageToBase64(file.getAbsolutePath());
                callback.invokeAndKeepAlive(imageBase64Str);
            }
        });
    }

    @JSMethod(uiThread = true)
    public void choiceUser(){
        Intent intent = new Intent(mWXSDKInstance.getContext(), SelectActivity.class);
        intent.putExtra("fromType", SelectActivity.TYPE_DEFAULT);
    }


    /**
     *
     * @param type 1 浏览器打开，2 在线预览，其它为下载
     * @param editURL 编辑的执行的地址
     * @param fileId 编辑文件的ID
     * @param callback 未使用
     */
    @JSMethod(uiThread = true)
    public  void loadEditURL(String type, final String editURL, String fileId, final JSCallback callback) {
         // The title is the text after the last "/": for "docs/a/report.docx" it is "report.docx".
         // With no slash, lastIndexOf gives -1 and the whole URL becomes the title.
         String title = editURL.substring(editURL.lastIndexOf("/") + 1);



        // Type "1" opens editURL in the in-app browser. Type "2" asks the server for a preview
        // link. Any other value, including null, downloads editURL.
        if ("1".equals(type)){


            BrowserActivity.start(mWXSDKInstance.getContext(), editURL, title);

        } else if ("2".equals(type)) {
            // The loading dialog opened here is dismissed on every path below: preview found, no
            // preview, and request failure.
            LoadingDialogUtil.showLoadingContent(mWXSDKInstance.getContext(), "请稍侯...", true);

            RxUtil.subscribe(Api.getOnLinePreViewFileService().onLineEditServerFile(fileId)
                            .compose(RxUtil.applyIoAndMain()),
                    new SimpleStatusCallback<OnLinePreviewResInfo>() {

                        @Override
                        public void onSuccess(@Nullable OnLinePreviewResInfo response) {

                            super.onSuccess(response);

                            // A preview opens only when the server result code is 0 and the URL is
                            // non-empty. Otherwise the "cannot view" toast is shown.
                            if (response.getResponse().getResult() == 0 &&
                                    !TextUtils.isEmpty(response.getResponse().getUrl())) {

                                LoadingDialogUtil.dismissLoading();

                                String previewURL = response.getResponse().getUrl();


                                // The preview page title is derived the same way as above, from
                                // the text after the last "/" of the preview URL.
                                BrowserActivity.start(mWXSDKInstance.getContext(), previewURL,
                                        previewURL.substring(previewURL.lastIndexOf("/") + 1));

                            } else {
                                LoadingDialogUtil.dismissLoading();
                                ToastUtil.showToast("该文件无法阅览");
                            }
                        }

                        @Override
                        public void onFail(CharSequence msg, Throwable tr) {
                            super.onFail(msg, tr);
                            ToastUtil.showToast(msg.toString());
                            LoadingDialogUtil.dismissLoading();
                        }
                    }, "该文件无法阅览");

        } else {
            FileExtUtl.download(mWXSDKInstance.getContext(), title, editURL);
        }
    }

    @JSMethod(uiThread = true)
    public void  downloadFileWithURL(String url, JSCallback callback){

        // The saved file name is the text after the last "/" of url. A URL with no slash uses the
        // whole string as the name.
        String title = url.substring(url.lastIndexOf("/") + 1);
        FileExtUtl.download(mWXSDKInstance.getContext(), title, url);
    }
}
