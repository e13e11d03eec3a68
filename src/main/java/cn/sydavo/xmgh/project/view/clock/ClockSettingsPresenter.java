/*
 * Supplies ClockSettingsActivity with the options returned by the attendance service's
 * remindTimeOption call. provider passes the reply through RxUtil.filterService and then
 * applyIoAndMain, and onObtainData returns the bean as received, without any change.
 */
package cn.sydavo.xmgh.project.view.clock;

import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockSettingsOptionBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

class ClockSettingsPresenter extends EvPresenter<ClockSettingsActivity, ClockSettingsOptionBean> {
    @Override
    protected Maybe<ClockSettingsOptionBean> provider() {
        return Api.getAttendanceService()
                .remindTimeOption()
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected ClockSettingsOptionBean onObtainData(ClockSettingsOptionBean bean) {
        return bean;
    }
}
