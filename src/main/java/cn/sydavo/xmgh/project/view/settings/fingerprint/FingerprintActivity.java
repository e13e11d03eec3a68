/*
 * Lets the user turn fingerprint login on or off from a settings screen, keeping the stored
 * setting and the CheckedTextView in step. Turning it off happens at once. Turning it on first
 * runs supportFingerprint, then shows FingerprintDialog, and that dialog's success hook writes the
 * setting and checks the view. The view changes only through setFingerSwitcher, so it follows what
 * is written to SettingProvider.
 */
package cn.sydavo.xmgh.project.view.settings.fingerprint;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.Toast;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.BaseApplication;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

public class FingerprintActivity extends StyleToolbarActivity<IPresent> {

    @BindView(R.id.ctv_finger)
    CheckedTextView ctvFinger;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FingerprintActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_finger;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The view starts from the stored value, so reopening the screen shows the saved choice.
        setFingerSwitcher(SettingProvider.getFingerPrintSwitcher());
    }

    @OnClick(R.id.ctv_finger)
    public void onGesture(View view) {
        //1.关闭
        if (ctvFinger.isChecked()) {
            SettingProvider.setFingerPrintSwitcher(false);
            setFingerSwitcher(false);
            return;
        }
        //2.检查手机支持性。
        if (supportFingerprint(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintDialog dialog = new FingerprintDialog();
            dialog.show(getSupportFragmentManager(), FingerprintDialog.TAG);
        }
    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    public static class FingerprintDialog extends FingerprintAuthDialogFragment {
        public static final String TAG = "FingerprintDialog";
        @Override
        public void onAuthSuccess() {
            ToastUtil.showToast(BaseApplication.getContext(), "指纹登录开启.");
            ((FingerprintActivity) getActivity()).setFingerSwitcher(true);
            SettingProvider.setFingerPrintSwitcher(true);
        }

        @Override
        public void onAuthError(int errorCode, String error) {
            ToastUtil.showToast(BaseApplication.getContext(), error);
        }

        @Override
        public void onAuthCancel() {
            ToastUtil.showToast(BaseApplication.getContext(), "取消指纹验证");

        }
    }

    public void setFingerSwitcher(boolean useFingerPrint) {
        ctvFinger.setChecked(useFingerPrint);
    }

    /**
     * Checks run in order (OS version, sensor, secure lock screen, enrolled fingerprints), and the
     * first that fails shows its toast and returns false. The version test must come first because
     * getSystemService(Class) needs API 23. Example: a sensor is present and a lock screen is set,
     * but no fingerprint is enrolled, so the fourth toast shows and the result is false.
     */
    public static boolean supportFingerprint(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Toast.makeText(context, "您的系统版本过低，不支持指纹功能", Toast.LENGTH_SHORT).show();
            return false;
        }

        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);

        if (!fingerprintManager.isHardwareDetected()) {
            Toast.makeText(context, "您的系统不支持指纹功能", Toast.LENGTH_SHORT).show();
            return false;
        } else if (keyguardManager != null && !keyguardManager.isKeyguardSecure()) {
            Toast.makeText(context, "您是系统没有开启锁屏密码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!fingerprintManager.hasEnrolledFingerprints()) {
            Toast.makeText(context, "您至少需要在系统设置中添加一个指纹", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
