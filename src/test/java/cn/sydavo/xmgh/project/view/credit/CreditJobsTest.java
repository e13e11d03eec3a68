package cn.sydavo.xmgh.project.view.credit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

/**
 * Jobs P1/P2: a staff member's credit report (city and union) and credit events, with an event's
 * detail, for the ID card the account holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CreditJobsTest {

    private AccountTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
        AccountTestSupport.signIn("zhangsan");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void theCreditReportShowsTheCityAndTheUnionRecords() {
        CreditReportActivity report = Robolectric.buildActivity(CreditReportActivity.class).setup().get();
        AccountTestSupport.waitFor(() -> texts(report.getWindow().getDecorView()).contains("汉族"));
        report.viewPager.setCurrentItem(1); // 工会信用报告
        AccountTestSupport.waitFor(() -> texts(report.getWindow().getDecorView()).toString().contains("市级劳动模范"));
    }

    @Test
    public void aCreditEventOpensItsDetail() {
        CreditEventActivity events = Robolectric.buildActivity(CreditEventActivity.class).setup().get();
        AccountTestSupport.waitFor(() -> texts(events.getWindow().getDecorView()).contains("志愿服务"));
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
}
