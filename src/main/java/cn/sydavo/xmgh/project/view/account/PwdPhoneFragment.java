/*
 * Runs the SMS step of password recovery for the mobile number and user id passed in the fragment
 * arguments. initData shows the number through DesensitizedUtil, loads a picture code and attaches
 * the field verifiers. refreshCode stores the picture code in code, which the picture-code
 * verifier checks; that verifier also sets whether the SMS button is clickable, together with
 * isCountingDown, which the countdown in requestSmsCode sets and clears. submit checks the whole
 * form, sends the raw number, user id, SMS code and password to the presenter, and on success
 * tells ForgetPwdActivity to show PwdSuccessFragment as step 3.
 */
package cn.sydavo.xmgh.project.view.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.utils.DesensitizedUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemView;
import cn.sydavo.xmgh.project.widget.form.VerifyResult;

import com.flyco.roundview.RoundTextView;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 手机找回密码
 */

public class PwdPhoneFragment extends XLazyFragment<ForgetPwdPresent> {
    @BindView(R.id.iev_mobile)
    ItemEditView ievMobile;
    @BindView(R.id.iev_pic_code)
    ItemEditView ievPicCode;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.iev_pwd)
    ItemEditView ievPwd;
    @BindView(R.id.iev_pwd_again)
    ItemEditView ievPwdAgain;
    @BindView(R.id.iev_sms_code)
    ItemEditView ievSmsCode;
    @BindView(R.id.tv_code)
    RoundTextView tvCode;
    /**
     * 需要通过手机找回密码的手机号
     */
    public static final String EXTRA_MOBILE = "mobile";
    /**
     * 需要通过手机找回密码的用户id
     */
    public static final String EXTRA_USER_ID = "userId";

    /**
     * 创建实例
     *
     * @param userId  用户id
     * @param mobile 需要通过手机找回密码的手机号
     */
    public static PwdPhoneFragment newInstance(String userId, String mobile) {
        // Values go into the arguments bundle, which Android keeps when the fragment is
        // re-created, so mobile() and userId() read them on each call instead of caching them in
        // fields.
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_USER_ID, userId);
        bundle.putString(EXTRA_MOBILE, mobile);
        PwdPhoneFragment phoneFragment = new PwdPhoneFragment();
        phoneFragment.setArguments(bundle);
        return phoneFragment;
    }

    private String mobile() {
        // Needs the arguments set by newInstance; a fragment created any other way has no bundle
        // to read.
        return getArguments().getString(EXTRA_MOBILE);
    }

    private String userId() {
        return getArguments().getString(EXTRA_USER_ID);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String mobile = DesensitizedUtil.desensitizedPhone(mobile());
        // Only the string from desensitizedPhone is passed, for both setItem arguments;
        // requestSmsCode and submit read the raw number from the arguments, not from this field.
        ievMobile.setItem(mobile, mobile);
        // The verifier below reads code when it runs, not when it is added, so calling this first
        // does not matter; until the picture arrives code is null and the picture code fails.
        refreshCode();
        ievPicCode.addVerifier(new ItemView.Verifier() {
            @Override
            public VerifyResult verify(ItemView itemView, Item item) {
                // Case is ignored, so a stored code "aB3d" accepts input "AB3D"; an empty or null
                // stored code always fails.
                boolean isValid = !TextUtils.isEmpty(code) && code.equalsIgnoreCase(item.value);
                // Typing a valid picture code cannot re-enable the SMS button while a countdown is
                // running.
                tvCode.setClickable(isValid && !isCountingDown);
                String errorMsg = isValid ? "" : "图形验证码错误";
                return new VerifyResult(isValid, errorMsg);
            }
        });
        ievPwdAgain.addVerifier(new ItemView.Verifier() {
            @Override
            public VerifyResult verify(ItemView itemView, Item item) {
                // TextUtils.equals treats two nulls as equal, so two empty password fields pass
                // this check.
                if (!TextUtils.equals(item.value, ievPwd.getItem().value)) {
                    return new VerifyResult(false, "两次输入密码不一致~");
                } else {
                    return new VerifyResult(true, "");
                }
            }
        });
    }

    /**
     * Picture code from the last load; each refreshCode replaces it, so a code typed for an older
     * picture fails on its next verify.
     */
    private String code;
    /**
     * True from the first countdown tick until completion; read by the picture-code verifier.
     */
    private boolean isCountingDown;

    @OnClick(R.id.iv_code)
    public void refreshCode() {
        getP().loadCodePic(new SimpleStatusCallback<CodeDTO>() {
            @Override
            public void onSuccess(CodeDTO dto) {
                code = dto.code;
                ivCode.setImageBitmap(dto.bitmap);
            }
        });
    }

    /**
     * 发送短信验证码并倒计时
     */
    @OnClick(R.id.tv_code)
    public void requestSmsCode() {
        // The SMS request is blocked until the picture code matches.
        if (!ievPicCode.verify(false)) {
            return;
        }
        getP().sendCheckCode(mobile(), new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String s) {
                ToastUtil.showToast(getContext(), s);
                // interval emits 0, 1, … once a second and take(30) stops after 30 values, then
                // onComplete runs. The label shows 30 - n: the first tick shows "30秒", the last
                // "1秒".
                RxUtil.subscribe(Observable.interval(1, TimeUnit.SECONDS).take(30).compose(RxUtil.<Long>applyNewAndMain()), new SimpleStatusCallback<Long>() {
                    @Override
                    public void onStart() {
                        // Set before clearing clickability so that a later verify of the picture
                        // code keeps the button disabled.
                        isCountingDown = true;
                        tvCode.setClickable(false);
                    }

                    @Override
                    public void onSuccess(Long integer) {
                        tvCode.setText(String.format("%d秒", 30 - integer));
                    }

                    @Override
                    public void onComplete() {
                        // Clearing the flag lets the picture-code verifier enable the button
                        // again.
                        isCountingDown = false;
                        tvCode.setClickable(true);
                        tvCode.setText("点击重试");
                    }
                }, "");
            }
        });
    }

    @OnClick(R.id.tv_next)
    public void submit() {
        // The form stops here if any item under the content view fails verification.
        if (!FormHelper.verifyForm(getContentView(), false)) {
            return;
        }

        String mobile = mobile();
        String userId = userId();
        // The raw number comes from the arguments, because the mobile field holds only the
        // desensitized text.
        String smsCode = ievSmsCode.getItem().value;
        String pwd = ievPwd.getItem().value;
        getP().lostPwdPhoneSubmitApp(mobile, userId, smsCode, pwd, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String s) {
                ((ForgetPwdActivity) getActivity()).setFragment(3, PwdSuccessFragment.newInstance());
            }
        });
    }

    /**
     * 显示上一步
     */
    @OnClick(R.id.tv_back)
    public void back() {
        ((ForgetPwdActivity) getActivity()).backStep(1);
    }

    @Override
    public ForgetPwdPresent createPresenter() {
        return new ForgetPwdPresent();
    }

    public void onMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the message and swaps the R.id.fl container for a new PwdSuccessFragment; nothing in
     * this fragment calls it.
     */
    public void onNotifySuccess(String ok) {
        Toast.makeText(getContext(), ok, Toast.LENGTH_SHORT).show();
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.fl, new PwdSuccessFragment())
                .commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_pwd_way_phone;
    }
}
