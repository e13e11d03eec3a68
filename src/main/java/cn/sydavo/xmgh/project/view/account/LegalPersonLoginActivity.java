/*
 * Logs a legal-person account in through one of two tabs: account name plus password and an image
 * captcha, or phone plus SMS code. Leaving the name field looks up the phone bound to that name,
 * shows a masked copy in the phone field, and keeps the real number in legalPersonMobile, which
 * the SMS request and phone login send. Login first asks for the phone-state permission, then the
 * current tab picks the path. On success the user bean goes to AccountProvider and the screen
 * finishes with RESULT_OK.
 */
package cn.sydavo.xmgh.project.view.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.TabEntity;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LegalPersonMobileInfo;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.utils.AgreementHelper;
import cn.sydavo.xmgh.project.utils.BarUtils;
import cn.sydavo.xmgh.project.utils.RegexUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.widget.SingleLineZoomTextView;

import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 法人登陆
 */
@ContentLayout(R.layout.layout_legal_person_login)
public class LegalPersonLoginActivity extends StyleToolbarActivity<LegalPersonLoginPresenter> {

    /**
     * Boolean extra that startIntent fills from its clearInfo argument; this class writes it but
     * does not read it back.
     */
    public static final String EXTRA_CLEAR_INFO = "clear_info";

    /**
     * The only request code onActivityResult handles itself; an OK result from it also closes this
     * screen with OK.
     */
    private static final int REQUEST_PERFECT_INFO = 532;

    /**
     * Passed when launching IXiamenActivity; onActivityResult has no case for it, so its results
     * go to the superclass.
     */
    private static final int REQUEST_IXIAMEN_LOGIN = 533;

    @BindView(R.id.tl_login_type)
    CommonTabLayout loginTypeTitle;

    @BindView(R.id.et_name)
    AppCompatEditText etName;
    @BindView(R.id.et_phone)
    AppCompatEditText etPhone;
    @BindView(R.id.et_sms_code)
    AppCompatEditText etSmsCode;
    @BindView(R.id.et_password)
    AppCompatEditText etPwd;

    @BindView(R.id.ll_sms_code)
    LinearLayout llSmsCode;
    @BindView(R.id.tv_code)
    RoundTextView tvCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.cb_remember_login_state)
    CheckBox cbRememberLoginState;
    @BindView(R.id.ly_login_check)
    View lyLoginStatus;
    @BindView(R.id.til_name)
    TextInputLayout tlName;
    @BindView(R.id.til_sms_code)
    TextInputLayout tlSmsCode;
    @BindView(R.id.til_phone)
    LinearLayout tlPhone;
    @BindView(R.id.til_password)
    TextInputLayout tlPwd;
    @BindView(R.id.tv_agreement_login)
    SingleLineZoomTextView tvAgreementLogin;

    @BindView(R.id.iv_pwd_hide)
    ImageView imgPwdHide;

    /**
     * True while the password is masked; pwdToggleVisible flips it and swaps the icon and
     * transformation to match.
     */
    boolean hidePwd = true;

    @BindView(R.id.ll_random_code)
    LinearLayout llRandomCode;

    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.et_random_code)
    AppCompatEditText etRandomCode;

    /**
     * Filled in initData in tab order, so index 0 is password login and index 1 is SMS login, the
     * indexes onTabSelect and login() switch on.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();


    /**
     * Same as start(context, false): the clear-info extra is set to false.
     */
    public static void start(Context context) {
        context.startActivity(startIntent(context, false));
    }

    public static void start(Context context, boolean clearInfo) {
        context.startActivity(startIntent(context, clearInfo));
    }

    public static Intent startIntent(Context context, boolean clearInfo) {
        Intent intent = new Intent(context, LegalPersonLoginActivity.class);
        intent.putExtra(EXTRA_CLEAR_INFO, clearInfo);
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        BarUtils.setStatusBarColor(this, 0);
        getToolbar().setBackgroundColor(Color.TRANSPARENT);

        // Tapping anywhere on the SMS row only requests a code while tvCode is enabled; the
        // countdown and a failed name lookup both disable it.
        llSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvCode.isEnabled()) {
                    refreshCode();
                }
            }
        });
        // Returning false leaves the editor action to the default handling.
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        // Runs on focus loss only, so typing a name and moving away triggers one lookup of the
        // mobile bound to the trimmed name.
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (!focus) {
                    String name = etName.getText().toString().trim();
                    getP().getLegalPersonMobile(name, new StatusCallback<LegalPersonMobileInfo>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(@Nullable LegalPersonMobileInfo data) {
                            legalPersonMobile = data.mobile;
                            if (!TextUtils.isEmpty(legalPersonMobile)) {
                                // Masks the number for display: "13812345678" becomes
                                // "1381***678". The masked text does not match the 11-digit
                                // pattern, so neither the text watcher nor refreshCode replaces
                                // the real number kept in legalPersonMobile.
                                String show = legalPersonMobile.substring(0, 4) + "***" + legalPersonMobile.substring(legalPersonMobile.length() - 3, legalPersonMobile.length());
                                etPhone.setText(show);

                                // The lookup found a number, so the code button is styled active
                                // and both clickable and enabled.
                                tvCode.getDelegate().setStrokeColor(Color.parseColor("#1384FF"));
                                tvCode.setTextColor(Color.parseColor("#1384FF"));
                                tvCode.setClickable(true);
                                tvCode.setEnabled(true);
                            }
                        }

                        @Override
                        public void onFail(CharSequence message, Throwable e) {
                            ToastUtil.showToast(message);

                            // A failed lookup greys the button and disables it, which also stops
                            // the SMS row's click handler from requesting a code.
                            tvCode.getDelegate().setStrokeColor(Color.parseColor("#999999"));
                            tvCode.setTextColor(Color.parseColor("#999999"));
                            tvCode.setClickable(false);
                            tvCode.setEnabled(false);

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }


            }
        });
        // Tab titles are password login and SMS quick login; both tabs use the same launcher icon
        // when selected and unselected.
        String[] mTabTitles = {"账号密码登录", "短信快捷登录"};
        int[] mIconSelectIds = {
                R.mipmap.ic_launcher,
                R.mipmap.ic_launcher};
        int[] mIconUnselectIds = {
                R.mipmap.ic_launcher,
                R.mipmap.ic_launcher};
        for (int i = 0; i < mTabTitles.length; i++) {
            // Each entity gets the title, then the unselected icon id, then the selected icon id.
            mTabEntities.add(new TabEntity(mTabTitles[i], mIconUnselectIds[i], mIconSelectIds[i]));
        }
        loginTypeTitle.setTabData(mTabEntities);
        loginTypeTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Tab 0 shows name, password, eye icon and captcha rows and hides the phone and
                // SMS rows; tab 1 does the reverse, and both keep the remember checkbox INVISIBLE
                // so its space stays reserved.
                switch (position) {
                    case 0:

                        imgPwdHide.setVisibility(View.VISIBLE);

                        tvCode.setVisibility(View.GONE);
                        lyLoginStatus.setVisibility(View.VISIBLE);
                        tlName.setVisibility(View.VISIBLE);
                        tlPhone.setVisibility(View.GONE);

                        llPassword.setVisibility(View.VISIBLE);
                        llSmsCode.setVisibility(View.GONE);
                        cbRememberLoginState.setVisibility(View.INVISIBLE);
                        llRandomCode.setVisibility(View.VISIBLE);

                        break;
                    case 1:

                        cbRememberLoginState.setVisibility(View.INVISIBLE);
                        tlPhone.setVisibility(View.VISIBLE);
                        tlName.setVisibility(View.VISIBLE);

                        llSmsCode.setVisibility(View.VISIBLE);
                        llPassword.setVisibility(View.GONE);
                        lyLoginStatus.setVisibility(View.GONE);
                        imgPwdHide.setVisibility(View.GONE);
                        tvCode.setVisibility(View.VISIBLE);
                        llRandomCode.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Opens on the password tab.
        loginTypeTitle.setCurrentTab(0);
        // The checkbox shows the stored setting; its change handler writes each new state back.
        cbRememberLoginState.setChecked(SettingProvider.accountPersistent());

        AgreementHelper.setAgreement(this, tvAgreementLogin);

        // Loads the first captcha so code is set before a password login is tried.
        refreshCodeImg();

        initTextWatch();

    }

    /**
     * For each edit of the phone field: text matching 1 followed by ten digits becomes
     * legalPersonMobile and the code button turns blue and clickable; other text greys it and
     * makes it unclickable but leaves legalPersonMobile and the enabled state as they were.
     */
    private void initTextWatch() {
        RxTextView.afterTextChangeEvents(etPhone)
                .compose(RxUtil.applyIoAndMain())
                .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                        if (RegexUtil.isMatch("^[1]\\d{10}$", textViewAfterTextChangeEvent.editable().toString())) {
                            legalPersonMobile = textViewAfterTextChangeEvent.editable().toString();


                            tvCode.getDelegate().setStrokeColor(Color.parseColor("#1384FF"));
                            tvCode.setTextColor(Color.parseColor("#1384FF"));
                            tvCode.setClickable(true);
                        } else {
                            tvCode.getDelegate().setStrokeColor(Color.parseColor("#999999"));
                            tvCode.setTextColor(Color.parseColor("#999999"));
                            tvCode.setClickable(false);
                        }
                    }
                });
    }


    /**
     * Real mobile number used for the SMS request and phone login; set by the name lookup, the
     * text watcher or refreshCode, and null until one of them runs.
     */
    String legalPersonMobile;

    @OnClick(R.id.tv_code)
    public void refreshCode() {

        String phone = etPhone.getText().toString().trim();
        // A typed valid number replaces the looked-up one; masked or partial text keeps the
        // earlier value.
        if (RegexUtil.isMatch("^[1]\\d{10}$", phone)) {
            legalPersonMobile = phone;
        }

        // An empty field shows "please enter phone number"; text like "12345" with no stored
        // number shows "please enter a correct phone number".
        if (phone.isEmpty()) {
            Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        } else if (legalPersonMobile == null || legalPersonMobile.length() != 11) {
            Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        getP().sendCheckCode(legalPersonMobile, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(@Nullable String data) {
                ToastUtil.showToast(getApplicationContext(), data);

                // After the code is sent, interval emits 0 to 59 once a second, so the label
                // counts 60s down to 1s; on completion the button is enabled again with a retry
                // label.
                RxUtil.subscribe(Observable.interval(1, TimeUnit.SECONDS).take(60).compose(RxUtil.applyNewAndMain()), new SimpleStatusCallback<Long>() {


                    @Override
                    public void onStart() {
                        tvCode.setEnabled(false);
                    }

                    @Override
                    public void onSuccess(@Nullable Long data) {
                        tvCode.setText(String.format("%d秒", 60 - data));
                    }

                    @Override
                    public void onComplete() {
                        tvCode.setEnabled(true);
                        tvCode.setText("点击重试");
                    }
                }, "");
            }
        });
    }

    @OnClick(R.id.iv_pwd_hide)
    public void pwdToggleVisible() {

        // The eye icon only acts on the password tab; on the SMS tab it is hidden anyway.
        int checkTabNumPosition = loginTypeTitle.getCurrentTab();
        if (checkTabNumPosition == 0) {

            // XOR with true flips the flag each tap.
            hidePwd ^= true;
            if (hidePwd) {
                imgPwdHide.setImageResource(R.mipmap.ic_et_pwd_hide);
                etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                imgPwdHide.setImageResource(R.mipmap.ic_et_pwd_show);
                etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }

        }
    }

    @Override
    public LegalPersonLoginPresenter createPresenter() {
        return new LegalPersonLoginPresenter();
    }

    @OnClick(R.id.tv_forget_pwd)
    public void forgetPwd() {
        ForgetPwd4LegalPersonActivity.start(this);
    }

    @OnCheckedChanged(R.id.cb_remember_login_state)
    public void OnCheckedChangeListener(CompoundButton button, boolean checked) {
        // Persists whether the login state is remembered, read again at the next initData.
        SettingProvider.setAccountPersistent(checked);
    }

    @Override
    public void onNavigationBack() {
        finish();
    }


    @OnClick(R.id.iv_code)
    public void refreshCodeImg() {
        // The loaded captcha carries both its text and its image; the text is kept in code for
        // comparison in loginByAccountPwd.
        getP().loadCodePic(new SimpleStatusCallback<CodeDTO>() {
            @Override
            public void onSuccess(@Nullable CodeDTO data) {
                code = data.code;
                ivCode.setImageBitmap(data.bitmap);
            }
        });
    }

    /**
     * Starts empty, and loginByAccountPwd rejects every attempt while it is empty, so a password
     * login needs a loaded captcha.
     */
    String code = "";

    @OnClick(R.id.tv_login)
    public void login() {
        // The login continues whether or not the permission is granted; the tab selected when the
        // answer arrives picks the path.
        getRxPermissions().request(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (loginTypeTitle.getCurrentTab() == 0) {
                    loginByAccountPwd();
                } else loginByPhone();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_PERFECT_INFO:
                // Only an OK result closes this screen; any other result leaves it open.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 通过 iXiamen 登录
     */
    @OnClick(R.id.tv_iXiamen_legal_person)
    public void loginByIXiamen() {
        // Starts the iXiamen login and waits for its result under REQUEST_IXIAMEN_LOGIN.
        startActivityForResult(IXiamenActivity.starter(getContext()), REQUEST_IXIAMEN_LOGIN);
    }

    /**
     * 通过账号密码登陆
     */
    private void loginByAccountPwd() {
        // Name and password are sent untrimmed; only the captcha input is trimmed.
        String name = etName.getText().toString();
        String password = etPwd.getText().toString();
        String pwdCode = etRandomCode.getText().toString();


            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)) {
            // The captcha is checked before any request, ignoring case: code "aB3d" accepts " ab3D
            // ".
            if (TextUtils.isEmpty(code) || !code.equalsIgnoreCase(pwdCode.trim())) {
                ToastUtil.showToast(getApplicationContext(), "验证码输入错误");
                return;
            }
            getP().loginAppByAccountPwd(name, password, new LoadingStatusCallback<LegalPersonLoginDTO>(this) {
                @Override
                public void onSuccess(@Nullable LegalPersonLoginDTO data) {
                    // Stores the returned user as the signed-in legal person, then returns OK to
                    // the caller.
                    AccountProvider.get().loginLegalPerson(data.userBean);
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFail(CharSequence message, Throwable e) {
                    // A failed login only shows the message; the captcha is not reloaded here.
                    ToastUtil.showToast(message);


                }
            });
        } else {
            ToastUtil.showToast(getApplicationContext(), "账号或密码不能为空");
        }
    }

    /**
     * 通过手机号登陆
     */
    private void loginByPhone() {

        String phone = etPhone.getText().toString();
        String smsCode = etSmsCode.getText().toString();
        String name = etName.getText().toString();
        // The name field must hold the union's unified social credit code before phone and code
        // are checked.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(getApplicationContext(), "请输入工会统一社会信用代码");
            return;
        }
        // The phone field is only checked for being non-empty, so the masked text from the lookup
        // passes here.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smsCode)) {
            // The format check runs on legalPersonMobile, the real number, not on the field text.
            if (!RegexUtil.isMatch("^[1]\\d{10}$", legalPersonMobile)) {
                ToastUtil.showToast(getApplicationContext(), "手机号码格式有误~");
                return;
            }
            // Sends the stored real number with the SMS code and the name.
            getP().loginAppByPhone(legalPersonMobile, smsCode, name, new LoadingStatusCallback<LegalPersonLoginDTO>(getContext()) {
                @Override
                public void onSuccess(@Nullable LegalPersonLoginDTO data) {
                    AccountProvider.get().loginLegalPerson(data.userBean);
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            ToastUtil.showToast(getApplicationContext(), "手机或验证码不能为空");
        }
    }
}
