/*
 * Loads one daily diary by the id given at construction and sends the actions the detail screen
 * triggers: deleting a comment, posting a comment, praising, and checking whether the diary's date
 * still allows editing. Each request goes through RxUtil.filterService and applyIoAndMain. The
 * action requests are also bound to the presenter's DESTROY event before RxUtil.subscribe hands
 * the result, or the given failure text, to the caller's StatusCallback. The loaded bean reaches
 * the screen unchanged.
 */
package cn.sydavo.xmgh.project.view.diary.daily;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryDailyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryValidBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

class DiaryDailyDetailPresenter extends EvPresenter<DiaryDailyDetailActivity, DiaryDailyBean> {
    private String id;

    public DiaryDailyDetailPresenter(String id) {
        this.id = id;
    }

    @Override
    protected Maybe<DiaryDailyBean> provider() {
        // Source for each load of the diary detail by the stored id; unlike the action calls, no
        // lifecycle binding is added here.
        return Api.getDiaryService()
                .getDailyReportDetail(id)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }

    /**
     * Uses the comment's own id, not the diary id held by this presenter.
     */
    public void deleteComment(final String commentId, StatusCallback<String> callback) {
        RxUtil.subscribe(Api.getDiaryService()
                        .delCommentReport(commentId)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
                , callback, "删除评论失败");
    }

    /**
     * Posts the comment under the stored diary id.
     */
    public void submitComment(String comment, StatusCallback<String> callback) {
        RxUtil.subscribe(Api.getDiaryService()
                        .commentReport(id, comment)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
                , callback, "评论失败");
    }

    /**
     * praised only selects the failure text, 取消点赞失败 when already praised and 点赞失败 otherwise; the
     * request itself is the same.
     */
    public void praiseReport(boolean praised, final StatusCallback<String> callback) {
        RxUtil.subscribe(Api.getDiaryService()
                        .phraseDailyReport(id)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
                , callback, praised ? "取消点赞失败" : "点赞失败");
    }

    public void validDailyTime(String dailyDate, StatusCallback<Boolean> callback) {
        RxUtil.subscribe(Api.getDiaryService()
                        .validDailyTime(dailyDate)
                        .compose(RxUtil.filterService())
                        .map(new Function<DiaryValidBean, Boolean>() {
                            @Override
                            public Boolean apply(DiaryValidBean diaryValidBean) throws Exception {
                                // Code "1" maps to true; any other code, null included, maps to
                                // false.
                                return TextUtils.equals(diaryValidBean.code, "1");
                            }
                        })
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
                , callback, "验证日志填报状态失败");
    }

    @Override
    protected DiaryDailyBean onObtainData(DiaryDailyBean dto) {
        // Returned as is, so the screen receives the same bean the service returned.
        return dto;
    }
}
