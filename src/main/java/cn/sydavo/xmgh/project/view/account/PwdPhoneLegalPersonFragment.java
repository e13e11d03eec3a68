/*
 * Runs the SMS step of password recovery for a legal person, sending the code to the mobile number
 * returned by getLegalPersonMobile for the user id in the arguments. initData hides the
 * picture-code row, makes the mobile field read-only and stores the fetched raw number in
 * legalPersonMobile, showing only a masked form. requestSmsCode and submit send legalPersonMobile,
 * except when the field text has no '*' and so is taken as a typed number. submit checks four
 * fields one by one, posts the reset, and on a success reply shows PwdSuccessFragment as step 2 of
 * ForgetPwd4LegalPersonActivity.
 */
package cn.sydavo.xmgh.project.view.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LegalPersonMobileInfo;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.BaseResponse;
import cn.sydavo.xmgh.project.utils.DesensitizedUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemView;
import cn.sydavo.xmgh.project.widget.form.VerifyResult;

import com.flyco.roundview.RoundTextView;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class PwdPhoneLegalPersonFragment extends XLazyFragment<ForgetPwdLPPresent> {
    @BindView(R.id.iev_mobile)
    ItemEditView ievMobile;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.ll_img_code)
    LinearLayout llImgCode;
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
    public static PwdPhoneLegalPersonFragment newInstance(String userId, String mobile) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_USER_ID, userId);
        bundle.putString(EXTRA_MOBILE, mobile);
        PwdPhoneLegalPersonFragment phoneFragment = new PwdPhoneLegalPersonFragment();
        phoneFragment.setArguments(bundle);
        return phoneFragment;
    }

    private String mobile() {
        return getArguments().getString(EXTRA_MOBILE);
    }

    private String userId() {
        return getArguments().getString(EXTRA_USER_ID);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This desensitized argument number is shown first and is replaced by the text set in the
        // getLegalPersonMobile callback.
        String mobile = DesensitizedUtil.desensitizedPhone(mobile());
        ievMobile.setItem(mobile, mobile);
        // With the picture-code row hidden and no verifier on it, requestSmsCode and submit skip
        // any picture-code check.
        llImgCode.setVisibility(View.GONE);

        ievPwdAgain.addVerifier(new ItemView.Verifier() {
            @Override
            public VerifyResult verify(ItemView itemView, Item item) {
                if (!TextUtils.equals(item.value, ievPwd.getItem().value)) {
                    return new VerifyResult(false, "两次输入密码不一致~");
                } else {
                    return new VerifyResult(true, "");
                }
            }
        });
        ievMobile.setEditable(false);
        getP().getLegalPersonMobile(userId(), new StatusCallback<LegalPersonMobileInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(@Nullable LegalPersonMobileInfo info) {
                // The raw number is kept in legalPersonMobile before the field text is masked,
                // because the SMS request and submit need the full value.
                legalPersonMobile = info.mobile;
                ievMobile.getEditText().setText(legalPersonMobile);
                // 显示脱敏后的手机号
                if (("" + legalPersonMobile).length() > 4){
                    ievMobile.getEditText().setText(legalPersonMobile.substring(0, 4) + "***" + legalPersonMobile.substring(legalPersonMobile.length()-3, legalPersonMobile.length()));
                }
            }

            @Override
            public void onFail(CharSequence msg, Throwable e) {
                // Uses the presenter's message when there is one and a fixed message otherwise.
                ToastUtil.showToast(TextUtils.isEmpty(msg) ? "获取法人手机号失败" : msg.toString());
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    private String code;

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
     * Set from the server reply or from field text without '*'; the SMS request is refused while
     * it is empty.
     */
    private String legalPersonMobile;

    /**
     * 发送短信验证码并倒计时
     */
    @OnClick(R.id.tv_code)
    public void requestSmsCode() {
        // Masked text always contains '*', so the stored raw number is kept; text without '*' is
        // taken as a number the user typed.
        String mobile = "" + ievMobile.getItem().value;
        if (!mobile.contains("*")){
            legalPersonMobile = mobile;
        }
        if (TextUtils.isEmpty(legalPersonMobile)){
            ToastUtil.showToast("请输入手机号码");
            return;
        }
        getP().sendCheckCode(legalPersonMobile, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String s) {
                ToastUtil.showToast(getContext(), s);
                // Same 30-second countdown as the plain phone step, but no flag is kept, so only
                // setClickable controls repeat requests.
                RxUtil.subscribe(Observable.interval(1, TimeUnit.SECONDS).take(30).compose(RxUtil.<Long>applyNewAndMain()), new SimpleStatusCallback<Long>() {
                    @Override
                    public void onStart() {
                        tvCode.setClickable(false);
                    }

                    @Override
                    public void onSuccess(Long integer) {
                        tvCode.setText(String.format("%d秒", 30 - integer));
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

    @OnClick(R.id.tv_next)
    public void submit() {
        // Every verify call runs before the check; joining them with && would stop at the first
        // failing field and leave the rest unchecked.
        boolean mobileOk = ievMobile.verify(false);
        boolean smsOk = ievSmsCode.verify(false);
        boolean pwdOk = ievPwd.verify(false);
        boolean pwdAgainOk = ievPwdAgain.verify(false);
        if (!mobileOk || !smsOk || !pwdOk || !pwdAgainOk) {

            return;
        }
        String typedMobile = "" + ievMobile.getItem().value;
        // Unlike requestSmsCode, field text replaces the stored number only if it is 11 characters
        // long: "1381***678" keeps it, "13912345678" replaces it.
        if (!typedMobile.contains("*") && typedMobile.length() == 11) {
            legalPersonMobile = typedMobile;
        }

        String mobile = legalPersonMobile;
        String userId = userId();
        String smsCode = ievSmsCode.getItem().value;
        String pwd = ievPwd.getItem().value;
        getP().lostPwdPhoneSubmitApp(mobile, userId, smsCode, pwd, new LoadingStatusCallback<BaseResponse<String>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<String> s) {
                // A statusCode of "0" counts as failure and shows resMessage; any other code, null
                // included, moves on to the success step.
                if ("0".equals(s.statusCode)) {
                    ToastUtil.showToast(s.resMessage);
                } else {
                    ((ForgetPwd4LegalPersonActivity) getActivity()).setFragment(2, PwdSuccessFragment.newInstance());
                }
            }

            @Override
            public void onFail(CharSequence msg, Throwable e) {
                // Any failure shows the same message, whatever msg holds.
                ToastUtil.showToast("重置密码失败");
            }
        });
    }

    /**
     * 显示上一步
     */
    @OnClick(R.id.tv_back)
    public void back() {
        ((ForgetPwd4LegalPersonActivity) getActivity()).backStep(0);
    }

    @Override
    public ForgetPwdLPPresent createPresenter() {
        return new ForgetPwdLPPresent();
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
