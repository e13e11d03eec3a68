/*
 * Feeds the office hall screen with data. provider() zips the workbench application info, the
 * banner list and today's unseen pop-up notices into one OfficeHallDTO on the io scheduler and
 * delivers it on the main thread. The other public methods each load one widget's data (shortcuts,
 * badge counts, clock reminder, agenda, menu groups) and hand it to a caller's callback through
 * RxUtil.subscribe. Menu permission checks run inside defer or fromCallable, so they are evaluated
 * when the stream is subscribed, not when the method is called. Notices already shown are recorded
 * in RecordProvider under one shared key: remarkRecord writes it and loadPopWindowAdv filters on
 * it.
 */
package cn.sydavo.xmgh.project.view.account;

import android.text.TextUtils;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.bean.dto.respone.BannerBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.PopWindowNoticeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.UnreadMsgCountBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.WorkBenchAppBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockRecordsBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockSettingsBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.MineStatsBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.ApplyNumResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.TodoNumResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.ClockRecordProvider;
import cn.sydavo.xmgh.project.model.datasource.ClockSettingProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.RecordProvider;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.model.datasource.WorkbenchProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.QuickClockHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.reactivestreams.Publisher;

/**
 * Presenter for OfficeHallFragment whose main load produces an OfficeHallDTO; onObtainData hands
 * that DTO on unchanged.
 */
class OfficeHallPresenter extends EvPresenter<OfficeHallFragment, OfficeHallDTO> {


    @Override
    protected Maybe<OfficeHallDTO> provider() {
        // Maybe.zip emits a DTO only when all three sources emit a value; if any source errors,
        // the zip errors, and if any completes empty, the zip completes with no DTO.
        return Maybe
                .zip(loadWorkbench(), loadBanner(), loadPopWindowAdv(), new Function3<WorkBenchAppBean, List<BannerBean>, List<PopWindowNoticeBean>, OfficeHallDTO>() {
                    @Override
                    public OfficeHallDTO apply(WorkBenchAppBean workBenchAppBean, List<BannerBean> bannerBeans, List<PopWindowNoticeBean> popWindowNoticeBeans) throws Exception {
                        OfficeHallDTO dto = new OfficeHallDTO();
                        dto.banners = bannerBeans;
                        dto.noticeBeans = popWindowNoticeBeans;
                        dto.workBenchAppBean = workBenchAppBean;
                        return dto;
                    }
                })
                .compose(RxUtil.applyIoAndMain());
    }

    /**
     * Banners from the platform service; any error after filterService becomes an empty list, so a
     * network failure gives zero banners instead of failing the zip in provider().
     */
    public Maybe<List<BannerBean>> loadBanner() {
        return Api.getPlatformService()
                .getBannerList()
                .compose(RxUtil.filterService())
                .onErrorReturnItem(Collections.emptyList())
                .compose(RxUtil.applyIoAndMain());
    }


    public Maybe<List<PopWindowNoticeBean>> loadPopWindowAdv() {
        // defer re-reads the daily pop-up setting and the seen-records on every subscription, so
        // each refresh uses the current state rather than the state when the Maybe was built.
        return Maybe
                .defer(new Callable<MaybeSource<? extends List<PopWindowNoticeBean>>>() {
                    @Override
                    public MaybeSource<? extends List<PopWindowNoticeBean>> call() throws Exception {
                        // When pop-ups are switched off for today, no request is made and an empty
                        // list is emitted.
                        if (!SettingProvider.workbenchWindowAbleByToday()) {
                            return Maybe.just(Collections.emptyList());
                        }
                        // The fetched list is flattened into single notices so each can be
                        // filtered, then regrouped by toList; a service error becomes an empty
                        // list, which flows through as an empty result.
                        return Api
                                .getPlatformService()
                                .getWindowList()
                                .compose(RxUtil.filterService())
                                .onErrorReturnItem(Collections.emptyList())
                                .toFlowable()
                                .flatMap(new Function<List<PopWindowNoticeBean>, Publisher<PopWindowNoticeBean>>() {
                                    @Override
                                    public Publisher<PopWindowNoticeBean> apply(List<PopWindowNoticeBean> popWindowNoticeBeans) throws Exception {
                                        return Flowable.fromIterable(popWindowNoticeBeans);
                                    }
                                })
                                .filter(new Predicate<PopWindowNoticeBean>() {
                                    @Override
                                    public boolean test(PopWindowNoticeBean popWindowNoticeBean) throws Exception {
                                        // Keeps only notices whose id is not yet recorded under
                                        // workbench_pop_adv; for example, fetched ids A, B, C with
                                        // B already marked by remarkRecord emit [A, C].
                                        return !RecordProvider.contains(popWindowNoticeBean.id, "workbench_pop_adv");
                                    }
                                })
                                .toList()
                                .toMaybe();
                    }
                })
                .onErrorReturnItem(Collections.emptyList())
                .compose(RxUtil.applyIoAndMain());
    }

    /**
     * Marks a notice as seen so later loadPopWindowAdv calls drop it; the contains check avoids
     * inserting a second record for an id already stored.
     */
    public void remarkRecord(PopWindowNoticeBean bean) {
        if (!RecordProvider.contains(bean.id, "workbench_pop_adv")) {
            RecordProvider.insert(bean.id, "workbench_pop_adv");
        }
    }

    /**
     * Resolves the comma-separated menu ids stored under commonApplications into MenuBeans in
     * stored order on the io scheduler; ids MenuProvider cannot find are skipped, and a null or
     * empty value gives an empty list. For example, "a,b,c" where b is unknown yields beans for a
     * and c.
     */
    public void loadCommonShortcut(StatusCallback<List<MenuBean>> callback) {
        RxUtil.subscribe(Single
                .fromCallable(new Callable<List<MenuBean>>() {
                    @Override
                    public List<MenuBean> call() throws Exception {
                        String data = WorkbenchProvider.get("commonApplications");
                        if (!TextUtils.isEmpty(data)) {
                            List<MenuBean> applications = new ArrayList<>();
                            // String.split drops trailing empty strings, so a value such as "a,b,"
                            // looks up only a and b.
                            for (String application : data.split(",")) {
                                MenuBean bean = MenuProvider.get().findMenuById(application);
                                if (bean != null) {
                                    applications.add(bean);
                                }
                            }
                            return applications;
                        }
                        return Collections.emptyList();
                    }
                })
                .compose(RxUtil.applyIoAndMain()), callback, "");
    }

    /**
     * Same resolution as loadCommonShortcut, but reads the id list stored under applyApplications.
     */
    public void loadApplyShortcut(StatusCallback<List<MenuBean>> callback) {
        RxUtil.subscribe(Single
                .fromCallable(new Callable<List<MenuBean>>() {
                    @Override
                    public List<MenuBean> call() throws Exception {
                        String data = WorkbenchProvider.get("applyApplications");
                        if (!TextUtils.isEmpty(data)) {
                            List<MenuBean> applications = new ArrayList<>();
                            for (String application : data.split(",")) {
                                MenuBean bean = MenuProvider.get().findMenuById(application);
                                if (bean != null) {
                                    applications.add(bean);
                                }
                            }
                            return applications;
                        }
                        return Collections.emptyList();
                    }
                })
                .compose(RxUtil.applyIoAndMain()), callback, "");
    }

    /**
     * Returns the raw comma-separated entries stored under mineTranslation as strings, with no
     * menu lookup and no empty check.
     */
    public void loadTranslationShortcut(StatusCallback<List<String>> callback) {
        RxUtil.subscribe(Single
                .fromCallable(new Callable<List<String>>() {
                    @Override
                    public List<String> call() throws Exception {
                        String defaultArray = WorkbenchProvider.get("mineTranslation");
                        // Arrays.asList returns a fixed-size list backed by the split array, so
                        // callers cannot add or remove entries.
                        return Arrays.asList(defaultArray.split(","));
                    }
                })
                .compose(RxUtil.applyIoAndMain()), callback, "");
    }

    /**
     * 是否在合法的考勤时间
     *
     * @param start 考勤设置
     * @param end   打卡记录
     * @return 在合法的考勤时间返回true，否则返回false
     */
    private boolean inTimeRange(ClockSettingsBean.Setting start, ClockRecordsBean.ClockRecord end) {
        // 若无考勤设置或设置未启用，则判断为不在合法时间
        if (start == null || TextUtils.equals(start.status, "N")) {
            return false;
        }

        // A record without a shift time cannot be placed on today's timeline, so it counts as
        // outside the window.
        if (TextUtils.isEmpty(end.shiftTime)) {
            return false;
        }

        // 当前时间long
        long currentTimeLong = TimeSyncUtil.currentTimeMillis();

        // 记录时间格式yyyy-MM-dd + 记录时分
        String timeDate = FormHelper.format("yyyy-MM-dd ",currentTimeLong) + end.shiftTime;

        // 记录时间long
        long timeDateLong = FormHelper.parse("yyyy-MM-dd HH:mm",timeDate);

        // 若当前时间早于（班次时间 + 打卡开始分钟数），返回false
        long startTimeLong = timeDateLong + (Integer.parseInt(start.startTime)*1000*60);
        // The bounds are minute offsets from the shift time and both ends are inclusive. For
        // example, shift "09:00" with startTime "-30" and endTime "30" accepts 08:30 through 09:30
        // today. Non-numeric offsets make parseInt throw NumberFormatException, and because the
        // product is computed in int, it only holds for offsets up to about 35,791 minutes.
        if (startTimeLong > currentTimeLong) {
            return false;
        }

        // 若当前时间晚于（班次时间 + 打卡结束分钟数），返回false
        long endTimeLong = timeDateLong + (Integer.parseInt(start.endTime)*1000*60);
        if (endTimeLong < currentTimeLong) {
            return false;
        }

        return true;
    }

    /**
     * Emits true as soon as one of today's clock records for the current user falls in its
     * configured window, as judged by QuickClockHelper.recordValid, and false otherwise. Users
     * without the attendance menu get false with no request made. Output is bound to the view
     * lifecycle, and errors reach the callback together with the failure text.
     */
    public void loadClockRemind(StatusCallback<Boolean> callback) {
        RxUtil.subscribe(Single
                .defer(new Callable<SingleSource<? extends Boolean>>() {
                    @Override
                    public SingleSource<? extends Boolean> call() throws Exception {
                        // 判断是否有考勤的权限
                        if (!MenuProvider.get().containsProtocol("workbench/workAttendance/workAttendance")) {
                            return Single.just(false);
                        }
                        // The settings and record requests run side by side, and the check runs
                        // once both have emitted; an error from either fails the whole Single.
                        // observeOn moves the settings result onto io, and today's date and the
                        // user id are read at subscription because they sit inside defer.
                        return Single
                                .zip(ClockSettingProvider.get().requestClockSettingInfo().observeOn(Schedulers.io()), ClockRecordProvider.get().requestClockRecords(FormHelper.format("yyyy-MM-dd", TimeSyncUtil.currentTimeMillis()), AccountProvider.getUserIdByImmediate()), new BiFunction<ClockSettingsBean, List<ClockRecordsBean.ClockRecord>, Boolean>() {
                                    @Override
                                    public Boolean apply(ClockSettingsBean clockSettingsBean, List<ClockRecordsBean.ClockRecord> clockRecords) throws Exception {
                                        // Record types 1 and 2 are checked against the work start
                                        // and end settings, and type 3 against the overtime
                                        // settings, with typeOnOff 1 meaning start and 2 meaning
                                        // end; other values are ignored, and an empty list gives
                                        // false.
                                        for (ClockRecordsBean.ClockRecord clockRecord : clockRecords) {
                                            if (TextUtils.equals(clockRecord.recordType, "1") || TextUtils.equals(clockRecord.recordType, "2")) {
                                                if (TextUtils.equals(clockRecord.typeOnOff, "1") && QuickClockHelper.recordValid(clockSettingsBean.startWork, clockRecord)) {
                                                    return true;
                                                }
                                                if (TextUtils.equals(clockRecord.typeOnOff, "2") && QuickClockHelper.recordValid(clockSettingsBean.endWork, clockRecord)) {
                                                    return true;
                                                }
                                            }
                                            if (TextUtils.equals(clockRecord.recordType, "3")) {
                                                if (TextUtils.equals(clockRecord.typeOnOff, "1") && QuickClockHelper.recordValid(clockSettingsBean.startOvertime, clockRecord)) {
                                                    return true;
                                                }
                                                if (TextUtils.equals(clockRecord.typeOnOff, "2") && QuickClockHelper.recordValid(clockSettingsBean.endOvertime, clockRecord)) {
                                                    return true;
                                                }
                                            }
                                        }
                                        return false;
                                    }
                                });
                    }
                })
                .compose(RxUtil.applyIoAndMain())
                .compose(bindToLifecycle()), callback, "请求数据失败");
    }

    public void getTodoNum(SimpleStatusCallback<TodoNumResponse> callback) {

        // Exceptions thrown while assembling or subscribing the chain, for example from getV(),
        // are printed and not rethrown, so the callback is not invoked in that case.
        try {

            RxUtil.subscribe(Single.defer(new Callable<SingleSource<TodoNumResponse>>() {
                @Override
                public SingleSource<TodoNumResponse> call() throws Exception {
                    if (!MenuProvider.get().containsProtocol("mine/workflow/todo")) {
                        return Single.error(new MobileException("无此权限"));
                    }
                    return Api.getWorkflowService()
                            .getTodoNum()
                            .compose(RxUtil.filterService());
                }
            }).compose(RxUtil.applyIoAndMain()).compose(getV().bindToLifecycle()), callback, "");

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Same permission-gated pattern as getTodoNum, for the apply count under mine/workflow/apply,
     * but without the surrounding try/catch.
     */
    public void getApplyNum(SimpleStatusCallback<ApplyNumResponse> callback) {
        RxUtil.subscribe(Single.defer(new Callable<SingleSource<ApplyNumResponse>>() {
            @Override
            public SingleSource<ApplyNumResponse> call() throws Exception {
                if (!MenuProvider.get().containsProtocol("mine/workflow/apply")) {
                    return Single.error(new MobileException("无此权限"));
                }
                return Api.getWorkflowService()
                        .getApplyNum()
                        .compose(RxUtil.filterService());
            }
        }).compose(RxUtil.applyIoAndMain()).compose(getV().bindToLifecycle()), callback, "");
    }

    /**
     * Attendance statistics from the first day of the current month to today for the current user,
     * gated on the personal statistics menu; toSingle makes an empty response fail with
     * NoSuchElementException.
     */
    public void getAttendanceNum(SimpleStatusCallback<MineStatsBean> callback) {
        RxUtil.subscribe(Single.defer(new Callable<SingleSource<MineStatsBean>>() {
            @Override
            public SingleSource<MineStatsBean> call() throws Exception {
                if (!MenuProvider.get().containsProtocol("workbench/workAttendance/statistic/mine")) {
                    return Single.error(new MobileException("无此权限"));
                }
                return Api.getAttendanceService()
                        .clockStats(Kits.Date.getFirstOfMonthYmd(),Kits.Date.getYmd(), AccountProvider.getUserIdByImmediate())
                        .compose(RxUtil.filterService())
                        .toSingle();
            }
        }).compose(RxUtil.applyIoAndMain()).compose(getV().bindToLifecycle()), callback, "");
    }

    /**
     * Today's clock records for the current user, gated on the same attendance menu as
     * loadClockRemind; an empty response likewise fails through toSingle.
     */
    public void getAttendanceRecord(SimpleStatusCallback<ClockRecordsBean> callback) {
        RxUtil.subscribe(Single.defer(new Callable<SingleSource<ClockRecordsBean>>() {
            @Override
            public SingleSource<ClockRecordsBean> call() throws Exception {
                if (!MenuProvider.get().containsProtocol("workbench/workAttendance/workAttendance")) {
                    return Single.error(new MobileException("无此权限"));
                }
                return Api.getAttendanceService()
                        .allRecordByDate(Kits.Date.getYmd(), AccountProvider.getUserIdByImmediate())
                        .compose(RxUtil.filterService())
                        .toSingle();
            }
        }).compose(RxUtil.applyIoAndMain()).compose(getV().bindToLifecycle()),callback,"");
    }

    /**
     * Agenda list fetched without a menu check and bound to the view lifecycle.
     */
    public void getAgendaList(SimpleStatusCallback<List<ScheduleBean>> callback) {
        RxUtil.subscribe(Api.getCommonService().getAgendaList()
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()), callback, "");
    }

    /**
     * Unread message counts, fetched and bound in the same way as getAgendaList.
     */
    public void loadUnreadMsgNum(SimpleStatusCallback<List<UnreadMsgCountBean>> callback) {
        RxUtil.subscribe(Api.getNoticeService().getUnreadMsgCount()
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()), callback, "");
    }

    /**
     * Builds the three service groups on io, each from a header bean looked up by protocol plus
     * its list of child entries. The result is delivered until the presenter's DESTROY event
     * instead of following the view lifecycle.
     */
    public void loadMenuApplication(WorkBenchAppBean bean, StatusCallback<MenuApplicationDTO> callback) {
        RxUtil.subscribe(Single.fromCallable(new Callable<MenuApplicationDTO>() {
            @Override
            public MenuApplicationDTO call() throws Exception {
                MenuApplicationDTO applicationDTO = new MenuApplicationDTO();
                applicationDTO.personalServiceBean = MenuProvider.get().findByProtocol("personalService", true);
                applicationDTO.personalServiceBeans = MenuProvider.get().personalService();
                applicationDTO.baseServiceBean = MenuProvider.get().findByProtocol("baseService", true);
                applicationDTO.baseServiceBeans = MenuProvider.get().baseService();
                applicationDTO.serviceBean = MenuProvider.get().findByProtocol("service", true);
                applicationDTO.compreServiceBeans = MenuProvider.get().queryCompreService();
                return applicationDTO;
            }
        }).compose(RxUtil.applyIoAndMain()).compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "加载");
    }

    /**
     * Workbench info for provider(). Unlike banners and notices it has no error fallback, so its
     * failure fails the zipped load.
     */
    private Maybe<WorkBenchAppBean> loadWorkbench() {
        return Api
                .getPlatformService()
                .getApplicationInfo()
                .compose(RxUtil.filterService());
    }

    /**
     * The zipped DTO needs no further processing, so it is returned as is.
     */
    @Override
    protected OfficeHallDTO onObtainData(OfficeHallDTO data) {
        return data;
    }

}
