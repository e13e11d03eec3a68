/*
 * Runs the app's own account calls against a REST server started on the loopback address for each
 * test, after the app's network settings are set up. login() builds the sign-in form, and
 * RxUtil.filterService turns a refused answer into an error that carries the server's message. The
 * token from a successful sign-in is saved under the preference key that FormatInterceptor reads,
 * so the profile call after it goes out with that token.
 */
package cn.sydavo.xmgh.project.model.datasource.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.sydavo.xmgh.BaseApplication;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LoginBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.rest.AppSettings;
import stubs.rest.RestStandIn;

/**
 * Signing in through the app's own Api and FormatInterceptor against the REST stand-in, then a
 * call that needs the token the sign-in gave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RestStandInRoundTripTest {

    /**
     * Started anew in setUp and stopped in tearDown.
     */
    private RestStandIn server;

    @Before
    public void setUp() throws IOException {
        AppSettings.useAppNetwork(RuntimeEnvironment.getApplication());
        server = AppSettings.startRest();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Map<String, String> login(String name, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", name);
        params.put("password", password);
        // Every sign-in here sends loginType "2"; the tests differ only in the name and the
        // password.
        params.put("loginType", "2");
        return params;
    }

    @Test
    public void signInThenReadTheProfileWithTheToken() {
        LoginBean login = Api.getAccountService().loginApp(login("zhangsan", "Xmgh@123"))
                .compose(RxUtil.<LoginBean>filterService())
                .blockingGet();
        // kept as LoginPresent keeps it; FormatInterceptor sends it with each later call
        SharedPreferencesUtil2.putData("getToken", login.authToken);

        // blockingGet waits on this thread for the answer to the call, which carries the token
        // stored just above.
        UserBean user = AccountProvider.get().requestUserInfo().blockingGet();

        assertEquals("1", login.userId);
        assertEquals("张三", user.fullName);
        // The profile comes from the server's answer, which marks this user as staff.
        assertTrue(user.isStaff());
    }

    @Test
    public void aWrongPasswordGetsTheServersMessage() {
        // The failure arrives as a MobileException carrying the server's own message, not as a
        // LoginBean.
        Api.getAccountService().loginApp(login("zhangsan", "wrong"))
                .compose(RxUtil.<LoginBean>filterService())
                .test()
                .awaitDone(10, TimeUnit.SECONDS)
                .assertError(MobileException.class)
                .assertErrorMessage("用户名或密码错误");
    }

    @Test
    public void aCallWithoutTokenIsRefused() {
        // No token is stored in this test, so the server refuses the call, and filterService
        // passes its message on as the error.
        Api.getAccountService().getOperaterApp()
                .compose(RxUtil.<UserBean>filterService())
                .test()
                .awaitDone(10, TimeUnit.SECONDS)
                .assertErrorMessage("请先登录");
    }
}
