/*
 * Loads the user's canteens for meal registration, submits a registration, and fetches a day's
 * meal situation and a menu-permission flag. provider() asks the meal service for the user's
 * canteen list, splits it into single canteens, and for each one in turn requests its next date,
 * wrapping the canteen as a CanteenBeanExt. Those results are gathered back into one list for the
 * presenter. submit, getDinnerSituation and hasStatButton each build one request, bind it to the
 * presenter's DESTROY event, and pass it to RxUtil.subscribe together with the caller's callback
 * and a failure message.
 */
package cn.sydavo.xmgh.project.view.meal;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.CanteenBean;
import cn.sydavo.xmgh.project.model.bean.CanteenBeanExt;
import cn.sydavo.xmgh.project.model.bean.dto.respone.CanteenMealBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.meal.CanteenMealStatusBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.meal.CanteenNextDateBean;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.reactivestreams.Publisher;

class MealRegistrationPresenter extends EvPresenter<MealRegistrationActivity, List<CanteenBeanExt>> {
    @Override
    protected Maybe<List<CanteenBeanExt>> provider() {
        // The canteen list request is turned into a Flowable so each canteen can be handled as its
        // own item and then collected again by toList.
        return Api.getMealService()
                .getCanteenListByUser()
                .compose(RxUtil.filterService())
                .toFlowable()
                .flatMap(new Function<List<CanteenBean>, Publisher<CanteenBean>>() {
                    @Override
                    public Publisher<CanteenBean> apply(List<CanteenBean> canteenBeans) throws Exception {
                        return Flowable.fromIterable(canteenBeans);
                    }

                })
                .concatMap(new Function<CanteenBean, Publisher<CanteenBeanExt>>() {
                    @Override
                    public Publisher<CanteenBeanExt> apply(final CanteenBean bean) throws Exception {
                        return Api.getMealService().getCanteenNextDate(bean.id)
                                .compose(RxUtil.filterService())
                                .map(new Function<CanteenNextDateBean, CanteenBeanExt>() {
                                    @Override
                                    public CanteenBeanExt apply(CanteenNextDateBean nextDate) throws Exception {
                                        // Wraps the outer canteen `bean`; `nextDate` is only the date
                                        // response for it.
                                        CanteenBeanExt canteenBeanExt = new CanteenBeanExt(bean);
                                        // The server's next date becomes the canteen's last valid
                                        // registration time.
                                        canteenBeanExt.lastValidRegistrationTime = nextDate.date;
                                        return canteenBeanExt;
                                    }
                                }).toFlowable();
                    }
                }).toList().toMaybe()
                .compose(RxUtil.<List<CanteenBeanExt>>applyIoAndMain());
    }

    @Override
    protected List<CanteenBeanExt> onObtainData(List<CanteenBeanExt> canteenBeans) {
        // The loaded list is handed on unchanged.
        return canteenBeans;
    }

    /**
     * Sends one day's registration: the date formatted as yyyy-MM-dd, the participation flag as
     * "1" or "0", and the meal types joined by commas.
     */
    public void submit(Calendar dateCal, String canteenId, boolean whetherParticipate, int[] mealTypes, StatusCallback<String> callback) {
        String dateStr = FormHelper.format("yyyy-MM-dd", dateCal.getTimeInMillis());
        String flagStr = whetherParticipate ? "1" : "0";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mealTypes.length; i++) {
            // A comma goes before every element except the first. For example, {1, 3} becomes
            // "1,3", and an empty array sends "".
            if (i != 0) {
                builder.append(",");
            }
            builder.append(mealTypes[i]);
        }
        Maybe<String> maybe = Api.getMealService().saveMyDinner(dateStr, canteenId, flagStr, builder.toString())
                .compose(RxUtil.<String>filterService())
                .compose(this.<String>bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
                .compose(RxUtil.<String>applyIoAndMain());

        RxUtil.subscribe(maybe, callback, "上报就餐登记失败~");
    }

    /**
     * Zips the canteen's meal list with its meal status for the given date, so the callback only
     * gets a result when both requests succeed.
     */
    public void getDinnerSituation(Calendar dateCal, String canteenId, StatusCallback<CanteenMealDTO> callback) {
        String dateStr = FormHelper.format("yyyy-MM-dd", dateCal.getTimeInMillis());
        Maybe<CanteenMealDTO> maybe = Maybe.zip(
                Api.getMealService().getCanteenMeal(dateStr, canteenId)
                        .compose(RxUtil.<List<CanteenMealBean>>filterService())
                        .onErrorResumeNext(new Function<Throwable, MaybeSource<List<CanteenMealBean>>>() {
                            @Override
                            public MaybeSource<List<CanteenMealBean>> apply(Throwable throwable) throws Exception {
                                // If the meal list body cannot be parsed as JSON, it is treated as
                                // no meals, so the status can still be shown. Any other error
                                // fails the zip.
                                if (throwable instanceof MalformedJsonException || throwable instanceof JsonSyntaxException) {
                                    return Maybe.just(Collections.<CanteenMealBean>emptyList());
                                }
                                return Maybe.error(throwable);
                            }
                        }),
                Api.getMealService().getCanteenMealStatus(dateStr, canteenId)
                        .compose(RxUtil.<CanteenMealStatusBean>filterService()),
                new BiFunction<List<CanteenMealBean>, CanteenMealStatusBean, CanteenMealDTO>() {
                    @Override
                    public CanteenMealDTO apply(List<CanteenMealBean> canteenMealBeans, CanteenMealStatusBean statusBean) throws Exception {
                        CanteenMealDTO canteenMealDTO = new CanteenMealDTO();
                        canteenMealDTO.mealBeans = canteenMealBeans;
                        // The DTO pairs the (possibly empty) meal list with the status value.
                        canteenMealDTO.status = statusBean.statu;
                        return canteenMealDTO;
                    }
                })
                .compose(this.<CanteenMealDTO>bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
                .compose(RxUtil.<CanteenMealDTO>applyIoAndMain());

        RxUtil.subscribe(maybe, callback, "加载就餐登记信息失败~");
    }

    /**
     * Reports whether the user's menu holds the meal-statistics protocol. fromCallable defers the
     * menu lookup until subscription, so it runs on the schedulers that applyIoAndMain sets.
     */
    public void hasStatButton(StatusCallback<Boolean> callback) {
        Single<Boolean> single = Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return MenuProvider.get().containsMenuByProtocol("workbench/mealsRegistration/statistic");
            }
        });

        RxUtil.subscribe(single.compose(RxUtil.<Boolean>applyIoAndMain())
                        .compose(this.<Boolean>bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
                , callback, "加载菜单权限失败");
    }
}
