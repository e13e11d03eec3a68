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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.sydavo.xmgh.project.view.apply.workflow.FlowCCLogActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.FlowCirculateActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.FlowCommentActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.FlowInvalidActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.FlowLogActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.FlowReferredActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.FlowSuspendActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.FlowTaskCommunicateActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkflowChatActivity;
import cn.sydavo.xmgh.project.view.h5.H5Web4MyWorkDetailActivity;
import cn.sydavo.xmgh.project.view.notice.SelectActivity;
import cn.sydavo.xmgh.project.view.sign.SignVueActivity;
import cn.sydavo.xmgh.project.view.sign.SignatureTest;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.App;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyCopyListResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyCopyNumResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyTodoListResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyWorkResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.AppUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.common.ChehuiActivity;
import cn.sydavo.xmgh.project.view.apply.leave.detail.LeaveDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.FlowRejectActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.FlowSendActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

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
import org.robolectric.shadows.ShadowToast;

/**
 * 张三's leave reaches his leader 李四, who finds it in 我的待办, opens
 * it and sends it on to the end, or returns it to 张三; 张三 withdraws it from 我的申请 (a reason
 * required); 王五, to whom 李四 copied it, marks his copy read. The union signed in sees its
 * own business items, and opens one. A suspended flow leaves 全部 for 挂起中; the
 * approval pages refuse an empty opinion. The approval history shows each step, the one
 * its handler signed (分管领导审批) with his signature, and the end with no opinion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class WorkflowJobsTest {
    /**
     * Rebuilt for each test; tests reach its data through servers.rest.store to change flow steps
     * or add records.
     */
    private AccountTestSupport servers;

    @Before
    public void setUp() throws Exception {
        servers = new AccountTestSupport();
        signIn("zhangsan");
        // Every test starts with one leave already submitted, so the to-do and application lists
        // are never empty.
        submitLeave("家中有事");
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    /** 李四 opens the leave from his to-dos; the action chosen opens the page of that action. */
    private <T extends Activity> T openTodoAction(String action, Class<T> page) {
        // Waits for 提交 as the primary label, so the detail has loaded its actions before act reads
        // the primary button.
        return act(todoDetail("lisi", "提交"), action, page);
    }

    /** The user opens the leave from his to-dos, once its detail shows the primary action. */
    private LeaveDetailActivity todoDetail(String account, String primary) {
        signIn(account);
        // The leave is on the second tab of the to-do list, as it is in the applicant's list.
        Activity todos = open(MineBacklogActivity.class, null);
        ((TabLayout) todos.findViewById(R.id.tabLayout1)).getTabAt(1).select();
        // The row is clicked through its ll_apply_record child once the list shows the
        // application.
        clickRow(listShowing(todos, "张三的请假申请"), "张三的请假申请", R.id.ll_apply_record);
        LeaveDetailActivity detail = openStarted(todos, LeaveDetailActivity.class);
        waitForText(detail, primary);
        return detail;
    }

    /** Chooses the action on the detail, as the primary button or from the "more" dialog. */
    private <T extends Activity> T act(LeaveDetailActivity detail, String action, Class<T> page) {
        TextView primary = detail.findViewById(R.id.tv_primary_operate);
        // contentEquals compares the CharSequence from getText directly with the action text.
        if (action.contentEquals(primary.getText())) {
            tap(primary);
        } else {
            // Actions other than the primary one sit in a dialog opened by the more button. idle
            // lets the dialog show before the latest dialog's list is searched for the action.
            tap(detail.findViewById(R.id.tv_more_operate));
            idle();
            clickRow(listShowing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), action), action);
        }
        // Runs the pending work of the tap so the page start has happened before openStarted looks
        // for it.
        idle();
        return openStarted(detail, page);
    }

    /** Writes the reason or opinion of a page that needs no handler, and submits it. */
    private static void submitOpinion(Activity page, String opinion) {
        // Every page submitted this way gets the empty-opinion check first. A page whose opinion
        // never becomes required would therefore stay in waitFor.
        refusesAnEmptyOpinion(page);
        item(page, R.id.iav_opinion).setItem(opinion, opinion);
        tap(page.findViewById(R.id.tv_submit));
        waitFor(page::isFinishing);
    }

    /** The page, once its node asks for an opinion (a reason), refuses to submit without. */
    private static void refusesAnEmptyOpinion(Activity page) {
        // The required flag only appears once the page has loaded its node settings, so the empty
        // submit is tried after it.
        waitFor(() -> item(page, R.id.iav_opinion).required());
        tap(page.findViewById(R.id.tv_submit));
        idle();
        // The refusal shows as this warning under the opinion field.
        assertEquals("必填项不能为空~", ((TextView) item(page, R.id.iav_opinion).findViewById(R.id.tv_warn_tip)).getText().toString());
        // The page staying open proves the empty submit was blocked rather than sent.
        assertFalse(page.isFinishing());
    }

    /** Picks the node, and the handler where one is named, writes the opinion and submits. */
    private void choose(Activity page, String node, String handler, String opinion) {
        fill(page, node, handler, opinion);
        tap(page.findViewById(R.id.tv_submit));
        waitFor(page::isFinishing);
    }

    private void fill(Activity page, String node, String handler, String opinion) {
        RecyclerView nodes = page.findViewById(R.id.recycler_handler);
        waitFor(() -> nodes.getAdapter().getItemCount() > 0);
        clickRow(nodes, node);
        // A null handler is passed for nodes such as 结束 that take no handler row.
        if (handler != null) clickRow(nodes, handler);
        // The empty-opinion check comes after the pick and before the opinion is written, the only
        // point where the refusal can be seen.
        refusesAnEmptyOpinion(page);
        item(page, R.id.iav_opinion).setItem(opinion, opinion);
    }

    private Activity myApplications() {
        // Signs back in as the applicant, since earlier steps may have left another account signed
        // in.
        signIn("zhangsan");
        Activity mine = open(MineApplyActivity.class, null);
        ((TabLayout) mine.findViewById(R.id.tabLayout1)).getTabAt(1).select();
        waitForText(mine, "张三的请假申请");
        return mine;
    }

    private void assertApplicantSees(String state) {
        // The state is read from the applicant's own list, as he would see it.
        waitForText(myApplications(), state);
    }

    @Test
    public void leaderSendsTheLeaveOnToTheEnd() throws Exception {
        // the leader's step asks for a signature to send
        com.google.gson.JsonObject step = servers.rest.store.findBy("flowActivity", "id", "leader")
                .getAsJsonArray("nodes").get(0).getAsJsonObject();
        // The stored step is changed before the page opens, so the send page loads it with a
        // signature required for its send button.
        step.addProperty("needSignature", true);
        step.add("signButtons", com.google.gson.JsonParser.parseString("[\"send\"]"));
        FlowSendActivity send = openTodoAction("提交", FlowSendActivity.class);
        // its 签名 opens the signature page, where he signs
        tap(send.findViewById(R.id.ll_signature_container));
        SignVueActivity sign = openStarted(send, SignVueActivity.class);
        // The signature page is a WebView. The test calls its "android" JavaScript interface's
        // finish(String) by reflection, with a PNG as the page's script would pass it.
        Object page = shadowOf((WebView) sign.findViewById(R.id.webView)).getJavascriptInterface("android");
        page.getClass().getMethod("finish", String.class).invoke(page, SignatureTest.PNG);
        waitFor(sign::isFinishing);
        // Robolectric does not hand results between activities, so the signature page's result is
        // given to the send page by hand.
        shadowOf(send).receiveResult(sign.getIntent(), shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        // 结束 takes no handler, so null skips the handler row.
        choose(send, "结束", null, "同意");
        assertApplicantSees("已审核");
    }

    @Test
    public void leaderReturnsTheLeaveToTheApplicant() {
        FlowRejectActivity reject = openTodoAction("退回", FlowRejectActivity.class);
        choose(reject, "申请人", "张三", "请补充材料");
        assertApplicantSees("退回申请人");
    }

    @Test
    public void applicantWithdrawsTheLeaveWithAReason() {
        Activity mine = myApplications();
        clickRow(listShowing(mine, "张三的请假申请"), "张三的请假申请", R.id.ll_apply_record);
        LeaveDetailActivity detail = openStarted(mine, LeaveDetailActivity.class);
        waitForText(detail, "申请人");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_chehui).getVisibility());
        tap(detail.findViewById(R.id.tv_chehui));
        ChehuiActivity withdraw = openStarted(detail, ChehuiActivity.class);

        tap(withdraw.findViewById(R.id.tv_sure));
        // An empty reason is refused with this toast and leaves the withdraw page open.
        assertEquals("请填写撤回原因", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.etReason)).setText("时间有变");
        tap(withdraw.findViewById(R.id.tv_sure));
        waitFor(withdraw::isFinishing);
        // A withdrawn leave goes back to the draft state.
        assertApplicantSees("草稿");
    }

    @Test
    public void copyReceiverMarksHisCopyRead() {
        signIn("lisi");
        // The leader's first to-do is fetched through the Api, without the screens, to get the
        // taskId the copy request needs.
        MyTodoListResponse.ItemsBean todo = Api.getWorkflowService().getMyTodoList(new HashMap<>())
                .compose(RxUtil.<MyTodoListResponse>filterService()).blockingGet().items.get(0);
        Map<String, String> copy = new HashMap<>();
        copy.put("taskId", todo.taskId);
        copy.put("toUserAccounts", "3");
        Api.getWorkflowService().sendCirculatedWorkflow(copy).compose(RxUtil.<String>filterService()).blockingGet();

        signIn("wangwu");
        MyCopyListResponse.ItemsBean item = Api.getWorkflowService().getMyCopyList(new HashMap<>())
                .compose(RxUtil.<MyCopyListResponse>filterService()).blockingGet().items.get(0);
        // Opens the detail directly with the Intent WorkFlowUtil.workflowDetailPage builds from
        // the copy item's fields and the CirculatedWorkItem type, rather than through a list.
        Activity detail = open(LeaveDetailActivity.class, WorkFlowUtil.workflowDetailPage(RuntimeEnvironment.getApplication(),
                item.status, item.appId, item.wiid, item.businessKey, item.statusText, "CirculatedWorkItem"));
        waitForText(detail, "已阅");
        tap(detail.findViewById(R.id.tv_primary_operate));
        // Marking read asks for confirmation in a dialog, and its positive button confirms.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        // Polls the copy count from the Api for the wangwu account until it reaches one.
        waitFor(() -> Api.getWorkflowService().getMyCopyNum(new HashMap<>())
                .compose(RxUtil.<MyCopyNumResponse>filterService()).blockingGet().circulatedCount == 1);
    }

    @Test
    public void leaderAsksAnotherForAnOpinionWhoReplies() {
        FlowTaskCommunicateActivity ask = openTodoAction("征求意见", FlowTaskCommunicateActivity.class);
        // No one has been picked yet, so both counts read zero.
        waitForText(ask, "征求人 (0/0)");
        RecyclerView nodes = ask.findViewById(R.id.recycler_handler);
        // The add button on the first node row must be visible and carry an image, or a user would
        // see nothing to tap.
        View add = rowAt(nodes, 0).findViewById(R.id.iv_add);
        assertEquals(View.VISIBLE, add.getVisibility());
        assertNotNull("the add button shows nothing to tap", ((ImageView) add).getDrawable());
        tap(add);
        // 王五 picked among the people under 下级 of his department
        Intent picking = shadowOf(ask).peekNextStartedActivityForResult().intent;
        SelectActivity picker = openStarted(ask, SelectActivity.class);
        // Clicking the department's tv_superior goes down a level to its people.
        clickRow(listShowing(picker, "厦门市总工会"), "组织部", R.id.tv_superior);
        clickRow(listShowing(picker, "王五"), "王五", R.id.llCheck);
        tap(picker.findViewById(R.id.rtv_confirm));
        // As with the signature page, the picker's result is delivered by hand.
        shadowOf(ask).receiveResult(picking, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The picked person appears as a row in the node list and must be clicked to be chosen.
        clickRow(nodes, "王五");
        waitForText(ask, "征求人 (1/1)");
        submitOpinion(ask, "请王五提意见");

        // The asked person's detail offers 回复意见 as its primary action, and the reply page needs an
        // opinion too.
        FlowCommentActivity reply = act(todoDetail("wangwu", "回复意见"), "回复意见", FlowCommentActivity.class);
        submitOpinion(reply, "同意休假");
        signIn("zhangsan");
        // The reply ends up in the applicant's approval history.
        waitForText(approvalHistory(), "同意休假");
    }

    /** 张三 opens the leave from 我的申请 and its approval history from the menu. */
    private FlowLogActivity approvalHistory() {
        Activity mine = myApplications();
        clickRow(listShowing(mine, "张三的请假申请"), "张三的请假申请", R.id.ll_apply_record);
        LeaveDetailActivity detail = openStarted(mine, LeaveDetailActivity.class);
        waitForText(detail, "申请人");
        // The menu entry's title is checked before it is clicked.
        assertEquals("审批记录", shadowOf(detail).getOptionsMenu().findItem(R.id.action_handing).getTitle().toString());
        shadowOf(detail).clickMenuItem(R.id.action_handing);
        return openStarted(detail, FlowLogActivity.class);
    }

    @Test
    public void approvalHistoryShowsEachStepWithItsOpinion() throws Exception {
        // The leader sends the leave on to the second step, handled by the wangwu account.
        choose(openTodoAction("提交", FlowSendActivity.class), "分管领导审批", "王五", "同意");
        // 分管领导审批 asks for a signature: 提交 opens the signature page, and once 王五 signs, sends
        FlowSendActivity send = act(todoDetail("wangwu", "提交"), "提交", FlowSendActivity.class);
        // With the node filled, submitting starts the signature page instead of finishing, so the
        // test waits for a started activity.
        fill(send, "结束", null, "准予");
        tap(send.findViewById(R.id.tv_submit));
        waitFor(() -> shadowOf(send).peekNextStartedActivity() != null);
        SignVueActivity sign = openStarted(send, SignVueActivity.class);
        Object android = shadowOf((WebView) sign.findViewById(R.id.webView)).getJavascriptInterface("android");
        android.getClass().getMethod("finish", String.class).invoke(android, SignatureTest.PNG);
        waitFor(sign::isFinishing);
        // Here the result comes back with no data Intent, and the send page is still expected to
        // finish.
        shadowOf(send).receiveResult(sign.getIntent(), shadowOf(sign).getResultCode(), null);
        waitFor(send::isFinishing);

        FlowLogActivity history = approvalHistory();
        waitForText(history, "准予");
        RecyclerView steps = history.getRecyclerView();
        // newest first: the end (no opinion line), 王五's signed step, 李四's unsigned one, the applicant
        assertFalse(rowAt(steps, 0).findViewById(R.id.ll_opinion_container).isShown());
        assertTrue(rowAt(steps, 1).findViewById(R.id.sdv_signature).isShown());
        assertTrue(texts(rowAt(steps, 2)).contains("李四"));
        assertFalse(rowAt(steps, 2).findViewById(R.id.sdv_signature).isShown());
        // each step's title heads its block, whose two times are told apart
        assertTrue(texts(rowAt(steps, 3)).startsWith("1、申请人\n张三\n"));
        assertTrue(texts(rowAt(steps, 2)).contains("到达时间："));
    }

    @Test
    public void leaderTransfersTheTaskToAnother() {
        // The transfer goes to the wangwu account at 办公室审核, whose to-do then holds the leave.
        choose(openTodoAction("转办", FlowReferredActivity.class), "办公室审核", "王五", "请王五办理");
        // the detail's records stand one under another: the transfer's as wide as the application's
        LeaveDetailActivity detail = todoDetail("wangwu", "提交");
        waitForText(detail, "请王五办理");
        // lcl_workflow holds the detail's records; its second child is compared in width with the
        // container itself.
        ViewGroup records = detail.findViewById(R.id.lcl_workflow);
        assertEquals(records.getWidth(), records.getChildAt(1).getWidth());
    }

    @Test
    public void leaderCopiesTheLeaveAndTheCopyHistoryShowsIt() {
        LeaveDetailActivity detail = todoDetail("lisi", "提交");
        // act is used directly here because the detail is needed afterwards for its menu.
        choose(act(detail, "抄送", FlowCirculateActivity.class), "办公室审核", "王五", "请阅");
        // The copy history's menu title is checked before it is clicked.
        assertEquals("传阅记录", shadowOf(detail).getOptionsMenu().findItem(R.id.action_cc_process).getTitle().toString());
        shadowOf(detail).clickMenuItem(R.id.action_cc_process);
        Activity copies = openStarted(detail, FlowCCLogActivity.class);
        waitForText(copies, "王五");
        // The copy shows as unread, since the receiver has not opened it.
        waitForText(copies, "未读");
    }

    @Test
    public void leaderSuspendsTheFlowAndMayResumeIt() {
        LeaveDetailActivity detail = todoDetail("lisi", "提交");
        // the suspend action (taskclaim) reads 锁定任务 while the flow runs
        FlowSuspendActivity suspend = act(detail, "锁定任务", FlowSuspendActivity.class);
        submitOpinion(suspend, "等待材料");
        // the suspended leave leaves 全部 for 挂起中, where it reads 挂起
        Activity todos = open(MineBacklogActivity.class, null);
        ((TabLayout) todos.findViewById(R.id.tabLayout1)).getTabAt(1).select();
        // Both counts together show the leave moved out of 全部 and into 挂起中.
        waitForText(todos, "挂起中(1)");
        waitForText(todos, "全部(0)");
        // The filter is switched by clicking its text.
        clickText(todos, "挂起中(1)");
        RecyclerView suspended = listShowing(todos, "张三的请假申请");
        assertEquals("挂起", ((TextView) rowAt(suspended, 0).findViewById(R.id.rtv_status)).getText().toString());
        // The suspend page's result is handed to the detail by hand, which should make the detail
        // reload the flow's state.
        shadowOf(detail).receiveResult(suspend.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> "Suspend".equals(detail.getStatus()));
        FlowSuspendActivity resume = act(detail, "解除挂起", FlowSuspendActivity.class);
        // Resuming opens the same page class, told apart by its type.
        assertEquals(FlowSuspendActivity.TYPE_CONTINUE, resume.getType());
        submitOpinion(resume, "材料已到");
    }

    @Test
    public void leaderTerminatesTheFlow() {
        // Terminating needs only an opinion, and the applicant then sees the leave as not
        // approved.
        submitOpinion(openTodoAction("终止", FlowInvalidActivity.class), "不符合规定");
        assertApplicantSees("审核不通过");
    }

    @Test
    public void applicantUrgesTheLeader() {
        signIn("lisi");
        // The leader's taskId is fetched through the Api, since the urge page is started with it.
        String taskId = Api.getWorkflowService().getMyTodoList(new HashMap<>())
                .compose(RxUtil.<MyTodoListResponse>filterService()).blockingGet().items.get(0).taskId;
        Activity mine = myApplications();
        // as the H5 and Weex pages' showProcessRushDo opens it, over the top screen
        FlowHastenActivity.start(mine, "李四", "2", taskId);
        FlowHastenActivity urge = openStarted(mine, FlowHastenActivity.class);
        // The urge page shows the user name it was started with.
        assertEquals("李四", ((TextView) urge.findViewById(R.id.tv_user)).getText().toString());
        tap(urge.findViewById(R.id.ctv_sysytem));
        item(urge, R.id.iav_title).setItem("请尽快审批", "请尽快审批");
        tap(urge.findViewById(R.id.tv_submit));
        waitFor(urge::isFinishing);

        signIn("lisi");
        Activity todos = open(MineBacklogActivity.class, null);
        ((TabLayout) todos.findViewById(R.id.tabLayout1)).getTabAt(1).select();
        // The 被催办 filter lists the urged leave.
        waitForText(todos, "被催办");
        clickText(todos, "被催办");
        waitForText(todos, "张三的请假申请");
        // Switching to 已超时 must drop it, showing that filters change the list.
        clickText(todos, "已超时");
        waitFor(() -> !texts(todos.getWindow().getDecorView()).contains("张三的请假申请"));
    }

    @Test
    public void flowChartOpensTheMapOfTheFlow() {
        LeaveDetailActivity detail = todoDetail("lisi", "提交");
        shadowOf(detail).clickMenuItem(R.id.action_flow_chart);
        // The start Intent is read before openStarted, so its wiid extra can be matched against
        // the chart URL.
        Intent started = shadowOf(detail).peekNextStartedActivity();
        WorkflowChatActivity chart = openStarted(detail, WorkflowChatActivity.class);
        // Lets the chart page attach its fragment before the fragment is looked up.
        idle();
        Fragment page = chart.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        String url = page.getArguments().getString("webURL");
        // The web page's URL must name the flow map and carry the same wiid the detail passed.
        assertTrue(url, url.contains("workflow/flowDesigner/workflowMap") && url.contains("wiid=" + started.getStringExtra(WorkflowChatActivity.EXTRA_WIID)));
    }

    @Test
    public void unionChangeOfTermItemOpensItsOwnDetailPage() {
        // Builds the item in memory. No server or screen is involved, only AppUtil's URL building.
        MyWorkResponse.ResponseResultBean bean = new MyWorkResponse.ResponseResultBean();
        bean.setId(952);
        bean.setSpecial("基层工会-换届");
        // A one-element array lets the callback lambda store the URL it receives.
        String[] url = new String[1];
        AppUtil.getUrlMineLawWorkDetailUrl(bean, u -> url[0] = u, "我的待办", "换届");
        assertTrue(url[0], url[0].contains("/baseUnion/businessAUConfirmDetail?") && url[0].contains("&id=952"));
    }

    @Test
    public void unionWorkListsTheSignedInUnionsItems() {
        // 赵六 (who has an item of his own) signs the union he leads in beside himself
        signIn("zhaoliu");
        try {
            // The finally clears the union account info even when an assertion fails.
            AccountTestSupport.signInUnion();
            // A plain Activity serves as the screen the work list is started from.
            Activity host = open(Activity.class, null);
            // as the union's menu 办理中 (myLabourUnion/work/workRunning) opens it
            MineLabourToDoWorkActivity.start(host, MineLabourToDoWorkActivity.TYPE_RUNNING);
            Activity items = openStarted(host, MineLabourToDoWorkActivity.class);
            clickRow(listShowing(items, "工会经费返还申请"), "工会经费返还申请", R.id.ll_apply_record);
            // The union's list must not show the signed-in person's own item.
            assertFalse(texts(items.getWindow().getDecorView()).contains("职工医疗互助申请"));
            // its row opens its page
            Intent page = shadowOf(items).getNextStartedActivity();
            assertEquals(H5Web4MyWorkDetailActivity.class.getName(), page.getComponent().getClassName());
            // The page URL carries the clicked item's id.
            assertTrue(page.getStringExtra(H5Web4MyWorkDetailActivity.EXTRA_BASE_URL).contains("&id=951"));
        } finally {
            AccountProvider.get().clearLegalPersonAccountInfo();
        }
    }

    @Test
    public void workSearchKeepsToTheStatusFiltered() {
        // 赵六 has 职工医疗互助申请 submitted (5) and here 职工子女助学申请 done (55)
        JsonObject done = new JsonObject();
        done.addProperty("creater", "4");
        done.addProperty("projectName", "职工子女助学申请");
        done.addProperty("applyStatus", "55");
        done.addProperty("applyStatusName", "已办结");
        // Added to the servers' store before sign-in, so the work list sees it alongside the
        // existing item.
        servers.rest.store.add("tysp", done);
        signIn("zhaoliu");
        Activity host = open(Activity.class, null);
        MineToDoWorkActivity.start(host, MineToDoWorkActivity.TYPE_RUNNING);
        MineToDoWorkActivity items = openStarted(host, MineToDoWorkActivity.class);
        // The list is waited on before filtering, so the filter applies to loaded data.
        listShowing(items, "职工医疗互助申请");
        // 已办结 picked on the filter page, then 职工 searched
        shadowOf(items).clickMenuItem(R.id.action_filter);
        // Kept so the filter page's result can be handed back against this request.
        Intent request = shadowOf(items).peekNextStartedActivity();
        Activity filter = openStarted(items, MineWorkFilterActivity.class);
        clickText(filter, "已办结");
        tap(filter.findViewById(R.id.tv_submit));
        shadowOf(items).receiveResult(request, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // Lets the list reload with the chosen status before the search opens.
        idle();
        shadowOf(items).clickMenuItem(R.id.action_search);
        SearchProxyActivity<?> search = openStarted(items, SearchProxyActivity.class);
        EditText condition = search.findViewById(R.id.et_condition);
        condition.setText("职工");
        // The search runs on the keyboard's search action, as when a user presses it.
        condition.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search result keeps the done item and leaves out the submitted one, so the status
        // filter still holds.
        assertFalse(texts(listShowing(search, "职工子女助学申请")).contains("职工医疗互助申请"));
    }
}
