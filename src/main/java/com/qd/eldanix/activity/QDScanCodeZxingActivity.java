package com.qd.eldanix.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.eldanix.base.dao.QDUser;
import com.eldanix.base.util.encrypt.QDAES256;
import com.qd.eldanix.R;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.util.QDUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import cn.sydavo.xmgh.project.view.common.BrowserActivity;
import cn.sydavo.xmgh.project.view.im.UserDetailActivity;

public class QDScanCodeZxingActivity extends QDBaseActivity {

    /**
     * These codes are compared with the parsed <app> value in parseXml.
     */
    private static final int TYPE_ADD_FRIEND = 0X01;
    /**
     * 扫码登陆PC
     */
    private static final int TYPE_PC_LOGIN = 0X02;
    private FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_scan_code_zxing);

        frameLayout = (FrameLayout) findViewById(R.id.view_scan_fragment);

        initTitleView(findViewById(R.id.view_scan_code_title));
        tvTitleName.setText(R.string.sweep_qr_code);

        /**
         * 执行扫面Fragment的初始化操作
         */
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);

        // Field initializers run during construction, so analyzeCallback is already set before
        // onCreate passes it on.
        captureFragment.setAnalyzeCallback(analyzeCallback);

        getSupportFragmentManager().beginTransaction().replace(R.id.view_scan_fragment, captureFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            vibrate();
            if (result.toLowerCase().startsWith("http://") || result.toLowerCase().startsWith("https://")) {//网络连接，跳转浏览器
                BrowserActivity.start(context, result, "");
                finish();
            } else {
                // Every other result goes to parseXml, and text that is not XML ends in its catch
                // branch.
                parseXml(result);
            }
        }

        @Override
        public void onAnalyzeFailed() {
            QDUtil.showToast(QDScanCodeZxingActivity.this, context.getResources().getString(R.string.parsing_error));
        }
    };

    /**
     * 振动提示
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds.
        vibrator.vibrate(200);
    }

    /**
     * 解析XML
     */
    private void parseXml(String xml) {
        try {
            ByteArrayInputStream is = new ByteArrayInputStream(xml.getBytes());
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(is, "UTF8");

            // Tags that are missing leave these defaults in place, and app 0 matches neither type
            // code.
            String ssid = "";
            int app = 0;
            String userid = "";
            String guid = "";
            String pwd = "";
            String username = "";
            String avatar = "";
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text events, but it is only compared under START_TAG.
                String nodeName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG://当前一个标签的开始
                        if (nodeName.equals("app")) {
                            // A non-numeric app value throws NumberFormatException, which is
                            // handled like a malformed XML code below.
                            app = Integer.valueOf(parser.nextText().trim());
                        } else if (nodeName.equals("ssid")) {
                            ssid = parser.nextText();
                        } else if (nodeName.equals("userid")) {
                            userid = parser.nextText();
                        } else if (nodeName.equals("guid")) {
                            guid = parser.nextText();
                        } else if (nodeName.equals("username")) {
                            username = parser.nextText();
                        } else if (nodeName.equals("avatar")) {
                            avatar = parser.nextText();
                        }
                        break;
                    default:
                        break;
                }
                // After nextText the parser sits on the element's END_TAG, so next() moves on to
                // the following event.
                eventType = parser.next();
            }
            // PC login is chosen only when userid or ssid is missing. For example,
            // <app>2</app><guid>g1</guid> has no userid, so it opens QDScanCodeLoginActivity with
            // guid g1. When both are present and app is 2, neither branch acts and the activity
            // stays open.
            if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(ssid)) {
                if (app == TYPE_PC_LOGIN) {
                    String scname = QDLanderInfo.getInstance().getDomain();
                    // The stored password is run through QDUtil.decodeString and then
                    // QDAES256.encryptPwd before being sent as the "password" extra, along with
                    // the domain as "scname".
                    pwd = QDUtil.decodeString(QDLanderInfo.getInstance().getPassword());
                    pwd = QDAES256.encryptPwd(pwd);
                    Intent intent = new Intent(this, QDScanCodeLoginActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("scname", scname);
                    intent.putExtra("password", pwd);
                    startActivity(intent);
                    finish();
                } else {
                    // A missing userid or ssid with any app value other than 2 shows the error
                    // toast and closes the screen.
                    QDUtil.showToast(this, context.getResources().getString(R.string.sweep_error));
                    finish();
                }
            } else {
                if (app == TYPE_ADD_FRIEND) {//添加好友操作
                    // Both the current user's id and the scanned userid are checked for an "im_"
                    // prefix, case-insensitively. Only when neither has it does UserDetailActivity
                    // open with just the id. Otherwise a QDUser built from the scanned id, name
                    // and avatar is passed to QDAddFriendActivity.
                    if (!QDLanderInfo.getInstance().getId().toLowerCase().startsWith("im_") && !userid
                            .toLowerCase().startsWith("im_")) {
                        Intent intent = new Intent(this, UserDetailActivity.class);
                        intent.putExtra("userId", userid);
                        startActivity(intent);
                    } else {
                        final QDUser user = new QDUser();
                        user.setId(userid);
                        user.setName(username);
                        user.setPic(avatar);

                        Intent intent = new Intent(this, QDAddFriendActivity.class);
                        intent.putExtra("user", user);
                        startActivity(intent);
                    }
                    finish();
                }
            }
        } catch (XmlPullParserException | NumberFormatException e) {
            e.printStackTrace();
            // The toast shows the raw scanned text.
            QDUtil.showToast(this, xml);
            finish();
        } catch (IOException e) {
            // An IOException is only logged, so the activity is not finished on this path.
            e.printStackTrace();
        }
    }

}
