/*
 * Builds month-sized schedule requests from the filter strings and turns each response into (day,
 * schedules) pairs. beginTimeMills and endTimeMills hold the span already loaded. provider pages
 * one month before the start or after the end of that span, and onObtainData widens it from the
 * first or last day key of the result. specifiedDate resets the span to a single month once that
 * load succeeds. calculateHelper is shared by all these paths, so each request reads its bounds
 * right after setting the helper's mode.
 */
package cn.sydavo.xmgh.project.view.schedule;

import android.util.Pair;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallbackWrapper;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.DateCalculateHelper;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ScheduleHelper;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ScheduleListPresenter extends RvPresenter<ScheduleListFragment, List<Pair<String, List<ScheduleBean>>>> {
  private String myLabel;
  private String labelCondition;
  private String searchContent;
  private String searchImportance;
  private String searchStatus;

  public ScheduleListPresenter() {
    // Paging starts out enabled.
    setHasMore(true);
  }

  public void setMyLabel(String myLabel) {
    this.myLabel = myLabel;
  }

  public void setLabelCondition(String labelCondition) {
    this.labelCondition = labelCondition;
  }

  public void setSearchContent(String searchContent) {
    this.searchContent = searchContent;
  }

  public void setSearchImportance(String searchImportance) {
    this.searchImportance = searchImportance;
  }

  public void setSearchStatus(String searchStatus) {
    this.searchStatus = searchStatus;
  }

  DateCalculateHelper calculateHelper = new DateCalculateHelper();

  /**
   * Works out which month to fetch. While no span is known (either bound is 0), the helper's month
   * bounds are used without an anchor date. Otherwise paging back takes the month before
   * beginTimeMills, and paging forward takes the month after endTimeMills.
   */
  @Override protected Maybe<List<Pair<String, List<ScheduleBean>>>> provider(boolean pager2Previous) {
    Map<String, String> params = new HashMap<>();
    if (beginTimeMills == 0 || endTimeMills == 0) {
      calculateHelper.setMode(DateCalculateHelper.MONTH);
      params.put("start", FormHelper.format("yyyy-MM-dd", calculateHelper.getBeginTimeMills()));
      params.put("end", FormHelper.format("yyyy-MM-dd", calculateHelper.getEndTimeMills()));
    } else {
      if (pager2Previous) {
        calculateHelper.setMode(DateCalculateHelper.MONTH, beginTimeMills);
        calculateHelper.decrease();
      } else {
        calculateHelper.setMode(DateCalculateHelper.MONTH, endTimeMills);
        calculateHelper.increase();
      }
      params.put("start", FormHelper.format("yyyy-MM-dd", calculateHelper.getBeginTimeMills()));
      params.put("end", FormHelper.format("yyyy-MM-dd", calculateHelper.getEndTimeMills()));
    }
    // Filter values may be null here; loadSchedules passes the map through HttpHelper.trimNulls
    // before sending.
    params.put("myLabel", myLabel);
    params.put("labelCondition", labelCondition);
    params.put("searchContent", searchContent);
    params.put("searchImportance", searchImportance);
    params.put("searchStatus", searchStatus);

    return loadSchedules(params).toMaybe();
  }

  /**
   * Start and end of the span already loaded, in milliseconds from the yyyy-MM-dd day keys; 0
   * means nothing is loaded yet.
   */
  private long beginTimeMills = 0;
  private long endTimeMills = 0;

  /**
   * Sends the request and passes the result through RxUtil.filterService. It then groups the beans
   * by day between the helper's current bounds and applies RxUtil.applyIoAndMain for threading.
   */
  private Single<List<Pair<String, List<ScheduleBean>>>> loadSchedules(Map<String, String> params) {
    HttpHelper.trimNulls(params);
    final long beginMills = calculateHelper.getBeginTimeMills();
    final long endMills = calculateHelper.getEndTimeMills();
    return Api.getScheduleService()
        .getScheduleJson(params)
        .compose(RxUtil.filterService())
        .map(new Function<List<ScheduleBean>, List<Pair<String, List<ScheduleBean>>>>() {
          @Override
          public List<Pair<String, List<ScheduleBean>>> apply(List<ScheduleBean> beans) throws Exception {
            // The helper's bounds are read when the request is built, so later changes to
            // calculateHelper do not change how days are grouped.
            return ScheduleHelper.classifyByTheDay(beginMills, endMills, beans);
          }
        })
        .compose(RxUtil.applyIoAndMain());
  }

  /**
   * Grows the known span from the returned day keys. The first load sets both ends, a previous
   * page moves only the start to its first day, and a next page moves only the end to its last
   * day. data must hold at least one pair.
   */
  @Override
  protected List<Pair<String, List<ScheduleBean>>> onObtainData(boolean pager2Previous, List<Pair<String, List<ScheduleBean>>> data) {
    if (beginTimeMills == 0 || endTimeMills == 0) {
      beginTimeMills = FormHelper.parse("yyyy-MM-dd", data.get(0).first);
      endTimeMills = FormHelper.parse("yyyy-MM-dd", data.get(data.size() - 1).first);
    } else {
      if (pager2Previous) {
        beginTimeMills = FormHelper.parse("yyyy-MM-dd", data.get(0).first);
      } else {
        endTimeMills = FormHelper.parse("yyyy-MM-dd", data.get(data.size() - 1).first);
      }
    }
    return data;
  }

  /**
   * Loads the month containing date for the fragment outside the paging path, bound to end at the
   * presenter's DESTROY event.
   */
  public void specifiedDate(long date, StatusCallback<List<Pair<String, List<ScheduleBean>>>> callback) {
    Map<String, String> params = new HashMap<>();
    calculateHelper.setMode(DateCalculateHelper.MONTH, date);
    long beginMills = calculateHelper.getBeginTimeMills();
    long endMills = calculateHelper.getEndTimeMills();
    params.put("start", FormHelper.format("yyyy-MM-dd", beginMills));
    params.put("end", FormHelper.format("yyyy-MM-dd", endMills));
    params.put("myLabel", myLabel);
    params.put("labelCondition", labelCondition);
    params.put("searchContent", searchContent);
    params.put("searchImportance", searchImportance);
    params.put("searchStatus", searchStatus);

    // The span is replaced with this month's bounds only on success, so a failed jump leaves
    // paging where it was.
    StatusCallbackWrapper wrapper = new StatusCallbackWrapper<List<Pair<String, List<ScheduleBean>>>>(callback) {
      @Override public void onSuccess(List<Pair<String, List<ScheduleBean>>> data) {
        beginTimeMills = beginMills;
        endTimeMills = endMills;
        super.onSuccess(data);
      }
    };
    RxUtil.subscribe(loadSchedules(params).compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), wrapper,
        "加载失败了");
  }
}
