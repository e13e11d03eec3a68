/*
 * Security settings menu in which each row opens another settings screen. It has no presenter of
 * its own. The only logic here is choosing which password screen to open.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.view.settings.device.DeviceActivity;
import cn.sydavo.xmgh.project.view.settings.fingerprint.FingerprintActivity;
import cn.sydavo.xmgh.project.view.settings.gesture.GestureActivity;
import cn.sydavo.xmgh.project.view.settings.vpn.VpnSettingsActivity;

@ContentLayout(R.layout.activity_safe_settings)
public class SafeSettingsActivity extends StyleToolbarActivity<IPresent> {

    /**
     * Starts the menu with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SafeSettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle bundle) {
        // Binds the @OnClick handlers; the layout itself comes from @ContentLayout.
        ButterKnife.bind(this);
    }

    /**
     * Returning null gives this screen no presenter; nothing here calls getP().
     */
    @Override
    public IPresent createPresenter() {
        return null;
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so with no legal-person auth token
     * the ordinary ModifyPwdActivity opens.
     */
    @OnClick(R.id.tv_modify_pwd)
    public void onModifyPwd() {
        //有法人授权令牌时进入法人修改密码界面
        if (!TextUtils.isEmpty(AccountProvider.get().getLawAuthToken())) {
            ModifyPwd4LegalPersonActivity.start(this);
        } else {
            ModifyPwdActivity.start(this);
        }
    }

    /**
     * Each of the remaining handlers starts one screen with this activity as context and does
     * nothing else.
     */
    @OnClick(R.id.tv_modify_phone)
    public void onModifyPhone() {
        MinePhoneActivity.start(this);
    }

    @OnClick(R.id.tv_auth)
    public void onAuth() {
        AuthActivity.start(this);
    }

    @OnClick(R.id.tv_gesture)
    public void onGesture() {
        GestureActivity.start(this);
    }

    @OnClick(R.id.tv_finger)
    public void onFinger() {
        FingerprintActivity.start(this);
    }

    @OnClick(R.id.tv_face)
    public void onFace() {
        FaceActivity.start(this);
    }

    @OnClick(R.id.tv_vpn)
    public void onVpn() {
        VpnSettingsActivity.start(this);
    }

    @OnClick(R.id.tv_device)
    public void onDevice() {
        DeviceActivity.start(this);
    }

}
