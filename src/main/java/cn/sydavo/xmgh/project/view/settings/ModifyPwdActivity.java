/*
 * Screen for changing the account password from the old value, a new value and a repeat of the new
 * value. One click handler serves three eye icons that show or mask their fields, a link to the
 * forgotten-password screen, and the submit button. Submit validates the input locally and then
 * calls ModifyPwdPresent.modifyPwd. On success the screen shows the server message, sets RESULT_OK
 * and closes.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.utils.CommUtils;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.account.ForgetPwdActivity;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.widget.ClearEditText;

import com.flyco.roundview.RoundTextView;

public class ModifyPwdActivity extends StyleToolbarActivity<ModifyPwdPresent> {

    @BindView(R.id.et_old_pwd)
    ClearEditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    ClearEditText etNewPwd;
    @BindView(R.id.et_new_pwd_again)
    ClearEditText etNewPwdAgain;
    @BindView(R.id.tv_submit)
    RoundTextView tvSubmit;
    @BindView(R.id.tv_forget_psw)
    TextView tvForgetPsw;

    /**
     * Launches the screen with a plain intent that has no extras and makes no result request.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ModifyPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle bundle) {
        // Binds the @BindView fields and the @OnClick handler to the inflated layout; the fields
        // stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public ModifyPwdPresent createPresenter() {
        return new ModifyPwdPresent();
    }

    @OnClick({R.id.iv_old_pwd, R.id.iv_new_pwd, R.id.iv_new_pwd_again, R.id.tv_forget_psw, R.id.tv_submit})
    public void onPwdInputVisibleClick(View view) {

        // The selected state is read before it is flipped, and a selected icon means its field is
        // shown. So if the icon was selected, the field goes back to masked; otherwise it shows
        // plain text. For example, a first tap on an unselected icon selects it and reveals the
        // text, and a second tap masks it again. The flip also runs for the forget and submit
        // views.
        final boolean selected = view.isSelected();
        view.setSelected(!selected);

        switch (view.getId()) {
            case R.id.iv_old_pwd:
                etOldPwd.setTransformationMethod(selected ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                break;
            case R.id.iv_new_pwd:
                etNewPwd.setTransformationMethod(selected ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                break;
            case R.id.iv_new_pwd_again:
                etNewPwdAgain.setTransformationMethod(selected ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                break;
            case R.id.tv_forget_psw:
                ForgetPwdActivity.start(this);
                break;
            case R.id.tv_submit:
                // All three inputs are trimmed, so a field that holds only spaces counts as empty.
                final String oldPwd = etOldPwd.getText().toString().trim();
                final String newPwd = etNewPwd.getText().toString().trim();
                final String againPwd = etNewPwdAgain.getText().toString().trim();
                if (oldPwd.isEmpty() || newPwd.isEmpty() || againPwd.isEmpty()) {
                    ToastUtil.showToast(this, "所填选项不能为空");
                    return;
                }
                // The repeat check compares trimmed text, so "abc12345" and "abc12345 " match.
                if (!TextUtils.equals(newPwd, againPwd)) {
                    ToastUtil.showToast(this, "两次输入的新密码不一样");
                    return;
                }
                // The length check reads the trimmed value, so surrounding spaces do not count
                // toward 8. For example, "abc1234 " is rejected, since the newPwd actually
                // sent is "abc1234", which is 7.
                if (!CommUtils.hasDigitAndLetter(newPwd) || newPwd.length() < 8) {
                    ToastUtil.showToast(this, "请输入不少于8位，包含数字和英文字母的密码");
                    return;
                }
                // The LoadingStatusCallback is built with the screen's context. Only onSuccess is
                // overridden, so failures go to its default handling and the screen stays open.
                getP().modifyPwd(oldPwd, newPwd, new LoadingStatusCallback<String>(getContext()) {
                    @Override
                    public void onSuccess(String message) {
                        ToastUtil.showToast(ModifyPwdActivity.this.getContext(), message);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

}
