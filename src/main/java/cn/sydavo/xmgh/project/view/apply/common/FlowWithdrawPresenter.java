/*
 * Withdraw variant of FlowSubmitPresenter, used by ChehuiActivity; the overload that takes a
 * comment and a wiId calls the workflow service's withdraw endpoint. The response passes RxUtil's
 * service filter and is moved onto IO and main threads before the callback sees it, with a
 * withdrawal-failed message as the fallback.
 */
package cn.sydavo.xmgh.project.view.apply.common;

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

class FlowWithdrawPresenter extends FlowSubmitPresenter<ChehuiActivity> {


    @Override
    public void submit(String comment, String wiId, StatusCallback callback) {
        System.out.println("===="+"wiId==="+wiId);
        RxUtil.subscribe(Api.getWorkflowService().withdrawWorkflow(wiId, comment)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain()), callback, "撤回失败了~");
    }

    /**
     * A withdrawal has no next-node choice, so the node source emits an empty list.
     */
    @Override
    protected Maybe<List<PendingNodesBean.TreeNode>> provider() {
        return Maybe.fromCallable(new Callable<List<PendingNodesBean.TreeNode>>() {
            @Override
            public List<PendingNodesBean.TreeNode> call() throws Exception {
                return Collections.emptyList();
            }
        });
    }

    @Override
    public void submit(String comment, PendingNodesBean.TreeNode choiceNode, List<FlowSubmitActivity.Handler> handlers, StatusCallback callback) {

    }
}
