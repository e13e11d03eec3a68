/*
 * Supplies the leave-type list that fills the filter screen's 请假类型 options, passed on unchanged.
 */
package cn.sydavo.xmgh.project.view.apply.terminate.record;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveTypeBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.List;

class TerminateLeaveRecordsFilterPresenter extends EvPresenter<TerminateLeaveRecordsFilterActivity, List<LeaveTypeBean>> {

    @Override
    protected Maybe<List<LeaveTypeBean>> provider() {
        // Composes RxUtil.filterService and then RxUtil.applyIoAndMain on the getLeaveRuleList
        // call.
        return Api.getApplyService().getLeaveRuleList().compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected List<LeaveTypeBean> onObtainData(List<LeaveTypeBean> conditionResponse) {
        return conditionResponse;
    }
}
