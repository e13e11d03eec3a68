package cn.sydavo.xmgh.project.view.credit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LoginBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;
import stubs.im.ImServer;
import stubs.im.ImStandIn;
import stubs.rest.AppSettings;
import stubs.rest.RestStandIn;

/**
 * Jobs P1/P2: a staff member's credit report (city and union) and credit events, with an event's
 * detail, for the ID card the account holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CreditJobsTest {

    private ImServer im;
    private RestStandIn rest;

    @Before
    public void setUp() throws Exception {
        im = ImStandIn.start(RuntimeEnvironment.getApplication());
        rest = AppSettings.startRest();
        Map<String, String> params = new HashMap<>();
        params.put("userName", "zhangsan");
        params.put("password", "Xmgh@123");
        params.put("loginType", "2");
        LoginBean login = Api.getAccountService().loginApp(params).compose(RxUtil.<LoginBean>filterService()).blockingGet();
        SharedPreferencesUtil2.putData("getToken", login.authToken);
        AccountProvider.requestUserInfo(login.authToken).blockingGet();
    }

    @After
    public void tearDown() {
        rest.stop();
        im.stop();
    }

    @Test
    public void theCreditReportShowsTheCityAndTheUnionRecords() throws Exception {
        CreditReportActivity report = Robolectric.buildActivity(CreditReportActivity.class).setup().get();
        waitFor(() -> texts(report.getWindow().getDecorView()).contains("汉族"));
        report.viewPager.setCurrentItem(1); // 工会信用报告
        waitFor(() -> texts(report.getWindow().getDecorView()).toString().contains("市级劳动模范"));
    }

    @Test
    public void aCreditEventOpensItsDetail() throws Exception {
        CreditEventActivity events = Robolectric.buildActivity(CreditEventActivity.class).setup().get();
        waitFor(() -> texts(events.getWindow().getDecorView()).contains("志愿服务"));
        View row = events.findViewById(cn.sydavo.xmgh.project.R.id.ll_credit_event);
        row.performClick();
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class,
                shadowOf(events).getNextStartedActivity()).setup().get();
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("张三") && shown.contains("守信激励") && shown.contains("2026-03-01"));
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
