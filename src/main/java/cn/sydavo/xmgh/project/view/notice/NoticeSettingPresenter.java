/*
 * Supplies the stored "remind before" times to NoticeSettingActivity and saves edited lists back
 * through NoticeProvider. provider always returns at least one entry, so the screen always has a
 * first row. Saves run as a Completable and report to a StatusCallback.
 */
package cn.sydavo.xmgh.project.view.notice;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.ScheduleTimeBean;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

class NoticeSettingPresenter extends EvPresenter<NoticeSettingActivity, List<ScheduleTimeBean>> {

    @Override
    protected Maybe<List<ScheduleTimeBean>> provider() {
        List<ScheduleTimeBean> data = NoticeProvider.getRemindTimesForBefore();
        if (data == null) {
            data = new ArrayList<>();
        }
        // An empty list gets a single null entry, shown as the blank first row.
        if (data.size() == 0) {
            data.add(null);
        }
        return Maybe.just(data);
    }

    @Override
    protected List<ScheduleTimeBean> onObtainData(@Nullable List<ScheduleTimeBean> data) {
        return data;
    }

    public void setRemindTimesForBefore(List<ScheduleTimeBean> remindTimesForBefore, StatusCallback callback) {
        // The write runs inside a Completable; RxUtil.subscribe reports the result to the
        // callback, with "保存设置失败" as the failure text.
        RxUtil.subscribe(Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                NoticeProvider.setRemindTimesForBefore(remindTimesForBefore);
            }
        }), callback, "保存设置失败");
    }
}
