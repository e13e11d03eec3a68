package cn.sydavo.xmgh.project.view.account;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;

import com.flyco.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Job B16: a signed-in user logs in as the legal person of a union, by unified code, password and
 * picture code, or by the chairman's phone and an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class LegalPersonLoginTest {
    private static final String UNION_CODE = "91350200MA0000001X";

    private AccountTestSupport servers;
    private LegalPersonLoginActivity login;

    @Before
    public void setUp() throws Exception {
        servers = new AccountTestSupport();
        signIn("zhangsan");
        login = Robolectric.buildActivity(LegalPersonLoginActivity.class).setup().get();
        waitFor(() -> !login.code.isEmpty());
    }

    @After
    public void tearDown() {
        AccountProvider.get().clearLegalPersonAccountInfo();
        servers.stop();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLoginStoresTheLawTokenAndTheUnion() {
        type(R.id.et_name, UNION_CODE);
        type(R.id.et_password, PASSWORD);
        type(R.id.et_random_code, login.code);
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);

        assertFalse(AccountProvider.get().getLawAuthToken().isEmpty());
        assertEquals(AccountProvider.get().getLawAuthToken(), AccountProvider.getLawAuthorTokenByImmediate());
        assertEquals("厦门示例科技有限公司工会", AccountProvider.get().getLegalUserBean().getResponseResult().getLabourUnionName());
    }

    @Test
    public void wrongPictureCodeIsRefusedBeforeAnyRequest() {
        type(R.id.et_name, UNION_CODE);
        type(R.id.et_password, PASSWORD);
        type(R.id.et_random_code, "wrong");
        login.findViewById(R.id.tv_login).performClick();
        idle();

        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        assertTrue(AccountProvider.get().getLawAuthToken().isEmpty());
    }

    @Test
    public void smsLoginWithTheChairmansPhoneFoundByTheCode() {
        ((CommonTabLayout) login.findViewById(R.id.tl_login_type)).setCurrentTab(1);
        EditText name = login.findViewById(R.id.et_name);
        name.requestFocus();
        name.setText(UNION_CODE);
        login.findViewById(R.id.et_sms_code).requestFocus();
        waitFor(() -> "1380***005".equals(((EditText) login.findViewById(R.id.et_phone)).getText().toString()));

        login.findViewById(R.id.tv_code).performClick();
        waitFor(() -> servers.rest.lastCode("13800000005") != null);
        type(R.id.et_sms_code, servers.rest.lastCode("13800000005"));
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);

        assertEquals("厦门示例科技有限公司工会", AccountProvider.get().getLegalUserBean().getResponseResult().getLabourUnionName());
    }
}
