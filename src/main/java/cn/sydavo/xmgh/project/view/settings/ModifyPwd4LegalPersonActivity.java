/*
 * Lets a legal-person user change their password. On open it fetches a mobile number for the
 * stored legal-person account's labour union unified code, shows it masked and locks the field.
 * One click handler does three jobs: it toggles visibility for the three password fields, opens
 * the forgot-password screen, or validates the old and new passwords and submits them through
 * ModifyPwd4LegalPersonPresenter. A separate handler requests an SMS code for the loaded number
 * and runs a 30-second countdown on the code button.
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

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LegalPersonBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LegalPersonMobileInfo;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.BaseResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.CommUtils;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.account.ForgetPwd4LegalPersonActivity;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.widget.ClearEditText;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;

import com.flyco.roundview.RoundTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 法人用户修改密码
 */
public class ModifyPwd4LegalPersonActivity extends StyleToolbarActivity<ModifyPwd4LegalPersonPresenter> {


    @BindView(R.id.tv_submit)
    RoundTextView tvSubmit;
    @BindView(R.id.tv_forget_psw)
    TextView tvForgetPsw;
    @BindView(R.id.et_old_pwd)
    ClearEditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    ClearEditText etNewPwd;
    @BindView(R.id.et_new_pwd_again)
    ClearEditText etNewPwdAgain;
    @BindView(R.id.tv_code)
    RoundTextView tvCode;
    @BindView(R.id.iev_sms_code)
    ItemEditView ievSmsCode;
    @BindView(R.id.iev_mobile)
    ItemEditView ievMobile;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ModifyPwd4LegalPersonActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The mobile field stays editable until the fetched number arrives; if the request fails
        // it remains editable.
        ievMobile.setEditable(true);
        //联网获取手机号
        LegalPersonBean legalPersonBean = AccountProvider.get().getLegalUserBean();
        getP().getLegalPersonMobile(legalPersonBean.getResponseResult().getLabourUnionUnifiedCode(), new SimpleStatusCallback<LegalPersonMobileInfo>() {
            @Override
            public void onSuccess(@Nullable LegalPersonMobileInfo data) {
                super.onSuccess(data);
                String mobile = data.mobile;
                try {
                    // Keeps the first four and last three characters, so "13812345678" becomes
                    // "1381****678". A value shorter than four characters throws here; the
                    // exception is logged and the unmasked number is shown.
                    mobile = mobile.substring(0, 4) + "****" + mobile.substring(mobile.length() - 3, mobile.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both the raw number and the masked text are stored on the item, and the field is
                // then locked so the shown text cannot be edited.
                ievMobile.setItem(data.mobile, mobile);
                ievMobile.setEditable(false);
            }
        });
    }

    @Override
    public ModifyPwd4LegalPersonPresenter createPresenter() {
        return new ModifyPwd4LegalPersonPresenter();
    }

    @OnClick({R.id.iv_old_pwd, R.id.iv_new_pwd, R.id.iv_new_pwd_again, R.id.tv_submit, R.id.tv_forget_psw})
    public void onPwdInputVisibleClick(View view) {

        // The selected state records whether the password is shown. It is flipped for every bound
        // view before the switch, and the previous state picks the transformation, so a selected
        // eye icon goes back to masked dots.
        boolean visible = view.isSelected();
        view.setSelected(!visible);

        switch (view.getId()) {
            case R.id.iv_old_pwd:
                etOldPwd.setTransformationMethod(visible ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                break;
            case R.id.iv_new_pwd:
                etNewPwd.setTransformationMethod(visible ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                break;
            case R.id.iv_new_pwd_again:
                etNewPwdAgain.setTransformationMethod(visible ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                break;
            case R.id.tv_forget_psw:
                ForgetPwd4LegalPersonActivity.start(this);
                break;
            case R.id.tv_submit:
                String oldPwd = etOldPwd.getText().toString().trim();
                String newPwd = etNewPwd.getText().toString().trim();
                String newPwdAgain = etNewPwdAgain.getText().toString().trim();

                // Checks run in order: any empty field, then a mismatch between the two new
                // entries, then the rule of at least 8 characters passing
                // CommUtils.hasDigitAndLetter. For example, a 7-character new password is refused
                // whatever it contains.
                if (oldPwd.isEmpty() || newPwd.isEmpty() || newPwdAgain.isEmpty()) {
                    ToastUtil.showToast(this, "所填选项不能为空");
                } else if (!TextUtils.equals(newPwd, newPwdAgain)) {
                    ToastUtil.showToast(this, "两次输入的新密码不一样");
                } else if (!CommUtils.hasDigitAndLetter(newPwd) || newPwd.length() < 8) {
                    ToastUtil.showToast(this, "请输入不少于8位，包含数字和英文字母的密码");
                } else {
                    getP().modifyPwd(oldPwd, newPwd, new LoadingStatusCallback<BaseResponse<String>>(getContext()) {
                        @Override
                        public void onSuccess(BaseResponse<String> stringBaseResponse) {
                            // A returned response counts as success only with status code "1"; any
                            // other code shows the server's message and keeps the screen open.
                            if ("1".equals(stringBaseResponse.getStatusCode())) {
                                ToastUtil.showToast(ModifyPwd4LegalPersonActivity.this.getContext(), "密码修改成功");
                                ModifyPwd4LegalPersonActivity.this.finish();
                            } else {
                                ToastUtil.showToast(ModifyPwd4LegalPersonActivity.this.getContext(), "" + stringBaseResponse.getResMessage());
                            }
                        }
                    });
                }

                break;
        }
    }

    @OnClick(R.id.tv_code)
    public void requestSmsCode() {
        // A value containing "*" is treated as no number, so a code is only requested for a value
        // without that character.
        String phone = ievMobile.getItem().value + "";
        if (phone.contains("*")) {
            phone = "";
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号码");
            return;
        }
        getP().sendCheckCode(phone, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String s) {
                // The toast shows whatever string the send-code request returned.
                ToastUtil.showToast(ModifyPwd4LegalPersonActivity.this.getContext(), s);

                // The first tick comes after 1 s with 0, showing "30秒"; the last shows "1秒". The
                // countdown ends when the screen is destroyed, and only clickability is
                // toggled, not the enabled look.
                RxUtil.subscribe(Observable.interval(1, TimeUnit.SECONDS)
                        .take(30)
                        .compose(RxUtil.applyNewAndMain())
                        .compose(ModifyPwd4LegalPersonActivity.this.bindUntilEvent(ActivityEvent.DESTROY)), new SimpleStatusCallback<Long>() {
                    @Override
                    public void onStart() {
                        tvCode.setClickable(false);
                    }

                    @Override
                    public void onSuccess(Long data) {
                        tvCode.setText(String.format("%d秒", 30 - data));
                    }

                    @Override
                    public void onComplete() {
                        tvCode.setClickable(true);
                        tvCode.setText("点击重试");
                    }
                }, "");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd_4_legal_person;
    }
}
