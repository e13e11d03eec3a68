/*
 * Sends a workflow task forward to a chosen next activity. provider() fetches the pending next
 * nodes for the current task id. submit() then posts the opinion, the chosen node's activity code
 * and the selected handlers' accounts. The request's subscription ends when the presenter reaches
 * its DESTROY event.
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

class FlowSendPresenter extends FlowSubmitPresenter<FlowSendActivity> {

    /**
     * 构建提交数据并发送到所选节点
     *
     * @param opinion  意见
     * @param node     节点
     * @param handlers 下一环节处理人信息
     * @param callback 结束回调
     */
    @Override
    public void submit(
            String opinion,
            PendingNodesBean.TreeNode node,
            List<FlowSubmitActivity.Handler> handlers,
            StatusCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("opinion", opinion);
        params.put("taskId", getTaskId());
        // Unlike the reject flow, the node is read without a null check, so callers must pass a
        // chosen node.
        params.put("activityCode", node.activityCode);
        // Accounts are the handlers joined by commas using each Handler's string form; an empty
        // list sends an empty string.
        params.put("accounts", TextUtils.join(",", handlers));
        HttpHelper.trimNulls(params);

        // The callback and a failure message string go to RxUtil.subscribe together with the send
        // request.
        RxUtil.subscribe(Api.getWorkflowService()
                .sendTaskToActivity(params)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "提交失败了");
    }

    @Override
    public void submit(String opinion, String value, StatusCallback callback) {

    }

    @Override
    protected Maybe<List<PendingNodesBean.TreeNode>> provider() {
        // Uses the next-pending-node lookup rather than the reject lookup, and passes on only the
        // response's nodes list.
        return Api.getWorkflowService()
                .getNextPendingNodeListByTaskId(getTaskId())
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
