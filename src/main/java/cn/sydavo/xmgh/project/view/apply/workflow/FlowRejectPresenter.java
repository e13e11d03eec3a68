/*
 * Sends a workflow task back to an earlier activity: provider() loads the nodes the current task
 * can be rejected to, and submit() posts the opinion, the chosen node and the chosen handlers as
 * one rejection request. Both methods use the task id from the base FlowSubmitPresenter. The
 * rejection request's subscription ends when the presenter reaches its DESTROY event.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.workflow.PendingNodesBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.workflow.common.FlowSubmitActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.common.FlowSubmitPresenter;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FlowRejectPresenter extends FlowSubmitPresenter<FlowRejectActivity> {

    @Override
    public void submit(
            String opinion, PendingNodesBean.TreeNode node,
            List<FlowSubmitActivity.Handler> handlers,
            StatusCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("opinion", opinion);
        params.put("taskId", getTaskId());
        // With no node chosen, all three node fields are left out of the map rather than sent
        // empty.
        if (node != null) {
            params.put("rejectActivity", node.activityCode);
            // rejectStart is "true" only when activityType equals "Start" exactly;
            // TextUtils.equals returns false for a null type, so a null type sends "false".
            params.put("rejectStart", TextUtils.equals(node.activityType, "Start") ? "true" : "false");
            params.put("activityCode", node.activityCode);
        }
        // Handlers are joined with commas using each Handler's string form, so two handlers give
        // "a,b" and an empty list gives an empty string.
        params.put("rejectUserId", TextUtils.join(",", handlers));
        // Called only after every entry is in place, so it sees each value put above.
        HttpHelper.trimNulls(params);

        RxUtil.subscribe(Api.getWorkflowService()
                .rejectToActivity(params)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "退回失败了");
    }

    @Override
    public void submit(String opinion, String handlerId, StatusCallback callback) {

    }

    @Override
    protected Maybe<List<PendingNodesBean.TreeNode>> provider() {
        // Only the response's nodes list is passed on to the screen, after the service filter and
        // the thread switching are applied.
        return Api.getWorkflowService()
                .getCanBeRejectNodeAndOrigActorList(getTaskId())
                .compose(RxUtil.<PendingNodesBean>filterService())
                .map(new Function<PendingNodesBean, List<PendingNodesBean.TreeNode>>() {
                    @Override
                    public List<PendingNodesBean.TreeNode> apply(PendingNodesBean pendingNodesBean) throws Exception {
                        return pendingNodesBean.nodes;
                    }
                })
                .compose(RxUtil.<List<PendingNodesBean.TreeNode>>applyIoAndMain());
    }
}
