package cn.sydavo.xmgh.project.view.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.sydavo.xmgh.project.model.bean.dto.respone.LoginBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;

import com.qd.eldanix.config.QDLanderInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.im.ImServer;
import stubs.im.ImStandIn;
import stubs.rest.AppSettings;
import stubs.rest.RestStandIn;

/**
 * What the tests that start the app share: the REST and IM stand-ins with the app pointed at them
 * (stop() in @After), the sign-in, opening the screen an activity or the app started, and waiting
 * for background requests.
 */
public final class AccountTestSupport {

    public static final String PASSWORD = "Xmgh@123";

    public final RestStandIn rest;
    public final ImServer im;

    public AccountTestSupport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        im = ImStandIn.start(app);
        rest = AppSettings.startRest();
        AppSettings.pointImAt("127.0.0.1", im.getPort());
        ImStandIn.acceptTokensOf(im, rest);
        // IMProvider copied the IM address at start, before the stand-in had its port
        QDLanderInfo.getInstance().setAddress("127.0.0.1");
        QDLanderInfo.getInstance().setPort(im.getPort());
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
    }

    public void stop() {
        // the app's store of the sign-in lives on in a static between tests
        SharedPreferencesUtil2.putData("getToken", "");
        rest.stop();
        im.stop();
    }

    /** Signs the user in with the calls the login screen makes (loginApp, then the profile). */
    public static void signIn(String account) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", account);
        params.put("password", PASSWORD);
        params.put("loginType", "2");
        LoginBean login = Api.getAccountService().loginApp(params)
                .compose(RxUtil.<LoginBean>filterService()).blockingGet();
        SharedPreferencesUtil2.putData("getToken", login.authToken);
        UserBean user = AccountProvider.requestUserInfo(login.authToken).blockingGet();
        AccountProvider.get().login(login.authToken, user);
        idle();
    }

    /** Whether the stand-in lets the account in with the password. */
    public static boolean passwordWorks(String account, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", account);
        params.put("password", password);
        params.put("loginType", "2");
        try {
            Api.getAccountService().loginApp(params).compose(RxUtil.<LoginBean>filterService()).blockingGet();
            return true;
        } catch (RuntimeException refused) {
            return false;
        }
    }

    /** Opens the activity the given one (or the app, when null) started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openStarted(Activity from, Class<T> type) {
        Intent started = from == null
                ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's requests run on IO threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }
}
