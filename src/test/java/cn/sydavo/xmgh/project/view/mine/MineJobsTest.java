package cn.sydavo.xmgh.project.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sydavo.xmgh.project.MineLawFragment;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LoginBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LegalPersonBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.EnvProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;
import cn.sydavo.xmgh.project.view.MainActivity;
import cn.sydavo.xmgh.project.view.MineFragment;
import cn.sydavo.xmgh.project.MineNoLoginFragment;
import cn.sydavo.xmgh.project.view.MineOutFragment;
import stubs.im.ImServer;
import stubs.im.ImStandIn;
import stubs.rest.AppSettings;
import stubs.rest.RestStandIn;

/**
 * The mine tab and the pages it opens (jobs C1 to C4, C8, C14), with the user signed in as the
 * login screens sign in, against the REST and IM stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MineJobsTest {
    private RestStandIn rest;
    private ImServer im;

    @Before
    public void startServers() throws Exception {
        im = ImStandIn.start(RuntimeEnvironment.getApplication());
        rest = AppSettings.startRest();
        AppSettings.pointImAt("127.0.0.1", im.getPort());
        ImStandIn.acceptTokensOf(im, rest);
    }

    @After
    public void stopServers() {
        // the account is a singleton that outlives the test: the union's login is dropped as its logout does
        AccountProvider.get().clearLegalPersonAccountInfo();
        SharedPreferencesUtil2.putData("getToken", "");
        EnvProvider.get().setOutsideEnv();
        rest.stop();
        im.stop();
    }

    @Test
    public void mineTabWithoutLoginAsksToLogIn() {
        assertEquals(MineNoLoginFragment.class, mineTab().getClass());
    }

    @Test
    public void staffGetTheFullMinePage() {
        signIn("zhangsan");
        // on the intranet (as the environment switch sets it)
        EnvProvider.get().setInsideEnv();
        assertEquals(MineFragment.class, mineTab().getClass());
    }

    @Test
    public void publicUserGetsTheOutsideMinePage() {
        signIn("zhaoliu");
        assertEquals(MineOutFragment.class, mineTab().getClass());
    }

    @Test
    public void legalPersonGetsTheUnionPage() {
        signIn("zhaoliu");
        // the legal person's login, opened from the public user's mine page
        Map<String, String> params = new HashMap<>();
        params.put("labourUnionUnifiedCode", "91350200MA0000001X");
        params.put("password", "Xmgh@123");
        LoginBean login = Api.getCreditService().loginLegalPersonByPwd(params)
                .compose(RxUtil.<LoginBean>filterService()).blockingGet();
        AccountProvider.get().setLawAuthToken(login.lawAuthToken);
        LegalPersonBean union = AccountProvider.requestLegalPersonUserInfo().blockingGet();
        AccountProvider.get().loginLegalPerson(union);
        assertEquals(MineLawFragment.class, mineTab().getClass());
    }

    /** Signs in as LoginPresent does: loginApp, the saved token, the profile, the account login. */
    static void signIn(String account) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", account);
        params.put("password", "Xmgh@123");
        params.put("loginType", "2");
        LoginBean login = Api.getAccountService().loginApp(params)
                .compose(RxUtil.<LoginBean>filterService()).blockingGet();
        SharedPreferencesUtil2.putData("getToken", login.authToken);
        UserBean user = AccountProvider.requestUserInfo(login.authToken).blockingGet();
        AccountProvider.get().login(login.authToken, user);
        idle();
    }

    /** The main screen's fragment of tab 4 (我的), once its pager is built. */
    private static Fragment mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                String name = f.getClass().getSimpleName();
                if (name.startsWith("Mine")) found[0] = f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
                idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
