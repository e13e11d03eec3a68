/*
 * Fetches one day's department attendance statistics for ClockDailyStatisticsFragment. It chains
 * the attendance service call through RxUtil's filterService and applyIoAndMain, and returns the
 * data unchanged.
 */
package cn.sydavo.xmgh.project.view.clock;

import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.DptDailyStatisticsBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import io.reactivex.Maybe;

class ClockDailyStatisticsPresenter extends EvPresenter<ClockDailyStatisticsFragment, DptDailyStatisticsBean> {

    @Override
    protected Maybe<DptDailyStatisticsBean> provider() {
        // The day comes from the attached fragment's shared calendar, formatted as yyyy-MM-dd. A
        // calendar set to 5 March 2021 sends "2021-03-05". getV() must return the fragment when
        // this runs.
        String ymd = FormHelper.format("yyyy-MM-dd",getV().mCurrentCalendar.getTimeInMillis());
        return Api.getAttendanceService()
            .deptDailyStatistics(ymd)
            .compose(RxUtil.filterService())
            .compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected DptDailyStatisticsBean onObtainData(DptDailyStatisticsBean data) {
        return data;
    }
}
