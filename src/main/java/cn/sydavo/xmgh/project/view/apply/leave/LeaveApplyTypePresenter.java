/*
 * Loads the leave categories for LeaveApplyTypeActivity from the apply service's leave rule list,
 * through RxUtil's service filter and IO/main thread transformers.
 */
package cn.sydavo.xmgh.project.view.apply.leave;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveTypeBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.List;

class LeaveApplyTypePresenter extends RvPresenter<LeaveApplyTypeActivity,List<LeaveTypeBean>> {
    @Override
    protected Maybe<List<LeaveTypeBean>> provider(boolean fromRefresh) {
        return Api.getApplyService()
                .getLeaveRuleList()
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }

    /**
     * Hands the fetched list to the view unchanged.
     */
    @Override
    protected List<LeaveTypeBean> onObtainData(boolean fromRefresh, List<LeaveTypeBean> beans) {
        return beans;
    }
}
