package cn.sydavo.xmgh.project.view.apply;

import static cn.sydavo.xmgh.project.view.apply.ApplyTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.view.apply.errand.ErrandApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.errand.record.ErrandApplyRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.outing.OutingApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.outing.record.OutingApplyRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.overtime.OvertimeApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.overtime.record.OvertimeApplyRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.report.LeavingReportFormActivity;
import cn.sydavo.xmgh.project.view.apply.report.record.LeavingReportRecordsActivity;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Jobs G8 to G11: 张三 fills in an overtime, outing, business-trip or leaving-city form, submits it
 * to his leader 李四, and finds it under review in the form's records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ApplicationFormsTest {
    private Servers servers;
    private final Context app = RuntimeEnvironment.getApplication();
    /** A working day ahead: forms refuse times already past. */
    private final String day = nextWorkingDay().toString();

    @Before
    public void setUp() throws Exception {
        servers = new Servers();
        signIn("zhangsan");
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    private static LocalDate nextWorkingDay() {
        LocalDate day = LocalDate.now().plusDays(7);
        while (day.getDayOfWeek().getValue() > 5) day = day.plusDays(1);
        return day;
    }

    private static void set(Activity form, int id, String value) {
        item(form, id).setItem(value, value);
    }

    /** Submits the form, picks 李四 of 领导审批 on the flow page it opens and submits that. */
    static void submitToLeader(Activity form) {
        shadowOf(form).clickMenuItem(R.id.action_submit);
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent started = shadowOf(form).peekNextStartedActivity();
        Activity flow;
        try {
            flow = openStarted(form, Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        RecyclerView handlers = flow.findViewById(R.id.recycler_handler);
        waitFor(() -> handlers.getAdapter().getItemCount() > 0);
        clickRow(handlers, "领导审批");
        clickRow(handlers, "李四");
        flow.findViewById(R.id.tv_submit).performClick();
        waitFor(flow::isFinishing);
    }

    private void assertUnderReviewIn(Class<? extends Activity> records, String text) {
        Activity list = open(records, new Intent(app, records));
        waitForText(list, text);
        waitForText(list, "审核中");
    }

    @Test
    public void overtimeGoesToTheLeader() {
        Activity form = open(OvertimeApplyFormActivity.class, OvertimeApplyFormActivity.startIntent(app, null, null));
        waitForText(form, "天数");
        set(form, R.id.iov_begin, day + " 18:00:00");
        set(form, R.id.iov_end, day + " 21:00:00");
        set(form, R.id.iav_reason, "赶工项目报告");
        submitToLeader(form);
        assertUnderReviewIn(OvertimeApplyRecordsActivity.class, "赶工项目报告");
    }

    @Test
    public void outingGoesToTheLeader() {
        Activity form = open(OutingApplyFormActivity.class, OutingApplyFormActivity.startIntent(app, null, null));
        waitForText(form, "天数");
        set(form, R.id.iov_begin, day + " 09:00:00");
        set(form, R.id.iov_end, day + " 12:00:00");
        set(form, R.id.iev_place, "市总工会");
        set(form, R.id.iav_reason, "送交材料");
        submitToLeader(form);
        assertUnderReviewIn(OutingApplyRecordsActivity.class, "送交材料");
    }

    @Test
    public void businessTripGoesToTheLeader() {
        Activity form = open(ErrandApplyFormActivity.class, ErrandApplyFormActivity.startIntent(app, null, null));
        waitForText(form, "天数");
        set(form, R.id.iev_go_place, "福州");
        set(form, R.id.iov_begin, day + " 09:00:00");
        set(form, R.id.iov_end, day + " 18:00:00");
        set(form, R.id.iav_reason, "参加培训");
        set(form, R.id.iav_go_back_way, "动车");
        submitToLeader(form);
        assertUnderReviewIn(ErrandApplyRecordsActivity.class, "福州");
    }

    @Test
    public void leavingTheCityIsReportedToTheLeader() {
        Activity form = open(LeavingReportFormActivity.class, new Intent(app, LeavingReportFormActivity.class));
        waitForText(form, "天数");
        set(form, R.id.iov_begin, day + " 09:00:00");
        set(form, R.id.iov_end, day + " 18:00:00");
        set(form, R.id.iev_go_place, "泉州");
        set(form, R.id.iav_reason, "探亲");
        submitToLeader(form);
        assertUnderReviewIn(LeavingReportRecordsActivity.class, "探亲");
    }
}
