/*
 * Feeds a list passed in at construction to the RvPresenter list machinery, without any network
 * loading.
 */
package cn.sydavo.xmgh.project.view.meal;

import cn.sydavo.xmgh.project.model.bean.dto.respone.DinnerSumDetailBean;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;

import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

class DiningNumbersPresenter extends RvPresenter<MealNumbersActivity, List<DinnerSumDetailBean.PeopleMap>> {

  List<DinnerSumDetailBean.PeopleMap> datas;

  public DiningNumbersPresenter(List<DinnerSumDetailBean.PeopleMap> data) {
    this.datas = data;
  }

  /**
   * Ignores refresh and returns the same list each time. A null list becomes an empty one, so the
   * Maybe emits a value rather than completing empty.
   */
  @Override
  protected Maybe<List<DinnerSumDetailBean.PeopleMap>> provider(boolean refresh) {
    return Maybe.fromCallable(new Callable<List<DinnerSumDetailBean.PeopleMap>>() {
      @Override
      public List<DinnerSumDetailBean.PeopleMap> call() throws Exception {
        return datas != null ? datas : Collections.<DinnerSumDetailBean.PeopleMap>emptyList();
      }
    });
  }

  /**
   * Passes the provided list through unchanged.
   */
  @Override
  protected List<DinnerSumDetailBean.PeopleMap> onObtainData(boolean refresh, List<DinnerSumDetailBean.PeopleMap> data) {
    return data;
  }
}
