/*
 * Shows a centred, wrap-content dialog that runs a fingerprint scan through FingerprintHelper and
 * reports the result to a subclass through onAuthSuccess, onAuthError or onAuthCancel. The helper
 * is set up in onCreateView and given this fragment as its callback. Key generation, the encrypt
 * purpose and authenticate() follow in onViewCreated, so the scan starts once the view exists.
 * Helper callbacks update the tip text, and success, error and cancellation close the dialog.
 */
package cn.sydavo.xmgh.project.view.settings.fingerprint;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.BaseDialogFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.fingerprint.FingerprintHelper;

/**
 * 指纹验证弹出框。
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public abstract class FingerprintAuthDialogFragment extends BaseDialogFragment implements FingerprintHelper.SimpleAuthenticationCallback {

    @BindView(R.id.tv_fingerprint_tip_content)
    TextView tv_fingerprint_tip_content;

    @BindView(R.id.tv_fingerprint_button_cancel)
    TextView tv_fingerprint_button_cancel;

    private FingerprintHelper helper;

    /**
     * 设置弹框属性。
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WRAP_CONTENT, WRAP_CONTENT);
        return dialog;
    }

    /**
     * @return 弹框布局。
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fingerprint_verify_dialog, container, false);
        ButterKnife.bind(this, view);
        tv_fingerprint_tip_content.setMovementMethod(new ScrollingMovementMethod());
        // helper is assigned here and used by every later method, so those methods rely on
        // onCreateView having run first.
        helper = FingerprintHelper.getInstance();

        //1.初始化指纹
        helper.init(getContext().getApplicationContext());
        // The callback is registered before authenticate() is called in onViewCreated, so results
        // reach the overrides below.
        helper.setCallback(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //2.生成key
        helper.generateKey();

        //3.设置加密用途
        helper.setPurpose(KeyProperties.PURPOSE_ENCRYPT);

        //4.验证
        helper.authenticate();
    }

    @OnClick(R.id.tv_fingerprint_button_cancel)
    public void onCancelEvent() {
        // The scan stops before the subclass is told and the dialog closes. dismiss() does not
        // trigger onCancel, so onAuthCancel runs once on this path.
        helper.stopAuthenticate();
        onAuthCancel();
        dismiss();
    }

    /**
     * Back key or outside tap: the scan is stopped and the subclass is told, as with the cancel button.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        helper.stopAuthenticate();
        onAuthCancel();
    }

    @Override
    public void onAuthenticationSucceeded(String message) {
        tv_fingerprint_tip_content.setText("指纹验证成功.");
        // The subclass hook runs before dismiss(), while the fragment is still attached to its
        // activity.
        onAuthSuccess();
        dismiss();
    }

    @Override
    public void onAuthenticationFail() {
        // A non-matching finger only updates the text; the scan is not stopped, so the user can
        // try again.
        tv_fingerprint_tip_content.setText("指纹不匹配");
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // An error ends the attempt: scanning stops, the subclass gets the code and the message as
        // a String, and the dialog closes.
        helper.stopAuthenticate();
        onAuthError(errMsgId, errString.toString());
        dismiss();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Null or empty help text falls back to the in-progress message.
        tv_fingerprint_tip_content.setText(TextUtils.isEmpty(helpString) ? "验证中..." : helpString);
    }

    /**
     * 验证成功回调。
     */
    public abstract void onAuthSuccess();

    /**
     * 验证出错回调。
     */
    public abstract void onAuthError(int errCode, String message);

    /**
     * 取消指纹验证回调。
     */
    public abstract void onAuthCancel();
}
