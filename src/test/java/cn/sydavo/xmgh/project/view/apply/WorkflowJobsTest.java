package cn.sydavo.xmgh.project.view.apply;

import cn.sydavo.xmgh.project.TestApp;
import static cn.sydavo.xmgh.project.view.apply.ApplyTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;


import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.App;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyCopyListResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyCopyNumResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyTodoListResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.common.ChehuiActivity;
import cn.sydavo.xmgh.project.view.apply.leave.detail.LeaveDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.FlowRejectActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.FlowSendActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;

import com.google.android.material.tabs.TabLayout;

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
 * Jobs F1, F2, F8 to F11, F18: 张三's leave reaches his leader 李四, who finds it in 我的待办, opens
 * it and sends it on to the end, or returns it to 张三; 张三 withdraws it from 我的申请 (a reason
 * required); 王五, to whom 李四 copied it, marks his copy read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class WorkflowJobsTest {
    private Servers servers;

    @Before
    public void setUp() throws Exception {
        servers = new Servers();
        signIn("zhangsan");
        submitLeave("家中有事");
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    /** 李四 opens the leave from his to-dos; the action chosen opens the page of that action. */
    private <T extends Activity> T openTodoAction(String action, Class<T> page) {
        signIn("lisi");
        Activity todos = open(MineBacklogActivity.class, null);
        ((TabLayout) todos.findViewById(R.id.tabLayout1)).getTabAt(1).select();
        clickRow(listShowing(todos, "张三的请假申请"), "张三的请假申请", R.id.ll_apply_record);
        LeaveDetailActivity detail = openStarted(todos, LeaveDetailActivity.class);
        waitForText(detail, "提交");
        if (action.equals("提交")) {
            detail.findViewById(R.id.tv_primary_operate).performClick();
        } else {
            detail.findViewById(R.id.tv_more_operate).performClick();
            idle();
            clickRow(listShowing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), action), action);
        }
        idle();
        return openStarted(detail, page);
    }

    /** Picks the node, and the handler where one is named, writes the opinion and submits. */
    private void choose(Activity page, String node, String handler, String opinion) {
        RecyclerView nodes = page.findViewById(R.id.recycler_handler);
        waitFor(() -> nodes.getAdapter().getItemCount() > 0);
        clickRow(nodes, node);
        if (handler != null) clickRow(nodes, handler);
        item(page, R.id.iav_opinion).setItem(opinion, opinion);
        page.findViewById(R.id.tv_submit).performClick();
        waitFor(page::isFinishing);
    }

    private Activity myApplications() {
        signIn("zhangsan");
        Activity mine = open(MineApplyActivity.class, null);
        ((TabLayout) mine.findViewById(R.id.tabLayout1)).getTabAt(1).select();
        waitForText(mine, "张三的请假申请");
        return mine;
    }

    private void assertApplicantSees(String state) {
        waitForText(myApplications(), state);
    }

    @Test
    public void leaderSendsTheLeaveOnToTheEnd() {
        FlowSendActivity send = openTodoAction("提交", FlowSendActivity.class);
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
        waitForText(detail, "提交申请");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_chehui).getVisibility());
        detail.findViewById(R.id.tv_chehui).performClick();
        ChehuiActivity withdraw = openStarted(detail, ChehuiActivity.class);

        withdraw.findViewById(R.id.tv_sure).performClick();
        assertEquals("请填写撤回原因", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.etReason)).setText("时间有变");
        withdraw.findViewById(R.id.tv_sure).performClick();
        waitFor(withdraw::isFinishing);
        assertApplicantSees("草稿");
    }

    @Test
    public void copyReceiverMarksHisCopyRead() {
        signIn("lisi");
        MyTodoListResponse.ItemsBean todo = Api.getWorkflowService().getMyTodoList(new HashMap<>())
                .compose(RxUtil.<MyTodoListResponse>filterService()).blockingGet().items.get(0);
        Map<String, String> copy = new HashMap<>();
        copy.put("taskId", todo.taskId);
        copy.put("toUserAccounts", "3");
        Api.getWorkflowService().sendCirculatedWorkflow(copy).compose(RxUtil.<String>filterService()).blockingGet();

        signIn("wangwu");
        MyCopyListResponse.ItemsBean item = Api.getWorkflowService().getMyCopyList(new HashMap<>())
                .compose(RxUtil.<MyCopyListResponse>filterService()).blockingGet().items.get(0);
        Activity detail = open(LeaveDetailActivity.class, WorkFlowUtil.workflowDetailPage(RuntimeEnvironment.getApplication(),
                item.status, item.appId, item.wiid, item.businessKey, item.statusText, "CirculatedWorkItem"));
        waitForText(detail, "已阅");
        detail.findViewById(R.id.tv_primary_operate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        waitFor(() -> Api.getWorkflowService().getMyCopyNum(new HashMap<>())
                .compose(RxUtil.<MyCopyNumResponse>filterService()).blockingGet().circulatedCount == 1);
    }
}
