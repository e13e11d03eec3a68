/*
 * Suspends or resumes a workflow instance. submit() ignores the opinion, node and handlers. It
 * maps the type given at construction to a flag and calls suspendProcess with the instance id
 * taken from the current WorkFlowOp. provider() offers an empty node list, so there is no target
 * to pick.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.text.TextUtils;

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

class FlowSuspendPresenter extends FlowSubmitPresenter<FlowSuspendActivity> {

    /**
     * Type string from FlowSuspendActivity, fixed when the presenter is created.
     */
    private String type;

    public FlowSuspendPresenter(String type) {
        this.type = type;
    }

    @Override
    public void submit(
            String opinion,
            PendingNodesBean.TreeNode node,
            List<FlowSubmitActivity.Handler> handlerList,
            StatusCallback callback) {
        // TYPE_SUSPEND maps to "Y"; any other value, including null, maps to "N", so resuming is
        // the fallback.
        String type = TextUtils.equals(this.type, FlowSuspendActivity.TYPE_SUSPEND) ? "Y" : "N";
        WorkFlowOp workFlowOp = getWorkFlowOp();
        // Without a WorkFlowOp, the instance id falls back to an empty string rather than null.
        String wiId = workFlowOp != null ? workFlowOp.wiId : "";
        suspendProcess(type, wiId, callback);
    }

    @Override
    public void submit(String opinion, String value, StatusCallback callback) {

    }

    @Override
    protected Maybe<List<PendingNodesBean.TreeNode>> provider() {
        // Emits an empty list, so the base screen has no nodes to show.
        return Maybe.fromCallable(new Callable<List<PendingNodesBean.TreeNode>>() {
            @Override
            public List<PendingNodesBean.TreeNode> call() throws Exception {
                return Collections.emptyList();
            }
        }).compose(RxUtil.<List<PendingNodesBean.TreeNode>>applyIoAndMain());
    }

    /**
     * 挂起当前流程/取消挂起
     *
     * @param type "Y":挂起;"N":恢复
     * @param wiid 流程实例ID
     */
    public void suspendProcess(
            String type,
            String wiid,
            StatusCallback<String> callback) {
        RxUtil.subscribe(Api.getWorkflowService()
                .suspendProcess(type, wiid)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain()), callback, "请求失败了~");
    }

}
