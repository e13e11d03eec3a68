/*
 * Loads the schedule label list for ScheduleFilterActivity from the schedule service. The request
 * passes through RxUtil.filterService and RxUtil.applyIoAndMain.
 */
package cn.sydavo.xmgh.project.view.schedule;

import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleLabelBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.List;

class ScheduleFilterPresenter extends EvPresenter<ScheduleFilterActivity, List<ScheduleLabelBean>> {

    @Override
    protected Maybe<List<ScheduleLabelBean>> provider() {
        return Api.getScheduleService()
                .getLabelList()
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .toMaybe();
    }

    @Override
    protected List<ScheduleLabelBean> onObtainData(List<ScheduleLabelBean> data) {
        // The list is passed on unchanged. ScheduleFilterActivity.initLabel turns it into options
        // that follow a fixed "all" entry.
        return data;
    }
}
