/*
 * Loads and saves schedule-reminder settings through ScheduleHelper. provider() reads the four
 * channel switches and three reminder-time lists into a fresh SettingsDTO inside
 * Maybe.fromCallable, so nothing is read until the Maybe is subscribed, and onObtainData hands
 * that DTO on unchanged. Each setter wraps one ScheduleHelper write in a Completable and passes it
 * to RxUtil.subscribe with the caller's StatusCallback and a fixed save-failed message. The
 * setters are independent of one another and of the load, and none of them updates an already
 * loaded DTO.
 */
package cn.sydavo.xmgh.project.view.schedule;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.ScheduleTimeBean;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ScheduleHelper;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.functions.Action;

import java.util.List;
import java.util.concurrent.Callable;

class ScheduleSettingsPresenter extends EvPresenter<ScheduleSettingsActivity, SettingsDTO> {


    @Override
    protected Maybe<SettingsDTO> provider() {
        // An exception thrown by any ScheduleHelper read becomes an error of the returned Maybe
        // instead of escaping to the caller; the chain is then composed with
        // RxUtil.applyIoAndMain().
        return Maybe.fromCallable(new Callable<SettingsDTO>() {
            @Override
            public SettingsDTO call() throws Exception {
                SettingsDTO dto = new SettingsDTO();
                dto.remindBySystemEnable = ScheduleHelper.remindBySystem();
                dto.remindByImEnable = ScheduleHelper.remindByIm();
                dto.remindBySmsEnable = ScheduleHelper.remindBySms();
                dto.remindByEmailEnable = ScheduleHelper.remindByEmail();
                dto.remindTimesForBefore = ScheduleHelper.getRemindTimesForBefore();
                // A null entry is appended to each list after it is read, so every list ends with
                // one null element: two stored times give a list of size 3 whose last item is
                // null. Code reading these lists must allow for that trailing null, and the add
                // acts on whatever list ScheduleHelper returned.
                dto.remindTimesForBefore.add(null);
                dto.remindTimesForAfter = ScheduleHelper.getRemindTimesForAfter();
                dto.remindTimesForAfter.add(null);
                dto.remindTimesForExpire = ScheduleHelper.getRemindTimesForExpire();
                dto.remindTimesForExpire.add(null);
                return dto;
            }
        }).compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected SettingsDTO onObtainData(SettingsDTO dto) {
        // Returns the DTO exactly as provider() built it, with no further mapping.
        return dto;
    }

    public void remindBySystem(final boolean enable, StatusCallback callback) {
        // Completable.fromAction defers the write until RxUtil.subscribe subscribes, and an
        // exception from ScheduleHelper arrives as an error rather than being thrown here.
        Completable completable = Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                ScheduleHelper.remindBySystem(enable);
            }
        });
        RxUtil.subscribe(completable, callback, "保存设置失败");
    }

    public void remindByIm(final boolean enable, StatusCallback callback) {
        Completable completable = Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                ScheduleHelper.remindByIm(enable);
            }
        });
        RxUtil.subscribe(completable, callback, "保存设置失败");
    }

    public void remindBySms(final boolean enable, StatusCallback callback) {
        Completable completable = Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                ScheduleHelper.remindBySms(enable);
            }
        });
        RxUtil.subscribe(completable, callback, "保存设置失败");
    }

    public void remindByEmail(final boolean enable, StatusCallback callback) {
        Completable completable = Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                ScheduleHelper.remindByEmail(enable);
            }
        });
        RxUtil.subscribe(completable, callback, "保存设置失败");
    }

    /**
     * The list reference is captured as passed and handed to ScheduleHelper only when the action
     * runs, so changes the caller makes to it before then are seen by the write.
     */
    public void setRemindTimesForBefore(final List<ScheduleTimeBean> times, StatusCallback callback) {
        Completable completable = Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                ScheduleHelper.setRemindTimesForBefore(times);
            }
        });
        RxUtil.subscribe(completable, callback, "保存设置失败");
    }

    public void setRemindTimesForAfter(final List<ScheduleTimeBean> times, StatusCallback callback) {
        Completable completable = Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                ScheduleHelper.setRemindTimesForAfter(times);
            }
        });
        RxUtil.subscribe(completable, callback, "保存设置失败");
    }

    public void setRemindTimesForExpire(final List<ScheduleTimeBean> times, StatusCallback callback) {
        Completable completable = Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                ScheduleHelper.setRemindTimesForExpire(times);
            }
        });
        RxUtil.subscribe(completable, callback, "保存设置失败");
    }
}
