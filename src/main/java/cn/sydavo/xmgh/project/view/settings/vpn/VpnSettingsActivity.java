/*
 * Shows the VPN settings screen with the host, account, connection status and a live connection
 * timer, and lets the user change the host, log in, log out or change the VPN password. On start
 * it reads the current status from VpnManager, registers itself as a status listener and calls
 * doRefresh. The host text is filled in later through onNotifyDataChange. Each status event goes
 * through setStatus, which switches the action rows and starts or stops a runnable that rewrites
 * the duration text once a second. onDestroy removes both the listener and the runnable, and
 * password changes run in a background AsyncTask that holds the screen only weakly.
 */
package cn.sydavo.xmgh.project.view.settings.vpn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.cache.SharedPref;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.utils.VpnManager;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.alert.SangforAuthDialog;

import com.sangfor.ssl.ChangePasswordResult;
import com.sangfor.ssl.IConstants;
import com.sangfor.ssl.OnStatusChangedListener;
import com.sangfor.ssl.SangforAuthManager;
import com.sangfor.ssl.StatusChangedReason;

import java.lang.ref.WeakReference;

/**
 * VPN服务设置
 */
public class VpnSettingsActivity extends EvToolbarActivity<VpnSettingsPresenter, String> implements OnStatusChangedListener {

    @BindView(R.id.ll_change_pass)
    LinearLayout llChange;
    @BindView(R.id.tv_vpn_host)
    TextView tvVpnHost;
    @BindView(R.id.tv_connect_status)
    TextView tvConnectStatus;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_connect_duration)
    TextView tvConnectDuration;
    @BindView(R.id.tv_virtual_ip)
    TextView tvVirtualIp;
    @BindView(R.id.ll_logout)
    TextView llLogout;
    @BindView(R.id.ll_login)
    TextView llLogin;
    /**
     * Holds the most recent password task; each confirmed dialog replaces it with a new task.
     */
    private ChangePwdTask changePwdTask;
    /**
     * Request code that onActivityResult matches to pick out the reply from VpnHostEditActivity.
     */
    private static final int REQUEST_MODIFY_VPN_HOST = 0x21;

    public static void start(Context context) {
        context.startActivity(new Intent(context, VpnSettingsActivity.class));
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_vpn_settings)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The status is applied before the listener is added, so the screen shows the current
        // state even if no change event ever fires.
        IConstants.VPNStatus status = VpnManager.get().queryStatus();
        setStatus(status);
        VpnManager.get().addOnStatusChangedListener(this);
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(String host) {
        tvVpnHost.setText(host);
    }

    @Override
    public void onStatusCallback(IConstants.VPNStatus vpnStatus, StatusChangedReason reason) {
        setStatus(vpnStatus);
    }

    /**
     * Maps a status onto the screen. Online shows the logout and change-password rows and starts
     * the timer. Reconnecting and offline show only the login row and stop the timer. Any other
     * status value leaves every view as it was except the account text.
     */
    private void setStatus(IConstants.VPNStatus status) {
        tvAccount.setText(VpnManager.get().getAccount());//登陆账号
        if (status == IConstants.VPNStatus.VPNONLINE) {
            tvConnectStatus.setText("已连接");
            tvConnectStatus.setTextColor(Color.parseColor("#1384FF"));
            llLogout.setVisibility(View.VISIBLE);
            llChange.setVisibility(View.VISIBLE);

            llLogin.setVisibility(View.GONE);

            // The first tick comes one second later, and the runnable reschedules itself after
            // that.
            tvConnectDuration.postDelayed(calcConnectDurationRunnable, 1000);
        } else if (status == IConstants.VPNStatus.VPNRECONNECTED) {
            tvConnectStatus.setText("重连中");
            tvConnectStatus.setTextColor(Color.parseColor("#FAAB1D"));
            llLogout.setVisibility(View.GONE);
            llChange.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);
            // Unlike offline, reconnecting leaves the last duration text on screen.
            tvConnectDuration.removeCallbacks(calcConnectDurationRunnable);
        } else if (status == IConstants.VPNStatus.VPNOFFLINE) {
            tvConnectStatus.setText("离线中");
            tvConnectStatus.setTextColor(Color.parseColor("#555555"));
            llLogout.setVisibility(View.GONE);
            llChange.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);
            // Offline replaces the duration with a dash so an old time is not left showing.
            tvConnectDuration.setText("-");
            tvConnectDuration.removeCallbacks(calcConnectDurationRunnable);
        }
    }

    /**
     * Each run writes the connection time reported by VpnManager and posts itself again 1000 ms
     * later. It keeps going until removeCallbacks runs in setStatus or onDestroy.
     */
    private Runnable calcConnectDurationRunnable = new Runnable() {
        @Override
        public void run() {
            tvConnectDuration.setText(VpnManager.get().queryConnectionTime());
            tvConnectDuration.postDelayed(this, 1000);
        }
    };

    @Override
    public VpnSettingsPresenter createPresenter() {
        return new VpnSettingsPresenter();
    }

    @OnClick(R.id.ll_host)
    public void onModifyHost() {
        // Sends the shown host as the VPN_HOST extra so the edit screen starts from it; the reply
        // comes back under REQUEST_MODIFY_VPN_HOST.
        startActivityForResult(
                new Intent(VpnSettingsActivity.this, VpnHostEditActivity.class).putExtra("VPN_HOST", tvVpnHost.getText().toString()),
                REQUEST_MODIFY_VPN_HOST);
    }

    @OnClick(R.id.ll_change_pass)
    public void onChange() {
        final SangforAuthDialog sangforAuthDialog = new SangforAuthDialog(this);

        // The layout supplies the old, new and repeated new password fields that are read on
        // confirm.
        @SuppressLint("InflateParams") final View dialogView = getLayoutInflater().inflate(R.layout.dialog_force_update_pwd_with_old_pwd, null);
        sangforAuthDialog.createDialog("修改密码", dialogView);
        sangforAuthDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes before any check runs, so after a mismatch the user has to
                // reopen it.
                dialog.dismiss();
                EditText etOldpwd = (EditText) dialogView.findViewById(R.id.et_oldpwd);
                EditText etNewpwd = (EditText) dialogView.findViewById(R.id.et_newpwd);
                EditText etRenewpwd = (EditText) dialogView.findViewById(R.id.et_renewpwd);
                String oldPwd = etOldpwd.getText().toString().trim();
                String newPwd = etNewpwd.getText().toString().trim();
                String reNewPwd = etRenewpwd.getText().toString().trim();
                // Values are compared after trimming, so "abc " and "abc" count as equal. The task
                // starts only when both new entries match, and otherwise a toast is shown.
                if (TextUtils.equals(newPwd, reNewPwd)) {
                    changePwdTask = new ChangePwdTask(VpnSettingsActivity.this, oldPwd, reNewPwd);
                    changePwdTask.execute();
                } else {
                    Toast.makeText(VpnSettingsActivity.this, R.string.str_password_not_same, Toast.LENGTH_SHORT).show();
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }
        }).show();
    }

    @OnClick(R.id.ll_login)
    public void toLoginVPN() {
        VpnLoginActivity.start(getContext());
    }

    @OnClick(R.id.ll_logout)
    public void onLogout() {
        new CustomDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要退出VPN吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After logout the login screen opens and this screen finishes, and
                        // onDestroy then removes the status listener.
                        VpnManager.get().logout();
                        VpnLoginActivity.start(getContext());
                        VpnSettingsActivity.this.finish();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        // Stops the pending timer post and further status events from the shared VpnManager from
        // reaching views of a destroyed screen.
        tvConnectDuration.removeCallbacks(calcConnectDurationRunnable);
        VpnManager.get().removeOnStatusChangedListener(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_MODIFY_VPN_HOST:
                // A cancelled edit or a missing Intent leaves the host unchanged.
                if ((data != null) && (resultCode == RESULT_OK)) {
                    // Reads the edited host from the "host" extra, shows it and stores it locally,
                    // then logs out the current session.
                    String host = data.getStringExtra("host");
                    tvVpnHost.setText(host);
                    //VPN:1.存储新 VPN 地址
                    VpnManager.get().putLocalHost(host);
                    VpnManager.get().logout();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers through VpnSettingsActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * Calls the library's password change off the main thread and reports the outcome with a
     * toast.
     */
    private static class ChangePwdTask extends AsyncTask<Void, Void, ChangePasswordResult> {

        /**
         * Held weakly so a running task does not keep a finished screen alive; if the reference
         * has been cleared, onPostExecute skips all UI work.
         */
        private final WeakReference<VpnSettingsActivity> authSuccessActivityWeak;
        private String myoldPwd = "";
        private String mynewPwd = "";

        public ChangePwdTask(VpnSettingsActivity activity, String oldPwd, String newPwd) {
            this.authSuccessActivityWeak = new WeakReference<>(activity);
            myoldPwd = oldPwd;
            mynewPwd = newPwd;
        }

        @Override
        protected ChangePasswordResult doInBackground(Void... voids) {
            return SangforAuthManager.getInstance().changePassword(myoldPwd, mynewPwd);
        }

        @Override
        protected void onPostExecute(ChangePasswordResult changePasswordResult) {
            VpnSettingsActivity authSuccessActivity = authSuccessActivityWeak.get();
            if (authSuccessActivity != null) {

                // On success the new password replaces the stored "vpn_password" value. On failure
                // the library's result text is appended to the message.
                if (changePasswordResult.isSuccess()) {
                    //存取新密码
                    SharedPref.getInstance().putString("vpn_password", mynewPwd);
                    Toast.makeText(authSuccessActivity,"修改密码成功",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(authSuccessActivity,"修改密码失败："+changePasswordResult.getResultStr(),Toast.LENGTH_SHORT).show();
                }
            }
            super.onPostExecute(changePasswordResult);
        }
    }
}
