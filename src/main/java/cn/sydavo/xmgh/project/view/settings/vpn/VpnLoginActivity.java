/*
 * Logs in to the VPN gateway with an account and a password. initData fills the fields and the
 * remember checkboxes from VpnManager and saved preferences, then registers this activity as the
 * login result listener. onLogin resolves the host through loadVpnHost and calls authLogin.
 * VpnManager reports back through onLoginProcess, where an SMS step opens a code dialog, or
 * through onLoginFailed or onLoginSuccess. The listener is removed in onDestroy, and activity
 * results go to VpnManager first.
 */
package cn.sydavo.xmgh.project.view.settings.vpn;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.cache.SharedPref;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.utils.VpnManager;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.widget.alert.SangforAuthDialog;

import com.sangfor.ssl.BaseMessage;
import com.sangfor.ssl.LoginResultListener;
import com.sangfor.ssl.SmsMessage;
import com.sangfor.ssl.common.ErrorCode;

/**
 * VPN登录: 账号密码登录VPN网关(地址取自VPN设置或服务端配置), 需要时输入短信验证码
 */
@ContentLayout(R.layout.activity_vpn_login)
public class VpnLoginActivity extends StyleToolbarActivity<IPresent> implements LoginResultListener {

    private EditText etAccount;
    private EditText etPassword;
    private CheckBox cbRememberAccount;
    private CheckBox cbRememberPassword;

    public static void start(Context context) {
        Intent intent = new Intent(context, VpnLoginActivity.class);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws at startActivity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        etAccount = findViewById(R.id.et_vpn_account);
        etPassword = findViewById(R.id.et_vpn_password);
        cbRememberAccount = findViewById(R.id.cb_remember_account);
        cbRememberPassword = findViewById(R.id.cb_remember_password);
        etAccount.setText(VpnManager.get().getAccount());
        etPassword.setText(VpnManager.get().getPassword());
        // Defaults when nothing is saved: remember account is on and remember password is off.
        cbRememberAccount.setChecked(SharedPref.getInstance().getBoolean("vpn_remember_account_state", true));
        cbRememberPassword.setChecked(SharedPref.getInstance().getBoolean("vpn_remember_pwd_state", false));
        findViewById(R.id.tv_vpn_login).setOnClickListener(v -> onLogin());
        // Registered only after the views are bound, because the callbacks read etAccount,
        // etPassword and the checkboxes.
        VpnManager.get().addLoginResultListener(this);
    }

    @Override
    protected IPresent createPresenter() {
        return null;
    }

    private void onLogin() {
        final String account = etAccount.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();
        // Both fields are trimmed first, so input of only spaces counts as empty and stops here
        // before any host lookup.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtil.showToast(getContext(), "请输入账号和密码");
            return;
        }
        VpnManager.get().loadVpnHost(new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(@Nullable String host) {
                super.onSuccess(host);
                // A null or empty host means no VPN address is set, so authLogin is not called.
                if (TextUtils.isEmpty(host)) {
                    ToastUtil.showToast(getContext(), "未设置VPN地址");
                    return;
                }
                // The result comes later through this activity's LoginResultListener methods, not
                // as a return value.
                VpnManager.get().authLogin(VpnLoginActivity.this, account, password, host);
            }
        });
    }

    @Override
    public void onLoginFailed(ErrorCode errorCode, String s) {
        ToastUtil.showToast(getContext(), "VPN登录失败：" + s);
    }

    @Override
    public void onLoginProcess(int nextAuthType, BaseMessage message) {
        // Only the SMS step is handled; any other next auth step is ignored here.
        if (!(message instanceof SmsMessage)) {
            return;
        }
        final EditText etCode = new EditText(this);
        etCode.setHint("请输入短信验证码");
        SangforAuthDialog dialog = new SangforAuthDialog(this);
        dialog.createDialog("短信验证", etCode);
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // The trimmed code is sent, and the outcome comes back through the listener
                // methods again.
                VpnManager.get().doSMSAuth(etCode.getText().toString().trim());
            }
        }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onLoginSuccess() {
        // Reads the fields at the time of success, not the values from when login was pressed, and
        // passes the two checkbox states along with them.
        VpnManager.get().loginSuccess(etAccount.getText().toString().trim(), etPassword.getText().toString().trim(),
                cbRememberAccount.isChecked(), cbRememberPassword.isChecked());
        ToastUtil.showToast(getContext(), "VPN登录成功");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // VpnManager gets the result first; the normal activity handling runs only when it returns
        // false.
        if (!VpnManager.get().onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops VpnManager from calling back into a destroyed activity.
        VpnManager.get().removeLoginResultListener(this);
        super.onDestroy();
    }
}
