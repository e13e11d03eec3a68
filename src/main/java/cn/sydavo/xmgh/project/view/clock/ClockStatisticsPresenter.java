/*
 * Works out which statistics tabs ClockStatisticsActivity shows, without a network call. provider
 * asks MenuProvider whether each of three protocol paths has a button, stores one flag per path in
 * a new DTO, and passes the Maybe through RxUtil.applyIoAndMain. onObtainData returns the DTO
 * unchanged.
 */
package cn.sydavo.xmgh.project.view.clock;

import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.concurrent.Callable;

class ClockStatisticsPresenter extends EvPresenter<ClockStatisticsActivity, ClockStatisticsDTO> {
    @Override
    protected Maybe<ClockStatisticsDTO> provider() {
        // fromCallable defers the lookups until subscription and emits the DTO once; an exception
        // thrown inside call becomes an error of the Maybe.
        return Maybe.fromCallable(new Callable<ClockStatisticsDTO>() {
            @Override
            public ClockStatisticsDTO call() throws Exception {
                ClockStatisticsDTO dto = new ClockStatisticsDTO();
                dto.hasDailyTab = MenuProvider.get().containsButtonByProtocol("workbench/workAttendance/statistic/daily");
                dto.hasWeekAndMonthTab = MenuProvider.get().containsButtonByProtocol("workbench/workAttendance/statistic/period");
                dto.hasMineTab = MenuProvider.get().containsButtonByProtocol("workbench/workAttendance/statistic/mine");
                return dto;
            }
        }).compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected ClockStatisticsDTO onObtainData(ClockStatisticsDTO bean) {
        return bean;
    }
}
