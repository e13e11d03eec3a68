/*
 * Screen where the user sets a password and sees the account's phone and email. initData wires the
 * phone and email rows to open ModifyPhoneActivity and ChangeEmailActivity for a result. It also
 * adds a verifier that requires the repeated password to match, then calls doRefresh;
 * onNotifyDataChange fills the rows from the UserBean it receives. Values returned by the two
 * child screens overwrite the rows in onActivityResult. Submit validates the form, sends the
 * password through AccountPerfectPwdPresenter, and closes the screen only on success.
 */
package cn.sydavo.xmgh.project.view.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.settings.ModifyPhoneActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemView;
import cn.sydavo.xmgh.project.widget.form.OnItemViewClickListener;
import cn.sydavo.xmgh.project.widget.form.VerifyResult;

/**
 * email,phone,input_pwd
 */
public class AccountPerfectPwdActivity extends
        EvToolbarActivity<AccountPerfectPwdPresenter, UserBean>

{


    /**
     * Request codes that onActivityResult uses to tell which child screen returned; any other code
     * falls through to the superclass.
     */
    private static final int REQUEST_MODIFY_PHONE = 1857;
    private static final int REQUEST_MODIFY_EMAIL = 1858;

    /**
     * Starts the screen with no extras, because the user data comes from the presenter's load.
     */
    public static void starter(Context context) {
        Intent intent = new Intent(context, AccountPerfectPwdActivity.class);
        context.startActivity(intent);
    }


    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Keeps the inherited config and only swaps in this screen's layout.
        EvContract.V.Config config = super.getConfig();
        return config.newBuilder()
                .setContentView(R.layout.activity_info_full_psd)
                .build();
    }


    @BindView(R.id.iov_phone)
    ItemOptionView ievPhone;
    @BindView(R.id.iov_emal)
    ItemOptionView ievEmail;
    @BindView(R.id.iev_pwd)
    ItemEditView ievPwd;
    @BindView(R.id.iev_pwd_again)
    ItemEditView ievPwdAgain;


    @Override
    public void initData(Bundle savedInstanceState) {

        ievPhone.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public boolean onItemViewClick(ItemView itemView) {
                // The phone is changed on a separate screen, and its result arrives in
                // onActivityResult under REQUEST_MODIFY_PHONE.
                startActivityForResult(new Intent(getContext(), ModifyPhoneActivity.class), REQUEST_MODIFY_PHONE);
                return false;
            }
        });

        ievEmail.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public boolean onItemViewClick(ItemView itemView) {
                startActivityForResult(new Intent(getContext(), ChangeEmailActivity.class), REQUEST_MODIFY_EMAIL);
                return false;
            }
        });


        // Only the repeat field checks equality, and it reads ievPwd's value at verify time; for
        // example, "abc" against "abd" fails with a message, while two null values count as equal
        // under TextUtils.equals.
        ievPwdAgain.addVerifier(new ItemView.Verifier() {
            @Override
            public VerifyResult verify(ItemView itemView, Item item) {
                if (!TextUtils.equals(item.value, ievPwd.getItem().value)) {
                    return new VerifyResult(false, "两次输入密码不一致~");
                }
                return new VerifyResult(true, "");
            }
        });

        doRefresh();
    }


    @Override
    public AccountPerfectPwdPresenter createPresenter() {
        return new AccountPerfectPwdPresenter();
    }

    @Override
    public void onNotifyDataChange(UserBean response) {
        // The same string goes in as both arguments of setItem, and a null mobile or email is
        // passed through unchanged.
        ievPhone.setItem(response.mobile, response.mobile);
        ievEmail.setItem(response.email, response.email);
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        // Stops here when verifyForm over the view container reports a failure, which includes the
        // mismatch check set up in initData.
        boolean verify = FormHelper.verifyForm(getViewContainer(), false);
        if (!verify) {
            return;
        }
        String pwd = ievPwd.getItem().value;
        getP().setPwd(pwd, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String s) {
                // The screen closes only on success; failure handling is left to
                // LoadingStatusCallback.
                AccountPerfectPwdActivity.this.finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {

            case REQUEST_MODIFY_PHONE:
                // A cancelled child screen or a null Intent leaves the row as it was.
                if (resultCode == RESULT_OK && data != null) {
                    String phone = data.getStringExtra("phone");
                    ievPhone.setItem(phone, phone);
                }
                break;
            case REQUEST_MODIFY_EMAIL:
                if (resultCode == RESULT_OK && data != null) {
                    String email = data.getStringExtra("email");
                    ievEmail.setItem(email, email);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
