/*
 * Loads the data for the submit-flow screen and leaves the actual submit and the signature source
 * to subclasses. provider() reads the workflow instance id from the activity and fetches its
 * pending nodes. It then fetches the current user's to-do tasks for the same instance and expands
 * them with WorkFlowUtil.loadTaskInfos. Both lists are packed into one FormSubmitFlowDTO.
 * loadSignature is an independent request whose result goes to a StatusCallback.
 */
package cn.sydavo.xmgh.project.view.apply.common;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.PendingNodeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.signature.SignatureBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;

import io.reactivex.Maybe;

import java.util.List;
import java.util.Map;

public abstract class FormSubmitFlowPresenter extends EvPresenter<FormSubmitFlowActivity, FormSubmitFlowDTO> {

	@Override
	protected Maybe<FormSubmitFlowDTO> provider() {
		//流程实例id
		String wiid = getV().getExtraWiid();
		return Api.getWorkflowService()
				  .getPendingNodes(wiid)
				  .compose(RxUtil.filterService())
				  .flatMap(pendingNodeBeans -> {
					  // The user id is read inside the lambda, so it is taken when the pending
					  // nodes arrive, not when provider() is called.
					  String userId = AccountProvider.getUserIdByImmediate();
					  return Api.getWorkflowService()
								.getTodoTaskListByWiid(wiid, userId)
								.compose(RxUtil.filterService())
								.flatMap(taskListBean -> WorkFlowUtil.loadTaskInfos(taskListBean.tasks))
								.map(taskInfos -> {
									// Built only after both requests succeed; if either step
									// completes empty, the Maybe ends empty and no DTO is created.
									FormSubmitFlowDTO submitFlowDTO = new FormSubmitFlowDTO();
									submitFlowDTO.taskInfos = taskInfos;
									submitFlowDTO.pendingNodeBeans = pendingNodeBeans;
									return submitFlowDTO;
								});
				  }).compose(RxUtil.applyIoAndMain());
	}

	@Override
	protected FormSubmitFlowDTO onObtainData(FormSubmitFlowDTO formSubmitFlowDTO) {
		// Passes the combined DTO through unchanged.
		return formSubmitFlowDTO;
	}


	public abstract void submit(String userId,
								PendingNodeBean pendingNode,
								List<FormSubmitFlowActivity.Handler> handlers,
								StatusCallback<String> callback);

	public abstract String signatureSource();

	/**
	 * 获取签名信息
	 *
	 * @param myId
	 * @param wiid
	 * @param userId
	 */
	public void loadSignature(String myId,
							  String wiid,
							  String userId,
							  String type,
							  StatusCallback<List<SignatureBean.Signature>> callback) {
		// Only the response's data list reaches the callback, and the request goes through the
		// same filterService and applyIoAndMain transformers as provider().
		Map<String, String> params = WorkFlowUtil.buildQuerySignatureParams(myId, wiid, userId, type);
		RxUtil.subscribe(Api.getSignatureService()
							.querySignature(params)
							.compose(RxUtil.filterService())
							.map(signatureBean -> signatureBean.data)
							.compose(RxUtil.applyIoAndMain()), callback, "获取签名信息失败了~");
	}
}
