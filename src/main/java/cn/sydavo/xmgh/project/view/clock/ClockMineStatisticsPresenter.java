/*
 * Loads a user's attendance statistics for a month and the punch detail for a single day from the
 * attendance service. Both chains pass through RxUtil.filterService, are bound to the presenter's
 * DESTROY event and go through applyIoAndMain before reaching a StatusCallback. When the day's
 * detail has no records, the detail chain queries the free-punch information for that date and
 * converts each entry into a Data row on the same bean.
 */
package cn.sydavo.xmgh.project.view.clock;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.StatisticsCalendarBean;
import cn.sydavo.xmgh.project.model.bean.StatisticsCalendarDayBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.FreePunchInformation;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class ClockMineStatisticsPresenter extends LifecyclePresenter<ClockUserCalendarFragment> {

    public void loadClockStatistics(String userId, Calendar calendar, StatusCallback<List<StatisticsCalendarBean.Statistics>> callback) {
        // Only the year and month of the Calendar are used, so any day in the month gives the same
        // request.
        String month = FormHelper.format("yyyy-MM", calendar.getTimeInMillis());
        // The month is sent as "yyyy-MM". The request is dropped on DESTROY, and the result is
        // reduced to statisticsList, or an empty list where the server sends none.
        RxUtil.subscribe(Api.getAttendanceService().clockCalendar(month, userId)
                .compose(RxUtil.filterService())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .compose(RxUtil.applyIoAndMain())
                .cast(StatisticsCalendarBean.class)
                .map(new Function<StatisticsCalendarBean, List<StatisticsCalendarBean.Statistics>>() {
                    @Override
                    public List<StatisticsCalendarBean.Statistics> apply(StatisticsCalendarBean bean) throws Exception {
                        // A null list is replaced with an empty one, so the callback never
                        // receives null.
                        return bean.statisticsList != null ? bean.statisticsList : new ArrayList<StatisticsCalendarBean.Statistics>();
                    }
                }), callback, "加载考勤信息失败");
    }

    public void loadClockDetailByDay(String userId, Calendar calendar, StatusCallback<StatisticsCalendarDayBean> callback) {
        // The formatted date is used both for the request and for the failure message.
        String date = FormHelper.format("yyyy-MM-dd", calendar.getTimeInMillis());
        // flatMap sits before bindUntilEvent and applyIoAndMain, so any fallback request made
        // inside it is covered by them too.
        RxUtil.subscribe(Api.getAttendanceService().clockCalendarDetailByDay(date, userId)
                .compose(RxUtil.filterService())
                .flatMap(new Function<StatisticsCalendarDayBean, SingleSource<StatisticsCalendarDayBean>>() {
                    @Override
                    public SingleSource<StatisticsCalendarDayBean> apply(final StatisticsCalendarDayBean bean) throws Exception {
                        // A non-empty dataList is returned unchanged and no second request is
                        // made.
                        if (bean.dataList != null && !bean.dataList.isEmpty()) {
                            return Single.just(bean);
                        } else {
                            // Reached when dataList is null or empty. The filtered response is
                            // turned back into a Single with toSingle so it fits flatMap's return
                            // type.
                            return Api.getAttendanceService().basicInfoForFree(date)
                                    .compose(RxUtil.<List<FreePunchInformation>>filterService())
                                    .map(new Function<List<FreePunchInformation>, StatisticsCalendarDayBean>() {
                                        @Override
                                        public StatisticsCalendarDayBean apply(List<FreePunchInformation> informationList) throws Exception {
                                            // This replaces dataList on the bean that came from
                                            // the first response. An empty informationList leaves
                                            // an empty list.
                                            bean.dataList = new ArrayList<>();
                                            for (FreePunchInformation info : informationList) {
                                                StatisticsCalendarDayBean.Data data = new StatisticsCalendarDayBean.Data();
                                                data.attendanceTime = info.attendanceTime;
                                                // 上下班时间
                                                data.attendanceTimeR = FormHelper.formatConvert(info.attendanceTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
                                                // 类型，上班打卡1 下班打卡2
                                                data.punchType = info.typeOnOff;
                                                // 打卡地点
                                                data.location = info.locationName;
                                                // 打卡地点坐标
                                                data.locationX = info.locationX;
                                                data.locationY = info.locationY;

                                                // Set to an empty string rather than left null for
                                                // these rows.
                                                data.shiftTime = "";
                                                bean.dataList.add(data);
                                            }
                                            // The same bean is returned, now carrying the
                                            // converted rows.
                                            return bean;
                                        }
                                    })
                                    .toSingle();
                        }
                    }
                })
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .compose(RxUtil.applyIoAndMain())
                .cast(StatisticsCalendarDayBean.class), callback, String.format("加载%s日考勤详细信息失败", date));
    }
}
