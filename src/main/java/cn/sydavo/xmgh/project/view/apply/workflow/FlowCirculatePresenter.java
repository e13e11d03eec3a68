/*
 * Supplies the nodes and recipients a task can be circulated to and sends the circulation request.
 * provider fetches the candidate tree by task id. submit builds a form from the opinion, the
 * chosen node and the chosen handlers, posts it, and reports the outcome to the callback with
 * 抄送失败了 as the failure message.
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

class FlowCirculatePresenter extends FlowSubmitPresenter<FlowCirculateActivity> {

    @Override
    protected Maybe<List<PendingNodesBean.TreeNode>> provider() {
        // Candidates come from the circulation actor lookup for the current task id, and only the
        // nodes list of the response is kept.
        return Api.getWorkflowService().getCirculatedActorByTaskId(getTaskId())
                .compose(RxUtil.filterService())
                .map(new Function<PendingNodesBean, List<PendingNodesBean.TreeNode>>() {
                    @Override
                    public List<PendingNodesBean.TreeNode> apply(PendingNodesBean bean) throws Exception {
                        return bean.nodes;
                    }
                })
                .compose(RxUtil.applyIoAndMain());
    }

    @Override
    public void submit(String opinion, PendingNodesBean.TreeNode curNode, List<FlowSubmitActivity.Handler> handlers, StatusCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("opinion", opinion);
        params.put("taskId", getTaskId());
        params.put("activityCode", curNode.activityCode);
        // Joins the handlers with commas using each handler's toString, so handlers giving a and b
        // become a,b. The line above needs curNode to be non-null.
        params.put("toUserAccounts", TextUtils.join(",", handlers));
        HttpHelper.trimNulls(params);
        // Bound to the presenter's DESTROY event, so the result stops being delivered once the
        // presenter is destroyed.
        RxUtil.subscribe(Api.getWorkflowService().sendCirculatedWorkflow(params)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "抄送失败了");
    }

    @Override
    public void submit(String opinion, String nodeName, StatusCallback callback) {

    }
}
