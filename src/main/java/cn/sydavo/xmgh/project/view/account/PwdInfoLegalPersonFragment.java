/*
 * Legal-person variant of the first recovery step, with the same account and image-code form. The
 * next button is enabled only while both fields are filled, and the typed code is matched
 * case-insensitively against the last generated code. Unlike PwdInfoFragment, submit makes no
 * network call: after the form verifies, it hands the account to ForgetPwd4LegalPersonActivity.
 * That activity appends a PwdPhoneLegalPersonFragment as step 1, with an empty second argument.
 */
package cn.sydavo.xmgh.project.view.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemView;
import cn.sydavo.xmgh.project.widget.form.VerifyResult;

public class PwdInfoLegalPersonFragment extends XLazyFragment<PwdInfoLegalPersonPresenter> {

    @BindView(R.id.iev_account)
    ItemEditView ievAccount;
    @BindView(R.id.iev_code)
    ItemEditView ievCode;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    /**
     * Null until the first code image loads, so verification fails before then.
     */
    String code;
    @BindView(R.id.tv_next)
    View btnNext;
    String legalPersonMobile;

    public static PwdInfoLegalPersonFragment newInstance() {
        Bundle bundle = new Bundle();

        PwdInfoLegalPersonFragment fragment = new PwdInfoLegalPersonFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_pwd_info_lp;
    }

    @Override
    public PwdInfoLegalPersonPresenter createPresenter() {
        return new PwdInfoLegalPersonPresenter();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        ItemView.OnItemChangeListener OnItemChangeListener = new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView view, Item item) {
                // Both fields feed one listener; an empty account or an empty code makes the
                // button both disabled and unclickable.
                boolean enable = !TextUtils.isEmpty(ievAccount.getItem().value) && !TextUtils.isEmpty(ievCode.getItem().value);
                btnNext.setEnabled(enable);
                btnNext.setClickable(enable);
            }
        };
        ievAccount.addOnItemChangeListener(OnItemChangeListener);
        ievCode.addOnItemChangeListener(OnItemChangeListener);

        ievCode.addVerifier(new ItemView.Verifier() {
            @Override
            public VerifyResult verify(ItemView view, Item item) {
                // For example, an expected code "x7Qp" accepts "X7QP" but rejects "x7Q".
                boolean success = !TextUtils.isEmpty(code) && code.equalsIgnoreCase(item.value);
                return new VerifyResult(success, success ? "" : "图形验证码错误");
            }
        });
        refreshCode();

        // Sets the account item to empty strings after the listeners and the verifier are
        // attached.
        ievAccount.onSetItem("", "");
    }

    @OnClick(R.id.iv_code)
    public void refreshCode() {
        //产生验证码
        getP().loadCodePic(new SimpleStatusCallback<CodeLPDTO>() {
            @Override
            public void onSuccess(CodeLPDTO pair) {
                code = pair.code;
                ivCode.setImageBitmap(pair.bitmap);
            }
        });
    }

    @OnClick(R.id.tv_next)
    public void submit() {
        // Nothing is passed on unless every verifier in the content view succeeds, including the
        // image-code check.
        if (!FormHelper.verifyForm(getContentView(), false)) {
            return;
        }
        // The account is read only after verification passes. The host must be
        // ForgetPwd4LegalPersonActivity, or the cast below throws ClassCastException.
        final String account = ievAccount.getItem().value;
        ((ForgetPwd4LegalPersonActivity) getActivity()).appendStep(1,
                PwdPhoneLegalPersonFragment.newInstance(account, ""));
    }

}
