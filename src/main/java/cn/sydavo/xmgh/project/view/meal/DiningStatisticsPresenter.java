/*
 * Loads the canteens the user manages and the meal statistics for one canteen. provider feeds the
 * canteen list to EvPresenter. getDinnerSumByCanteen fetches per-user totals for a chosen date
 * range, and loadLast4WeekSum requests four weekly totals and zips them into one labelled list.
 * Dates go to the meal service as yyyy-MM-dd strings built from millisecond times.
 */
package cn.sydavo.xmgh.project.view.meal;

import android.util.Pair;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.CanteenBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.DinnerSumBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.DinnerSumDetailBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.DateCalculateHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import io.reactivex.Maybe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;

import java.util.ArrayList;
import java.util.List;

class DiningStatisticsPresenter extends EvPresenter<MealStatisticsFragment, List<CanteenBean>> {
  /**
   * The last detail request, kept so a new call can cancel it before starting another.
   */
  Disposable loadInfoDisposable;

  /**
   * Not bound to the presenter lifecycle here, unlike the other requests; only filterService and
   * applyIoAndMain are applied.
   */
  @Override
  protected Maybe<List<CanteenBean>> provider() {
    return Api.getMealService().getManagedCanteenListByUser()
        .compose(RxUtil.<List<CanteenBean>>filterService())
        .compose(RxUtil.<List<CanteenBean>>applyIoAndMain());
  }

  /**
   * canteenBean must be non-null, since its id is read while building the request. Both times are
   * cut to a day string, so the time of day in beginTime and endTime is dropped.
   */
  public void getDinnerSumByCanteen(long beginTime, long endTime, CanteenBean canteenBean, StatusCallback<DinnerSumDetailBean> callback) {
    // Disposing the earlier subscription stops its result from reaching its callback, so a slower
    // earlier response cannot overwrite a later one.
    if (loadInfoDisposable != null && !loadInfoDisposable.isDisposed()) {
      loadInfoDisposable.dispose();
    }
    String begin = FormHelper.format("yyyy-MM-dd", beginTime);
    String end = FormHelper.format("yyyy-MM-dd", endTime);
    loadInfoDisposable = RxUtil.subscribe(Api.getMealService().getDinnerSumByCanteenSortUser(begin, end, canteenBean.id)
            .compose(RxUtil.<DinnerSumDetailBean>filterService())
            .compose(this.<DinnerSumDetailBean>bindUntilEvent(PresenterEvent.DESTROY))
            .compose(RxUtil.<DinnerSumDetailBean>applyIoAndMain()),
        callback, "加载统计信息失败");
  }

  public void loadLast4WeekSum(CanteenBean canteenBean, StatusCallback<List<Pair<String, DinnerSumBean>>> callback) {
    DateCalculateHelper helper = new DateCalculateHelper();
    // WEEK mode uses the synced current time as the anchor. Each decrease() steps back one period, so
    // w1 is the current range and w4 the oldest of the four.
    helper.setMode(DateCalculateHelper.WEEK, TimeSyncUtil.currentTimeMillis());
    long w1_s = helper.getBeginTimeMills(), w1_e = helper.getEndTimeMills();
    helper.decrease();
    long w2_s = helper.getBeginTimeMills(), w2_e = helper.getEndTimeMills();
    helper.decrease();
    long w3_s = helper.getBeginTimeMills(), w3_e = helper.getEndTimeMills();
    helper.decrease();
    long w4_s = helper.getBeginTimeMills(), w4_e = helper.getEndTimeMills();
    Maybe<Pair<String, DinnerSumBean>> week1 = loadDinnerSumByWeek(w1_s, w1_e, canteenBean);
    Maybe<Pair<String, DinnerSumBean>> week2 = loadDinnerSumByWeek(w2_s, w2_e, canteenBean);
    Maybe<Pair<String, DinnerSumBean>> week3 = loadDinnerSumByWeek(w3_s, w3_e, canteenBean);
    Maybe<Pair<String, DinnerSumBean>> week4 = loadDinnerSumByWeek(w4_s, w4_e, canteenBean);
    // zip waits for all four weeks. If any request fails, the whole result fails; if any completes
    // empty, the combined Maybe completes without a list.
    Maybe<List<Pair<String, DinnerSumBean>>> result = Maybe.zip(week1, week2, week3, week4,
        new Function4<Pair<String, DinnerSumBean>, Pair<String, DinnerSumBean>, Pair<String, DinnerSumBean>, Pair<String, DinnerSumBean>, List<Pair<String, DinnerSumBean>>>() {
          @Override
          public List<Pair<String, DinnerSumBean>> apply(Pair<String, DinnerSumBean> t1, Pair<String, DinnerSumBean> t2, Pair<String, DinnerSumBean> t3, Pair<String, DinnerSumBean> t4) throws Exception {
            // Reversed to oldest-first: t1 is the current week, so the list ends up as w4, w3, w2,
            // w1, with the current week at index 3.
            List<Pair<String, DinnerSumBean>> list = new ArrayList<>();
            list.add(t4);
            list.add(t3);
            list.add(t2);
            list.add(t1);
            return list;
          }
        });
    // Threading is applied once to the zipped stream; the four week sources carry only
    // filterService.
    RxUtil.subscribe(result.compose(this.<List<Pair<String, DinnerSumBean>>>bindUntilEvent(PresenterEvent.DESTROY))
        .compose(RxUtil.<List<Pair<String, DinnerSumBean>>>applyIoAndMain()), callback, "加载统计信息失败");
  }

  /**
   * Labels a week's total with its range, begin and end formatted as MM-dd and joined by " ~ ", so
   * the title and value travel together through zip.
   */
  private Maybe<Pair<String, DinnerSumBean>> loadDinnerSumByWeek(final long beginTime,
                                                                 final long endTime, CanteenBean canteenBean) {
    final String title = String.format("%s ~ %s", FormHelper.format("MM-dd", beginTime),
        FormHelper.format("MM-dd", endTime));
    Maybe<DinnerSumBean> observable = loadDinnerSum(beginTime, endTime, canteenBean);
    return observable.map(new Function<DinnerSumBean, Pair<String, DinnerSumBean>>() {
      @Override
      public Pair<String, DinnerSumBean> apply(DinnerSumBean dinnerSumBean) throws Exception {
        return Pair.create(title, dinnerSumBean);
      }
    });
  }

  /**
   * Shared by each weekly request, with no scheduler or lifecycle binding here; the caller adds
   * those after combining.
   */
  private Maybe<DinnerSumBean> loadDinnerSum(long beginTime, long endTime, CanteenBean canteenBean) {
    String begin = FormHelper.format("yyyy-MM-dd", beginTime);
    String end = FormHelper.format("yyyy-MM-dd", endTime);
    return Api.getMealService().getDinnerSumByCanteen(begin, end, canteenBean.id)
        .compose(RxUtil.<DinnerSumBean>filterService());
  }

  @Override
  protected List<CanteenBean> onObtainData(List<CanteenBean> data) {
    return data;
  }
}
