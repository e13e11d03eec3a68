package cn.sydavo.xmgh.project.view.account;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.view.MainActivity;
import cn.sydavo.xmgh.project.view.settings.ModifyPwd4LegalPersonActivity;
import cn.sydavo.xmgh.project.view.settings.SettingsActivity;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A signed-in user logs in as the legal person of a union, by unified code,
 * password and picture code, or by the chairman's phone and an SMS code; resets a forgotten union
 * password by that phone, changes it, and logs the legal person out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class LegalPersonLoginTest {
    /**
     * The same unified code signInUnion in the support sends; the tests pair it with PASSWORD.
     */
    private static final String UNION_CODE = "91350200MA0000001X";

    private AccountTestSupport servers;
    private LegalPersonLoginActivity login;

    @Before
    public void setUp() throws Exception {
        servers = new AccountTestSupport();
        signIn("zhangsan");
        // 法人登录 on the mine tab
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab bar is tapped only once the pager has its adapter, that is once the main screen
        // has set up its pages.
        waitFor(() -> ((ViewPager) main.findViewById(R.id.hvp_content)).getAdapter() != null);
        tapTab(main, 4);
        waitFor(() -> main.findViewById(R.id.tv_legal_person_login) != null);
        tap(main.findViewById(R.id.tv_legal_person_login));
        // Intents are popped until the login one comes, since the main screen may have started
        // others first; running out of them fails setUp.
        Intent started;
        do {
            started = shadowOf(main).getNextStartedActivity();
        } while (!LegalPersonLoginActivity.class.getName().equals(started.getComponent().getClassName()));
        login = Robolectric.buildActivity(LegalPersonLoginActivity.class, started).setup().get();
        // The picture code is made in the background; the password tests type it back, so it must
        // be set before they start.
        waitFor(() -> !login.code.isEmpty());
    }

    /**
     * stop() clears only the staff token and the IM client, so the legal-person sign-in is cleared
     * here first.
     */
    @After
    public void tearDown() {
        AccountProvider.get().clearLegalPersonAccountInfo();
        servers.stop();
    }

    /**
     * Sets the text directly, with no tap or focus change.
     */
    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLoginStoresTheLawTokenAndTheUnion() {
        passwordLogin();

        assertFalse(AccountProvider.get().getLawAuthToken().isEmpty());
        // The token the provider keeps must be the one getLawAuthorTokenByImmediate hands out.
        assertEquals(AccountProvider.get().getLawAuthToken(), AccountProvider.getLawAuthorTokenByImmediate());
        assertEquals("厦门示例科技有限公司工会", AccountProvider.get().getLegalUserBean().getResponseResult().getLabourUnionName());
    }

    @Test
    public void legalPersonChangesThePasswordThenLogsOut() {
        passwordLogin();
        // The change screen is built directly and works on the legal person passwordLogin just
        // signed in.
        ModifyPwd4LegalPersonActivity change = Robolectric.buildActivity(ModifyPwd4LegalPersonActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.et_old_pwd)).setText(PASSWORD);
        ((EditText) change.findViewById(R.id.et_new_pwd)).setText("Union2026");
        ((EditText) change.findViewById(R.id.et_new_pwd_again)).setText("Union2026");
        tap(change.findViewById(R.id.tv_submit));
        waitFor(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Union2026", servers.rest.store.findBy("user", "userId", "5").get("password").getAsString());

        String lawToken = AccountProvider.get().getLawAuthToken();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.tv_logout_legal_person));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        waitFor(settings::isFinishing);
        assertTrue(AccountProvider.get().getLawAuthToken().isEmpty());
        assertEquals(null, servers.rest.userIdOf(lawToken));
        // Logging the legal person out leaves the staff sign-in in place.
        assertTrue("the staff session stays", AccountProvider.get().isLogin());
    }

    private void passwordLogin() {
        type(R.id.et_name, UNION_CODE);
        type(R.id.et_password, PASSWORD);
        // Typing back the code the screen made passes the check the wrong-code tests fail.
        type(R.id.et_random_code, login.code);
        tap(login.findViewById(R.id.tv_login));
        waitFor(login::isFinishing);
    }

    @Test
    public void forgottenUnionPasswordIsResetByTheChairmansPhone() {
        tap(login.findViewById(R.id.tx_forget_pwd));
        ForgetPwd4LegalPersonActivity forget = openStarted(login, ForgetPwd4LegalPersonActivity.class);
        // Each step of the reset is the fragment in R.id.fl; the first asks for the code and a
        // picture code.
        PwdInfoLegalPersonFragment info = (PwdInfoLegalPersonFragment) step(forget);
        waitFor(() -> info.code != null);
        info.ievAccount.setItem(UNION_CODE, UNION_CODE);
        info.ievCode.setItem(info.code, info.code);
        tap(info.getView().findViewById(R.id.tv_next));
        waitFor(() -> step(forget) instanceof PwdPhoneLegalPersonFragment);

        PwdPhoneLegalPersonFragment phone = (PwdPhoneLegalPersonFragment) step(forget);
        // The chairman's phone is found from the union code and shown masked: 13800000005 as
        // 1380***005.
        waitFor(() -> "1380***005".equals(phone.ievMobile.getEditText().getText().toString()));
        tap(phone.tvCode);
        waitFor(() -> servers.rest.lastCode("13800000005") != null);
        String sms = servers.rest.lastCode("13800000005");
        phone.ievSmsCode.setItem(sms, sms);
        phone.ievPwd.setItem("Union2026", "Union2026");
        phone.ievPwdAgain.setItem("Union2026", "Union2026");
        tap(phone.getView().findViewById(R.id.tv_next));
        waitFor(() -> step(forget) instanceof PwdSuccessFragment);

        assertEquals("Union2026", servers.rest.store.findBy("user", "userId", "5").get("password").getAsString());
        // User 1, the staff account, keeps PASSWORD: only the union's record changed.
        assertEquals("the staff password is kept", PASSWORD,
                servers.rest.store.findBy("user", "userId", "1").get("password").getAsString());
    }

    private static androidx.fragment.app.Fragment step(ForgetPwd4LegalPersonActivity forget) {
        return forget.getSupportFragmentManager().findFragmentById(R.id.fl);
    }

    @Test
    public void wrongPictureCodeIsRefusedBeforeAnyRequest() {
        type(R.id.et_name, UNION_CODE);
        type(R.id.et_password, PASSWORD);
        type(R.id.et_random_code, "wrong");
        String lawToken = AccountProvider.get().getLawAuthToken();
        tap(login.findViewById(R.id.tv_login));
        // One looper pass suffices, as the refusal comes before any request is made.
        idle();

        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        // An unchanged law token shows no login took effect.
        assertEquals(lawToken, AccountProvider.get().getLawAuthToken());
    }

    @Test
    public void emptyPictureCodeIsRefusedWhileNoPictureWasMade() {
        // With no picture made the code is empty, and an empty typed code must still be refused.
        login.code = "";
        type(R.id.et_name, UNION_CODE);
        type(R.id.et_password, PASSWORD);
        String lawToken = AccountProvider.get().getLawAuthToken();
        tap(login.findViewById(R.id.tv_login));
        idle();

        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        assertEquals(lawToken, AccountProvider.get().getLawAuthToken());
    }

    @Test
    public void smsLoginWithTheChairmansPhoneFoundByTheCode() {
        // The tab layout's first child holds the tab views; child 1 is the SMS login.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) login.findViewById(R.id.tl_login_type)).getChildAt(0);
        tap(tabs.getChildAt(1));
        EditText name = login.findViewById(R.id.et_name);
        // Focus enters the name field and then leaves it for the SMS field; the test waits for the
        // phone the screen fills in after that.
        name.requestFocus();
        name.setText(UNION_CODE);
        login.findViewById(R.id.et_sms_code).requestFocus();
        waitFor(() -> "1380***005".equals(((EditText) login.findViewById(R.id.et_phone)).getText().toString()));

        tap(login.findViewById(R.id.tv_code));
        waitFor(() -> servers.rest.lastCode("13800000005") != null);
        type(R.id.et_sms_code, servers.rest.lastCode("13800000005"));
        tap(login.findViewById(R.id.tv_login));
        waitFor(login::isFinishing);

        assertEquals("厦门示例科技有限公司工会", AccountProvider.get().getLegalUserBean().getResponseResult().getLabourUnionName());
    }
}
