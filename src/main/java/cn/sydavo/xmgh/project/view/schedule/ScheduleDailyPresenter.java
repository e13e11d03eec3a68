/*
 * Keeps the search filters that the fragment sets from its arguments and loads the schedules of a
 * date range. Each load drops the previous request, sends the range as yyyy-MM-dd dates together
 * with the filters, and groups the returned list into per-day pairs over the same range. The work
 * runs off the main thread, the callback runs on the main thread, and the request is bound to the
 * presenter's DESTROY event.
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

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ScheduleDailyPresenter extends LifecyclePresenter<ScheduleMonthlyFragment> {
    /**
     * The handle of the load in flight, kept so a newer request can cancel it.
     */
    Disposable loadScheduleDisposable;
    private String myLabel;
    private String labelCondition;
    private String searchContent;
    private String searchImportance;
    private String searchStatus;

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

    public void loadScheduleByDate(final long start, final long end, StatusCallback<List<Pair<String, List<ScheduleBean>>>> callback) {
        // An unfinished earlier request is disposed, so a slow reply for an old range cannot
        // overwrite the newer one.
        if (loadScheduleDisposable != null && !loadScheduleDisposable.isDisposed()) {
            loadScheduleDisposable.dispose();
        }
        Map<String, String> paramsArgs = new HashMap<>();
        // Only day precision is sent; the time of day in start and end is dropped by the date
        // format.
        paramsArgs.put("start", FormHelper.format("yyyy-MM-dd",start));
        paramsArgs.put("end", FormHelper.format("yyyy-MM-dd",end));
        paramsArgs.put("myLabel", myLabel);
        paramsArgs.put("labelCondition", labelCondition);
        paramsArgs.put("searchContent", searchContent);
        paramsArgs.put("searchImportance", searchImportance);
        paramsArgs.put("searchStatus", searchStatus);
        HttpHelper.trimNulls(paramsArgs);
        Single<List<Pair<String, List<ScheduleBean>>>> netObservable = Api
            .getScheduleService()
            .getScheduleJson(paramsArgs)
            .compose(RxUtil.filterService())
            //按天归类
            .map(new Function<List<ScheduleBean>, List<Pair<String, List<ScheduleBean>>>>() {
                @Override
                public List<Pair<String, List<ScheduleBean>>> apply(List<ScheduleBean> scheduleBeans) throws Exception {
                    // Grouping reuses the request's start and end. The pair keys are day strings,
                    // which the fragment parses back as yyyy-MM-dd.
                    return ScheduleHelper.classifyByTheDay(start, end, scheduleBeans);
                }
            });
        // Keeping the disposable lets the next call cancel this one. The DESTROY binding ends the
        // request when the presenter is destroyed, and the failure message goes to
        // RxUtil.subscribe along with the callback.
        loadScheduleDisposable = RxUtil
            .subscribe(netObservable.compose(RxUtil.applyIoAndMain()).compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "加载日程数据失败");


    }
}
