/*
 * Loads the details of one schedule entry for ScheduleDetailActivity and sends mark-complete,
 * delete and end-recurrence requests for that same entry. Every request is keyed by the id and
 * date pair held in the fields. Every request passes through RxUtil.filterService and then
 * RxUtil.applyIoAndMain. The three action requests are also tied to the presenter's DESTROY event,
 * and each reports to the given StatusCallback together with its own failure message.
 */
package cn.sydavo.xmgh.project.view.schedule;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleDetailBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

class ScheduleDetailPresenter extends EvPresenter<ScheduleDetailActivity, ScheduleDetailBean> {
    /**
     * Together with date, this identifies which entry every request in this presenter targets.
     */
    private String id;
    private String date;

    public ScheduleDetailPresenter(String id, String date) {
        this.id = id;
        this.date = date;
    }

    /**
     * Only the id changes here. The date set in the constructor is kept, so later loads and
     * actions pair the new id with the original date.
     */
    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected Maybe<ScheduleDetailBean> provider() {
        return Api.getScheduleService()
                .getScheduleInfo(id, date)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .toMaybe();
    }

    @Override
    protected ScheduleDetailBean onObtainData(ScheduleDetailBean data) {
        // Passes the loaded bean to the activity unchanged.
        return data;
    }

    public void completeSchedule(StatusCallback callback) {
        // The message passed last here means "failed to mark complete"; the delete and
        // end-recurrence calls below pass their own matching messages.
        RxUtil.subscribe(Api.getScheduleService()
                .finishSchedule(id, date)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "标记完成失败");
    }

    public void deleteSchedule(StatusCallback callback) {
        RxUtil.subscribe(Api.getScheduleService()
                .delSchedule(id, date)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "删除日程失败");
    }

    public void endLoopSchedule(StatusCallback callback) {
        RxUtil.subscribe(Api.getScheduleService()
                .endLoopSchedule(id, date)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "结束周期日程失败");
    }
}
