/*
 * Runs the login screen, which offers account-and-password login and phone-plus-SMS-code login on
 * two tabs, plus a hand-off to a separate iXiamen login activity. initData wires the input
 * watchers, prefills remembered credentials and switches field visibility per tab, and the login
 * button requests the phone-state permission before dispatching to the flow of the current tab.
 * Each flow calls the LoginPresent presenter with a LoadingStatusCallback, stores the token and
 * user through AccountProvider, and then ends in showChangePwdDialog, the password-setup screen or
 * the profile-completion screen. Results from the iXiamen and profile-completion screens come back
 * through onActivityResult, which closes this activity with RESULT_OK once the login is complete.
 */
package cn.sydavo.xmgh.project.view.account;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import cn.sydavo.xmgh.kit.ActivityUtil;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.TabEntity;
import cn.sydavo.xmgh.project.model.bean.dto.respone.NeedReLogin;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.IXiamenUserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.utils.AgreementHelper;
import cn.sydavo.xmgh.project.utils.BarUtils;
import cn.sydavo.xmgh.project.utils.RegexUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.view.settings.ModifyPwdActivity;
import cn.sydavo.xmgh.project.widget.SingleLineZoomTextView;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.eldanix.base.config.QDSDKConfig;
import com.qd.eldanix.config.QDLanderInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@ContentLayout(R.layout.layout_login)
public class LoginActivity extends StyleToolbarActivity<LoginPresent> {

    /**
     * Read in initData with a default of false, so an intent built without this extra keeps the
     * remembered name and password prefill.
     */
    public static final String EXTRA_CLEAR_INFO = "clear_info";//是否清空登陆的用户名密码信息

    /**
     * These request codes only route results in onActivityResult and must stay distinct so its
     * switch can tell the two returning screens apart.
     */
    private static final int REQUEST_PERFECT_INFO = 532;// 完善信息
    private static final int REQUEST_IXIAMEN_LOGIN = 533;// 厦门的登录

    /**
     * Opens the screen without clearing the remembered credentials.
     */
    public static void start(Context context) {
        context.startActivity(startIntent(context, false));
    }

    public static void start(Context context, boolean clearUserInfo) {
        context.startActivity(startIntent(context, clearUserInfo));
    }

    /**
     * Builds the launch intent carrying EXTRA_CLEAR_INFO, so a caller can also pass it to
     * startActivityForResult instead of using start.
     */
    public static Intent startIntent(Context context, boolean clearUserInfo) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_CLEAR_INFO, clearUserInfo);
        return intent;
    }

    @BindView(R.id.til_phone)
    TextInputLayout tlPhone;
    @BindView(R.id.til_name)
    TextInputLayout tlName;
    @BindView(R.id.til_sms_code)
    TextInputLayout tlSmsCode;
    @BindView(R.id.et_name)
    AppCompatEditText etName;
    @BindView(R.id.til_password)
    TextInputLayout tlPwd;
    @BindView(R.id.iv_pwd_hide)
    ImageView imgPwdHide;
    @BindView(R.id.tv_code)
    RoundTextView tvCode;
    @BindView(R.id.et_password)
    AppCompatEditText etPwd;
    @BindView(R.id.et_phone)
    AppCompatEditText etPhone;
    @BindView(R.id.et_sms_code)
    AppCompatEditText etSmsCode;
    @BindView(R.id.ll_sms_code)
    LinearLayout llSmsCode;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;

    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.checkbox_agreement)
    CheckBox checkboxAgreement;
    @BindView(R.id.ly_login_check)
    View lyLoginStatus;
    @BindView(R.id.cb_remember_login_state)
    CheckBox cbRememberLoginState;

    //tablayout
    @BindView(R.id.tl_login_type)
    CommonTabLayout loginTypeTitle;
    /**
     * Filled once in initData with one entry per title; the tab index (0 for password, 1 for SMS)
     * is what pwdToggleVisible and login compare against.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    @BindView(R.id.tv_agreement_login)
    SingleLineZoomTextView tvAgreementLogin;


    /**
     * True while the password field masks its text; pwdToggleVisible flips it and swaps the eye
     * icon and the transformation method together.
     */
    boolean hidePwd = true;

    @Override
    public void initData(Bundle savedInstanceState) {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        getToolbar().setBackgroundColor(Color.TRANSPARENT);
        // Makes the send-code button clickable only while the phone text is a 1 followed by
        // exactly ten more digits; for example "12345678901" enables it, while "1234567890" (ten
        // digits) or "22345678901" switches it back to the other colour and unclickable.
        RxTextView.afterTextChangeEvents(etPhone)
                .compose(RxUtil.applyIoAndMain())
                .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                        if (RegexUtil.isMatch("^[1]\\d{10}$", textViewAfterTextChangeEvent.editable().toString())) {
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
        // The saved name and password prefill the fields only when the remember setting is on
        // and the caller did not ask for the user info to be cleared.
        boolean clearInfo = getIntent().getBooleanExtra(EXTRA_CLEAR_INFO, false);
        if (!clearInfo && SettingProvider.accountPersistent())
            etName.setText(AccountProvider.getAccount());
        if (!clearInfo && SettingProvider.accountPersistent())
            etPwd.setText(AccountProvider.getPassword());

        //tablayout
        String[] mTitles = {"账号密码登录", "短信快捷登录"};
        int[] mIconUnselectIds = {
                R.mipmap.ic_launcher, R.mipmap.ic_launcher,};
        int[] mIconSelectIds = {
                R.mipmap.ic_launcher, R.mipmap.ic_launcher};

        // The three arrays are indexed together and must be as long as mTitles; both icon arrays
        // hold the same launcher icon, so the tabs differ only by title.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        loginTypeTitle.setTabData(mTabEntities);
        // The select listener is attached after this call, so it does not run for tab 0 here and
        // the initial field visibility comes from the layout itself.
        loginTypeTitle.setCurrentTab(0);
        loginTypeTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each tab shows its own input rows and hides the other's; the password tab also
                // shows the eye icon and the remember-login row, the SMS tab the send-code button.
                switch (position) {
                    case 0: {
                        //密码登录
                        imgPwdHide.setVisibility(View.VISIBLE);
                        tvCode.setVisibility(View.GONE);
                        lyLoginStatus.setVisibility(View.VISIBLE);
                        tlName.setVisibility(View.VISIBLE);
                        tlPhone.setVisibility(View.GONE);
                        llPassword.setVisibility(View.VISIBLE);
                        llSmsCode.setVisibility(View.GONE);
                        break;
                    }
                    case 1: {
                        tlPhone.setVisibility(View.VISIBLE);
                        tlName.setVisibility(View.GONE);
                        llSmsCode.setVisibility(View.VISIBLE);
                        llPassword.setVisibility(View.GONE);
                        lyLoginStatus.setVisibility(View.GONE);
                        imgPwdHide.setVisibility(View.GONE);
                        tvCode.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // The login button stays enabled and clickable only while the agreement box is ticked.
        checkboxAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvLogin.setClickable(isChecked);
                tvLogin.setEnabled(isChecked);
            }
        });

        // Reflects the stored remember setting; the bound change handler writes every later toggle
        // back, which also decides whether the next launch prefills the fields.
        cbRememberLoginState.setChecked(SettingProvider.accountPersistent());

        AgreementHelper.setAgreement(this, tvAgreementLogin);
    }

    /**
     * Checks the phone again before requesting a code: empty input and any length other than 11
     * are rejected with a toast and no request is sent.
     */
    @OnClick(R.id.tv_code)
    public void refreshCode() {
        String phone = etPhone.getText().toString().trim();
        if (phone.isEmpty()) {
            Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (phone.length() != 11) {
            Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        getP().sendCheckCode(phone, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String json) {
                ToastUtil.showToast(getApplicationContext(), json);
                // Once the server confirms, runs a 60-second countdown: the interval emits 0 to 59
                // once a second, so the label reads 60, 59, down to 1, and completion after the
                // sixtieth tick re-enables the button with the retry label. The button is disabled
                // from onStart until then, which blocks repeated requests.
                RxUtil.subscribe(Observable.interval(1, TimeUnit.SECONDS)
                        .take(60)
                        .compose(RxUtil.applyNewAndMain()), new SimpleStatusCallback<Long>() {
                    @Override
                    public void onStart() {
                        tvCode.setEnabled(false);
                    }

                    @Override
                    public void onSuccess(Long aLong) {
                        tvCode.setText(String.format("%d秒", 60 - aLong));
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

    /**
     * Acts only on the password tab; on the SMS tab the eye icon is hidden and hidePwd stays
     * unchanged.
     */
    @OnClick({R.id.iv_pwd_hide})
    public void pwdToggleVisible() {
        if (loginTypeTitle.getCurrentTab() == 0) {
            hidePwd = !hidePwd;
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
    public LoginPresent createPresenter() {
        return new LoginPresent();
    }

    @OnClick(R.id.tv_forget_pwd)
    public void forgetPwd() {
        ForgetPwdActivity.start(this);
    }

    /**
     * Persists the remember choice at once on every toggle, whether or not a login later succeeds.
     */
    @OnCheckedChanged(R.id.cb_remember_login_state)
    public void OnCheckedChangeListener(CompoundButton compoundButton, boolean isChecked) {
        SettingProvider.setAccountPersistent(isChecked);
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.tv_login)
    public void login() {
        getRxPermissions().request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (loginTypeTitle.getCurrentTab() == 0) {
                            loginByAccountPwd();
                        } else {
                            loginByPhone();
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            // Profile completion succeeded, so the login is done and RESULT_OK is passed on to
            // whoever opened this screen; any other result leaves this screen open.
            case REQUEST_PERFECT_INFO:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case REQUEST_IXIAMEN_LOGIN:
                // The iXiamen screen reports one of three outcomes, checked in order: a token to
                // exchange for a session, else user info that still needs profile completion, else
                // an error message shown as a toast. A result other than RESULT_OK, or one without
                // data, is ignored.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    final String token = data.getStringExtra("token");
                    if (!TextUtils.isEmpty(token)) {
                        getP().loginByIXiamen(token, new LoadingStatusCallback<LoginDTO>(this) {
                            @Override
                            public void onSuccess(LoginDTO dto) {
                                // 保存登录信息
                                AccountProvider.get().login(dto.loginBean.authToken, dto.userBean);

                                // 如果当前用户为首次登陆，则不需要验证旧密码
                                if (TextUtils.equals(dto.userBean.noPwd, "1")) {
                                    // In this branch the activity finishes without setResult, so
                                    // the caller receives no RESULT_OK even though the session has
                                    // been stored.
                                    AccountPerfectPwdActivity.starter(getContext());
                                } else {
                                    setResult(RESULT_OK);
                                }
                                finish();
                            }
                        });
                    } else {
                        IXiamenUserBean userBean = (IXiamenUserBean)
                                data.getSerializableExtra("userInfo");
                        if (userBean != null) {
                            startActivityForResult(
                                    AccountPerfectInfoActivity.startIntent(getContext(), userBean),
                                    REQUEST_PERFECT_INFO);
                        } else {
                            String errorMsg = data.getStringExtra("error");
                            if (!TextUtils.isEmpty(errorMsg)) {
                                ToastUtil.showToast(getContext(), errorMsg);
                            }
                        }
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private List<MenuProvider.OnRefreshMenuListener> listeners = new ArrayList<>();

    private void notifyMenuRefresh() {
        List<MenuProvider.OnRefreshMenuListener> buffers = new ArrayList<>(this.listeners);
        for (MenuProvider.OnRefreshMenuListener listener : buffers) {
            listener.onRefreshMenu();
        }
    }

    @OnClick(R.id.tv_login_by_ixiamen)
    public void loginByIXiamen() {
        startActivityForResult(IXiamenActivity.starter(getContext()), REQUEST_IXIAMEN_LOGIN);
    }

    /**
     * 密码登录
     */
    private void loginByAccountPwd() {
        // Both fields are taken as typed, without trimming; if either is empty no request is sent
        // and a toast is shown.
        String name = etName.getText().toString();
        String pwd = etPwd.getText().toString();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)) {
            getP().loginAppByAccountPwd(name, pwd, new LoadingStatusCallback<LoginDTO>(this) {
                @Override
                public void onSuccess(LoginDTO loginDTO) {
                    // The account name is always stored, but the password only when remember-login
                    // is ticked, so an unticked login leaves any earlier stored password
                    // untouched.
                    AccountProvider.setAccount(etName.getText().toString());
                    if (cbRememberLoginState.isChecked()) {
                        AccountProvider.setPassword(etPwd.getText().toString());
                    }
                    AccountProvider.get().login(loginDTO.loginBean.authToken, loginDTO.userBean);
                    //龙虹
                    QDLanderInfo.getInstance().setLogin(true);
                    // After the session is saved and the SDK singletons are marked logged in and
                    // initialised, the password-age check decides how this screen closes.
                    QDSDKConfig.getInstance().init(getApplicationContext());
                    showChangePwdDialog();
                }
            });
        } else {
            ToastUtil.showToast(getApplicationContext(), "账号或密码不能为空");
        }
    }

    /**
     * Asks the server whether the password should be changed; in both outcomes this screen returns
     * RESULT_OK and finishes, and a null response is handled the same as needUpdPwd being true.
     */
    public void showChangePwdDialog() {
        getP().needLogin(new LoadingStatusCallback<NeedReLogin>(this) {
            @Override
            public void onSuccess(@Nullable NeedReLogin needReLogin) {
                if (needReLogin == null || needReLogin.needUpdPwd
                        ) {
                    // The prompt is built one second later on whatever activity ActivityUtil
                    // reports as current, because this one finishes right below; its confirm
                    // button opens ModifyPwdActivity from that activity and its negative button
                    // only closes the dialog.
                    final Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        Activity activity = ActivityUtil.currentActivity();
                        TextView textView = new TextView(activity);
                        textView.setPadding(20, 80, 20, 80);
                        textView.setText("您较长时间未更新密码，为保证您的账号安全，请及时修改密码");
                        textView.setTextSize(15);
                        textView.setTextColor(activity.getColor(R.color.colorTextTitle));
                        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                        builder.setView(textView)
                                .setNegativeButton("暂不修改", (dialog, which) -> {
                                })
                                .setPositiveButton("确认", (dialog, which) -> {
                                    ModifyPwdActivity.start(activity);
                                }).show();
                    }, 1000);
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Validates that both fields are non-empty and that the phone matches the same leading-1,
     * eleven-digit pattern that gates the send-code button, since the phone text can change after
     * a code was sent.
     */
    private void loginByPhone() {
        String phone = etPhone.getText().toString();
        String code = etSmsCode.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            ToastUtil.showToast(getApplicationContext(), "手机或验证码不能为空");
            return;
        }

        if (!RegexUtil.isMatch("^[1]\\d{10}$", phone)) {
            ToastUtil.showToast(getApplicationContext(), "手机号码格式有误~");
            return;
        }
        getP().loginAppByPhone(phone, code, new LoadingStatusCallback<LoginDTO>(getContext()) {
            @Override
            public void onSuccess(LoginDTO dto) {
                UserBean userBean = dto.userBean;
                //龙虹
                QDLanderInfo.getInstance().setLogin(true);
                QDSDKConfig.getInstance().init(getApplicationContext());
                // A null user sends the phone number to profile completion for a result, whose
                // RESULT_OK then finishes this screen through onActivityResult; the SDK login flag
                // above is already set by then.
                if (userBean == null) {
                    startActivityForResult(AccountPerfectInfoActivity.startIntent(getContext(), phone),
                            REQUEST_PERFECT_INFO);
                } else {
                    // 持久化保存登录信息
                    AccountProvider.get().login(dto.loginBean.authToken, userBean);

                    // 如果当前用户为首次登陆，则需引导设置密码
                    if (TextUtils.equals(userBean.noPwd, "1")) {
                        // This branch finishes without RESULT_OK and skips the password-age check
                        // in showChangePwdDialog.
                        AccountPerfectPwdActivity.starter(getContext());
                        finish();
                    } else {
                        showChangePwdDialog();
                    }
                }
            }
        });
    }
}
