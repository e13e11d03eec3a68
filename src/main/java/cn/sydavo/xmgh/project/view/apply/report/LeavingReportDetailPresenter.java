/*
 * Loads one leave-Xiamen record for the detail screen. The base presenter stores myId and wiId and
 * later calls loadFormData, which asks the apply service for the record and passes the result
 * through filterService. signatureSource returns the label this screen uses.
 */
package cn.sydavo.xmgh.project.view.apply.report;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveAmoyBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailPresenter;

import io.reactivex.Maybe;

class LeavingReportDetailPresenter extends WorkFlowDetailPresenter<LeavingReportDetailActivity, LeaveAmoyBean> {

    public LeavingReportDetailPresenter(String myId, String wiId) {
        super(myId, wiId);
    }

    @Override
    public Maybe<LeaveAmoyBean> loadFormData(String myId, String wiId) {
        // A Maybe, so completing without an item is a valid result distinct from an error.
        return Api.getApplyService().getLeaveAmoyDetail(myId, wiId)
                .compose(RxUtil.filterService());
    }

    @Override
    public String signatureSource() {
        return "leave";
    }
}
