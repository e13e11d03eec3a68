/*
 * Screen where a user fills in name, ID number, phone, email and password to complete an account
 * and get logged in. It is started with either a phone number or a user bean from an iXiamen
 * login, and it prefills the form from whichever is present. On submit it verifies the whole form
 * and sends it through the presenter by one of two paths, chosen by whether a user bean is held.
 * It can also launch IXiamenActivity and act on the result: log in with a token, replace the held
 * bean, or show an error. After any successful login it stores the token and user in
 * AccountProvider, returns RESULT_OK and finishes.
 */
package cn.sydavo.xmgh.project.view.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.IXiamenUserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.AgreementHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.widget.SingleLineZoomTextView;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemView;
import cn.sydavo.xmgh.project.widget.form.VerifyResult;

public class AccountPerfectInfoActivity extends StyleToolbarActivity<AccountPerfectInfoPresenter> {

    /**
     * Intent extra keys that initData reads back. Each startIntent overload sets exactly one of
     * them.
     */
    public static final String EXTRA_PHONE = "phone";
    public static final String EXTRA_IXIAMEN_USER = "ixiamen_user";

    @BindView(R.id.iev_name)
    ItemEditView ievName;
    @BindView(R.id.iev_sfz)
    ItemEditView ievSfz;
    @BindView(R.id.iev_phone)
    ItemEditView ievPhone;
    @BindView(R.id.iev_email)
    ItemEditView ievEmail;
    @BindView(R.id.iev_pwd)
    ItemEditView ievPwd;
    @BindView(R.id.iev_pwd_again)
    ItemEditView ievPwdAgain;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_agreement_login)
    SingleLineZoomTextView tvAgreementLogin;

    public static Intent startIntent(Context context, String phone) {
        Intent intent = new Intent(context, AccountPerfectInfoActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        return intent;
    }

    public static Intent startIntent(Context context, IXiamenUserBean ixiamenUserBean) {
        Intent intent = new Intent(context, AccountPerfectInfoActivity.class);
        intent.putExtra(EXTRA_IXIAMEN_USER, ixiamenUserBean);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_info_full;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This is null when the activity was started with the phone overload. userBean then stays
        // null and submit later takes the SMS path.
        userBean = (IXiamenUserBean) getIntent().getSerializableExtra(EXTRA_IXIAMEN_USER);
        if (userBean != null) {
            setInfoByIXiamen(userBean);
        }
        // Read after the iXiamen prefill, so if both extras are present the explicit phone
        // overwrites the bean's mobile number.
        String phone = getIntent().getStringExtra(EXTRA_PHONE);
        if (!TextUtils.isEmpty(phone)) {
            ievPhone.setItem(phone, phone);
        }
        // A cross-field check that compares against the password field's value at verification
        // time, so changing the first password after typing the second is still caught.
        // TextUtils.equals treats two nulls as equal.
        ievPwdAgain.addVerifier(new ItemView.Verifier() {
            @Override
            public VerifyResult verify(ItemView itemView, Item item) {
                if (!TextUtils.equals(item.value, ievPwd.getItem().value)) {
                    return new VerifyResult(false, "两次输入密码不一致~");
                }
                return new VerifyResult(true, "");
            }
        });
        AgreementHelper.setAgreement(this,tvAgreementLogin);
    }

    /**
     * Copies phone, name and ID code into the form. The ID type and certification level are not
     * shown in the form but are read from the held bean at submit.
     */
    private void setInfoByIXiamen(IXiamenUserBean bean) {
        ievPhone.setItem(bean.mobile, bean.mobile);
        ievName.setItem(bean.fullName, bean.fullName);
        ievSfz.setItem(bean.idcardCode, bean.idcardCode);
    }

    @Override
    public AccountPerfectInfoPresenter createPresenter() {
        return new AccountPerfectInfoPresenter();
    }

    @OnClick(R.id.tv_go_ixm)
    public void iXiamen() {
        Intent starter = IXiamenActivity.starter(getContext());
        startActivityForResult(starter, REQUEST_IXIAMEN_LOGIN);
    }

    /**
     * Request code matched in onActivityResult to recognise the IXiamenActivity result.
     */
    private static final int REQUEST_IXIAMEN_LOGIN = 533;

    /**
     * Non-null means the data came from an iXiamen user, either from the launch intent or from a
     * later iXiamen result. It decides which submit path is used.
     */
    IXiamenUserBean userBean;

    @OnClick(R.id.tv_submit)
    public void submit() {
        // Stops here if any form item fails its verifiers, including the password-match check
        // added in initData.
        if (!FormHelper.verifyForm(getViewContainer(), false)) {
            return;
        }
        String phone = ievPhone.getItem().value;
        String email = ievEmail.getItem().value;
        String name = ievName.getItem().value;
        String sfz = ievSfz.getItem().value;
        String pwd=ievPwd.getItem().value;
        // Shared by both submit paths. On success it logs in locally with the returned token and
        // user, then closes with RESULT_OK. Failures are handled by LoadingStatusCallback itself.
        LoadingStatusCallback<LoginDTO> callback = new LoadingStatusCallback<LoginDTO>(this) {
            @Override
            public void onSuccess(LoginDTO data) {
                AccountProvider.get().login(data.loginBean.authToken, data.userBean);
                AccountPerfectInfoActivity.this.setResult(RESULT_OK);
                AccountPerfectInfoActivity.this.finish();
            }
        };
        if (userBean != null) {
            // The iXiamen path also sends the ID type and certification level from the held bean,
            // which the SMS path has no source for.
            getP().submitByIXiamen(phone, email, name, userBean.idcardType, sfz, userBean.certificationLevel, pwd, callback);
        } else {
            getP().submitBySms(phone, email, name, sfz, pwd, callback);
        }

    }

    @OnCheckedChanged(R.id.checkbox)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Enabled and clickable are both tied to the checkbox, so submit can only fire while it is
        // checked.
        tvSubmit.setEnabled(isChecked);
        tvSubmit.setClickable(isChecked);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results for other request codes go to the superclass so they still get the default
        // handling.
        if (requestCode != REQUEST_IXIAMEN_LOGIN) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data != null) {
            // The result is checked in the order token, userInfo, error, and the first one present
            // wins. For example, a result with both a token and userInfo logs in and never refills
            // the form.
            final String token = data.getStringExtra("token");
            if (!TextUtils.isEmpty(token)) {
                getP().loginByIXiamen(token, new LoadingStatusCallback<LoginDTO>(AccountPerfectInfoActivity.this) {
                    @Override
                    public void onSuccess(LoginDTO data) {
                        AccountProvider.get().login(data.loginBean.authToken, data.userBean);
                        // When the account's noPwd flag equals "1" the password screen is started
                        // as well. This activity still returns RESULT_OK and finishes right after.
                        if (TextUtils.equals(data.userBean.noPwd, "1")) {
                            AccountPerfectPwdActivity.starter(AccountPerfectInfoActivity.this.getContext());
                        }
                        AccountPerfectInfoActivity.this.setResult(RESULT_OK);
                        AccountPerfectInfoActivity.this.finish();
                    }
                });
                return;
            }
            // With no token, a user bean replaces the held one and refills the form, which
            // switches the next submit to the iXiamen path.
            IXiamenUserBean userBean = (IXiamenUserBean) data.getSerializableExtra("userInfo");
            if (userBean != null) {
                this.userBean = userBean;
                setInfoByIXiamen(userBean);
                return;
            }
            // With neither token nor user, the error text is shown if present. A result with no
            // extras does nothing.
            String error = data.getStringExtra("error");
            if (!TextUtils.isEmpty(error)) {
                ToastUtil.showToast(getContext(), error);
            }
        }
    }
}
