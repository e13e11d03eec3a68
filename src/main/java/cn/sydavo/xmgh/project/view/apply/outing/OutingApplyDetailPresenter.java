/*
 * Supplies outing data to the workflow detail screen. loadFormData asks the apply service for the
 * outing detail of myId and wiId, passes it through RxUtil.filterService() and returns the
 * resulting Maybe. signatureSource returns a fixed key.
 */
package cn.sydavo.xmgh.project.view.apply.outing;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.outing.OutingBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailPresenter;

import io.reactivex.Maybe;

class OutingApplyDetailPresenter extends WorkFlowDetailPresenter<OutingApplyDetailActivity, OutingBean> {

	public OutingApplyDetailPresenter(String myId, String wiId) {
		super(myId, wiId);
	}

	@Override
	public String signatureSource() {
		return "leave";
	}

	@Override
	public Maybe<OutingBean> loadFormData(String myId, String wiId) {
		return Api.getApplyService().getGoOutDetail(myId,wiId)
				.compose(RxUtil.filterService());
	}
}
