/*
 * Supplies the shared workflow detail presenter with overtime data. loadFormData fetches the
 * detail for a form id and work item id from the apply service and passes it through the shared
 * service filter, yielding a Maybe.
 */
package cn.sydavo.xmgh.project.view.apply.overtime;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.OverTimeBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailPresenter;

import io.reactivex.Maybe;

class OvertimeApplyDetailPresenter extends WorkFlowDetailPresenter<OvertimeApplyDetailActivity, OverTimeBean> {

	public OvertimeApplyDetailPresenter(String formId, String wiId) {
		super(formId, wiId);
	}

	@Override
	public Maybe<OverTimeBean> loadFormData(String formId, String wiId) {
		return Api.getApplyService().getOverTimeDetail(formId, wiId)
				.compose(RxUtil.filterService());
	}

	@Override
	public String signatureSource() {
		return "leave";
	}
}
