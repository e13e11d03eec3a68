/*
 * Quick-unlock screen that checks the user's fingerprint and returns RESULT_OK on a match.
 * initData shows the cached name and avatar, then takes the shared FingerprintHelper and registers
 * this activity as its callback. onPostCreate generates the key, sets the encrypt purpose and
 * starts authentication, so the helper must already be assigned. Three mismatches send the user to
 * login, a helper error closes the screen, and the user can instead switch to gesture unlock or to
 * another account. Results from those screens are handled in onActivityResult, and onDestroy stops
 * the helper and detaches the callback.
 */
package cn.sydavo.xmgh.project.view.account;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.utils.fingerprint.FingerprintHelper;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.facebook.drawee.view.SimpleDraweeView;

@RequiresApi(api = Build.VERSION_CODES.M)
@ContentLayout(R.layout.activity_fingerprint_pwd)
public class FingerprintQuickActivity extends StyleToolbarActivity<FingerprintQuickPresenter>
        implements FingerprintHelper.SimpleAuthenticationCallback {
    /**
     * Request codes let onActivityResult tell gesture-unlock returns from login returns.
     */
    private static final int REQUEST_GESTURE_QUICK = 0x24;
    private static final int REQUEST_TO_LOGIN = 0x23;
    @BindView(R.id.tv_fingerprint_tip_content)
    TextView tv_fingerprint_tip_content;
    @BindView(R.id.ic_head)
    SimpleDraweeView icHead;
    @BindView(R.id.tv_name)
    TextView tv_name;

    /**
     * Shared helper instance; this activity is its callback only between initData and onDestroy.
     */
    private FingerprintHelper helper;

    public static Intent startIntent(Context context) {
        return new Intent(context, FingerprintQuickActivity.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String name = AccountProvider.getNameByImmediate();
        String avatar = AccountProvider.getPortraitByImmediate();
        tv_name.setText(name);
        PictureHelper.loadPortrait(icHead, name, avatar);
        // Lets long help or error text scroll inside the tip view.
        tv_fingerprint_tip_content.setMovementMethod(new ScrollingMovementMethod());
        // The helper is shared and gets the application context; the callback set here is cleared
        // in onDestroy.
        helper = FingerprintHelper.getInstance();
        helper.init(getContext().getApplicationContext());
        helper.setCallback(this);
    }


    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Key generation and purpose must be set before authenticate, which uses them.
        helper.generateKey();
        helper.setPurpose(KeyProperties.PURPOSE_ENCRYPT);
        helper.authenticate();
    }

    @Override
    protected void onDestroy() {
        // Stopping first ends the sensor session; clearing the callback keeps the shared helper
        // from calling back into a destroyed activity.
        helper.stopAuthenticate();
        helper.setCallback(null);
        super.onDestroy();
    }

    @Override
    public FingerprintQuickPresenter createPresenter() {
        return new FingerprintQuickPresenter();
    }

    /**
     * Counts mismatches for this screen instance; nothing resets it.
     */
    private int errorTimes = 0;

    @Override
    public void onAuthenticationSucceeded(String cipher) {
        tv_fingerprint_tip_content.setText("指纹验证成功.");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onAuthenticationFail() {
        tv_fingerprint_tip_content.setText("指纹不匹配");
        // Arguments are evaluated left to right: the first mismatch makes errorTimes 1 and shows
        // "1次,还可尝试2次", and the second shows 2 and 1. The third mismatch, with errorTimes at 2,
        // goes to login.
        if (errorTimes < 2) {
            ToastUtil.showToast(getContext(), String.format("指纹密码错误%s次,还可尝试%d次.", ++errorTimes, 3 - errorTimes));
        } else {
            helper.stopAuthenticate();
            LoginActivity.start(getContext());  // 退出到登陆界面
            finish();
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // On an error, no result is set, so the caller gets the default RESULT_CANCELED.
        helper.stopAuthenticate();
        ToastUtil.showToast(errString.toString());// 退出
        finish();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // An empty help string falls back to the "verifying" text.
        tv_fingerprint_tip_content.setText(TextUtils.isEmpty(helpString) ? "验证中..." : helpString);
    }

    @OnClick(R.id.tv_switch_fun)
    public void switchFun() {
        // Gesture unlock is offered only when its setting is on; otherwise the user goes to login.
        if (SettingProvider.getGestureSwitcher()) {     // 切换到手势密码
            startActivityForResult(GestureQuickActivity.startIntent(getContext()), REQUEST_GESTURE_QUICK);
        } else {
            LoginActivity.start(getContext());  // 退出到登陆界面
            finish();
        }
    }

    @OnClick(R.id.tv_switch_login)
    public void switchAccount() {
        startActivityForResult(LoginActivity.startIntent(getContext(), true), REQUEST_TO_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            // A successful login closes this screen without setting RESULT_OK; a cancelled login
            // leaves it open.
            case REQUEST_TO_LOGIN: {
                if (resultCode == RESULT_OK) {
                    finish();
                }
                return;
            }
            case REQUEST_GESTURE_QUICK: {
                // Gesture success is passed on as this screen's own success.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // A failed or cancelled gesture unlock also closes the screen, with the
                    // default cancelled result.
                    finish();
                }
                return;
            }
            default:
                // Request codes other than the two above go to the base activity.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
