/*
 * Lets the user view and edit the app's server addresses, the IM host and port, and three
 * switches, then store them and restart the app. initData fills every field from the stored
 * settings. Four preset buttons overwrite the fields with fixed sets of values but store nothing.
 * Save asks for confirmation, writes every field through saveToLocation, waits three seconds
 * behind a loading indicator, and then relaunches the app and kills the current process. Cancel
 * closes the dialog and drops any edits.
 */
package cn.sydavo.xmgh.project.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.XDialogFragment;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants.IM;
import cn.sydavo.xmgh.project.common.Constants.Url;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.EnvProvider;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

import io.reactivex.Completable;

import java.util.concurrent.TimeUnit;

/**
 * 描述：切换网络弹框
 */
public class EnvSettingDialogFragment extends XDialogFragment {
    private static final String TAG = "EnvSettingDialogFragment";
    @BindView(R.id.et_base_url)
    EditText etBaseUrl;
    @BindView(R.id.et_base_oa_url)
    EditText etBaseOaUrl;
    @BindView(R.id.et_base_Business_url)
    EditText etBaseBusinessUrl;
    @BindView(R.id.et_base_file_preview)
    EditText etBaseFilePreview;
    @BindView(R.id.et_base_oatest_business_url)
    EditText etBaseOatestBusinessUrl;
    @BindView(R.id.et_scan_qr_code_base_url)
    EditText etScanQrCodeBaseUrl;
    @BindView(R.id.et_h5_base_url)
    EditText et_h5_base_url;
    @BindView(R.id.et_base_doc_url)
    EditText etBaseDocUrl;
    @BindView(R.id.switch_env)
    SwitchCompat switchEnv;
    @BindView(R.id.switch_code)
    SwitchCompat switchCode;
    @BindView(R.id.switch_interface_float_window)
    SwitchCompat switchInterfaceFloatWindow;
    @BindView(R.id.et_im_ip)
    EditText etImIp;
    @BindView(R.id.et_im_port)
    EditText etImPort;
    String account;
    String pwd;

    /**
     * Static entry point: creates a new instance with no arguments and shows it under TAG.
     */
    public static final void show(FragmentManager manager) {
        EnvSettingDialogFragment fragment = new EnvSettingDialogFragment();
        fragment.show(manager, TAG);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_network_settings;
    }

    @Override
    protected IPresent createPresenter() {
        return null;
    }

    /**
     * loadConnectInfo writes to the bound views directly, so they must already be bound when this
     * runs.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        loadConnectInfo();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // the decor is made first, as making it sets a floating window back to wrap_content
        dialog.getWindow().getDecorView();
        // Stretches the dialog to the full screen width while its height still follows its
        // content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Copies each stored value into its field: the switches from EnvProvider and SettingProvider,
     * the addresses from Url, and the IM host and port from IM. The stored account and password
     * are read into fields as well.
     */
    public void loadConnectInfo() {
        switchEnv.setChecked(EnvProvider.getDefaultEnv());
        // switchCode shows the security policy setting and switchInterfaceFloatWindow shows the
        // log-print float window setting; these are the same two values that saveToLocation writes
        // back.
        switchCode.setChecked(SettingProvider.securityPolicyEnable());
        switchInterfaceFloatWindow.setChecked(SettingProvider.enableLogPrintFloatWindow());

        account = AccountProvider.getAccount();
        pwd = AccountProvider.getPassword();
        etBaseUrl.setText(Url.getBaseUrl());
        etBaseOaUrl.setText(Url.getBaseOaUrl());
        etBaseDocUrl.setText(Url.getBaseDocUrl());
        etBaseBusinessUrl.setText(Url.getBaseBusinessUrl());
        etBaseFilePreview.setText(Url.getBasePreviewFileUrl());
        etBaseOatestBusinessUrl.setText(Url.getBaseOatestBusinessUrl());
        etScanQrCodeBaseUrl.setText(Url.getBaseQRScanUrl());
        // The IM port is handled as text here, and it is saved as a String too.
        etImIp.setText(IM.getDefaultAddress());
        etImPort.setText(IM.getDefaultPort());
        et_h5_base_url.setText(Url.getH5BaseUrl());
    }

    /**
     * Preset: fills the fields with one fixed internal set of addresses and turns all three
     * switches off; nothing is stored until Save.
     */
    @OnClick(R.id.btn_reset_143)
    public void reset143() {
        etBaseUrl.setText("http://10.23.222.143:8081/");
        etBaseOaUrl.setText("http://10.23.222.143:8080/OA/");
        etBaseDocUrl.setText("http://10.23.222.144:9080/dcs.web/");
        etBaseBusinessUrl.setText("http://10.23.222.143:8083/business/");
        etBaseFilePreview.setText("http://10.23.222.143:9086/");
        etScanQrCodeBaseUrl.setText("https://staging.example/");
        etBaseOatestBusinessUrl.setText("http://10.23.222.143:9080/business/");
        et_h5_base_url.setText("https://staging.example/dist/#");

        etImIp.setText("10.23.222.145");
        etImPort.setText("5551");
        etBaseBusinessUrl.setText("https://app.example/business/");

        switchCode.setChecked(false);
        switchInterfaceFloatWindow.setChecked(false);
        switchEnv.setChecked(false);
    }

    /**
     * Same shape as reset143, with its own set of addresses; again only the fields change.
     */
    @OnClick(R.id.btn_reset_144)
    public void reset144() {
        etBaseUrl.setText("http://10.23.222.144:8081/");
        etBaseOaUrl.setText("http://10.23.222.144:8082/OA/");
        etBaseDocUrl.setText("http://10.23.222.144:9080/dcs.web/");
        etBaseBusinessUrl.setText("http://10.23.222.144:8083/business/");
        etBaseFilePreview.setText("http://10.23.222.144:9086/");
        etScanQrCodeBaseUrl.setText("https://staging.example/");
        etBaseOatestBusinessUrl.setText("http://10.23.222.144:9080/business/");
        et_h5_base_url.setText("https://staging.example/dist/#");

        etImIp.setText("10.23.222.144");
        etImPort.setText("5551");

        switchCode.setChecked(false);
        switchInterfaceFloatWindow.setChecked(false);
        switchEnv.setChecked(false);
    }

    /**
     * Preset for outside access: unlike the two presets above, it turns the environment switch on
     * and leaves both other switches off.
     */
    @OnClick(R.id.btn_reset_outside_144)
    public void resetOutSide144() {
        etBaseUrl.setText("https://preview.example/");
        etBaseOaUrl.setText("https://preview-oa.example/OA/");
        etBaseDocUrl.setText("https://staging.example/dcs.web/");
        etBaseFilePreview.setText("https://app.example/");
        etBaseOatestBusinessUrl.setText("https://preview-oa.example/business/");

        etImIp.setText("preview.example");
        etImPort.setText("7601");
        etBaseBusinessUrl.setText("https://preview-oa.example/business/");
        etScanQrCodeBaseUrl.setText("https://preview-oa.example/");
        switchCode.setChecked(false);
        switchInterfaceFloatWindow.setChecked(false);
        switchEnv.setChecked(true);
        et_h5_base_url.setText("https://staging.example/dist/#");
    }

    //正式
    @OnClick(R.id.btn_formal)
    public void btnFormal() {
        // The file-preview address is chosen by EnvProvider's current isOutside value at click
        // time, not by the environment switch that this method turns on.
        etBaseUrl.setText("https://app.example/");
        etBaseOaUrl.setText("https://oa.example/OA/");
        etBaseDocUrl.setText("https://staging.example/dcs.web/");
        etBaseFilePreview.setText(EnvProvider.get().isOutside() ? "https://app.example/" : "https://oa.example/");
        etBaseOatestBusinessUrl.setText("https://app.example/business/");

        etImIp.setText("im.example");
        etImPort.setText("7601");
        etBaseBusinessUrl.setText("https://app.example/business/");
        etScanQrCodeBaseUrl.setText("https://app.example/");
        switchCode.setChecked(false);
        switchInterfaceFloatWindow.setChecked(false);
        switchEnv.setChecked(true);
        et_h5_base_url.setText("https://oa.example/dist/#");
    }

    /**
     * Closes the dialog without calling saveToLocation, so any field edits are lost.
     */
    @OnClick(R.id.btn_cancel)
    public void cancel() {
        dismiss();
    }

    /**
     * Asks for confirmation first; the negative button has a null listener, so it only closes the
     * prompt and stores nothing.
     */
    @OnClick(R.id.btn_save)
    public void saveConnectInf() {
        String msg = "确定要修改连接信息吗?";

        new CustomDialog.Builder(getContext())
                .setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存并重启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Settings are written before the timer starts, so they are already stored
                        // when the callback's onSuccess calls restartApp three seconds later and
                        // the process is killed.
                        saveToLocation();
                        RxUtil.subscribe(Completable.timer(3, TimeUnit.SECONDS),
                                new LoadingStatusCallback<Object>(getContext(), "重启中") {
                                    @Override
                                    public void onSuccess(Object o) {
                                        restartApp();
                                    }
                                }, "");
                    }
                })
                .show();
    }

    /**
     * Stores each field's text exactly as typed, including the IM port as a string, and stores
     * each switch's checked state.
     */
    private void saveToLocation() {
        EnvProvider.setDefaultEnv(switchEnv.isChecked());
        IM.setDefaultAddress(etImIp.getText().toString());
        IM.setDefaultPort(etImPort.getText().toString());
        Url.setBaseUrl(etBaseUrl.getText().toString());
        Url.setBaseOaUrl(etBaseOaUrl.getText().toString());
        Url.setBaseDocUrl(etBaseDocUrl.getText().toString());
        Url.setBaseBusinessUrl(etBaseBusinessUrl.getText().toString());
        Url.setBasePreviewFileUrl(etBaseFilePreview.getText().toString());
        Url.setBaseQRScanUrl(etScanQrCodeBaseUrl.getText().toString());
        Url.setBaseOatestBusinessUrl(etBaseOatestBusinessUrl.getText().toString());
        Url.setH5BaseUrl(et_h5_base_url.getText().toString());
        SettingProvider.setSecurityPolicy(switchCode.isChecked());
        SettingProvider.setLogPrintFloatWindow(switchInterfaceFloatWindow.isChecked());
    }

    /**
     * Starts the app's launch activity with FLAG_ACTIVITY_CLEAR_TOP, then kills this process, so
     * the app comes up in a fresh process and nothing the old process held in memory carries over.
     */
    private void restartApp() {
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        Process.killProcess(Process.myPid());
    }

}
