/*
 * Robolectric tests that sign in as zhangsan, or as lisi for approvals, through
 * AccountTestSupport. Each opens an apply form with ApplyTestSupport's open, item and waitForText
 * helpers, fills its items, and submits it with submitToLeader, which walks the workflow submit
 * page. assertUnderReviewIn then opens the records screen and waits for the row's text and for
 * 审核中. The leave tests build an approved leave by approving it through the workflow service
 * directly. The filter helper passes the filter page's result back to the records screen. Form
 * times use day, a weekday at least a week ahead.
 */
package cn.sydavo.xmgh.project.view.apply;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.idle;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.openStarted;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.signIn;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.texts;
import static cn.sydavo.xmgh.project.view.apply.ApplyTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveSaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.MissMealBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyTodoListResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.clock.ClockReissueApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.clock.record.ClockReissueRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.meal.MissMealApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.meal.MissMealDetailActivity;
import cn.sydavo.xmgh.project.view.apply.meal.MissMealSumFormActivity;
import cn.sydavo.xmgh.project.view.apply.meal.record.MissMealRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.meal.record.MissMealSumRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.terminate.TerminateLeaveApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.terminate.TerminateLeaveApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.terminate.TerminateLeaveSendActivity;
import cn.sydavo.xmgh.project.view.apply.terminate.record.TerminateLeaveRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.view.clock.ClockJobsTest;
import cn.sydavo.xmgh.project.view.common.tools.FragmentProxyActivity;
import cn.sydavo.xmgh.project.widget.form.ItemClassicView;
import cn.sydavo.xmgh.project.widget.form.ItemView;
import cn.sydavo.xmgh.project.view.apply.errand.ErrandApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.errand.record.ErrandApplyRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.outing.OutingApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.outing.record.OutingApplyRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.overtime.OvertimeApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.overtime.record.OvertimeApplyRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.overtime.record.OvertimeApplyRecordsFilterActivity;
import cn.sydavo.xmgh.project.view.apply.report.LeavingReportFormActivity;
import cn.sydavo.xmgh.project.view.apply.report.record.LeavingReportRecordsActivity;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * 张三 fills in an overtime, outing, business-trip, leaving-city, card-reissue or
 * meal-allowance form (or the month's meal-allowance summary), submits it to his leader 李四, and
 * finds it under review in the form's records; an approved leave is cut short (销假, its days
 * following its end); a business trip's draft is kept, reopened and deleted; the records
 * are filtered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ApplicationFormsTest {
    /**
     * Created anew in setUp for each test; its rest store is read to check what the forms sent.
     */
    private AccountTestSupport servers;
    /**
     * The application context used to build the form and records intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /** A working day ahead: forms refuse times already past. */
    private final String day = nextWorkingDay().toString();

    @Before
    public void setUp() throws Exception {
        servers = new AccountTestSupport();
        signIn("zhangsan");
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    private static LocalDate nextWorkingDay() {
        // Saturday and Sunday have day-of-week values 6 and 7, so a date landing on a Saturday
        // moves two days, to Monday.
        LocalDate day = LocalDate.now().plusDays(7);
        while (day.getDayOfWeek().getValue() > 5) day = day.plusDays(1);
        return day;
    }

    private static void set(Activity form, int id, String value) {
        // The same string serves as the item's shown text and its value.
        item(form, id).setItem(value, value);
    }

    /** Taps the form's (or its first detail row's) text box and types the text in it. */
    private static void type(Activity form, int id, String text) {
        // et_content is the text box inside the item, or inside its first detail row.
        EditText box = item(form, id).findViewById(R.id.et_content);
        tap(box);
        box.setText(text);
    }

    /** Submits the form, picks 李四 of 领导审批 on the flow page it opens and submits that. */
    static void submitToLeader(Activity form) {
        // Submitting from the menu opens the workflow page whose class name contains "Submit".
        shadowOf(form).clickMenuItem(R.id.action_submit);
        // the flow page, past any other screen the form opened meanwhile
        waitFor(() -> {
            Intent next = shadowOf(form).peekNextStartedActivity();
            // Intents for any other activity are taken off the queue, so the next peek reaches the
            // flow page.
            if (next != null && !next.getComponent().getClassName().contains("Submit")) shadowOf(form).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().contains("Submit");
        });
        Intent started = shadowOf(form).peekNextStartedActivity();
        Activity flow;
        try {
            // Each form opens its own submit activity, so its class is loaded by the name in the
            // intent.
            flow = openStarted(form, Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class));
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion error.
            throw new AssertionError(e);
        }
        RecyclerView handlers = flow.findViewById(R.id.recycler_handler);
        // The workflow nodes load asynchronously; clickRow needs rows to be present.
        waitFor(() -> handlers.getAdapter().getItemCount() > 0);
        // The node is picked first and its handler 李四 second, so the handler list offered is the
        // one for 领导审批.
        clickRow(handlers, "领导审批");
        clickRow(handlers, "李四");
        tap(flow.findViewById(R.id.tv_submit));
        waitFor(flow::isFinishing);
    }

    private Activity assertUnderReviewIn(Class<? extends Activity> records, String text) {
        Activity list = open(records, new Intent(app, records));
        // The row's own text and 审核中 are awaited separately, since either can appear first.
        waitForText(list, text);
        waitForText(list, "审核中");
        return list;
    }

    /** The overtime form filled in for this evening's three hours, once its rule computes the days. */
    private Activity overtimeForm(String reason) {
        Activity form = open(OvertimeApplyFormActivity.class, OvertimeApplyFormActivity.startIntent(app, null, null));
        // 天数 appears once the form has loaded.
        waitForText(form, "天数");
        set(form, R.id.iov_begin, day + " 18:00:00");
        // the days follow the times once the overtime rule has come
        waitFor(() -> {
            set(form, R.id.iov_end, day + " 21:00:00");
            return !item(form, R.id.iev_days).getItem().isEmpty();
        });
        set(form, R.id.iav_reason, reason);
        return form;
    }

    @Test
    public void overtimeGoesToTheLeader() {
        Activity form = overtimeForm("赶工项目报告");
        // the rule's half-day unit rounds the evening's three hours up
        assertEquals("0.5", item(form, R.id.iev_days).getItem().value);
        submitToLeader(form);
        // the row names the applicant's unit, which the form does not send
        waitForText(assertUnderReviewIn(OvertimeApplyRecordsActivity.class, "赶工项目报告"), "厦门市总工会");
    }

    @Test
    public void outingGoesToTheLeader() {
        Activity form = open(OutingApplyFormActivity.class, OutingApplyFormActivity.startIntent(app, null, null));
        // As in the other forms, 天数 shows the form is ready for input.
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
        Activity form = filledTripForm();
        set(form, R.id.iav_go_back_way, "动车");
        submitToLeader(form);
        // The trip's row is recognised by its destination.
        assertUnderReviewIn(ErrandApplyRecordsActivity.class, "福州");
    }

    /** A new business trip's form with its place, dates and reason filled. */
    private Activity filledTripForm() {
        // Shared by the trip submission and the draft test, and filled the same way for both.
        Activity form = open(ErrandApplyFormActivity.class, ErrandApplyFormActivity.startIntent(app, null, null));
        waitForText(form, "天数");
        set(form, R.id.iev_go_place, "福州");
        set(form, R.id.iov_begin, day + " 09:00:00");
        set(form, R.id.iov_end, day + " 18:00:00");
        set(form, R.id.iav_reason, "参加培训");
        return form;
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

    @Test
    public void missedPunchIsReissuedFromTheCalendarsShift() {
        Activity form = open(ClockReissueApplyFormActivity.class, ClockReissueApplyFormActivity.startIntent(app, null, null));
        // The reissue counter appearing shows the form has loaded, and no reissue has been made
        // this month yet.
        waitForText(form, "本月已申请0次补卡");
        // Tapping the shift item opens a calendar hosted in FragmentProxyActivity.
        tap(((ItemClassicView) item(form, R.id.iov_shift)).getContentView());
        FragmentProxyActivity calendar = openStarted(form, FragmentProxyActivity.class);
        // the last working day's check-in went by without a punch: its day, then its 缺卡 record
        LocalDate missed = LocalDate.now().minusDays(1);
        while (missed.getDayOfWeek().getValue() > 5) missed = missed.minusDays(1);
        // The calendar is tapped at that day's start in the system time zone.
        ClockJobsTest.tapDay(calendar.findViewById(R.id.calendar), GregorianCalendar.from(missed.atStartOfDay(ZoneId.systemDefault())));
        waitForText(calendar, "缺卡");
        clickText(calendar, "上班时间 08:30");
        // The calendar's own intent serves as the request for which its result is delivered to the
        // form.
        shadowOf(form).receiveResult(calendar.getIntent(), shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        // The form shows the picked shift with slashes in place of hyphens in the date.
        waitForText(form, "考勤组 " + missed.toString().replace('-', '/') + " 08:30");
        set(form, R.id.iov_cardPlaceTime, missed + " 08:25:00");
        set(form, R.id.iav_reason, "忘记打卡");
        submitToLeader(form);
        // the server tells the shift's group by the shift reissued; the row's first line is the day applied on
        String row = texts(assertUnderReviewIn(ClockReissueRecordsActivity.class, "忘记打卡").getWindow().getDecorView());
        assertTrue(row.contains("考勤组 "));
        // The row has today's date, the day applied on, on a line of its own.
        assertTrue(row, row.contains("\n" + LocalDate.now().toString().replace('-', '/') + "\n"));
    }

    @Test
    public void mealAllowanceClaimGoesToTheLeader() {
        Activity form = open(MissMealApplyFormActivity.class, MissMealApplyFormActivity.startIntent(app, null, null));
        // 办公室 showing means the form has loaded the applicant's data.
        waitForText(form, "办公室");
        set(form, R.id.iov_apply_time, day.substring(0, 7));
        set(form, R.id.iev_miss_dinner_day, "3");
        set(form, R.id.iev_comp_day, "1");
        // Worked numbers: 3 missed dinner days minus 1 compensated day gives a count of 2.
        assertEquals("2", item(form, R.id.iev_miss_dinner_count).getItem().value);
        set(form, R.id.iov_time, day);
        type(form, R.id.iav_reason, "值班");
        // the box hands its text to the row once the typing pauses
        RecyclerView rows = form.findViewById(R.id.recycler_detail);
        // The reason is read from the adapter's first row until the typed text has reached it.
        waitFor(() -> "值班".equals(((CommonRecyclerAdapter<MissMealBean.OverTimeInfo>) rows.getAdapter()).getDatas().get(0).reason));
        submitToLeader(form);
        Activity records = assertUnderReviewIn(MissMealRecordsActivity.class, day.substring(0, 7));
        // the claim's detail shows the overtime row typed
        clickRow(listShowing(records, "值班"), "值班");
        Activity detail = openStarted(records, MissMealDetailActivity.class);
        waitForText(detail, "【" + day + "】【值班】");
        // The sheet id of a meal claim starts with JBWC.
        assertTrue(((TextView) detail.findViewById(R.id.tv_sheetId)).getText().toString().startsWith("JBWC"));
    }

    @Test
    public void mealAllowanceRowIsAddedWhileItsDaysAreEmpty() {
        Activity form = open(MissMealApplyFormActivity.class, MissMealApplyFormActivity.startIntent(app, null, null));
        waitForText(form, "办公室");
        set(form, R.id.iev_miss_dinner_day, "");
        RecyclerView rows = form.findViewById(R.id.recycler_detail);
        waitFor(() -> rows.getChildCount() == 1);
        tap(rows.getChildAt(0).findViewById(R.id.iv_add));
        idle();
        // Adding a row makes two rows in the adapter; the next line checks the days shown.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("1", item(form, R.id.iev_miss_dinner_day).getItem().value);
    }

    @Test
    public void monthsMealAllowanceSummaryGoesToTheLeader() {
        Activity claim = open(MissMealApplyFormActivity.class, MissMealApplyFormActivity.startIntent(app, null, null));
        waitForText(claim, "办公室");
        set(claim, R.id.iov_apply_time, day.substring(0, 7));
        set(claim, R.id.iev_miss_dinner_day, "3");
        set(claim, R.id.iev_comp_day, "0");
        submitToLeader(claim);

        Activity form = open(MissMealSumFormActivity.class, MissMealSumFormActivity.startIntent(app, null, null));
        waitForText(form, "申请月份");
        set(form, R.id.iov_apply_time, day.substring(0, 7));
        // The summary fetches that month's claims and shows 3 as their total.
        waitFor(() -> "3".equals(item(form, R.id.iev_miss_dinner_sum).getItem().value));
        submitToLeader(form);
        assertUnderReviewIn(MissMealSumRecordsActivity.class, day.substring(0, 7));
    }

    @Test
    public void approvedLeaveIsCutShortOnceTheLeaderAgrees() {
        TerminateLeaveApplyFormActivity form = approvedLeavesCutShortForm();
        set(form, R.id.iov_end_time, "2026-12-21 18:00:00");
        // The end is one day earlier than the end the form loaded, so one day is cut short and the
        // days read 1.0.
        waitFor(() -> "1.0".equals(item(form, R.id.iev_days).getItem().value));
        type(form, R.id.iav_reason, "提前返岗");
        // This submit goes straight to the server without a flow page, then opens the cut-short's
        // detail.
        shadowOf(form).clickMenuItem(R.id.action_submit);
        waitFor(form::isFinishing);
        assertEquals(TerminateLeaveApplyDetailActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // Until approved, the records show the cut-short as 销假中.
        waitForText(open(TerminateLeaveRecordsActivity.class, new Intent(app, TerminateLeaveRecordsActivity.class)), "销假中");

        // the leader opens it from his to-dos, as a 销假
        signIn("lisi");
        Activity todos = open(MineBacklogActivity.class, null);
        ((TabLayout) todos.findViewById(R.id.tabLayout1)).getTabAt(1).select();
        // The row is clicked on ll_apply_record, its clickable part.
        clickRow(listShowing(todos, "张三的销假申请"), "张三的销假申请", R.id.ll_apply_record);
        Activity detail = openStarted(todos, TerminateLeaveApplyDetailActivity.class);
        waitForText(detail, "提前返岗");
        // The detail's apply time shows today, the day the cut-short was submitted.
        assertEquals(LocalDate.now().toString(), ((TextView) detail.findViewById(R.id.tv_apply_time)).getText().toString());
        tap(detail.findViewById(R.id.tv_primary_operate));
        TerminateLeaveSendActivity send = openStarted(detail, TerminateLeaveSendActivity.class);
        RecyclerView nodes = send.findViewById(R.id.recycler_handler);
        waitFor(() -> nodes.getAdapter().getItemCount() > 0);
        // Choosing the 结束 node ends the flow with the opinion given, which approves the request.
        clickRow(nodes, "结束");
        set(send, R.id.iav_opinion, "同意");
        tap(send.findViewById(R.id.tv_submit));
        waitFor(send::isFinishing);

        signIn("zhangsan");
        // After the approval, zhangsan's records show the leave as 已销假.
        waitForText(open(TerminateLeaveRecordsActivity.class, new Intent(app, TerminateLeaveRecordsActivity.class)), "已销假");
    }

    @Test
    public void leaveCutShortInSeparatePeriodsSendsThem() {
        TerminateLeaveApplyFormActivity form = approvedLeavesCutShortForm();
        // 单独审批 on gives a period to fill
        tap(form.findViewById(R.id.isw_separateOa).findViewById(R.id.ctv_switcher));
        View period = rowAt(form.findViewById(R.id.recycler_detail), 0);
        ((ItemView) period.findViewById(R.id.iov_date)).setItem("2026-12-22", "2026-12-22");
        ((ItemView) period.findViewById(R.id.iov_begin)).setItem("09:00", "09:00");
        ((ItemView) period.findViewById(R.id.iov_end)).setItem("12:00", "12:00");
        ((ItemView) period.findViewById(R.id.iev_days)).setItem("0.5", "");
        type(form, R.id.iav_reason, "半天返岗");
        shadowOf(form).clickMenuItem(R.id.action_submit);
        waitFor(form::isFinishing);
        JsonObject sent = servers.rest.store.findBy("terminateLeave", "terminateLeaveReason", "半天返岗");
        assertEquals("1", sent.get("isSeparate").getAsString());
        // The periods are sent joined by commas in the order date, begin, end, days.
        assertTrue(sent.get("separateOa").getAsString().startsWith("2026-12-22,09:00,12:00,0.5,"));
    }

    /** 张三's 年假, approved by 李四, opened from 张三's 销假 records as the form to cut it short. */
    private TerminateLeaveApplyFormActivity approvedLeavesCutShortForm() {
        // submitLeave sends zhangsan's 年假 to his leader.
        submitLeave("年假", "家中有事");
        signIn("lisi");
        // The approval goes through the service instead of the screens, so this setup step is
        // short.
        approveFirstTodo();

        signIn("zhangsan");
        Activity records = open(TerminateLeaveRecordsActivity.class, new Intent(app, TerminateLeaveRecordsActivity.class));
        clickRow(listShowing(records, "未销假"), "未销假");
        TerminateLeaveApplyFormActivity form = openStarted(records, TerminateLeaveApplyFormActivity.class);
        // The form has loaded the approved leave once its end time appears.
        waitFor(() -> "2026-12-22 18:00:00".equals(item(form, R.id.iov_end_time).getItem().value));
        return form;
    }

    /** The signed-in leader sends his first to-do to the end, as the send page does. */
    private static void approveFirstTodo() {
        // getMyTodoList is called with no filters, and the first item returned is taken as the
        // leave.
        MyTodoListResponse.ItemsBean todo = Api.getWorkflowService().getMyTodoList(new HashMap<>())
                .compose(RxUtil.<MyTodoListResponse>filterService()).blockingGet().items.get(0);
        Map<String, String> send = new HashMap<>();
        send.put("taskId", todo.taskId);
        // Sending the task to the activity "end" with an opinion closes the flow.
        send.put("activityCode", "end");
        send.put("opinion", "同意");
        // blockingGet holds the test thread until the service answers and throws if the call
        // fails.
        Api.getWorkflowService().sendTaskToActivity(send).compose(RxUtil.<String>filterService()).blockingGet();
    }

    @Test
    public void draftIsSavedOnLeavingReopenedFromTheRecordsAndDeleted() {
        Activity form = filledTripForm();
        // Leaving a filled form asks whether to keep it; tv_positive keeps it as a draft.
        form.onBackPressed();
        idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        waitFor(form::isFinishing);

        Activity records = open(ErrandApplyRecordsActivity.class, new Intent(app, ErrandApplyRecordsActivity.class));
        // 全部(1) counts the saved draft.
        waitForText(records, "全部(1)");
        clickRow(listShowing(records, "草稿"), "草稿");
        Activity draft = openStarted(records, ErrandApplyFormActivity.class);
        waitFor(() -> "福州".equals(item(draft, R.id.iev_go_place).getItem().value));
        // Deleting asks for confirmation, which tv_positive gives.
        shadowOf(draft).clickMenuItem(R.id.action_delete);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        waitFor(draft::isFinishing);
        // the records come back to the top and reload without the trip's draft
        shadowOf(records).receiveResult(draft.getIntent(), Activity.RESULT_OK, null);
        // The count text changes once the reload no longer includes the draft.
        waitFor(() -> !texts(records.getWindow().getDecorView()).contains("全部(1)"));
        assertFalse(texts(records.getWindow().getDecorView()).contains("草稿"));
    }

    @Test
    public void overtimeRecordsAreFilteredByReasonAndState() {
        submitToLeader(overtimeForm("赶工项目报告"));
        Map<String, String> draft = new HashMap<>();
        draft.put("startTime", day + " 18:00:00");
        draft.put("overTime", day + " 20:00:00");
        draft.put("reason", "整理档案");
        // Saving through the service leaves this one as a draft, not submitted, so the list holds
        // one row under review and one that is not.
        Api.getApplyService().saveOvertimeApply(draft).compose(RxUtil.<LeaveSaveBean>filterService()).blockingGet();

        Activity records = open(OvertimeApplyRecordsActivity.class, new Intent(app, OvertimeApplyRecordsActivity.class));
        waitForText(records, "整理档案");
        waitForText(records, "赶工项目报告");
        // 档案 matches only 整理档案, so the other reason's row must go.
        filter(records, filter -> ((EditText) filter.findViewById(R.id.et_reason)).setText("档案"));
        waitFor(() -> !texts(records.getWindow().getDecorView()).contains("赶工项目报告"));
        waitForText(records, "整理档案");
        filter(records, filter -> {
            ((EditText) filter.findViewById(R.id.et_reason)).setText("");
            // With the reason cleared and only 审核中 chosen, only the submitted row remains.
            clickText(filter, "审核中");
        });
        waitFor(() -> !texts(records.getWindow().getDecorView()).contains("整理档案"));
        waitForText(records, "赶工项目报告");
    }

    /** Opens the records' filter page, sets it up and hands its choice back to the records. */
    private static void filter(Activity records, java.util.function.Consumer<Activity> choose) {
        shadowOf(records).clickMenuItem(R.id.action_filter);
        // The request intent is kept so the filter's result can be delivered for it.
        Intent request = shadowOf(records).peekNextStartedActivity();
        Activity filter = openStarted(records, OvertimeApplyRecordsFilterActivity.class);
        choose.accept(filter);
        tap(filter.findViewById(R.id.tv_submit));
        // The filter page's result intent goes back to the records as RESULT_OK, as if the page
        // had finished.
        shadowOf(records).receiveResult(request, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        idle();
    }
}
