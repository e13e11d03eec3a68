/*
 * Withdraws a workflow instance by id, with the opinion sent as the reason. The four-argument
 * submit() takes the id from the current WorkFlowOp, while the three-argument one takes it
 * straight from its caller. Both send the same withdrawal request. provider() emits an empty node
 * list.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.workflow.PendingNodesBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.workflow.common.FlowSubmitActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.common.FlowSubmitPresenter;

import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 撤回：FlowWithdrawActivity 按流程操作撤回，ChehuiActivity 按 wiId 撤回
 */
public class FlowWithdrawPresenter extends FlowSubmitPresenter<FlowSubmitActivity> {

    @Override
    public void submit(String opinion, PendingNodesBean.TreeNode node, List<FlowSubmitActivity.Handler> handlerList, StatusCallback callback) {
        WorkFlowOp workFlowOp = getWorkFlowOp();
        // Falls back to an empty id when no WorkFlowOp is set; the node and the handlers are not
        // used.
        String wiId = workFlowOp != null ? workFlowOp.wiId : "";
        RxUtil.subscribe(Api.getWorkflowService()
                        .withdrawWorkflow(wiId, opinion)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                , callback, "撤回失败了~");
    }

    @Override
    public void submit(String opinion, String wiId, StatusCallback callback) {
        RxUtil.subscribe(Api.getWorkflowService().withdrawWorkflow(wiId, opinion)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain()), callback, "撤回失败了~");
    }

    @Override
    protected Maybe<List<PendingNodesBean.TreeNode>> provider() {
        // Emits an empty list, so there are no nodes to choose.
        return Maybe.fromCallable(new Callable<List<PendingNodesBean.TreeNode>>() {
            @Override
            public List<PendingNodesBean.TreeNode> call() throws Exception {
                return Collections.emptyList();
            }
        });
    }
}
