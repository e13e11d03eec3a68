/*
 * Loads the leave data for the detail screen: getLeaveInfo is called with mId and wiId, and the
 * resulting Maybe is passed through RxUtil.filterService.
 */
package cn.sydavo.xmgh.project.view.apply.leave.detail;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailPresenter;

import io.reactivex.Maybe;

class LeaveDetailPresenter extends WorkFlowDetailPresenter<LeaveDetailActivity, LeaveBean> {

    public LeaveDetailPresenter(String processId, String taskId) {
        super(processId, taskId);
    }

    @Override
    public Maybe<LeaveBean> loadFormData(String mId, String wiId) {
        return Api.getApplyService().getLeaveInfo(mId, wiId)
                .compose(RxUtil.filterService());
    }

    @Override
    public String signatureSource() {
        // Fixed key that sets this presenter's signature source to "leave".
        return "leave";
    }
}
