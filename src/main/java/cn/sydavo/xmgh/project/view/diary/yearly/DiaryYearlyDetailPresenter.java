/*
 * Backs the yearly diary detail screen with network calls that are all keyed by report id.
 * `provider` fetches the report itself, and `onObtainData` passes the result through unchanged.
 * Comment, delete, praise and time checks each run one service request through the same chain.
 * That chain is service-result filtering, then the thread switch, then a binding that ends the
 * request when the presenter is destroyed. Results and failures go to the caller's
 * `StatusCallback`, with a fixed failure message for each action.
 */
package cn.sydavo.xmgh.project.view.diary.yearly;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryValidBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryYearlyBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

class DiaryYearlyDetailPresenter extends EvPresenter<DiaryYearlyDetailActivity, DiaryYearlyBean> {
    /**
     * Report id fixed at construction; `provider`, `submitComment` and `praiseReport` all send
     * this value.
     */
    private String id;

    public DiaryYearlyDetailPresenter(String id) {
        this.id = id;
    }

    @Override
    protected Maybe<DiaryYearlyBean> provider() {
        return Api.getDiaryService().getYearReportDetail(id)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }

    /**
     * The `id` parameter shadows the field: it is the comment's id, not the report's.
     */
    public void deleteComment(String id, StatusCallback<String> callback) {
        RxUtil.subscribe(Api.getDiaryService().delCommentYearlyReport(id)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "删除评论失败");
    }

    public void submitComment(String content, StatusCallback<String> callback) {
        RxUtil.subscribe(Api.getDiaryService().commentYearlyReport(this.id, content)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "评论失败");
    }

    /**
     * `praised` has no effect on the request, since the same endpoint is called either way. It
     * only picks the failure message, using the undo-praise text when it is true.
     */
    public void praiseReport(boolean praised, StatusCallback<String> callback) {
        RxUtil.subscribe(Api.getDiaryService().phraseYearReport(this.id)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, praised ? "取消点赞失败" : "点赞失败");
    }

    /**
     * The callback receives true only when the response code is exactly the string "1". Any other
     * value, including a null code, gives false.
     */
    public void validYearlyTime(String time, StatusCallback<Boolean> callback) {
        RxUtil.subscribe(Api.getDiaryService().validYearTime(time)
                        .compose(RxUtil.filterService())
                        .map(new Function<DiaryValidBean, Boolean>() {
                            @Override
                            public Boolean apply(DiaryValidBean bean) throws Exception {
                                return TextUtils.equals(bean.code, "1");
                            }
                        })
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "验证日志填报状态失败");
    }

    @Override
    protected DiaryYearlyBean onObtainData(DiaryYearlyBean bean) {
        return bean;
    }
}
