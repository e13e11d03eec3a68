/*
 * Loads canteen meal-booking data for the current user and submits meal registrations. It fetches
 * the user's canteens, then each canteen's next bookable date, then the meal list and booking
 * status for that date. These are combined into one CanteenMealDTO per canteen, collected into a
 * list and handed to a StatusCallback on the main thread. Submission joins the chosen meal ids
 * into a comma string and posts them for a date and canteen. Both subscriptions end when the
 * presenter's DESTROY event fires.
 */
package cn.sydavo.xmgh.project.view.clock;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.CanteenBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.CanteenMealBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.meal.CanteenMealStatusBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.meal.CanteenNextDateBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

import org.reactivestreams.Publisher;

class TodayMealsPresenter extends LifecyclePresenter<TodayMealsDialogFragment> {

    /**
     * Filters the service response and converts it to a Flowable so it can feed the flatMap chain
     * in loadCanteenMeals.
     */
    public Flowable<List<CanteenBean>> getCanteenListByUser() {
        return Api.getMealService()
                .getCanteenListByUser()
                .compose(RxUtil.<List<CanteenBean>>filterService())
                .toFlowable();
    }

    /**
     * 获取餐厅最近可预订日期
     */
    public Flowable<String> getCanteenNextDate(String canteenId) {
        // The Flowable carries only the date string of the response; later steps use that date to
        // look up the canteen's meals and status.
        return Api.getMealService()
                .getCanteenNextDate(canteenId)
                .compose(RxUtil.<CanteenNextDateBean>filterService())
                .map(new Function<CanteenNextDateBean, String>() {
                    @Override
                    public String apply(CanteenNextDateBean canteenNextDateBean) throws Exception {
                        return canteenNextDateBean.date;
                    }
                })
                .toFlowable();
    }

    /**
     * Errors from the canteen list, the next-date lookup or the status request fail the whole
     * load, and the callback gets the fixed failure message. An empty canteen list lets
     * fromIterable emit nothing, so toList delivers an empty list. flatMap does not promise that
     * the result follows canteen order.
     */
    public void loadCanteenMeals(StatusCallback<List<CanteenMealDTO>> callback) {
        RxUtil.subscribe(getCanteenListByUser()
                        .flatMap(new Function<List<CanteenBean>, Publisher<CanteenMealDTO>>() {
                            @Override
                            public Publisher<CanteenMealDTO> apply(final List<CanteenBean> canteenBeans) throws Exception {
                                return Flowable.fromIterable(canteenBeans).flatMap(new Function<CanteenBean, Publisher<? extends CanteenMealDTO>>() {
                                    @Override
                                    public Publisher<? extends CanteenMealDTO> apply(final CanteenBean canteenBean) throws Exception {

                                        return TodayMealsPresenter.this.getCanteenNextDate(canteenBean.id)
                                                .flatMap(new Function<String, Publisher<CanteenMealDTO>>() {
                                                    @Override
                                                    public Publisher<CanteenMealDTO> apply(final String date) throws Exception {

                                                        // zip pairs the single meal list with the single
                                                        // status. If either one completes without an item,
                                                        // zip emits nothing and that canteen is left out of
                                                        // the list.
                                                        return Flowable.zip(getMealByDate(date, canteenBean.id), getMealStatusByDate(date, canteenBean.id), new BiFunction<List<CanteenMealBean>, CanteenMealStatusBean, CanteenMealDTO>() {
                                                            @Override
                                                            public CanteenMealDTO apply(List<CanteenMealBean> canteenMealBeans, CanteenMealStatusBean canteenMealStatusBean) throws Exception {
                                                                CanteenMealDTO canteenMealDTO = new CanteenMealDTO();
                                                                canteenMealDTO.canteenBean = canteenBean;
                                                                canteenMealDTO.canteenMealBeans = canteenMealBeans;
                                                                // The next bookable date that was used for both
                                                                // lookups is stored as the DTO's last valid
                                                                // registration time.
                                                                canteenMealDTO.lastValidRegistrationTime = date;
                                                                canteenMealDTO.status = canteenMealStatusBean.statu;
                                                                return canteenMealDTO;
                                                            }
                                                        });
                                                    }
                                                });
                                    }
                                });
                            }
                        })
                        .toList()
                        .compose(RxUtil.<List<CanteenMealDTO>>applyIoAndMain())
                        .compose(this.<List<CanteenMealDTO>>bindUntilEvent(PresenterEvent.DESTROY)),
                callback, "获取订餐信息失败");
    }


    public Flowable<List<CanteenMealBean>> getMealByDate(String date, String canteenId) {
        return Api.getMealService().getCanteenMeal(date, canteenId)
                .compose(RxUtil.<List<CanteenMealBean>>filterService())
                .onErrorResumeNext(new Function<Throwable, MaybeSource<List<CanteenMealBean>>>() {
                    @Override
                    public MaybeSource<List<CanteenMealBean>> apply(Throwable throwable) throws Exception {
                        // A meal body that cannot be parsed as JSON counts as "no meals", so the
                        // canteen still shows up. Any other error passes through and fails the
                        // load.
                        if (throwable instanceof MalformedJsonException || throwable instanceof JsonSyntaxException) {
                            return Maybe.just(Collections.<CanteenMealBean>emptyList());
                        }
                        return Maybe.error(throwable);
                    }
                })
                .toFlowable();
    }

    /**
     * There is no fallback here, unlike getMealByDate, so a bad status response fails the whole
     * zip.
     */
    public Flowable<CanteenMealStatusBean> getMealStatusByDate(String date, String canteenId) {
        return Api.getMealService().getCanteenMealStatus(date, canteenId)
                .compose(RxUtil.<CanteenMealStatusBean>filterService())
                .toFlowable();
    }


    public void submit(String date, String canteenId, boolean isCheckWeekDay, int[] mealIdArr, StatusCallback<String> callback) {
        // The week flag is sent as the string "1" or "0".
        String isWeek = isCheckWeekDay ? "1" : "0";
        StringBuilder ids = new StringBuilder();
        // A comma goes before every id except the first. For example, {3, 5, 8} becomes "3,5,8",
        // and an empty array sends "".
        for (int i = 0; i < mealIdArr.length; i++) {
            if (i != 0) {
                ids.append(",");
            }
            ids.append(mealIdArr[i]);
        }
        // Posts the registration and reports the server's string or the fixed failure message
        // through the callback. The result is dropped if the presenter is destroyed first.
        RxUtil.subscribe(Api.getMealService().saveMyDinner(date, canteenId, isWeek, ids.toString())
                        .compose(RxUtil.<String>filterService())
                        .compose(this.<String>bindUntilEvent(PresenterEvent.DESTROY))
                        .compose(RxUtil.<String>applyIoAndMain()),
                callback, "上报就餐登记失败~");
    }
}
