/*
 * Backs the comment screen. It offers no node or handler choice, and submitting sends only the
 * opinion and the task id to the service.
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

class FlowCommentPresenter extends FlowSubmitPresenter<FlowCommentActivity> {

    @Override
    protected Maybe<List<PendingNodesBean.TreeNode>> provider() {
        // Emits an empty list without any network call, so the shared screen has no nodes to
        // offer. This matches the activity turning off the handler requirement.
        Maybe<List<PendingNodesBean.TreeNode>> mb = Maybe.fromCallable(new Callable<List<PendingNodesBean.TreeNode>>() {
            @Override
            public List<PendingNodesBean.TreeNode> call() throws Exception {
                return Collections.emptyList();
            }
        });
        return mb.compose(RxUtil.applyIoAndMain());
    }

    @Override
    public void submit(String opinion, PendingNodesBean.TreeNode curNode, List<FlowSubmitActivity.Handler> handlers, StatusCallback callback) {
        // curNode and handlers are ignored. Only the opinion and task id are sent, and a failure
        // reaches the callback with 评论失败了~.
        RxUtil.subscribe(Api.getWorkflowService().completedTaskCommunication(opinion, getTaskId())
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain()), callback, "评论失败了~");
    }

    @Override
    public void submit(String opinion, String nodeName, StatusCallback callback) {

    }
}
