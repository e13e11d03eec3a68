/*
 * Clocks in automatically when the app returns to the foreground. init registers the singleton
 * with AppDisplayHelper; each onForeground call loads today's clock settings and records together,
 * keeps the records whose quick-clock window contains the current time, and punches the first of
 * them after a single location fix. Success posts a QuickClockEvent on the RxBus. Only logged-in
 * users whose menu holds the attendance entry are handled.
 */
package cn.sydavo.xmgh.project.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.event.RxBusImpl;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.event.QuickClockEvent;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockBasicBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockRecordsBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockSettingsBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.ClockRecordProvider;
import cn.sydavo.xmgh.project.model.datasource.ClockSettingProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.view.clock.ClockHelper;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.BiFunction;

/**
 * 极速打卡：应用回到前台时，若今天有班次处在极速打卡时段内，定位并为其打卡，再发出 QuickClockEvent 通知打卡页刷新
 */
public class QuickClockHelper implements AppDisplayHelper.Callback {
    private static final QuickClockHelper INSTANCE = new QuickClockHelper();

    public static QuickClockHelper getInstance() {
        return INSTANCE;
    }

    /**
     * onForeground is called only after this registration.
     */
    public void init() {
        AppDisplayHelper.getInstance().registerCallback(this);
    }

    @Override
    public void onForeground(Activity activity) {
        if (!AccountProvider.get().isLogin()
                || !MenuProvider.get().containsProtocol("workbench/workAttendance/workAttendance")) {
            return;
        }
        // The same ymd string serves the record query and the punch, so both refer to one day even
        // if the chain crosses midnight.
        final String ymd = FormHelper.format("yyyy-MM-dd", TimeSyncUtil.currentTimeMillis());
        // The application context keeps the Activity out of the asynchronous chain, which may run
        // after this call returns.
        final Context context = activity.getApplicationContext();
        // zip waits for both requests and fails if either fails; the combiner keeps records whose
        // setting is enabled and whose window contains now. filter then turns the Single into a
        // Maybe that completes empty when none qualify, only the first qualifying record is
        // punched, and defaultIfEmpty makes a skipped punch emit an empty string.
        Maybe<String> punched = Single.zip(ClockSettingProvider.get().requestClockSettingInfo(),
                ClockRecordProvider.get().requestClockRecords(ymd, AccountProvider.getUserIdByImmediate()),
                new BiFunction<ClockSettingsBean, List<ClockRecordsBean.ClockRecord>, List<ClockRecordsBean.ClockRecord>>() {
                    @Override
                    public List<ClockRecordsBean.ClockRecord> apply(ClockSettingsBean settings, List<ClockRecordsBean.ClockRecord> records) {
                        List<ClockRecordsBean.ClockRecord> inRange = new ArrayList<>();
                        for (ClockRecordsBean.ClockRecord record : records) {
                            if (recordValid(quickClockSetting(settings, record), record)) {
                                inRange.add(record);
                            }
                        }
                        return inRange;
                    }
                })
                .filter(inRange -> !inRange.isEmpty())
                .flatMap(inRange -> punch(context, ymd, inRange.get(0)).defaultIfEmpty(""));
        // Any emitted value, including the empty string from a skipped punch, reaches onSuccess
        // and posts the refresh event.
        RxUtil.subscribe(punched.compose(RxUtil.<String>applyIoAndMain()), new SimpleStatusCallback<String>() {
            @Override
            public void onSuccess(String result) {
                RxBusImpl.get().post(new QuickClockEvent());
            }
        }, "");
    }

    /**
     * 定位后按打卡页的方式（ClockPresenter.doClock）为该班次打卡；已打过卡、不在打卡时段或不在考勤范围（外勤须到打卡页填写）时不打卡
     */
    private static Maybe<String> punch(Context context, String ymd, ClockRecordsBean.ClockRecord record) {
        Map<String, String> params = new HashMap<>();
        params.put("punchMode", "0");
        params.put("punchDate", ymd);
        // One location fix is taken, then basicInfo is fetched; filterService is applied to both
        // server calls.
        return LocationUtil.requestLocationOnce(context).toMaybe()
                .flatMap(location -> Api.getAttendanceService().basicInfo(params)
                        .compose(RxUtil.<ClockBasicBean>filterService())
                        .flatMap(basic -> {
                            for (ClockBasicBean.PunchInformation info : basic.punchInformation) {
                                // The first entry of the record's on/off type with no punch time,
                                // inside its clock window and not a field clock at this location
                                // is punched; if none matches, the Maybe completes empty.
                                if (TextUtils.equals(info.punchType, record.typeOnOff) && TextUtils.isEmpty(info.userPunchTime)
                                        && ClockHelper.isValidClockTime(info) && !ClockHelper.isFieldClock(context, info, location)) {
                                    return Api.getAttendanceService()
                                            .checkInOut(ClockHelper.buildClockParams(context, true, location, info))
                                            .compose(RxUtil.<String>filterService());
                                }
                            }
                            return Maybe.empty();
                        }));
    }

    @Override
    public void onBackground(Activity activity) {
    }

    /**
     * 类型1、2为上下班，类型3为加班；typeOnOff 1为上班，2为下班
     */
    private static ClockSettingsBean.Setting quickClockSetting(ClockSettingsBean settings, ClockRecordsBean.ClockRecord record) {
        // Example: recordType 3 with typeOnOff 2 yields endOvertimeClock; any other recordType, or
        // a typeOnOff other than 1 or 2, yields null, which recordValid treats as out of range.
        boolean on = TextUtils.equals(record.typeOnOff, "1");
        boolean off = TextUtils.equals(record.typeOnOff, "2");
        if (TextUtils.equals(record.recordType, "1") || TextUtils.equals(record.recordType, "2")) {
            return on ? settings.startWorkClock : off ? settings.endWorkClock : null;
        }
        if (TextUtils.equals(record.recordType, "3")) {
            return on ? settings.startOvertimeClock : off ? settings.endOvertimeClock : null;
        }
        return null;
    }

    /**
     * 当前时间是否在（班次时间 - 提前分钟数）到（班次时间 + 延后分钟数）之间，设置未启用时返回false
     */
    public static boolean recordValid(ClockSettingsBean.Setting setting, ClockRecordsBean.ClockRecord record) {
        // Only status N disables a setting; any other value, null included, counts as enabled.
        if (setting == null || TextUtils.equals(setting.status, "N")) {
            return false;
        }
        if (record == null || TextUtils.isEmpty(record.shiftTime)) {
            return false;
        }
        try {
            long now = TimeSyncUtil.currentTimeMillis();
            // The shift time, expected as HH:mm, is placed on the current date.
            long shift = FormHelper.parse("yyyy-MM-dd HH:mm", FormHelper.format("yyyy-MM-dd ", now) + record.shiftTime);
            // Example: shiftTime 09:00, startTime 10 and endTime 5 give a window from 08:50 to
            // 09:05. Null or non-numeric minutes throw NumberFormatException and return false.
            long start = shift - Integer.parseInt(setting.startTime) * 60 * 1000L;
            long end = shift + Integer.parseInt(setting.endTime) * 60 * 1000L;
            return start <= now && now <= end;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
