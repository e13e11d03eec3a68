/*
 * Loads data for DutyRuleActivity. provider reads the date and target user from the view, requests
 * the group rule from the attendance service, applies the service filter, and schedules the work
 * on io with results on main. onObtainData passes the bean through unchanged.
 */
package cn.sydavo.xmgh.project.view.clock;

import cn.sydavo.xmgh.project.model.bean.dto.respone.RuleBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

/**
 * 打卡规则的Presenter
 */
class DutyRulePresenter extends EvPresenter<DutyRuleActivity, RuleBean> {

    public DutyRulePresenter() {
    }

    @Override
    protected RuleBean onObtainData(RuleBean data) {
        return data;
    }

    @Override
    protected Maybe<RuleBean> provider() {
        String date = getV().getDate();
        String userId = getV().getTargetUserId();
        return Api.getAttendanceService()
                .onDutyGroupRule(date, userId)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }
}
