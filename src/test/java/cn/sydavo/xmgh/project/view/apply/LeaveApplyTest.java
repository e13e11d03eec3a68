/*
 * Drives the leave application screens end to end under Robolectric, with the zhangsan account
 * signed in before the test and the test servers stopped after it. The one test goes from the
 * leave type list through the form and the handler pick to submission. It then checks that the
 * application appears in the applicant's list with its state, and in the leave records with the
 * day it was applied.
 */
package cn.sydavo.xmgh.project.view.apply;

import cn.sydavo.xmgh.project.TestApp;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.openStarted;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.signIn;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static cn.sydavo.xmgh.project.view.apply.ApplyTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.sydavo.xmgh.project.App;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.leave.CommonLeaveFormActivity;
import cn.sydavo.xmgh.project.view.apply.leave.LeaveApplyTypeActivity;
import cn.sydavo.xmgh.project.view.apply.leave.LeaveSubmitFlowActivity;
import cn.sydavo.xmgh.project.view.apply.leave.record.LeaveRecordsActivity;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 张三 picks 事假, fills the form in and submits it to his leader 李四; the
 * application then shows in 我的申请 with its state, and in his leave records with its day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class LeaveApplyTest {
    /**
     * Test servers created in setUp and stopped in tearDown, so each test gets its own.
     */
    private AccountTestSupport servers;

    @Before
    public void setUp() throws Exception {
        servers = new AccountTestSupport();
        signIn("zhangsan");
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    @Test
    public void submittedLeaveShowsInMyApplicationsWithItsState() {
        LeaveApplyTypeActivity types = open(LeaveApplyTypeActivity.class, null);
        // The type list fills after the page opens, so clicking earlier would find no 事假 row.
        waitFor(() -> types.getAdapter().getItemCount() > 0);
        clickRow(types.getRecyclerView(), "事假");
        CommonLeaveFormActivity form = openStarted(types, CommonLeaveFormActivity.class);
        // The form must first take the type picked on the previous page; otherwise the fields set
        // below could be set before the form has loaded.
        waitFor(() -> "事假".equals(item(form, R.id.iev_type).getItem().value));

        // Each field is given the same text as both its shown and its stored value.
        item(form, R.id.iop_begin_time).setItem("2026-12-21 09:00:00", "2026-12-21 09:00:00");
        item(form, R.id.iop_end_time).setItem("2026-12-22 18:00:00", "2026-12-22 18:00:00");
        item(form, R.id.iev_number_of_days).setItem("2", "2");
        item(form, R.id.iav_reason).setItem("家中有事", "家中有事");
        // Submitting does not finish the form. It starts the handler page, so the test waits for a
        // started activity instead of for finishing.
        shadowOf(form).clickMenuItem(R.id.action_submit);
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

        LeaveSubmitFlowActivity flow = openStarted(form, LeaveSubmitFlowActivity.class);
        RecyclerView handlers = flow.findViewById(R.id.recycler_handler);
        waitFor(() -> handlers.getAdapter().getItemCount() > 0);
        // The node row is clicked before its handler row, in the same list.
        clickRow(handlers, "领导审批");
        clickRow(handlers, "李四");
        tap(flow.findViewById(R.id.tv_submit));
        // The flow page finishing is the only sign the test takes that the submission went
        // through.
        waitFor(flow::isFinishing);

        Activity mine = open(MineApplyActivity.class, null);
        // A running count of one proves exactly this application is in progress before the second
        // tab is opened.
        waitForText(mine, "进行中(1)");
        ((TabLayout) mine.findViewById(R.id.tabLayout1)).getTabAt(1).select();
        waitForText(mine, "张三的请假申请");
        waitForText(mine, "审核中");

        // the leave's records show the day it was applied on
        Activity records = open(LeaveRecordsActivity.class, null);
        waitForText(records, "家中有事");
        // Compared with today's date, since the record carries the day of submission.
        waitForText(records, LocalDate.now().toString());
    }
}
