/*
 * Fetches the clock reminder settings once, keeps them in memory, and drops that copy when the
 * settings change. requestClockSettingInfo serves the stored bean or asks the attendance service.
 * loadSettings subscribes to it with IO and main-thread scheduling. updateSettings posts new
 * values and, on success, calls notifySettingChange. That clears the stored bean and tells
 * registered listeners on the main thread so they can reload.
 */
package cn.sydavo.xmgh.project.model.datasource;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallbackWrapper;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockSettingsBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ClockSettingProvider {

    public static ClockSettingProvider get() {
        return Holder.INSTANCE;
    }

    public interface OnSettingChangeListener {
        void onSettingChange();
    }

    /**
     * volatile so that a null written by notifySettingChange on one thread is seen by the deferred
     * read on another.
     */
    private volatile ClockSettingsBean clockSettingsBean;
    private List<OnSettingChangeListener> listeners = new ArrayList<>();

    private static class Holder {
        private static ClockSettingProvider INSTANCE = new ClockSettingProvider();
    }

    public void addListener(OnSettingChangeListener listener) {
        // Adding a listener that is already registered does nothing, so each listener is called at
        // most once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnSettingChangeListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public Single<ClockSettingsBean> requestClockSettingInfo() {
        // Deferred so the stored bean is checked on each subscription, not once when the Single is
        // built.
        return Single.defer(new Callable<SingleSource<ClockSettingsBean>>() {
            @Override
            public SingleSource<ClockSettingsBean> call() throws Exception {

                if (clockSettingsBean != null) {
                    return Single.just(clockSettingsBean);
                }

                return Api.getAttendanceService()
                        .remindConfigInfo()
                        .compose(RxUtil.filterService())
                        .map(new Function<ClockSettingsBean, ClockSettingsBean>() {
                            @Override
                            public ClockSettingsBean apply(ClockSettingsBean clockSettingsBean) throws Exception {
                                // Stored only after filterService has passed the response, so a
                                // failed request leaves the cache empty for a later retry.
                                ClockSettingProvider.this.clockSettingsBean = clockSettingsBean;
                                return clockSettingsBean;
                            }
                        });
            }
        });
    }

    public Disposable loadSettings(StatusCallback<ClockSettingsBean> callback) {
        return RxUtil.subscribe(
                requestClockSettingInfo()
                        .compose(RxUtil.applyIoAndMain()),
                callback, "加载用户信息失败");
    }


    public void notifySettingChange() {
        // Cleared before listeners run, so any listener that reloads in onSettingChange goes to
        // the network.
        clockSettingsBean = null;
        // Snapshot of the listener list, so a listener that removes itself during delivery does
        // not disturb the loop.
        final ArrayList<OnSettingChangeListener> changeListeners = new ArrayList<>(listeners);
        // Posted to the main thread, so listeners always run there and only after the current call
        // has returned.
        AndroidSchedulers.mainThread()
                .createWorker()
                .schedule(new Runnable() {
                    @Override
                    public void run() {
                        for (OnSettingChangeListener listener : changeListeners) {
                            listener.onSettingChange();
                        }
                    }
                });

    }

    public Disposable updateSettings(Map<String, String> settings, StatusCallback<String> callback) {

        return RxUtil.subscribe(
                Api.getAttendanceService().postConfigInfo(settings)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain()),
                new StatusCallbackWrapper<String>(callback) {
                    @Override
                    public void onSuccess(String s) {
                        //修改成功 通知设置改变
                        ClockSettingProvider.get().notifySettingChange();
                        super.onSuccess(s);
                    }
                },
                "保存设置信息失败~");
    }
}
