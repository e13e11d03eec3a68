package cn.sydavo.xmgh.project.view.account;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.widget.TextView;

import cn.sydavo.xmgh.project.MineNoLoginFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.CodeUtil;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;

import com.flyco.tablayout.CommonTabLayout;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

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
 * Jobs B1 and B2: signing in on LoginActivity with account and password or with an SMS code,
 * the refusals before and from the server, the 60-second resend countdown of the code, and B10/B11:
 * a forgotten password reset by phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class LoginTest {
    private AccountTestSupport servers;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        servers = new AccountTestSupport();
        // the Mine tab of a signed-out user, and its login entry
        FragmentActivity main = Robolectric.setupActivity(FragmentActivity.class);
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MineNoLoginFragment.newInstance()).commitNow();
        main.findViewById(R.id.rl_info).performClick();
        login = openStarted(main, LoginActivity.class);
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(true);
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void accountAndPasswordSignInAlsoSignsInToIm() {
        type(R.id.et_name, "zhangsan");
        type(R.id.et_password, PASSWORD);
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);

        assertTrue(SharedPreferencesUtil2.isLogin());
        assertEquals("张三", AccountProvider.get().getUserBean().fullName);
        waitFor(() -> servers.im.isOnline("1"));
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        type(R.id.et_name, "zhangsan");
        type(R.id.et_password, "Wrong123");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(SharedPreferencesUtil2.isLogin());
    }

    @Test
    public void emptyAccountIsRefusedBeforeAnyRequest() {
        type(R.id.et_password, PASSWORD);
        login.findViewById(R.id.tv_login).performClick();
        idle();

        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(SharedPreferencesUtil2.isLogin());
    }

    @Test
    public void smsCodeSignInWithTheCodeTheServerSent() {
        ((CommonTabLayout) login.findViewById(R.id.tl_login_type)).setCurrentTab(1);
        type(R.id.et_phone, "13800000001");
        idle();
        login.findViewById(R.id.tv_code).performClick();
        waitFor(() -> servers.rest.lastCode("13800000001") != null);

        type(R.id.et_sms_code, servers.rest.lastCode("13800000001"));
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
        assertTrue(SharedPreferencesUtil2.isLogin());
        assertEquals("张三", AccountProvider.get().getUserBean().fullName);
    }

    @Test
    public void codeButtonCountsDownSixtySecondsBeforeItCanResend() {
        // the countdown's clock (RxJava's interval) is a test clock here, moved on by hand
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ((CommonTabLayout) login.findViewById(R.id.tl_login_type)).setCurrentTab(1);
            type(R.id.et_phone, "13800000001");
            idle();
            TextView code = login.findViewById(R.id.tv_code);
            code.performClick();
            waitFor(() -> !code.isEnabled());

            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            waitFor(() -> "60秒".equals(code.getText().toString()));
            clock.advanceTimeBy(58, TimeUnit.SECONDS);
            waitFor(() -> "2秒".equals(code.getText().toString()));
            assertFalse("no resend while it counts down", code.isEnabled());
            // the 60th second ends the countdown
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            waitFor(() -> "点击重试".equals(code.getText().toString()));
            assertTrue(code.isEnabled());
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
            RxJavaPlugins.setNewThreadSchedulerHandler(null);
        }
    }

    @Test
    public void forgottenPasswordIsResetByPhone() {
        ForgetPwdActivity forget = toTheWaysOfReset();
        forget.findViewById(R.id.rv_phone).performClick();
        waitFor(() -> step(forget) instanceof PwdPhoneFragment);
        PwdPhoneFragment phone = (PwdPhoneFragment) step(forget);
        waitFor(() -> phone.ivCode.getDrawable() != null);
        String picture = CodeUtil.getInstance().getCode();
        phone.ievPicCode.setItem(picture, picture);
        phone.tvCode.performClick();
        waitFor(() -> servers.rest.lastCode("13800000001") != null);
        String sms = servers.rest.lastCode("13800000001");
        phone.ievSmsCode.setItem(sms, sms);
        phone.ievPwd.setItem("Reset1234", "Reset1234");
        phone.ievPwdAgain.setItem("Reset1234", "Reset1234");
        forget.findViewById(R.id.tv_next).performClick();
        waitFor(() -> step(forget) instanceof PwdSuccessFragment);

        assertTrue(passwordWorks("zhangsan", "Reset1234"));
        assertFalse(passwordWorks("zhangsan", PASSWORD));
    }

    @Test
    public void forgottenPasswordSendsAResetLinkToTheEmail() {
        ForgetPwdActivity forget = toTheWaysOfReset();
        forget.findViewById(R.id.rv_email).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        waitFor(() -> step(forget) instanceof PwdEmailSuccessFragment);

        assertEquals("重置邮件已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(servers.rest.lastCode("zhangsan@xmgh.test") != null);
    }

    /** 忘记密码 on the login screen, the account and picture code given: the ways to reset. */
    private ForgetPwdActivity toTheWaysOfReset() {
        login.findViewById(R.id.tx_forget_pwd).performClick();
        ForgetPwdActivity forget = openStarted(login, ForgetPwdActivity.class);
        PwdInfoFragment info = (PwdInfoFragment) step(forget);
        waitFor(() -> info.code != null);
        // the account, and the picture code the user reads off the image
        info.ievAccount.setItem("zhangsan", "zhangsan");
        info.ievCode.setItem(info.code, info.code);
        forget.findViewById(R.id.tv_next).performClick();
        waitFor(() -> step(forget) instanceof PwdWayFragment);
        return forget;
    }

    private static Fragment step(ForgetPwdActivity forget) {
        return forget.getSupportFragmentManager().findFragmentById(R.id.fl);
    }
}
