/*
 * Base presenter for the workflow submit screen. It holds the current WorkFlowOp, loads the user's
 * signatures for that step, and leaves the submission itself to subclasses. The loadSignature
 * overloads narrow step by step, from the stored op to an explicit op to raw ids. The last
 * overload builds the query parameters, calls the signature service and hands the list to the
 * callback on the main thread. Screen data is a list of pending tree nodes, which passes through
 * unchanged.
 */
package cn.sydavo.xmgh.project.view.apply.workflow.common;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.workflow.PendingNodesBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.signature.SignatureBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowOp;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

public abstract class FlowSubmitPresenter <View extends FlowSubmitActivity>
        extends EvPresenter<View, List<PendingNodesBean.TreeNode>> {
    /**
     * Must be set before loadSignature or getTaskId are used: while it is null, the no-argument
     * loadSignature does nothing and getTaskId returns "".
     */
    protected WorkFlowOp workFlowOp;

    public void setWorkFlowOp(WorkFlowOp workFlowOp) {
        this.workFlowOp = workFlowOp;
    }

    public WorkFlowOp getWorkFlowOp() {
        return workFlowOp;
    }

    /**
     * 签名模块
     * 加载当前用户签名
     */
    public void loadSignature(StatusCallback<List<SignatureBean.Signature>> statusCallback) {
        loadSignature(workFlowOp, statusCallback);
    }

    /**
     * Returns without invoking the callback when op is null, so the caller gets neither success
     * nor failure; the user id comes from AccountProvider, not from the op.
     */
    public void loadSignature(WorkFlowOp workFlowOp, StatusCallback<List<SignatureBean.Signature>> statusCallback) {
        if (workFlowOp == null) return;
        String activeId = workFlowOp.activityId;
        String wiId = workFlowOp.wiId;
        String userId = AccountProvider.getUserIdByImmediate();
        String taskId = workFlowOp.taskId;
        loadSignature(activeId, wiId, userId, taskId, statusCallback);
    }

    public void loadSignature(String activeId, String wiId, String userId, String taskId,
                               StatusCallback<List<SignatureBean.Signature>> statusCallback) {
        Map<String, String> params = WorkFlowUtil.buildQuerySignatureParams(activeId, wiId, userId, taskId);
        // filterService runs on the raw SignatureBean before map extracts its data list;
        // applyIoAndMain then moves the work off the main thread and delivers the result back on
        // it.
        Single<List<SignatureBean.Signature>> maybe = Api.getSignatureService().querySignature(params)
                .compose(RxUtil.filterService())
                .map(new Function<SignatureBean, List<SignatureBean.Signature>>() {
                    @Override
                    public List<SignatureBean.Signature> apply(SignatureBean signatureBean) throws Exception {
                        return signatureBean.data;
                    }
                }).compose(RxUtil.applyIoAndMain());
        // The string is the message reported to the callback when the request fails.
        RxUtil.subscribe(maybe, statusCallback, "获取签名信息失败了~");
    }

    public String getTaskId() {
        return workFlowOp != null ? workFlowOp.taskId : "";
    }

    /**
     * 将数据原样返回
     */
    @Override
    protected List<PendingNodesBean.TreeNode> onObtainData(List<PendingNodesBean.TreeNode> data) {
        return data;
    }

    /**
     * Subclasses implement two submission forms: one with an opinion and a value, one with a
     * chosen node and a handler list; both report through the callback.
     */
    public abstract void submit(String opinion, String value, StatusCallback callback);
    public abstract void submit(String opinion, PendingNodesBean.TreeNode node,
                                List<FlowSubmitActivity.Handler> handlers, StatusCallback callback);
}
