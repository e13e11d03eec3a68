package cn.sydavo.xmgh.project.view.clock;

import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.WeekMonthStatsBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import io.reactivex.Maybe;

/**
 * Each load sends one request for the view's begin to end range as yyyy-MM-dd dates. isRefresh is
 * ignored, so a load-more repeats the same query.
 */
class WeekMonthStatisticsPresenter extends RvPresenter<ClockWeekMonthStatisticsFragment, WeekMonthStatsBean> {

    @Override
    protected Maybe<WeekMonthStatsBean> provider(boolean isRefresh) {
        String beginTime = FormHelper.format("yyyy-MM-dd", getV().getBeginTime());
        String endTime = FormHelper.format("yyyy-MM-dd", getV().getEndTime());
        return Api.getAttendanceService().weekMonthStatistics(beginTime, endTime)
                .compose(RxUtil.<WeekMonthStatsBean>filterService())
                .compose(RxUtil.<WeekMonthStatsBean>applyIoAndMain());
    }

    @Override
    protected WeekMonthStatsBean onObtainData(boolean isRefresh, WeekMonthStatsBean bean) {
        return bean;
    }
}
