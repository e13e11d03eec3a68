/*
 * Drives the clock-in screen: it loads the day's punch rules, submits punches, checks a statistics
 * menu entry and requests the current location. provider fetches basic info for the day held in
 * mCurrentCalendar. When that has no punch information (free clocking), provider chains a second
 * call that fills freePunchInfos on the same ClockDTO. doClock validates time and field-work rules
 * through ClockHelper before calling checkInOut, while doClockForFree sends a shorter parameter
 * set to checkInOutForFree. Results reach the activity through StatusCallback via
 * RxUtil.subscribe, with a default failure message.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.Manifest;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.bean.LocationBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockBasicBean;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.LocationUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

class ClockPresenter extends EvPresenter<ClockActivity, ClockDTO> {

    /**
     * Requested together by requestLocation. Only the first boolean emitted for the whole group
     * decides whether location is attempted.
     */
    private static final String[] permissions = new String[]{
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
    };

    /**
     * 当前系统时间
     */
    private Calendar mCurrentCalendar;

    public ClockPresenter() {
        // Starts from TimeSyncUtil's calendar. Later updates mutate this same instance, so a
        // reference returned by getCurrentCalendar sees every change.
        mCurrentCalendar = TimeSyncUtil.getCalendar();
    }

    /**
     * Changes the day that the next provider call loads.
     */
    public void setCurrentCalendar(long time) {
        this.mCurrentCalendar.setTimeInMillis(time);
    }

    public Calendar getCurrentCalendar() {
        return mCurrentCalendar;
    }

    /**
     * 判断是否是自由打卡
     */
    public boolean isFreeClock(ClockDTO clockDTO) {
        // Free clocking means the punch list is null or empty. For example, an empty list triggers
        // the second request in provider.
        return clockDTO.punchInfos == null
                || clockDTO.punchInfos.isEmpty();
    }

    @Override
    protected Maybe<ClockDTO> provider() {
        // Formatted once, so both the basic-info and free-punch requests refer to the same day
        // even if the calendar changes mid-request.
        String date = FormHelper.format("yyyy-MM-dd", mCurrentCalendar.getTimeInMillis());
        Map<String, String> params = new HashMap<>();
        params.put("punchMode", "0");
        params.put("punchDate", date);
        return Api.getAttendanceService()
                .basicInfo(params)
                .compose(RxUtil.filterService())
                .flatMap(clockBasicBean -> {
                    ClockDTO clockDTO = new ClockDTO();
                    clockDTO.checkInGroup = clockBasicBean.checkInGroup;
                    clockDTO.checkInGroupId = clockBasicBean.checkInGroupId;
                    clockDTO.onDutyGroup = clockBasicBean.onDutyGroup;
                    clockDTO.onDutyGroupId = clockBasicBean.onDutyGroupId;
                    clockDTO.punchInfos = clockBasicBean.punchInformation;
                    // Scheduled clocking returns immediately, leaving freePunchInfos null. Free
                    // clocking waits for the extra request.
                    if (!isFreeClock(clockDTO)) {
                        return Maybe.just(clockDTO);
                    } else {
                        return Api.getAttendanceService()
                                .basicInfoForFree(date)
                                .compose(RxUtil.filterService())
                                .map(punchInfos -> {
                                    clockDTO.freePunchInfos = punchInfos;
                                    return clockDTO;
                                });
                    }
                })
                .compose(RxUtil.applyIoAndMain());
    }

    /**
     * 打卡
     */
    public void doClock(boolean isFieldWork, @Nullable LocationBean locationBean,
                        ClockBasicBean.PunchInformation punchInfo, StatusCallback<String> callback) {
        // Maybe.defer runs the checks at subscription time, so each call re-evaluates the punch
        // window and location.
        RxUtil.subscribe(Maybe.defer(() -> {
            // The time window is checked first. A field-work punch is then rejected only when
            // ClockHelper reports it as field work and the punch rules do not allow field
            // clocking.
            if (!ClockHelper.isValidClockTime(punchInfo)) return Maybe.error(new MobileException("当前时间不允许打卡"));
            if (ClockHelper.isFieldClock(this.getContext(), punchInfo, locationBean) && !ClockHelper.allowFieldClock(punchInfo)) {
                return Maybe.error(new MobileException("当前不允许外勤打卡"));
            } else {
                // Parameters come entirely from ClockHelper. They are printed to standard output
                // before sending.
                Map<String, String> params = ClockHelper.buildClockParams(this.getContext(), isFieldWork, locationBean, punchInfo);
                Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                System.out.println("正常打卡");
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    System.out.println(entry.getKey() + "------" + entry.getValue());
                }
                return Api.getAttendanceService()
                        .checkInOut(params)
                        .compose(RxUtil.filterService());
            }
        }).compose(RxUtil.applyIoAndMain()), callback, "打卡失败,请稍候再试~");
    }

    public void doClockForFree(String id, String type, String x, String y, String name, StatusCallback<String> callback) {

        RxUtil.subscribe(Maybe.defer(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            // A non-empty id marks the request as a refresh of an existing record. For example, an
            // empty id sends "0" and "abc" sends "1".
            params.put("isRefresh", !TextUtils.isEmpty(id) ? "1" : "0");
            params.put("locationName", name);
            params.put("locationX", x);
            params.put("locationY", y);
            params.put("typeOnOff", type);
            params.put("wifi", null);
            HttpHelper.trimNulls(params);
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            System.out.println("自由打卡");
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                System.out.println(entry.getKey() + "------" + entry.getValue());
            }
            return Api.getAttendanceService()
                    .checkInOutForFree(params)
                    .compose(RxUtil.filterService());
        }).compose(RxUtil.applyIoAndMain()), callback, "打卡失败,请稍候再试~");
    }

    public void hasStatButton(StatusCallback<Boolean> callback) {
        // The menu lookup runs inside fromCallable, so it happens on subscription rather than when
        // this method is called.
        RxUtil.subscribe(Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return MenuProvider.get().containsProtocol("workbench/workAttendance/statistic");
            }
        }).compose(RxUtil.applyIoAndMain())
                .compose(this.bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "加载菜单权限失败");
    }

    public Disposable requestLocation(StatusCallback<LocationBean> callback) {
        // Returns the Disposable so the caller can cancel. Both this and the menu check are bound
        // to the presenter's DESTROY event, so no callback follows destruction.
        return RxUtil.subscribe(getV().getRxPermissions()
                .request(permissions)
                .firstOrError()
                .flatMap(b -> {
                    // A denied permission becomes an error carrying the user-facing message,
                    // instead of a location attempt.
                    if (b) {
                        return LocationUtil.requestLocationOnce(getContext());
                    } else {
                        return Single.error(new MobileException("定位权限未开启,无法定位~"));
                    }
                })
                .compose(this.bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "获取当前位置失败~");
    }

    @Override
    protected ClockDTO onObtainData(ClockDTO clockDTO) {
        return clockDTO;
    }
}
