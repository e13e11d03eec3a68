/*
 * Loads the user's canteen list and keeps it, then answers date-range queries with one request per
 * canteen. Each canteen's raw per-day entries are turned into DiningCalendarDTO objects, and the
 * per-canteen lists are merged into one list, one entry per day. That list is handed to the
 * caller's callback. The canteen list is stored only in onObtainData, so range queries depend on
 * it being loaded first.
 */
package cn.sydavo.xmgh.project.view.meal;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.CanteenBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.DinnerSituationBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.reactivestreams.Publisher;

class MealCalendarPresenter extends EvPresenter<MealCalendarActivity, List<CanteenBean>> {

    /**
     * Set only by onObtainData and read by the range query. Flowable.fromIterable rejects null, so
     * it must be loaded before getDinnerSituation is called.
     */
    List<CanteenBean> canteenBeans;
    @Override
    protected Maybe<List<CanteenBean>> provider() {
        return Api.getMealService()
                .getCanteenListByUser()
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected List<CanteenBean> onObtainData(List<CanteenBean> data) {
        // Stored for later range queries and returned unchanged as the screen's data.
        canteenBeans = data;
        return data;
    }

    public void getDinnerSituation(Calendar beginCalendar, Calendar endCalendar, final StatusCallback<List<DiningCalendarDTO>> callback) {
        final String beginTime = FormHelper.format("yyyy-MM-dd", beginCalendar.getTimeInMillis());
        final String endTime = FormHelper.format("yyyy-MM-dd", endCalendar.getTimeInMillis());
        // flatMap sends one request per canteen and does not keep their order. The merge below
        // gives the same open flags and type contents in any order, but the order of entries
        // inside type can vary.
        Flowable<List<DiningCalendarDTO>> flowable = Flowable.fromIterable(canteenBeans)
                .flatMap(new Function<CanteenBean, Publisher<List<DiningCalendarDTO>>>() {
                    @Override
                    public Publisher<List<DiningCalendarDTO>> apply(CanteenBean canteenBean) throws Exception {
                        return getDinnerSituation(beginTime, endTime, canteenBean.id)
                                .map(new Function<List<DinnerSituationBean>, List<DiningCalendarDTO>>() {
                                    @Override
                                    public List<DiningCalendarDTO> apply(List<DinnerSituationBean> ds) throws Exception {
                                        List<DiningCalendarDTO> calendarDays = new ArrayList<>();
                                        DiningCalendarDTO data;
                                        for (DinnerSituationBean dinnerSituationBean : ds) {
                                            data = new DiningCalendarDTO();
                                            data.day = dinnerSituationBean.start;
                                            // dinnerType is a comma-separated list. "0,2" gives an
                                            // open day with breakfast and dinner, "3" an open day
                                            // with an empty type, and any list containing "4" a
                                            // closed day.
                                            List<String> type = Arrays.asList(dinnerSituationBean.dinnerType.split(","));
                                            // "4" marks a closed day, "3" a day without any meal registered
                                            if (!type.contains("4")) {
                                                data.isOpen = true;
                                                if (type.contains("3")) {
                                                    data.type = Collections.<String>emptyList();
                                                } else if (!TextUtils.isEmpty(dinnerSituationBean.dinnerType)) {
                                                    data.type = type;
                                                } else {
                                                    // An empty dinnerType splits into a single empty
                                                    // string, so an empty list is stored instead of
                                                    // [""].
                                                    data.type = Collections.<String>emptyList();
                                                }
                                            } else {
                                                data.isOpen = false;
                                                data.type = Collections.<String>emptyList();
                                            }
                                            calendarDays.add(data);
                                        }
                                        return calendarDays;
                                    }
                                })
                                .toFlowable();
                    }
                });
        // merges the per-canteen day lists index by index
        Maybe<List<DiningCalendarDTO>> maybe = flowable.reduce(new BiFunction<List<DiningCalendarDTO>, List<DiningCalendarDTO>, List<DiningCalendarDTO>>() {
            @Override
            public List<DiningCalendarDTO> apply(List<DiningCalendarDTO> previous, List<DiningCalendarDTO> next) throws Exception {
                List<DiningCalendarDTO> merged = new ArrayList<>();
                DiningCalendarDTO mergedDay;
                DiningCalendarDTO previousDay;
                DiningCalendarDTO nextDay;
                // Only the shorter list's length is kept, and each date comes from the first list,
                // so lists are assumed aligned by day. One canteen open with ["0"] and another
                // closed with [] merge into an open day with ["0"].
                for (int i = 0, len = Math.min(previous.size(), next.size()); i < len; i++) {
                    previousDay = previous.get(i);
                    nextDay = next.get(i);
                    mergedDay = new DiningCalendarDTO();
                    mergedDay.isOpen = previousDay.isOpen || nextDay.isOpen;
                    mergedDay.day = previousDay.day;
                    mergedDay.type = new ArrayList<String>();
                    mergedDay.type.addAll(previousDay.type);
                    for (String s : nextDay.type) {
                        if (!mergedDay.type.contains(s)) {
                            mergedDay.type.add(s);
                        }
                    }
                    merged.add(mergedDay);
                }
                return merged;
            }
        });
        // Delivers the merged list or a load-failure message to the callback, and stops delivery
        // once the presenter is destroyed. With a single canteen the reduce passes its list
        // through, and with no canteens the Maybe completes without a value.
        RxUtil.subscribe(maybe
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
                        .compose(RxUtil.applyIoAndMain())
                , callback, "加载就餐登记信息失败~");
    }

    /**
     * Raw per-canteen request without a thread switch. The range query above applies the threading
     * to the merged result.
     */
    public Maybe<List<DinnerSituationBean>> getDinnerSituation(String beginTime, String endTime, String canteenId) {
        return Api.getMealService()
                .getDinnerSituation(beginTime, endTime, canteenId)
                .compose(RxUtil.filterService());
    }
}
