/*
 * Fetches the user's meal-count summary for a date range and delivers it to a status callback.
 * Only one request is live at a time: a new call disposes the previous subscription, and each
 * request is also tied to the presenter's DESTROY event.
 */
package cn.sydavo.xmgh.project.view.meal;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.DinnerSumBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import io.reactivex.disposables.Disposable;

/**
 * 用餐统计（我的）
 *
 */

class MealMinePresenter extends LifecyclePresenter<MealMineFragment>{
    private Disposable loadInfoDisposable;

    /**
     * 用餐统计
     * @param startTimeMills  开始时间(时间戳)
     * @param endTimeMills    结束时间(时间戳)
     * @param statusCallback  回调
     */
    public void getDinnerSumByUser(long startTimeMills, long endTimeMills, StatusCallback<DinnerSumBean> statusCallback) {
        // Disposing the earlier subscription keeps a slow older response from reaching the
        // callback after a newer request.
        if (loadInfoDisposable != null && !loadInfoDisposable.isDisposed()){
            loadInfoDisposable.dispose();
        }
        // Millisecond timestamps become yyyy-MM-dd strings, so any two times within the same day
        // give the same parameter.
        String start = FormHelper.format("yyyy-MM-dd", startTimeMills);
        String end = FormHelper.format("yyyy-MM-dd", endTimeMills);
        loadInfoDisposable = RxUtil.subscribe(Api.getMealService().
                getDinnerSumByUser(start, end)
                .compose(RxUtil.filterService())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .compose(RxUtil.applyIoAndMain()), statusCallback, "加载统计信息失败");
    }
}
