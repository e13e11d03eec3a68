/*
 * Chat general-settings screen with two switches, each drawn as an open or closed icon. The
 * receiver switch keeps its state in QDSDKConfig's hook flag and passes each new value straight to
 * QDUtil.setSpeakMode. The Enter-to-send switch keeps its state in SpUtil storage under
 * SpConstant.IM_ENTER_KEY_SENDER. onCreate draws both icons from the stored state, and each click
 * handler flips that state and redraws its icon.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.SpConstant;

import com.eldanix.base.config.QDSDKConfig;
import com.qd.eldanix.activity.QDBaseActivity;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.util.SpUtil;

public class IMCommonSettingActivity extends QDBaseActivity {

    @BindView(R.id.view_setting_title)
    View viewTitle;

    //Switch
    @BindView(R.id.iv_tel_receiver_switch)
    ImageView ivTelReceiverSwitch;
    @BindView(R.id.iv_enter_send_switch)
    ImageView ivEnterSendSwitch;

    /**
     * Cached copy of the Enter-to-send setting; onEnterSendSwitch reloads it from storage before
     * flipping it, so storage stays the source of truth.
     */
    boolean enterSend;

    public static void start(Context context) {
        Intent intent = new Intent(context, IMCommonSettingActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_common_setting);
        // Binding must come before initTitleView, because viewTitle is null until ButterKnife
        // fills it.
        ButterKnife.bind(this);
        initTitleView(viewTitle);
        tvTitleName.setText("通用");

        if (QDSDKConfig.getInstance().isHaveHook()) {//手机模式
            ivTelReceiverSwitch.setImageResource(R.mipmap.ic_switch_open);
        } else {
            ivTelReceiverSwitch.setImageResource(R.mipmap.ic_switch_close);
        }

        // Defaults to false when the key was never written, so on first use the switch starts
        // closed.
        enterSend = SpUtil.getBoolean(this, SpConstant.IM_ENTER_KEY_SENDER, false);
        if (enterSend) {
            ivEnterSendSwitch.setImageResource(R.mipmap.ic_switch_open);
        } else {
            ivEnterSendSwitch.setImageResource(R.mipmap.ic_switch_close);
        }

    }

    @OnClick(R.id.iv_tel_receiver_switch)
    public void onTelReceiverSwitch() {// 开关听筒和喇叭
        // Reads the current hook flag on each tap rather than a cached field, so the new value is
        // always its opposite, e.g. true becomes false and the closed icon is drawn.
        if (QDSDKConfig.getInstance().isHaveHook()) {//手机模式
            ivTelReceiverSwitch.setImageResource(R.mipmap.ic_switch_close);
            QDSDKConfig.getInstance().setConfigHook(false);
            //马上生效
            QDUtil.setSpeakMode(this, false);
        } else {
            ivTelReceiverSwitch.setImageResource(R.mipmap.ic_switch_open);
            QDSDKConfig.getInstance().setConfigHook(true);
            //马上生效
            QDUtil.setSpeakMode(this, true);
        }
    }

    @OnClick(R.id.iv_enter_send_switch)
    public void onEnterSendSwitch() {// 开关回车键是否为发消息的快捷键
        enterSend = SpUtil.getBoolean(this, SpConstant.IM_ENTER_KEY_SENDER, false);
        enterSend = !enterSend;
        SpUtil.putBoolean(this, SpConstant.IM_ENTER_KEY_SENDER, enterSend);
        if (enterSend) {
            ivEnterSendSwitch.setImageResource(R.mipmap.ic_switch_open);
        } else {
            ivEnterSendSwitch.setImageResource(R.mipmap.ic_switch_close);
        }
    }


}
