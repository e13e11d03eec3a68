/*
 * Robolectric tests that drive the application forms and check the rules they enforce before
 * anything is sent: required fields, day and hour limits, record balances and the month's meal
 * sums. Each test signs in through AccountTestSupport, opens a form with ApplyTestSupport.open,
 * fills its items with set and presses the menu's submit. It then reads the warning under an item,
 * a dialog, a toast or a derived field. The helpers idle the main looper after each action, so
 * every assertion sees the state after the form's posted work and service replies.
 */
package cn.sydavo.xmgh.project.view.apply;

import cn.sydavo.xmgh.project.TestApp;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.idle;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.openStarted;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.signIn;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.texts;
import static cn.sydavo.xmgh.project.view.apply.ApplyTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.App;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveSaveBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.errand.ErrandApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.leave.CommonLeaveFormActivity;
import cn.sydavo.xmgh.project.view.apply.leave.DutyLeaveFormActivity;
import cn.sydavo.xmgh.project.view.apply.leave.DutyRecordActivity;
import cn.sydavo.xmgh.project.view.apply.leave.LactationLeaveFormActivity;
import cn.sydavo.xmgh.project.view.apply.leave.OvertimeLeaveFormActivity;
import cn.sydavo.xmgh.project.view.apply.leave.OvertimeRecordActivity;
import cn.sydavo.xmgh.project.view.apply.leave.common.LeaveFormActivity;
import cn.sydavo.xmgh.project.view.apply.meal.MissMealSumFormActivity;
import cn.sydavo.xmgh.project.view.apply.outing.OutingApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.overtime.OvertimeApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.report.LeavingReportFormActivity;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.view.settings.about.feedback.FeedbackFormActivity;
import cn.sydavo.xmgh.project.view.settings.device.EditDeviceNameActivity;
import cn.sydavo.xmgh.project.widget.form.ItemClassicView;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the application forms rest on: required fields, the leave's end day and working
 * days, the maternity days, the nursing hours, the duty and overtime rest balances, the month's
 * meal-allowance sums; the required fields of the other forms (device name, feedback).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ApplyRulesTest {
    /**
     * Created fresh for each test and stopped after it, so no test sees another's saved claims or
     * sign-in.
     */
    private AccountTestSupport servers;

    @Before
    public void setUp() throws Exception {
        // The support instance must exist before signIn, whose call goes through it.
        servers = new AccountTestSupport();
        signIn("zhangsan");
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    /**
     * Opens a leave form of the given type for one leave category, with empty extras.
     */
    private static <T extends LeaveFormActivity> T leaveForm(Class<T> type, String category) {
        T form = open(type, LeaveFormActivity.newFormIntent(RuntimeEnvironment.getApplication(), type, category, new Bundle()));
        // The category item is filled in asynchronously, and the fields and limits that depend on
        // it are not ready until it shows the category, so tests wait for it first.
        waitFor(() -> category.equals(item(form, R.id.iev_type).getItem().value));
        return form;
    }

    private static void set(Activity form, int id, String value) {
        // The same string serves as both the shown text and the value, which is what the form's
        // rules read.
        item(form, id).setItem(value, value);
    }

    private static void submit(Activity form) {
        shadowOf(form).clickMenuItem(R.id.action_submit);
        // Runs the validation and any service calls that the click posted, so the assertions that
        // follow see their result.
        idle();
    }

    /** The warning the form item shows under it. */
    private static String warning(Activity form, int id) {
        // Reads the text of the warning view inside the form item; this is where each form writes
        // a refusal message.
        return ((TextView) item(form, id).findViewById(R.id.tv_warn_tip)).getText().toString();
    }

    @Test
    public void emptyReasonIsRefusedOnEachForm() {
        Context app = RuntimeEnvironment.getApplication();
        // Suppliers open each form only when its turn comes, so only the form under test is built
        // at a time.
        List<Supplier<Activity>> forms = Arrays.asList(
                () -> leaveForm(CommonLeaveFormActivity.class, "事假"),
                () -> open(OvertimeApplyFormActivity.class, OvertimeApplyFormActivity.startIntent(app, null, null)),
                () -> open(OutingApplyFormActivity.class, OutingApplyFormActivity.startIntent(app, null, null)),
                () -> open(ErrandApplyFormActivity.class, ErrandApplyFormActivity.startIntent(app, null, null)),
                () -> open(LeavingReportFormActivity.class, new Intent(app, LeavingReportFormActivity.class)));
        for (Supplier<Activity> opening : forms) {
            Activity form = opening.get();
            // Waiting for the days label makes sure the form has laid out its items before submit
            // is pressed.
            waitForText(form, "天数");
            submit(form);
            // The form's class name is the assertion message, so a failure names the form that let
            // an empty reason through.
            assertEquals(form.getClass().getSimpleName(), "必填项不能为空~", warning(form, R.id.iav_reason));
            // No started activity means the form did not go on to its submit page.
            assertNull(form.getClass().getSimpleName(), shadowOf(form).getNextStartedActivity());
        }
    }

    @Test
    public void continuousLeaveEndsAfterItsWorkingDays() {
        CommonLeaveFormActivity form = leaveForm(CommonLeaveFormActivity.class, "婚假");
        // The label carries the category's fixed length of 3.0 days, which the end time is
        // computed from.
        waitForText(form, "婚假3.0天");
        set(form, R.id.iop_begin_time, "2026-12-18 09:00:00");
        // The expected end lies more than three calendar days after the begin, so the form's count
        // must skip days it does not treat as working.
        waitFor(() -> "2026-12-22 09:00:00".equals(item(form, R.id.iop_end_time).getItem().value));
    }

    @Test
    public void daysOtherThanTheWorkingDaysAreConfirmedFirst() {
        CommonLeaveFormActivity form = leaveForm(CommonLeaveFormActivity.class, "事假");
        set(form, R.id.iop_begin_time, "2026-12-18 09:00:00");
        set(form, R.id.iop_end_time, "2026-12-21 18:00:00");
        set(form, R.id.iev_number_of_days, "4");
        set(form, R.id.iav_reason, "家中有事");
        submit(form);
        // The span holds 4 calendar days and the dialog reports 2.0 of them as weekend or holiday,
        // so the 4 entered days disagree with the working-day count; the form asks for
        // confirmation before sending.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("您输入的天数和申请时间计算天数不一致，其中，周末/节假日为2.0天"));
    }

    @Test
    public void daysThatAreNoNumberAreRefused() {
        CommonLeaveFormActivity form = leaveForm(CommonLeaveFormActivity.class, "事假");
        set(form, R.id.iev_number_of_days, ".");
        submit(form);
        assertEquals("天数只能为数字", warning(form, R.id.iev_number_of_days));
    }

    @Test
    public void maternityDaysAreLimitedByTheRuleAndTheBabies() {
        CommonLeaveFormActivity form = leaveForm(CommonLeaveFormActivity.class, "产假");
        set(form, R.id.iop_dystocia, "0");
        set(form, R.id.iev_babiesNum, "2");
        set(form, R.id.iev_number_of_days, "180");
        submit(form);
        // The 180 days requested exceed the limit the rule gives for a normal birth with two
        // babies; the message states the days still allowed.
        assertEquals("休息天数超过范围,您最多还可息休173.0天", warning(form, R.id.iev_number_of_days));
    }

    @Test
    public void nursingHoursAreLimitedByTheBabies() {
        LactationLeaveFormActivity form = leaveForm(LactationLeaveFormActivity.class, "哺乳假");
        waitForText(form, "哺乳假每一个小孩1小时");
        set(form, R.id.iev_babies, "1");
        set(form, R.id.iev_time_length, "1.5");
        submit(form);
        // With one baby, 1.5 hours exceeds the one hour per child shown in the form's label.
        assertEquals("您最多可请1小时", warning(form, R.id.iev_time_length));
    }

    /** Picks every record the picker the form opens lists, and hands them back to the form. */
    private static void pickAllRecords(Activity form, int recordItem, Class<? extends Activity> picker) {
        tap(((ItemClassicView) item(form, recordItem)).getContentView());
        // The request is peeked rather than taken, so the same intent can be handed back with the
        // result below.
        Intent request = shadowOf(form).peekNextStartedActivity();
        Activity records = openStarted(form, picker);
        RecyclerView list = ((RvToolbarActivity<?, ?>) records).getRecyclerView();
        // The picker loads its rows asynchronously; both records must be shown before they can be
        // tapped.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        tap(rowAt(list, 0));
        tap(rowAt(list, 1));
        // Confirming sets the picker's result intent with the selected records.
        shadowOf(records).clickMenuItem(R.id.action_sure);
        // Delivers the picker's result to the form by hand, just as the system would after the
        // picker finishes.
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, shadowOf(records).getResultIntent());
        idle();
    }

    @Test
    public void dutyLeaveNeedsEnoughDutyRest() {
        DutyLeaveFormActivity form = leaveForm(DutyLeaveFormActivity.class, "调休假(值班)");
        pickAllRecords(form, R.id.iov_duty_record, DutyRecordActivity.class);
        set(form, R.id.iev_number_of_days, "2");
        submit(form);
        // The two picked records together cover 1.5 rest days, so 2 requested days leave 0.5
        // short.
        assertEquals("值班可休假天数不够,还需0.5天", warning(form, R.id.iov_duty_record));
    }

    @Test
    public void overtimeLeaveNeedsEnoughOvertimeRest() {
        OvertimeLeaveFormActivity form = leaveForm(OvertimeLeaveFormActivity.class, "调休假(加班)");
        pickAllRecords(form, R.id.iov_overtime_record, OvertimeRecordActivity.class);
        set(form, R.id.iev_time_length, "8");
        submit(form);
        // The two picked records together cover 6.5 rest hours, so 8 requested hours leave 1.5
        // short.
        assertEquals("加班可休假时长不够,还需1.5小时", warning(form, R.id.iov_overtime_record));
    }

    /**
     * Saves a missed-meal claim for the month directly through the apply service, as the signed-in
     * user.
     */
    private static void claimMeals(String missed, String makeUp, String times) {
        Map<String, String> claim = new HashMap<>();
        claim.put("applyMonth", "2026-12");
        claim.put("orgId", "101");
        claim.put("missdinnerNumber", missed);
        claim.put("compensatedLeaveNumber", makeUp);
        claim.put("countMissdinner", times);
        // The claim is saved before this returns, so the next sign-in and the summary see it.
        Api.getApplyService().saveMissDinnerApply(claim).compose(RxUtil.<LeaveSaveBean>filterService()).blockingGet();
    }

    @Test
    public void mealAllowanceSummaryAddsUpTheMonthsClaims() {
        claimMeals("3", "1", "4");
        // The second claim comes from another user, so the summary must add up claims across
        // users.
        signIn("lisi");
        claimMeals("2", "0", "2");
        Activity form = open(MissMealSumFormActivity.class, MissMealSumFormActivity.startIntent(RuntimeEnvironment.getApplication(), null, null));
        waitForText(form, "申请月份");
        set(form, R.id.iov_apply_time, "2026-12");
        // The missed meals add up to 5, the three claimed first plus the two claimed second.
        waitFor(() -> "5".equals(item(form, R.id.iev_miss_dinner_sum).getItem().value));
        // The make-up leave adds up to 1, the one claimed first plus none claimed second.
        assertEquals("1", item(form, R.id.iev_comp_sum).getItem().value);
    }

    @Test
    public void emptyRequiredFieldsOfTheOtherFormsAreRefused() {
        Context app = RuntimeEnvironment.getApplication();
        // a device with no name
        Activity device = open(EditDeviceNameActivity.class, EditDeviceNameActivity.startIntent(app, ""));
        shadowOf(device).clickMenuItem(R.id.action_save);
        // The device form refuses through a toast rather than an item warning.
        assertEquals("请输入设备名称", ShadowToast.getTextOfLatestToast());
        // A form that is still open shows the empty name was neither saved nor closed.
        assertFalse(device.isFinishing());
        // a question with neither title nor description
        Activity feedback = open(FeedbackFormActivity.class, new Intent(app, FeedbackFormActivity.class)
                .putExtra(FeedbackFormActivity.EXTRA_TYPE, FeedbackFormActivity.TYPE_QUESTION));
        View submit = feedback.findViewById(R.id.tv_submit);
        // The submit view only takes taps once it is shown, so the test waits for it first.
        waitFor(submit::isShown);
        tap(submit);
        assertEquals("必填项不能为空~", warning(feedback, R.id.iav_title));
        assertEquals("必填项不能为空~", warning(feedback, R.id.iav_desc));
        // Each of the two empty required items gets its own warning, and no next page opens.
        assertNull(shadowOf(feedback).getNextStartedActivity());
    }
}
