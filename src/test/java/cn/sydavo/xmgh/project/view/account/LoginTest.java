/*
 * Robolectric tests that drive LoginActivity, and the screens it opens, by tapping views and
 * typing text. Each one waits with waitFor for the asynchronous outcome, then reads it from the
 * stored login state, toasts, started intents or the AccountTestSupport servers. setUp creates new
 * servers for each test and reaches the login screen the way a signed-out user does, through
 * MineNoLoginFragment's rl_info entry; tearDown stops those servers. The forgotten-password flow
 * swaps its steps as fragments in ForgetPwdActivity's fl container, which step reads back.
 * toTheWaysOfReset and toResetByPhone walk a test to a given step of that flow.
 * mineShowsTheSignedInUser checks both the Mine tab and the authToken header sent on the next
 * request.
 */
package cn.sydavo.xmgh.project.view.account;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.widget.TextView;

import cn.sydavo.xmgh.project.MineNoLoginFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.net.XApi;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LoginBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.CodeUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;
import cn.sydavo.xmgh.project.view.MainActivity;
import cn.sydavo.xmgh.project.view.settings.about.AgreementActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing in on LoginActivity with account and password, with an SMS code or
 * through the city's i-account, the refusals before and from the server, the 60-second resend
 * countdown of the code, a new phone completing its registration, a first sign-in setting its
 * password, and a forgotten password reset by phone, by an e-mail link or by an
 * appeal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class LoginTest {
    /**
     * Created anew in setUp for every test. The tests read its rest member (lastCode, store) and
     * its im member (isOnline) to see what the app sent.
     */
    private AccountTestSupport servers;
    /**
     * The LoginActivity opened from the Mine tab in setUp; type, tapLogin and tab all look up
     * their views on it.
     */
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        servers = new AccountTestSupport();
        // the Mine tab of a signed-out user, and its login entry
        FragmentActivity main = Robolectric.setupActivity(FragmentActivity.class);
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MineNoLoginFragment.newInstance()).commitNow();
        tap(main.findViewById(R.id.rl_info));
        // The LoginActivity started by the rl_info tap becomes the screen every test works on.
        login = openStarted(main, LoginActivity.class);
    }

    @After
    public void tearDown() {
        // Stops the servers this test's AccountTestSupport started, so the next test's setUp
        // begins with its own.
        servers.stop();
    }

    /**
     * Sets the text directly rather than simulating key presses. TextView.setText still notifies
     * the field's TextWatchers, so listeners that enable buttons still run.
     */
    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /** 登录, the agreement box ticked first as the screen asks. */
    private void tapLogin() {
        CheckBox agreement = login.findViewById(R.id.checkbox_agreement);
        // tap toggles a CheckBox, so tapping an already ticked box would untick it and leave
        // tv_login disabled, as the first test shows; hence it is only tapped while unchecked.
        if (!agreement.isChecked()) tap(agreement);
        tap(login.findViewById(R.id.tv_login));
    }

    /** The login type's tab (0 账号密码登录, 1 短信快捷登录), as the user taps it. */
    private void tab(int position) {
        // The first child of the tab layout holds one view per tab, so position indexes the tab
        // itself. Tapping that view selects the tab the way a finger would.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) login.findViewById(R.id.tl_login_type)).getChildAt(0);
        tap(tabs.getChildAt(position));
    }

    @Test
    public void loginIsOffUntilTheAgreementIsTickedAndItsLinksOpenIt() {
        TextView tvLogin = login.findViewById(R.id.tv_login);
        type(R.id.et_name, "zhangsan");
        type(R.id.et_password, PASSWORD);
        // Both fields are filled here, so the button is off only because of the unticked
        // agreement.
        assertFalse("no sign-in without the agreement", tvLogin.isEnabled());
        tap(login.findViewById(R.id.checkbox_agreement));
        assertTrue(tvLogin.isEnabled());

        // 《隐私政策》 in the agreement's line opens the privacy policy (type "0")
        AccountTestSupport.tapWord(login.findViewById(R.id.tv_agreement_login), "《隐私政策》");
        // getNextStartedActivity takes this intent off the queue, so the check below for the
        // i-account tap sees its own intent and not this one.
        android.content.Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("0", started.getStringExtra("type"));

        // i厦门登录 below opens the city account's sign-in page
        tap(login.findViewById(R.id.tv_ixiamen));
        // No sign-in is attempted here; the test only checks which screen the link opens.
        assertEquals(IXiamenActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountAndPasswordSignInAlsoSignsInToIm() {
        type(R.id.et_name, "zhangsan");
        type(R.id.et_password, PASSWORD);
        tapLogin();
        // Sign-in is asynchronous; the activity finishing is the sign that the response was
        // accepted.
        waitFor(login::isFinishing);

        assertTrue(SharedPreferencesUtil2.isLogin());
        assertEquals("张三", AccountProvider.get().getUserBean().fullName);
        // The IM sign-in finishes after the login screen has closed, so it gets its own wait; the
        // IM server is asked whether user "1" is online.
        waitFor(() -> servers.im.isOnline("1"));
    }

    @Test
    public void cityAccountSignInShowsTheUserOnMine() throws Exception {
        // the city's page signs 张三 in and hands back the app's token for him, which the back end issued
        Map<String, String> params = new HashMap<>();
        params.put("userName", "zhangsan");
        params.put("password", PASSWORD);
        params.put("loginType", "2");
        // The token is fetched straight from the account service with these parameters, so the
        // callback URL below carries a token the back end really issued.
        String token = Api.getAccountService().loginApp(params).compose(RxUtil.<LoginBean>filterService()).blockingGet().authToken;
        tap(login.findViewById(R.id.tv_ixiamen));
        // peek, unlike get, leaves the intent queued so openStarted can still open it; asked is
        // kept as the request that receiveResult answers below.
        Intent asked = shadowOf(login).peekNextStartedActivity();
        IXiamenActivity city = openStarted(login, IXiamenActivity.class);
        // Feeds the web view the i-account callback URL with the token, exactly as the city's page
        // would redirect; IXiamenActivity's WebViewClient handles it and sets the result read on
        // the next line.
        shadowOf(city.webView).getWebViewClient().shouldOverrideUrlLoading(city.webView, Constants.Url.IXIAMEN + "/getIxmLoginToken?authToken=" + token);
        // Hands IXiamenActivity's result code and intent back to the login screen as its
        // onActivityResult would receive them.
        shadowOf(login).receiveResult(asked, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        waitFor(login::isFinishing);

        mineShowsTheSignedInUser("张三");
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        type(R.id.et_name, "zhangsan");
        type(R.id.et_password, "Wrong123");
        tapLogin();
        // The refusal arrives from the server, so the wait is for the toast, not for the activity
        // to finish.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(SharedPreferencesUtil2.isLogin());
    }

    @Test
    public void emptyAccountIsRefusedBeforeAnyRequest() {
        type(R.id.et_password, PASSWORD);
        tapLogin();
        // idle is enough here, since the empty account is refused on the client and no request is
        // awaited.
        idle();

        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(SharedPreferencesUtil2.isLogin());
    }

    @Test
    public void smsCodeSignInWithTheCodeTheServerSent() {
        // Tab 1 switches the form to SMS login, which shows et_phone, tv_code and et_sms_code.
        tab(1);
        type(R.id.et_phone, "13800000001");
        // Runs pending main-looper work from typing the phone before the code button is tapped.
        idle();
        tap(login.findViewById(R.id.tv_code));
        // The rest server records the code it issued per phone; the test reads it as the user
        // would read the SMS.
        waitFor(() -> servers.rest.lastCode("13800000001") != null);

        type(R.id.et_sms_code, servers.rest.lastCode("13800000001"));
        tapLogin();
        waitFor(login::isFinishing);
        assertTrue(SharedPreferencesUtil2.isLogin());
        assertEquals("张三", AccountProvider.get().getUserBean().fullName);
    }

    @Test
    public void firstSmsSignInWithoutPasswordAsksForOne() {
        // Gives the stored user with userId 4 the property noPwd = "1". With it, the SMS sign-in
        // below goes on to AccountPerfectPwdActivity.
        servers.rest.store.findBy("user", "userId", "4").addProperty("noPwd", "1");
        tab(1);
        type(R.id.et_phone, "13800000004");
        idle();
        tap(login.findViewById(R.id.tv_code));
        waitFor(() -> servers.rest.lastCode("13800000004") != null);
        type(R.id.et_sms_code, servers.rest.lastCode("13800000004"));
        tapLogin();
        waitFor(login::isFinishing);

        AccountPerfectPwdActivity perfect = openStarted(login, AccountPerfectPwdActivity.class);
        // The phone item is filled asynchronously, so the test waits for its value instead of
        // reading it at once.
        waitFor(() -> "13800000004".equals(perfect.ievPhone.getItem().value));
        // a phone changed from here is shown at once
        tap(perfect.ievPhone.getContentView());
        android.content.Intent change = shadowOf(perfect).getNextStartedActivity();
        assertEquals(cn.sydavo.xmgh.project.view.settings.ModifyPhoneActivity.class.getName(), change.getComponent().getClassName());
        // ModifyPhoneActivity is answered with RESULT_OK and a new phone extra; the next line
        // checks that the item shows it without another request.
        shadowOf(perfect).receiveResult(change, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("phone", "13900000004"));
        assertEquals("13900000004", perfect.ievPhone.getItem().value);
        perfect.ievPwd.setItem("Zhao2026ab", "Zhao2026ab");
        perfect.ievPwdAgain.setItem("Zhao2026ab", "Zhao2026ab");
        tap(perfect.findViewById(R.id.tv_submit));
        waitFor(perfect::isFinishing);
        // The password set here now signs the zhaoliu account in on the server.
        assertTrue(passwordWorks("zhaoliu", "Zhao2026ab"));
    }

    @Test
    public void smsSignInOfANewPhoneCompletesTheRegistration() throws Exception {
        tab(1);
        type(R.id.et_phone, "13900000077");
        idle();
        tap(login.findViewById(R.id.tv_code));
        waitFor(() -> servers.rest.lastCode("13900000077") != null);
        type(R.id.et_sms_code, servers.rest.lastCode("13900000077"));
        tapLogin();

        // This sign-in does not finish the login screen; it starts AccountPerfectInfoActivity, so
        // the wait is for any started activity.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        AccountPerfectInfoActivity info = openStarted(login, AccountPerfectInfoActivity.class);
        assertEquals("13900000077", info.ievPhone.getItem().value);
        info.ievName.setItem("钱八", "钱八");
        info.ievSfz.setItem("350203199202020022", "350203199202020022");
        info.ievEmail.setItem("qianba@xmgh.test", "qianba@xmgh.test");
        info.ievPwd.setItem("Qian2026ab", "Qian2026ab");
        info.ievPwdAgain.setItem("Qian2026ab", "Qian2026ab");
        // Every field is filled at this point, so only the unticked checkbox keeps submit
        // disabled.
        assertFalse("no registration without the agreement", info.findViewById(R.id.tv_submit).isEnabled());
        tap(info.findViewById(R.id.checkbox));
        tap(info.findViewById(R.id.tv_submit));
        waitFor(info::isFinishing);

        assertEquals("钱八", AccountProvider.get().getUserBean().fullName);
        // The phone itself serves as the account name for the newly registered user's password.
        assertTrue(passwordWorks("13900000077", "Qian2026ab"));
        mineShowsTheSignedInUser("钱八");
    }

    /** 我的 on the main screen shows the user, and the app's next request carries his token (FormatInterceptor's authToken header). */
    private static void mineShowsTheSignedInUser(String name) throws IOException {
        // A fresh MainActivity reads the signed-in state the test just produced.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Its tab fragments are added asynchronously, so tapTab would find nothing before this
        // wait.
        waitFor(() -> !main.getSupportFragmentManager().getFragments().isEmpty());
        tapTab(main, 4);
        // Any visible fragment whose class name starts with Mine and whose text contains the name
        // counts as the Mine tab showing the user.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(tab -> tab.getView() != null
                && tab.getClass().getSimpleName().startsWith("Mine") && texts(tab.getView()).contains(name)));

        // A one-element array lets the interceptor lambda hand the header out, since a lambda
        // cannot assign a local variable.
        String[] sent = new String[1];
        OkHttpClient app = (OkHttpClient) XApi.getInstance().getRetrofit(Constants.Url.getBaseUrl()).callFactory();
        // OkHttpClient.newBuilder keeps the app client's interceptors, and a network interceptor
        // added here runs after them, so it sees the header they set.
        app.newBuilder().addNetworkInterceptor(chain -> {
            sent[0] = chain.request().header("authToken");
            return chain.proceed(chain.request());
        }).build().newCall(new Request.Builder().url(Constants.Url.getBaseUrl() + "getOperaterApp").build()).execute().close();
        assertEquals(AccountProvider.get().getToken(), sent[0]);
    }

    @Test
    public void codeButtonCountsDownSixtySecondsBeforeItCanResend() {
        // the countdown's clock (RxJava's interval) is a test clock here, moved on by hand
        TestScheduler clock = new TestScheduler();
        // Routes RxJava's computation scheduler, which interval uses by default, to the
        // TestScheduler, so the countdown ticks only when advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // Work subscribed on the new-thread scheduler runs immediately on the calling thread
        // instead.
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            tab(1);
            type(R.id.et_phone, "13800000001");
            idle();
            TextView code = login.findViewById(R.id.tv_code);
            tap(code);
            // The button turns off once the code request is made, before any tick.
            waitFor(() -> !code.isEnabled());

            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            // Worked numbers: after n ticks the label reads 61 − n seconds, so 1 tick gives "60秒"
            // and 59 ticks give "2秒".
            waitFor(() -> "60秒".equals(code.getText().toString()));
            clock.advanceTimeBy(58, TimeUnit.SECONDS);
            waitFor(() -> "2秒".equals(code.getText().toString()));
            assertFalse("no resend while it counts down", code.isEnabled());
            // the 60th second ends the countdown
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            waitFor(() -> "点击重试".equals(code.getText().toString()));
            assertTrue(code.isEnabled());
        } finally {
            // Resetting in finally restores the default schedulers for later tests even when an
            // assertion above fails.
            RxJavaPlugins.setComputationSchedulerHandler(null);
            RxJavaPlugins.setNewThreadSchedulerHandler(null);
        }
    }

    @Test
    public void forgottenPasswordIsResetByPhone() {
        ForgetPwdActivity forget = toTheWaysOfReset();
        PwdPhoneFragment phone = toResetByPhone(forget);
        // Reads the picture code currently held by the CodeUtil singleton; toResetByPhone has
        // already waited for the fragment to draw it.
        String picture = CodeUtil.getInstance().getCode();
        phone.ievPicCode.setItem(picture, picture);
        tap(phone.tvCode);
        waitFor(() -> servers.rest.lastCode("13800000001") != null);
        String sms = servers.rest.lastCode("13800000001");
        phone.ievSmsCode.setItem(sms, sms);
        phone.ievPwd.setItem("Reset1234", "Reset1234");
        phone.ievPwdAgain.setItem("Reset1234", "Reset1234");
        tap(forget.findViewById(R.id.tv_next));
        // PwdSuccessFragment replacing the step in fl is the sign that the reset was accepted.
        waitFor(() -> step(forget) instanceof PwdSuccessFragment);

        assertTrue(passwordWorks("zhangsan", "Reset1234"));
        // The old password must fail, which shows the password was replaced rather than a second
        // one added.
        assertFalse(passwordWorks("zhangsan", PASSWORD));
    }

    @Test
    public void resetByPhoneSendsNoSmsWithoutThePictureCode() {
        ForgetPwdActivity forget = toTheWaysOfReset();
        PwdPhoneFragment phone = toResetByPhone(forget);
        tap(phone.tvCode);
        // Waits for either outcome, the required-field message or an issued code, so the test
        // cannot hang whichever one happens, then asserts no code was issued.
        waitFor(() -> texts(phone.getView()).contains("必填项不能为空~") || servers.rest.lastCode("13800000001") != null);

        assertEquals(null, servers.rest.lastCode("13800000001"));
    }

    @Test
    public void forgottenPasswordSendsAResetLinkToTheEmail() {
        ForgetPwdActivity forget = toTheWaysOfReset();
        tap(forget.findViewById(R.id.rv_email));
        // rv_email first asks for confirmation in a dialog; its tv_positive button confirms the
        // request.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        waitFor(() -> step(forget) instanceof PwdEmailSuccessFragment);

        assertEquals("重置邮件已发送", ShadowToast.getTextOfLatestToast());
        // The rest server records the mailed reset under the e-mail address, the same way it
        // records SMS codes under phones.
        assertTrue(servers.rest.lastCode("zhangsan@xmgh.test") != null);
    }

    @Test
    public void forgottenPasswordGoesToAnAppealWithIdPhotos() throws Exception {
        ForgetPwdActivity forget = toTheWaysOfReset();
        tap(forget.findViewById(R.id.rv_man));
        waitFor(() -> step(forget) instanceof PwdManFragment);
        PwdManFragment appeal = (PwdManFragment) step(forget);
        // code is filled once the appeal step has loaded its picture code.
        waitFor(() -> appeal.code != null);
        appeal.iavReason.setItem("手机号已停用", "手机号已停用");
        appeal.iavName.setItem("张三", "张三");
        // The type item takes "1" as its value and 身份证 as its label.
        appeal.iovZjlx.setItem("1", "身份证");
        appeal.ievZj.setItem("350203199001010011", "350203199001010011");
        appeal.ievMobile.setItem("13900000009", "13900000009");
        appeal.ievPictrueCode.setItem(appeal.code, appeal.code);
        tap(forget.findViewById(R.id.tv_next));
        idle();
        // The first 下一步 carries no photos, and no appeal reaches the server's store.
        assertEquals("no request without the ID photos", 0, servers.rest.store.all("appeal").size());

        tap(appeal.tvCode);
        waitFor(() -> servers.rest.lastCode("13900000009") != null);
        String sms = servers.rest.lastCode("13900000009");
        appeal.ievSmsCode.setItem(sms, sms);
        // the two sides of the ID card, as the crop screen hands them back
        for (int side : new int[]{0x123, 0x124}) {
            // A real 20×20 JPEG is written to the cache directory, so the path passed in points at
            // an existing image file.
            java.io.File photo = new java.io.File(forget.getCacheDir(), "id" + side + ".jpg");
            android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, new java.io.FileOutputStream(photo));
            appeal.onActivityResult(side, android.app.Activity.RESULT_OK,
                    new android.content.Intent().putExtra("path", photo.getPath()));
        }
        tap(forget.findViewById(R.id.tv_next));
        waitFor(() -> step(forget) instanceof PwdManSuccessFragment);

        com.google.gson.JsonObject kept = servers.rest.store.all("appeal").get(0);
        assertEquals("13900000009", kept.get("newMobile").getAsString());
        // The stored appeal keeps the new mobile and a photo count of 2, one per side.
        assertEquals(2, kept.get("photos").getAsInt());
    }

    /** 忘记密码 on the login screen, the account and picture code given: the ways to reset. */
    private ForgetPwdActivity toTheWaysOfReset() {
        tap(login.findViewById(R.id.tx_forget_pwd));
        ForgetPwdActivity forget = openStarted(login, ForgetPwdActivity.class);
        // The first step shown in fl is PwdInfoFragment.
        PwdInfoFragment info = (PwdInfoFragment) step(forget);
        // The picture code loads asynchronously; its value is typed back as the user's answer
        // below.
        waitFor(() -> info.code != null);
        // the account, and the picture code the user reads off the image
        info.ievAccount.setItem("zhangsan", "zhangsan");
        info.ievCode.setItem(info.code, info.code);
        tap(forget.findViewById(R.id.tv_next));
        waitFor(() -> step(forget) instanceof PwdWayFragment);
        return forget;
    }

    /** The reset by phone, picked among the ways to reset: its step, once it shows its picture code. */
    private static PwdPhoneFragment toResetByPhone(ForgetPwdActivity forget) {
        tap(forget.findViewById(R.id.rv_phone));
        waitFor(() -> step(forget) instanceof PwdPhoneFragment);
        PwdPhoneFragment phone = (PwdPhoneFragment) step(forget);
        // Waiting for the drawable ensures the picture code exists before a caller reads
        // CodeUtil's code.
        waitFor(() -> phone.ivCode.getDrawable() != null);
        return phone;
    }

    private static Fragment step(ForgetPwdActivity forget) {
        // Each step of the forgotten-password flow replaces the fragment in fl, so this returns
        // the step currently shown.
        return forget.getSupportFragmentManager().findFragmentById(R.id.fl);
    }
}
