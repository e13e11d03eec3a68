/*
 * Loads the schedules for a date range and hands them to the caller grouped by day. Filter values
 * are stored through the setters, and each load reads whatever is stored at that moment.
 * loadScheduleByDate cancels any request still running, sends the dates and filters to the
 * schedule service, and groups the result with ScheduleHelper.classifyByTheDay. The result is
 * delivered to the callback on the main thread. The stream is bound to the presenter's DESTROY
 * event, so a late reply is not delivered after destruction.
 */
package cn.sydavo.xmgh.project.view.schedule;

import android.util.Pair;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ScheduleHelper;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ScheduleMonthlyPresenter extends LifecyclePresenter<ScheduleMonthlyFragment> {

  /**
   * Holds only the most recent load, so a new request can cancel the one before it.
   */
  Disposable loadScheduleDisposable;

  private String myLabel;

  public void setMyLabel(String myLabel) {
    this.myLabel = myLabel;
  }

  /**
   * 标签条件
   */
  private String labelCondition;

  public void setLabelCondition(String labelCondition) {
    this.labelCondition = labelCondition;
  }

  /**
   * 搜索内容
   */
  private String searchContent;

  public void setSearchContent(String searchContent) {
    this.searchContent = searchContent;
  }

  /**
   * 搜索的重要性
   */
  private String searchImportance;

  public void setSearchImportance(String searchImportance) {
    this.searchImportance = searchImportance;
  }

  private String searchStatus;

  public void setSearchStatus(String searchStatus) {
    this.searchStatus = searchStatus;
  }

  /**
   * 加载一定时间内的日程
   *
   * @param start    开始时间
   * @param end      结束时间
   * @param callback 回调
   */
  public void loadScheduleByDate(final long start, final long end, final StatusCallback<List<Pair<String, List<ScheduleBean>>>> callback) {
    // Disposing the older request keeps its result from reaching the callback after a newer range
    // has been asked for.
    if (loadScheduleDisposable != null && !loadScheduleDisposable.isDisposed()) {
      loadScheduleDisposable.dispose();
    }

    Map<String, String> params = new HashMap<>();
    // Only the calendar date is sent, so any time of day in start or end is dropped here.
    params.put("start", FormHelper.format("yyyy-MM-dd", start));
    params.put("end", FormHelper.format("yyyy-MM-dd", end));
    params.put("myLabel", myLabel);
    params.put("labelCondition", labelCondition);
    params.put("searchContent", searchContent);
    params.put("searchImportance", searchImportance);
    params.put("searchStatus", searchStatus);

    // Filters that were never set are still null at this point. The map goes through
    // HttpHelper.trimNulls before the request is built.
    HttpHelper.trimNulls(params);

    loadScheduleDisposable = RxUtil.subscribe(Api.getScheduleService()
            .getScheduleJson(params)
            .compose(RxUtil.filterService())
            .map(new Function<List<ScheduleBean>, List<Pair<String, List<ScheduleBean>>>>() {
              @Override
              public List<Pair<String, List<ScheduleBean>>> apply(List<ScheduleBean> schedules) throws Exception {
                // Grouping uses the raw start and end millisecond values, not the formatted date
                // strings sent to the server.
                return ScheduleHelper.classifyByTheDay(start, end, schedules);
              }
            })
            .compose(RxUtil.applyIoAndMain())
            .compose(bindUntilEvent(PresenterEvent.DESTROY)),
        callback,
        "加载日程数据失败");
  }

}
