/*
 * Loads the check-in group rules for ClockRuleActivity. provider requests the rule for the current
 * date by TimeSyncUtil's clock and the user id from the activity's intent, passes the reply
 * through RxUtil.filterService and applyIoAndMain, and onObtainData hands the bean on unchanged.
 */
package cn.sydavo.xmgh.project.view.clock;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.model.bean.dto.respone.RuleBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import io.reactivex.Maybe;

class ClockRulePresenter extends EvPresenter<ClockRuleActivity, RuleBean> {
    @Override
    protected Maybe<RuleBean> provider() {
        String userId=     getV().getTargetUserId();
        String date = FormHelper.format("yyyy-MM-dd", TimeSyncUtil.currentTimeMillis());
        return Api.getAttendanceService()
                .checkInGroupRule(date,userId)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected RuleBean onObtainData(RuleBean data) {
        return data;
    }
}
