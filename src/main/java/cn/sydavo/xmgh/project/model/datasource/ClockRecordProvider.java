/*
 * Loads a user's clock records for one date from the attendance service and keeps them in an
 * in-memory map keyed by date and user id. A repeat request for the same pair is then answered
 * without a network call. init must run once to register an account listener that empties the map
 * on login and on logout. loadMineClockRecordByToday and loadClockRecordByDate subscribe with IO
 * and main-thread scheduling and report to a StatusCallback. requestClockRecords returns the bare
 * Single for callers that build their own chain.
 */
package cn.sydavo.xmgh.project.model.datasource;

import android.content.Context;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockRecordsBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide singleton that keeps clock records in memory per date and user. The cache is
 * emptied on every login and logout.
 */
public class ClockRecordProvider {

    /**
     * Pattern that turns today's time into the date string used both in the request and in the
     * cache key.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public static ClockRecordProvider get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        /**
         * Created by the class loader on the first call to get(), which gives a lazy, single
         * instance without explicit locking.
         */
        private static ClockRecordProvider INSTANCE = new ClockRecordProvider();
    }

    // 以时间和用户为key
    private Map<String, List<ClockRecordsBean.ClockRecord>> cache = new ConcurrentHashMap<>();

    private ClockRecordProvider() {
    }

    public void init(Context context) {
        // Clearing on both login and logout keeps one account's records from being served after a
        // switch. The legal-person logout leaves the cache as it is.
        AccountProvider.get().addListener(new AccountProvider.OnAccountChangeListener() {
            @Override
            public void onAccountLogin() {
                clear();
            }

            @Override
            public void onAccountLogout() {
                clear();
            }

            @Override
            public void onLegalPersonAccountLogout() {
            }
        });
    }

    public Disposable loadMineClockRecordByToday(StatusCallback<List<ClockRecordsBean.ClockRecord>> callback) {
        // Today comes from TimeSyncUtil rather than the raw device clock, formatted with
        // DATE_FORMAT, for the currently logged-in user.
        return loadClockRecordByDate(
                FormHelper.format(DATE_FORMAT, TimeSyncUtil.currentTimeMillis()),
                AccountProvider.getUserIdByImmediate(),
                callback);
    }

    public Disposable loadClockRecordByDate(String date, String userId,
                                            StatusCallback<List<ClockRecordsBean.ClockRecord>> callback) {

        // Failures reach the callback together with the given failure message through
        // RxUtil.subscribe.
        return RxUtil.subscribe(
                requestClockRecords(date, userId)
                        .compose(RxUtil.applyIoAndMain()),
                callback, "加载考勤信息失败");
    }

    public Single<List<ClockRecordsBean.ClockRecord>> requestClockRecords(final String date, final String userId) {
        // defer moves the cache lookup to subscription time, so a Single built earlier still sees
        // entries stored by other subscriptions since then.
        return Single.defer(new Callable<SingleSource<List<ClockRecordsBean.ClockRecord>>>() {
            @Override
            public SingleSource<List<ClockRecordsBean.ClockRecord>> call() throws Exception {

                // The cache key is the date together with the userId, so each user gets their
                // own cached list.
                final String key = date + "|" + userId;
                // Only a successful response fills an entry, so after a failed request the next
                // call for the same date and user tries the network again.
                List<ClockRecordsBean.ClockRecord> clockRecordList = cache.get(key);
                if (clockRecordList != null) {
                    return Single.just(clockRecordList);
                }

                return Api.getAttendanceService()
                        .allRecordByDate(date, userId)
                        .compose(RxUtil.filterService())
                        .map(new Function<ClockRecordsBean, List<ClockRecordsBean.ClockRecord>>() {
                            @Override
                            public List<ClockRecordsBean.ClockRecord> apply(ClockRecordsBean clockRecordsBean) throws Exception {
                                List<ClockRecordsBean.ClockRecord> recordList = clockRecordsBean.recordList;
                                // The stored list and the returned list are the same object, so
                                // callers share it with the cache.
                                cache.put(key, recordList);
                                return recordList;
                            }
                        })
                        .toSingle();
            }
        });
    }

    /**
     * Empties every date and user at once. It is also what the account listener calls.
     */
    public void clear() {
        cache.clear();
    }
}
