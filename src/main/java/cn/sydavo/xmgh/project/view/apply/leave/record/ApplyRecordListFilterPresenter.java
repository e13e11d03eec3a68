/*
 * Loads the leave rules for the leave record filter screen through the apply service, applying
 * RxUtil.filterService before RxUtil.applyIoAndMain, and hands the list to
 * LeaveRecordListFilterActivity unchanged.
 */
package cn.sydavo.xmgh.project.view.apply.leave.record;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveTypeBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.List;

 class ApplyRecordListFilterPresenter
        extends EvPresenter<LeaveRecordListFilterActivity, List<LeaveTypeBean>> {

    @Override
    protected Maybe<List<LeaveTypeBean>> provider() {
        return Api.getApplyService()
                .getLeaveRuleList()
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }

    /**
     * Returns the list as received, so the view gets exactly what the service delivered.
     */
    @Override
    protected List<LeaveTypeBean> onObtainData(List<LeaveTypeBean> leaveTypeBeans) {
        return leaveTypeBeans;
    }

}
