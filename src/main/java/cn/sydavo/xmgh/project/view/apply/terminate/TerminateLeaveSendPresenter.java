/*
 * Drives the send step of a terminate-leave workflow task. provider loads the possible next nodes
 * for the current task id. submit posts the opinion, task id, chosen node's activity code and the
 * selected handler accounts to sendTaskToActivity. Both requests go through RxUtil.filterService
 * and applyIoAndMain. The submit request is bound to the presenter's DESTROY event, and its
 * failures reach the callback with the message 提交销假申请失败.
 */
package cn.sydavo.xmgh.project.view.apply.terminate;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.TerminateLeaveDetailBean;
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

class TerminateLeaveSendPresenter extends FlowSubmitPresenter<TerminateLeaveSendActivity> {

    @Override
    protected Maybe<List<PendingNodesBean.TreeNode>> provider() {
        // getTaskId comes from FlowSubmitPresenter, and the nodes list of the response becomes the
        // choices for the next step.
        return Api.getWorkflowService().getNextPendingNodeListByTaskId(getTaskId())
                .compose(RxUtil.<PendingNodesBean>filterService())
                .map(new Function<PendingNodesBean, List<PendingNodesBean.TreeNode>>() {
                    @Override
                    public List<PendingNodesBean.TreeNode> apply(PendingNodesBean pendingNodesBean) throws Exception {
                        return pendingNodesBean.nodes;
                    }
                })
                .compose(RxUtil.applyIoAndMain());
    }

    @Override
    public void submit(final String title, final PendingNodesBean.TreeNode node, List<FlowSubmitActivity.Handler> handlers, StatusCallback callback) {
        // The title text is sent as the opinion, and the chosen node supplies activityCode, so
        // node must not be null.
        Map<String, String> params = new HashMap<>();
        params.put("opinion", title);
        params.put("taskId", getTaskId());
        params.put("activityCode", node.activityCode);
        // TextUtils.join uses each Handler's toString. Two handlers printing as u1 and u2 give
        // accounts=u1,u2, and an empty list gives an empty string.
        params.put("accounts", TextUtils.join(",", handlers));
        HttpHelper.trimNulls(params);
        RxUtil.subscribe(Api.getWorkflowService().sendTaskToActivity(params)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
                , callback, "提交销假申请失败");
    }

    private String buildSeparateOaStr(List<TerminateLeaveDetailBean.SeparateOa> separateOaList){
        StringBuilder builder = new StringBuilder();
        if (separateOaList != null){
            for (int i = 0 ; i < separateOaList.size() ; i++){
                if (i != 0)
                    builder.append(";");
                builder.append(buildOaStr(separateOaList.get(i)));
            }
        }
        return builder.toString();
    }

    private String buildOaStr( TerminateLeaveDetailBean.SeparateOa separateOa) {
        return separateOa.separateDate + "," + separateOa.timeStart + "," + separateOa.timeEnd + "," + separateOa.dayCount+","+separateOa.terminateId;
    }

    @Override
    public void submit(String title, String url, StatusCallback callback) {

    }
}
