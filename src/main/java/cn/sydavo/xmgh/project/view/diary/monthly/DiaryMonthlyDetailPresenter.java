/*
 * Loads one monthly report and sends comment, delete, praise and fill-status requests to the diary
 * service. Each request passes through RxUtil.filterService and RxUtil.applyIoAndMain.
 * RxUtil.subscribe then hands the result to a StatusCallback together with the failure message to
 * report. The report id given at construction is reused by the load, comment and praise calls.
 */
package cn.sydavo.xmgh.project.view.diary.monthly;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryMonthlyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryValidBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

class DiaryMonthlyDetailPresenter extends EvPresenter<DiaryMonthlyDetailActivity, DiaryMonthlyBean> {

  /**
   * Report id fixed for the presenter's lifetime; deleteComment targets a comment id passed in
   * instead.
   */
  private String id;

  public DiaryMonthlyDetailPresenter(String reportId) {
    id = reportId;
  }

  /**
   * The response needs no reshaping, so it is returned as is.
   */
  @Override protected DiaryMonthlyBean onObtainData(DiaryMonthlyBean data) {
    return data;
  }

  /**
   * Unlike the action methods below, no bindUntilEvent is applied in this chain.
   */
  @Override protected Maybe<DiaryMonthlyBean> provider() {
    return Api.getDiaryService().getMonthReportDetail(id)
      .compose(RxUtil.filterService())
      .compose(RxUtil.applyIoAndMain());
  }

  /**
   * 删除评论
   *
   * @param commentId 评论 id
   * @param callback 删除的回调
   */
  public void deleteComment(String commentId, StatusCallback<String> callback){
     // Binding to DESTROY ends the request when the presenter is destroyed, so the callback is not
     // invoked afterwards.
     RxUtil.subscribe(
       Api.getDiaryService().delCommentMonthlyReport(commentId)
         .compose(RxUtil.filterService())
         .compose(RxUtil.applyIoAndMain())
         .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
       callback, "删除评论失败");
  }

  /**
   * 评论
   * @param comment 评论内容
   */
  public void submitComment(String comment, StatusCallback<String> callback){
    RxUtil.subscribe(Api.getDiaryService().commentMonthlyReport(id, comment)
        .compose(RxUtil.filterService())
        .compose(RxUtil.applyIoAndMain())
        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
      callback, "评论失败");
  }

  /**
   * 月志点赞
   *
   * @param cancel 是否为取消点赞，仅影响失败提示
   */
  public void praiseReport(boolean cancel, StatusCallback<String> callback) {
    RxUtil.subscribe(Api.getDiaryService().phraseMonthReport(id)
        .compose(RxUtil.filterService())
        .compose(RxUtil.applyIoAndMain())
        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
        callback, cancel ? "取消点赞失败" : "点赞失败");
  }

  /**
   * 验证月志填报状态
   *
   * @param callback 回调，返回 code 为 "1" 时为 true
   */
  public void validMonthlyTime(String year, String month, StatusCallback<Boolean> callback){
    // Parts are joined without padding: a month of "5" gives "<year>-5", not "<year>-05".
    String time = String.format("%s-%s", year, month);
    RxUtil.subscribe(Api.getDiaryService().validMonthTime(time)
      .compose(RxUtil.filterService())
      .map(new Function<DiaryValidBean, Boolean>() {
        @Override public Boolean apply(DiaryValidBean data) throws Exception {
          return TextUtils.equals(data.code, "1");
        }
      })
      .compose(RxUtil.applyIoAndMain())
      .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "验证日志填报状态失败");
  }
}
