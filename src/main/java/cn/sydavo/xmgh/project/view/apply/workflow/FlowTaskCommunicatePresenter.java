/*
 * Sends a task to one chosen user to ask for their opinion. provider() builds a single local
 * placeholder node instead of calling the server, so the screen shows one free-choice step.
 * submit() posts the opinion, the task id and the chosen user. The request's subscription ends at
 * the presenter's DESTROY event.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.workflow.PendingNodesBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.workflow.common.FlowSubmitActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.common.FlowSubmitPresenter;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

class FlowTaskCommunicatePresenter extends FlowSubmitPresenter<FlowTaskCommunicateActivity> {

    @Override
    public void submit(
            String opinion,
            PendingNodesBean.TreeNode node,
            List<FlowSubmitActivity.Handler> handlerList,
            StatusCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("opinion", opinion);
        params.put("taskId", getTaskId());
        // Only the first selected handler is used: for handlers [A, B] only A's userId is sent,
        // and a null or empty list sends an empty toUserId.
        params.put("toUserId", handlerList != null && !handlerList.isEmpty() ? handlerList.get(0).userId : "");
        HttpHelper.trimNulls(params);

        RxUtil.subscribe(Api.getWorkflowService().sendCommunicationToNextUser(params)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "征求他人意见失败了");
    }

    @Override
    public void submit(String opinion, String handlerId, StatusCallback callback) {

    }

    @Override
    protected Maybe<List<PendingNodesBean.TreeNode>> provider() {
        return Maybe.fromCallable(new Callable<List<PendingNodesBean.TreeNode>>() {
            @Override
            public List<PendingNodesBean.TreeNode> call() throws Exception {
                List<PendingNodesBean.TreeNode> list = new ArrayList<>();
                // The node carries only a name and parser text and has no activity code, which is
                // enough because submit() never reads the node.
                PendingNodesBean.TreeNode node = new PendingNodesBean.TreeNode();
                node.activityName = "征求人";
                node.activityParser = "自由选择参与者";
                list.add(node);
                return list;
            }
        }).compose(RxUtil.<List<PendingNodesBean.TreeNode>>applyIoAndMain());
    }
}
