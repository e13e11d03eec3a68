/*
 * Reads QR codes through an embedded zxing capture fragment and sends each decoded payload to the
 * matching screen or service call. The analyze callback vibrates, decodes the raw text with
 * QrParser, then tries these in order: login links, web-interface JSON, union-join and signing
 * JSON, plain http(s) links, and finally an XML payload handled by parseXml. The XML path can add
 * a friend, join a group after an expiry check, or start a desktop scan login. The JSON paths load
 * the current user before calling the QR scan service. Screens opened for result share one request
 * code, and a RESULT_OK from any of them closes the scanner.
 */
package cn.sydavo.xmgh.project.view.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.CheckScanSignResInfo;
import cn.sydavo.xmgh.project.model.bean.LabourPrepareGroupInfoResInfo;
import cn.sydavo.xmgh.project.model.bean.ScanSignInfo;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.sign.SignExtra;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.model.datasource.net.service.QRScanService;
import cn.sydavo.xmgh.project.utils.JsonUtil;
import cn.sydavo.xmgh.project.utils.QrParser;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.account.AddUnionActivity;
import cn.sydavo.xmgh.project.view.common.BrowserActivity;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.view.h5.H5WebActivity;
import cn.sydavo.xmgh.project.view.sign.SignVueActivity;

import com.alibaba.fastjson.JSONObject;
import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDGroupHelper;
import com.eldanix.base.manager.QDGroupManager;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.util.QDStringUtil;
import com.eldanix.base.util.encrypt.QDAES256;
import com.orhanobut.logger.Logger;
import com.qd.eldanix.activity.QDAddFriendActivity;
import com.qd.eldanix.activity.QDScanCodeLoginActivity;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.util.QDUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 二维码扫描页面
 */
@ContentLayout(R.layout.activity_scan)
public class ScanActivity extends StyleToolbarActivity {

    /**
     * Launches the scanner with a plain explicit intent; callers pass no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ScanActivity.class));
    }

    /**
     * One request code is shared by QrParser's login and link intents and by the signing screen,
     * so onActivityResult treats all three the same way.
     */
    private static final int REQUEST_APP_LOGIC = 102;
    /**
     * Values of the <app> element in XML codes, compared in parseXml to choose friend, desktop
     * login or group handling.
     */
    private static final int TYPE_ADD_FRIEND = 1;
    private static final int TYPE_PC_LOGIN = 2;
    private static final int TYPE_ADD_GROUP = 3;
    /**
     * Container that initData fills with the capture fragment; the generated binding class assigns
     * it.
     */
    @BindView(cn.sydavo.xmgh.project.R.id.view_scan_fragment)
    FrameLayout frameLayout;


    @Override
    public void initData(Bundle savedInstanceState) {
        // A new fragment replaces whatever is in the container. The custom camera layout and the
        // analyze callback are both set before the commit, so scans from the first frame are
        // delivered to this activity.
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);

        captureFragment.setAnalyzeCallback(analyzeCallback);

        getSupportFragmentManager().beginTransaction().replace(cn.sydavo.xmgh.project.R.id.view_scan_fragment, captureFragment).commit();
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // Feedback fires before any parsing, so codes that later fail to route still vibrate.
            vibrate();
            QrParser qrParser = new QrParser(getContext(), result);
            String decoded = qrParser.decodeParam();
            Logger.d("扫码解码后的结果：" + decoded);

            // JSON parse of the decoded text. A null result rules out the two ScanSignInfo
            // branches below and leaves only link or XML handling.
            ScanSignInfo codeInfoDataBean = JsonUtil.parsData(decoded, ScanSignInfo.class);
            System.out.println("===appInterfaceUrl扫码===="+result);
            // The plain substring test runs first, so any decoded text containing "login" takes
            // this path even if it would also parse as sign info. If QrParser builds no intent,
            // nothing opens and the scanner stays open.
            if (decoded.contains("login")) {
                Intent intent = qrParser.intent();
                if (intent != null) {
                    startActivityForResult(intent, REQUEST_APP_LOGIC);
                }
            } else if (decoded.contains("EOL_WEB_URL")) {
                System.out.println("===appInterfaceUrl進來啦====");
                // Any parse failure or missing field shows the parsing error and closes the
                // scanner. On success the scanner is not finished and stays behind the web page.
                try {
                    JSONObject jsonObject = JSONObject.parseObject(decoded);
                    String appInterfaceUrl = jsonObject.getString("appInterfaceUrl");
                    System.out.println("===appInterfaceUrl===="+appInterfaceUrl);
                    // The suffix starts with '&', so it extends a query string the URL already
                    // carries. For example, ".../page?id=5" becomes
                    // ".../page?id=5&isapp=1&isClose=1".
                    appInterfaceUrl = appInterfaceUrl + "&isapp=1&isClose=1";
                    System.out.println("===appInterfaceUrlUrlUrlUrl===="+appInterfaceUrl);
                    H5WebActivity.start(getContext(), appInterfaceUrl);
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showToast(R.string.parsing_error);
                    finish();
                }
            } else if (codeInfoDataBean != null && "eunionJoinUser".equals(codeInfoDataBean.getLinkType())) {
                //扫码加入工会党团员组
                verifyQrCode4JoinUnion(codeInfoDataBean);
                finish();
            } else if (codeInfoDataBean != null) {
                //扫码签名业务
                System.out.println("===app扫码签名====");
                verifyQrCode(codeInfoDataBean);
                finish();
            } else {
                // The prefix test ignores case. QrParser first gets to map the link to an in-app
                // screen; otherwise the raw link opens in the in-app browser and the scanner
                // closes.
                if (result.toLowerCase().startsWith("http://") || result.toLowerCase().startsWith("https://")) {
                    Intent intent = qrParser.intent();
                    if (intent != null) {
                        startActivityForResult(intent, REQUEST_APP_LOGIC);
                    } else {
                        BrowserActivity.start(getContext(), result, "");
                        finish();
                    }
                } else {
                    // Anything else is treated as XML; parseXml falls back to JSON sign info when
                    // the text is not XML.
                    parseXml(result);
                }

            }
        }

        @Override
        public void onAnalyzeFailed() {
            // An unreadable frame only shows a toast, and the scanner stays open for another try.
            ToastUtil.showToast(R.string.parsing_error);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only REQUEST_APP_LOGIC is handled here. RESULT_OK closes the scanner; any other result,
        // such as backing out, returns to scanning. Other request codes go to the superclass.
        switch (requestCode) {
            case REQUEST_APP_LOGIC:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Gives a 200 ms buzz as scan feedback; Android requires the VIBRATE permission for this call.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * 解析 XML 格式的二维码内容
     *
     * @param code
     */
    private void parseXml(String code) {
        // getBytes uses the platform charset while the parser is told UTF8; on Android the default
        // charset is UTF-8, so the two agree.
        InputStream inputStream = new ByteArrayInputStream(code.getBytes());
        // pull解析器
        XmlPullParser xmlPullParser;
        try {
            xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            xmlPullParser.setInput(inputStream, "UTF8");
            Logger.d("二维码扫码结果:" + code);
            int eventType = xmlPullParser.getEventType();

            // These start at 0 or empty, so a missing tag leaves its value unset, and the routing
            // below depends on which values stay empty.
            int app = 0;
            String ssid = "";
            String guid = "";
            String userid = "";
            String username = "";
            String avatar = "";
            String groupId = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for non-tag events, but it is only read under START_TAG.
                String tagName = xmlPullParser.getName();
                switch (eventType) {
                    // 开始解析某个结点
                    case XmlPullParser.START_TAG: {
                        if (tagName.equals("app")) {
                            // A non-numeric <app> value throws NumberFormatException, which is
                            // caught below and shows the sweep error.
                            app = Integer.valueOf(xmlPullParser.nextText());
                        } else if (tagName.equals("ssid")) {
                            ssid = xmlPullParser.nextText();
                        } else if (tagName.equals("userid")) {
                            userid = xmlPullParser.nextText();
                        } else if (tagName.equals("guid")) {
                            guid = xmlPullParser.nextText();
                        } else if (tagName.equals("username")) {
                            username = xmlPullParser.nextText();
                        } else if (tagName.equals("avatar")) {
                            avatar = xmlPullParser.nextText();
                        } else if (tagName.equals("groupid")) {
                            groupId = xmlPullParser.nextText();
                        } else if (tagName.equals("expire_time")) {
                            // Stored in the extTime field as seconds, converted by QDStringUtil,
                            // and compared with server-adjusted time in the group branch.
                            extTime = QDStringUtil.strToLong(xmlPullParser.nextText());
                        }
                        break;
                    }
                    // 完成解析某个节点
                    case XmlPullParser.END_TAG: {
                        break;
                    }
                    default:
                        break;
                }
                // nextText leaves the parser on the element's end tag, so next() moves on to the
                // following element.
                eventType = xmlPullParser.next();
            }
            // Friend adding needs both userid and ssid. The group and desktop-login branches are
            // reached only when one of them is empty. With both set and app not equal to 1, no
            // screen opens and the scanner stays open.
            if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(ssid)) {
                if (app == TYPE_ADD_FRIEND) {
                    // An "im_" prefix, ignoring case, on either the signed-in id or the scanned id
                    // opens the IM add-friend screen with a QDUser built from the code. Otherwise
                    // the user detail screen opens with only the id.
                    if (QDLanderInfo.getInstance().getId().toLowerCase().startsWith("im_")
                            || userid.toLowerCase().startsWith("im_")) {
                        QDUser user = new QDUser();
                        user.setId(userid);
                        user.setName(username);
                        user.setPic(avatar);

                        Intent intent = new Intent(this, QDAddFriendActivity.class);
                        intent.putExtra("user", user);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, UserDetailActivity.class);
                        intent.putExtra("userId", userid);
                        startActivity(intent);
                    }
                    finish();
                }
            } else if (app == TYPE_ADD_GROUP) {
                // Current time in seconds, shifted by the stored server offset in milliseconds
                // before dividing. For example, 1,700,000,000,500 ms plus an offset of 1,500 gives
                // 1,700,000,002, so an expire_time of 1,700,000,000 counts as past. A code without
                // expire_time leaves extTime at its previous value, which is 0 on the first scan
                // and is exceeded by any current time.
                long now = (System.currentTimeMillis() + (QDLoginInfo.getInstance().getSTimeOffset())) / 1000;
                if (now > extTime) {
                    QDUtil.showToast(getContext(), "二维码已过期");
                    finish();
                    return;
                }
                getGroupInfo(groupId);
            } else if (app == TYPE_PC_LOGIN) {
                // The stored password is decoded and re-encrypted with QDAES256, then passed to
                // the desktop login screen along with the scanned guid and the domain.
                final String domain = QDLanderInfo.getInstance().getDomain();
                final String psw = QDAES256.encryptPwd(QDUtil.decodeString(QDLanderInfo.getInstance().getPassword()));

                Intent intent = new Intent(this, QDScanCodeLoginActivity.class);

                intent.putExtra("guid", guid);
                intent.putExtra("scname", domain);
                intent.putExtra("password", psw);

                this.startActivity(intent);
                this.finish();

            }else {
                ToastUtil.showToast(R.string.sweep_error);
                finish();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            ScanSignInfo codeInfoDataBean = JsonUtil.parsData(code, ScanSignInfo.class);
            if (codeInfoDataBean != null && !TextUtils.isEmpty(codeInfoDataBean.getCodeId())) {
                //扫码签名业务
                verifyQrCode(codeInfoDataBean);
            } else {
                ToastUtil.showToast(R.string.sweep_error);
                finish();
            }
        } catch (IOException e) {
            // An I/O failure closes the scanner without a toast.
            e.printStackTrace();
            finish();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastUtil.showToast(R.string.sweep_error);
            finish();
        }
    }

    /**
     * Expiry from the last parsed <expire_time>, in seconds; it is kept as a field and overwritten
     * only when a code carries that tag.
     */
    private long extTime;

    /**
     * Checks the local group store first, so an existing member gets a toast without any network
     * call. Otherwise the group is fetched: isRequest == 1 opens the join-request screen, and any
     * other value applies to join directly.
     */
    private void getGroupInfo(String groupId) {
        QDGroup group = QDGroupHelper.getGroupById(groupId);
        if (group != null) {
            QDUtil.showToast(getContext(), "你已在群中");
            finish();
            return;
        }
        QDClient.getInstance().getGroupInfo(groupId, new QDResultCallBack<QDGroup>() {
            @Override
            public void onError(String s) {
                QDUtil.showToast(getContext(), "获取信息失败");
                finish();
            }

            @Override
            public void onSuccess(QDGroup group) {
                if (group.getIsRequest() == 1) {
                    Intent intent = new Intent(getContext(), AddGroupActivity.class);
                    intent.putExtra("groupId", group.getId());
                    intent.putExtra("groupName", group.getName());
                    intent.putExtra("groupIcon", group.getIcon());
                    startActivity(intent);
                    finish();
                } else {
                    applyToGroup(group.getId(), group.getName());
                }
            }
        });
    }

    /**
     * Applies with an empty message. An error only shows a toast and leaves the scanner open;
     * success closes it.
     */
    private void applyToGroup(String groupId, String name) {
        QDGroupManager.getInstance().applyToGroup(groupId, name, "", new QDResultCallBack() {
            @Override
            public void onError(String s) {
                QDUtil.showToast(getContext(), "加群失败:" + s);
            }

            @Override
            public void onSuccess(Object o) {
                QDUtil.showToast(getContext(), "加群成功");
                finish();
            }
        });
    }

    /**
     * 验证扫码是否成功--签名业务
     */
    private void verifyQrCode(final ScanSignInfo scanSignInfo) {
        // Runs once the current user is loaded. The part of linkEntityId before the first '@' must
        // equal the user's id; for example, "u42@team" yields "u42".
        AccountProvider.get().loadUserByLazy(new SimpleStatusCallback<UserBean>() {
            @SuppressLint("CheckResult")
            @Override
            public void onSuccess(UserBean user) {
                // 取出用户信息对比LinkEntityId用户信息跟当前用户信息 是否一致
                String userIds = user.userId;
                try {
                    userIds = scanSignInfo.getLinkEntityId().split("@")[0];
                    System.out.println("===app前面数据==="+userIds);
                    System.out.println("===app前面数据userId==="+user.userId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.equals(userIds, user.userId)) {
                    ToastUtil.showToast("用户信息不一致，无法使用签名");
                    return;
                }
                // With no base scan URL configured, no request is made and nothing is shown.
                String baseQRScanUrl = Constants.Url.getBaseQRScanUrl();
                if (!TextUtils.isEmpty(baseQRScanUrl)){
                    // Asks the service to verify the code for this user on an IO thread and
                    // handles the reply on the main thread.
                    Api.getBaseService(QRScanService.class)
                            .scanCodeVerification("true", scanSignInfo.getCodeId(), user.userId,"1")
                            .compose(RxUtil.applyIoAndMain())
                            .subscribe(checkScanSignResInfo -> {
                                CheckScanSignResInfo.DataBean data = checkScanSignResInfo.getData();
                                // Code 1 with data marks a valid signing code. A SignExtra is then
                                // built from the scan and the user, and the signing screen opens
                                // with signScreenMode "1". Otherwise the same info is retried as a
                                // union join code.
                                if (checkScanSignResInfo.getCode() == 1 && data != null) {
                                    SignExtra extra = new SignExtra();
                                    extra.batchId = scanSignInfo.getBatchId();
                                    extra.linkEntityId = scanSignInfo.getLinkEntityId();
                                    extra.linkType = scanSignInfo.getLinkType();
                                    extra.source = "";
                                    extra.userId = user.userId;
                                    extra.userName = user.fullName;
                                    extra.systemType = scanSignInfo.getSystemType();
                                    Intent intent = SignVueActivity.startIntent(getContext(), extra);
                                    intent.putExtra("signScreenMode", "1");
                                    startActivityForResult(intent, REQUEST_APP_LOGIC);
                                } else {
                                    //Codeinfo图片信息内容未查找到情况，这里再一次进去二维码表查看LinkType查看是否工会二维码
                                    verifyQrCode4JoinUnion(scanSignInfo);
                                }
                                // The scanner closes in both outcomes; a network error shows the
                                // throwable text and closes as well.
                                finish();
                            }, throwable -> {
                                ToastUtil.showToast("二维码验证失败：" + throwable.toString());
                                finish();
                            });
                }
            }
        });
    }
    /**
     * 验证扫码是否成功--加入工会业务
     */
    private void verifyQrCode4JoinUnion(final ScanSignInfo scanSignInfo) {
        // After the user loads, the part of batchId before the first '@' becomes the union id; for
        // example, "U7@x" gives "U7". A missing batchId ends with the sweep error toast and no
        // request.
        AccountProvider.get().loadUserByLazy(new SimpleStatusCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean user) {
                // 从BatchId中取出工会ID
                String userIds = user.userId;
                try {
                    userIds = scanSignInfo.getBatchId().split("@")[0];
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(R.string.sweep_error);
                    return;
                }

                SimpleStatusCallback<LabourPrepareGroupInfoResInfo> callback = new SimpleStatusCallback<LabourPrepareGroupInfoResInfo>() {
                    @Override
                    public void onSuccess(@Nullable LabourPrepareGroupInfoResInfo data) {
                        super.onSuccess(data);
                        // A non-null responseResult opens the union join screen with it; otherwise
                        // the server's message is shown.
                        if(null != data.getResponseResult()){
                            AddUnionActivity.start(ScanActivity.this, data.getResponseResult());
                        }else{
                            ToastUtil.showToast(""+data.getResMessage());
                        }
                    }

                    @Override
                    public void onFail(CharSequence msg, Throwable e) {
                        super.onFail(msg, e);
                    }
                };
                // The request map carries only labourUnionId, and the token comes from
                // AccountProvider. RxUtil.subscribe also receives a fallback failure text.
                Map<String, String>  map = new HashMap<>();
                map.put("labourUnionId", userIds);
                RxUtil.subscribe(Api.getBaseService(QRScanService.class)
                        .getLabourPrepareGroupInfo(AccountProvider.get().getToken(), map)
                            .compose(RxUtil.applyIoAndMain()), callback, "工会筹备组信息获取失败");
            }
        });
    }

    @Override
    protected IPresent createPresenter() {
        // No presenter is created; all scan handling lives in the activity.
        return null;
    }
}
