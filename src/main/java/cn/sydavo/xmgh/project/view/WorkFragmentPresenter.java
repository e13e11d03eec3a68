/*
 * Loads and prepares the data for the workbench screen. provider() zips three remote loads
 * (application info, banners and pop-up notices) into one WorkbenchDTO, and every other public
 * method builds a deferred or callable Rx chain and hands it to RxUtil.subscribe together with the
 * caller's callback. State is shared through local storage. loadMenuApplication seeds or rewrites
 * the WorkbenchProvider keys "commonApplications", "applyApplications" and "mineTranslation", and
 * the shortcut loaders read those keys back. remarkRecord writes the RecordProvider entries that
 * loadPopWindowAdv filters notices against. Most loaders check a menu protocol through
 * MenuProvider.containsProtocol before calling the network, and they turn a missing protocol into
 * a MobileException error.
 */
package cn.sydavo.xmgh.project.view;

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
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.reactivestreams.Publisher;

/**
 * Binds the presenter to WorkbenchFragment as its view and to WorkbenchDTO as the data type that
 * provider() emits and onObtainData receives.
 */
class WorkFragmentPresenter extends EvPresenter<WorkbenchFragment, WorkbenchDTO> {
    @Override
    protected Maybe<WorkbenchDTO> provider() {
        // Maybe.zip emits only when all three sources emit. If any source errors, the zip errors,
        // and if any completes empty, the zip completes empty. Banners and notices fall back to
        // empty lists on error, so in practice loadWorkbench alone decides whether a DTO is
        // produced.
        return Maybe.zip(loadWorkbench(), loadBanner(), loadPopWindowAdv(),
                new Function3<WorkBenchAppBean, List<BannerBean>, List<PopWindowNoticeBean>, WorkbenchDTO>() {
                    @Override
                    public WorkbenchDTO apply(WorkBenchAppBean workBenchAppBean, List<BannerBean> bannerBeans, List<PopWindowNoticeBean> noticeBeans) throws Exception {
                        WorkbenchDTO workbenchDTO = new WorkbenchDTO();
                        workbenchDTO.banners = bannerBeans;
                        workbenchDTO.noticeBeans = noticeBeans;
                        workbenchDTO.workBenchAppBean = workBenchAppBean;
                        return workbenchDTO;
                    }
                }).compose(RxUtil.<WorkbenchDTO>applyIoAndMain());
    }

    /**
     * Substitutes an empty list for any error, including one raised by filterService, so a banner
     * failure never blocks the zipped workbench result.
     */
    private Maybe<List<BannerBean>> loadBanner() {
        return Api.getPlatformService()
                .getBannerList()
                .compose(RxUtil.<List<BannerBean>>filterService())
                .onErrorReturnItem(Collections.<BannerBean>emptyList())
                .compose(RxUtil.<List<BannerBean>>applyIoAndMain());
    }

    public Maybe<List<PopWindowNoticeBean>> loadPopWindowAdv() {
        // Deferred so that the daily setting and the shown-notice records are read at subscription
        // time, not when the Maybe is built.
        return Maybe.defer(new Callable<MaybeSource<List<PopWindowNoticeBean>>>() {
            @Override
            public MaybeSource<List<PopWindowNoticeBean>> call() throws Exception {
                // When the setting says the pop-up is not allowed today, no request is made and an
                // empty list is returned.
                if (!SettingProvider.workbenchWindowAbleByToday()) {
                    return Maybe.just(Collections.<PopWindowNoticeBean>emptyList());
                } else {
                    // Only keep notices that have not been shown yet
                    return Api.getPlatformService()
                            .getWindowList()
                            .compose(RxUtil.<List<PopWindowNoticeBean>>filterService())
                            .onErrorReturnItem(Collections.<PopWindowNoticeBean>emptyList())
                            .toFlowable()
                            .flatMap(new Function<List<PopWindowNoticeBean>, Publisher<PopWindowNoticeBean>>() {
                                @Override
                                public Publisher<PopWindowNoticeBean> apply(List<PopWindowNoticeBean> popWindowNoticeBeen) throws Exception {
                                    // Flattens the list into single notices so that each one can
                                    // be filtered on its own and then collected back by toList.
                                    return Flowable.fromIterable(popWindowNoticeBeen);
                                }
                            }).filter(new Predicate<PopWindowNoticeBean>() {
                                @Override
                                public boolean test(PopWindowNoticeBean popWindowNoticeBean) throws Exception {
                                    // The "workbench_pop_adv" tag is the same one remarkRecord
                                    // writes under. A notice whose id has been remarked is
                                    // therefore dropped on every later load.
                                    return !RecordProvider.contains(popWindowNoticeBean.id, "workbench_pop_adv");
                                }
                            }).toList().toMaybe();
                }
            }
        }).onErrorReturnItem(Collections.<PopWindowNoticeBean>emptyList())
                .compose(RxUtil.<List<PopWindowNoticeBean>>applyIoAndMain());
    }

    /**
     * Marks a notice as shown so that loadPopWindowAdv excludes it from then on.
     */
    public void remarkRecord(PopWindowNoticeBean popWindowNotice) {
        // Checking first keeps a second call for the same id from inserting a duplicate record.
        if (!RecordProvider.contains(popWindowNotice.id, "workbench_pop_adv")) {
            RecordProvider.insert(popWindowNotice.id, "workbench_pop_adv");
        }
    }

    /**
     * Resolves the stored "commonApplications" id list into menu entries. loadMenuApplication
     * seeds or rewrites this key.
     */
    public void loadCommonShortcut(StatusCallback<List<MenuBean>> callback) {
        RxUtil.subscribe(Single.fromCallable(new Callable<List<MenuBean>>() {
            @Override
            public List<MenuBean> call() throws Exception {
                String storedIds = WorkbenchProvider.get("commonApplications");
                if (!TextUtils.isEmpty(storedIds)) {
                    List<MenuBean> result = new ArrayList<>();
                    // Order follows the stored string and unknown ids are skipped. For example, a
                    // stored "a,b,c" where only b has no menu yields [a, c]. A null or empty
                    // stored value yields an empty list.
                    String[] ids = storedIds.split(",");
                    for (String id : ids) {
                        MenuBean bean = MenuProvider.get().findMenuById(id);
                        if (null != bean) {
                            result.add(bean);
                        }
                    }
                    return result;
                } else {
                    return Collections.emptyList();
                }
            }
        }).compose(RxUtil.<List<MenuBean>>applyIoAndMain()), callback, "");
    }

    /**
     * Same resolution as loadCommonShortcut, but reads the "applyApplications" key.
     */
    public void loadApplyShortcut(StatusCallback<List<MenuBean>> callback) {
        RxUtil.subscribe(Single.fromCallable(new Callable<List<MenuBean>>() {
            @Override
            public List<MenuBean> call() throws Exception {
                String storedIds = WorkbenchProvider.get("applyApplications");
                if (!TextUtils.isEmpty(storedIds)) {
                    List<MenuBean> result = new ArrayList<>();
                    String[] ids = storedIds.split(",");
                    for (String id : ids) {
                        MenuBean bean = MenuProvider.get().findMenuById(id);
                        if (null != bean) {
                            result.add(bean);
                        }
                    }
                    return result;
                } else {
                    return Collections.emptyList();
                }
            }
        }).compose(RxUtil.<List<MenuBean>>applyIoAndMain()), callback, "");
    }

    /**
     * Returns the stored "mineTranslation" ids as plain strings without looking them up as menus.
     * Arrays.asList makes the list fixed-size, so callers cannot add or remove elements.
     */
    public void loadTranslationShortcut(StatusCallback<List<String>> callback) {
        RxUtil.subscribe(Single.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                String storedIds = WorkbenchProvider.get("mineTranslation");
                return Arrays.asList(storedIds.split(","));
            }
        }).compose(RxUtil.<List<String>>applyIoAndMain()), callback, "");
    }

    /**
     * The data from provider() goes to the view unchanged.
     */
    @Override
    protected WorkbenchDTO onObtainData(WorkbenchDTO workbenchDTO) {
        return workbenchDTO;
    }

    /**
     * Reports whether the current synced time falls inside a window around the record's shift
     * time. It returns false when the setting is null, its status is "N", or the record has no
     * shiftTime.
     */
    private boolean inTimeRange(ClockSettingsBean.Setting setting, ClockRecordsBean.ClockRecord record) {
        boolean contains = false;
        if (setting != null && !TextUtils.equals(setting.status, "N")) {
            if (TextUtils.isEmpty(record.shiftTime)) {
                return false;
            }
            long currentTimeInMillis = TimeSyncUtil.currentTimeMillis();
            // shiftTime is appended to today's date, so it must be in "HH:mm" form to match the
            // parse pattern on the next line.
            String datetime = FormHelper.format("yyyy-MM-dd ", currentTimeInMillis) + record.shiftTime;
            long shiftTime = FormHelper.parse("yyyy-MM-dd HH:mm", datetime);
            // startTime and endTime are minute offsets from the shift time, and a non-numeric
            // value throws NumberFormatException. For example, shift "09:00" with startTime "-30"
            // and endTime "10" gives a window from 08:30 to 09:10 today.
            long tempStart = shiftTime + (Integer.parseInt(setting.startTime) * 1000 * 60);
            long tempEnd = shiftTime + (Integer.parseInt(setting.endTime) * 1000 * 60);
            // Both bounds are inclusive: at exactly 08:30 or exactly 09:10 the result is true.
            contains = tempStart <= currentTimeInMillis && tempEnd >= currentTimeInMillis;
        }
        return contains;
    }

    /**
     * 是否显示打卡提醒
     */
    public void loadClockRemind(StatusCallback<Boolean> callback) {
        // Emits true when any of today's clock records passes QuickClockHelper.recordValid against
        // the matching clock setting. A failure reaches the callback with the "请求数据失败" message.
        RxUtil.subscribe(Single.defer(new Callable<SingleSource<Boolean>>() {
                                          @Override
                                          public SingleSource<Boolean> call() throws Exception {
                                              // Without the attendance menu protocol, the method
                                              // answers false at once and makes no request.
                                              if (!MenuProvider.get().containsProtocol("workbench/workAttendance/workAttendance")) {
                                                  return Single.just(false);
                                              } else {
                                                  // observeOn moves the settings result onto the io
                                                  // scheduler, so the zip function below can run there
                                                  // instead of on the thread that delivered the
                                                  // settings.
                                                  Single<ClockSettingsBean> clockSettings = ClockSettingProvider.get()
                                                          .requestClockSettingInfo().observeOn(Schedulers.io());
                                                  // Records are requested for today's date in
                                                  // "yyyy-MM-dd" form and for the current user.
                                                  String ymd = FormHelper.format("yyyy-MM-dd", TimeSyncUtil.currentTimeMillis());
                                                  String userId = AccountProvider.getUserIdByImmediate();
                                                  Single<List<ClockRecordsBean.ClockRecord>> records =
                                                          ClockRecordProvider.get().requestClockRecords(ymd, userId);
                                                  // Both requests must succeed for the zip to run. An
                                                  // error from either one skips the check and goes to
                                                  // the callback as a failure.
                                                  return Single.zip(clockSettings, records, new BiFunction<ClockSettingsBean,
                                                          List<ClockRecordsBean.ClockRecord>, Boolean>() {
                                                      @Override
                                                      public Boolean apply(ClockSettingsBean clockSettings,
                                                                           List<ClockRecordsBean.ClockRecord> records) throws Exception {
                                                          // recordType "1" or "2" is checked against
                                                          // startWork/endWork, and "3" against
                                                          // startOvertime/endOvertime. typeOnOff "1" selects
                                                          // the start setting and "2" the end setting. The
                                                          // first match returns true.
                                                          for (ClockRecordsBean.ClockRecord record : records) {
                                                              if (TextUtils.equals(record.recordType, "1") ||
                                                                      TextUtils.equals(record.recordType, "2")) {
                                                                  if (TextUtils.equals(record.typeOnOff, "1") &&
                                                                          QuickClockHelper.recordValid(clockSettings.startWork, record)) {
                                                                      return true;
                                                                  } else if (TextUtils.equals(record.typeOnOff, "2") &&
                                                                          QuickClockHelper.recordValid(clockSettings.endWork, record)) {
                                                                      return true;
                                                                  }
                                                              }
                                                              if (TextUtils.equals(record.recordType, "3")) {
                                                                  if (TextUtils.equals(record.typeOnOff, "1") &&
                                                                          QuickClockHelper.recordValid(clockSettings.startOvertime, record)) {
                                                                      return true;
                                                                  } else if (TextUtils.equals(record.typeOnOff, "2") &&
                                                                          QuickClockHelper.recordValid(clockSettings.endOvertime, record)) {
                                                                      return true;
                                                                  }
                                                              }
                                                          }
                                                          // Also reached when the record list is empty.
                                                          return false;
                                                      }
                                                  });
                                              }
                                          }
                                      }
        ).compose(RxUtil.<Boolean>applyIoAndMain()).compose(this.<Boolean>bindToLifecycle()), callback, "请求数据失败");
    }

    /**
     * 我的待办
     */
    public void getTodoNum(SimpleStatusCallback<TodoNumResponse> callback) {
        // The catch only covers exceptions thrown synchronously while subscribing. Errors inside
        // the chain, including the permission error, reach the callback.
        try {
            RxUtil.subscribe(Single.defer(new Callable<SingleSource<TodoNumResponse>>() {
                @Override
                public SingleSource<TodoNumResponse> call() throws Exception {
                    if (!MenuProvider.get().containsProtocol("mine/workflow/todo")) {
                        return Single.error(new MobileException("无此权限"));
                    }
                    return Api.getWorkflowService().getTodoNum().compose(RxUtil.<TodoNumResponse>filterService());
                }
            }).compose(RxUtil.<TodoNumResponse>applyIoAndMain()), callback, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 我的申请
     */
    public void getApplyNum(SimpleStatusCallback<ApplyNumResponse> callback) {
        // Same gate-then-request shape as getTodoNum, for the apply count and the
        // "mine/workflow/apply" protocol, but without the try/catch.
        RxUtil.subscribe(Single.defer(new Callable<SingleSource<ApplyNumResponse>>() {
            @Override
            public SingleSource<ApplyNumResponse> call() throws Exception {
                if (!MenuProvider.get().containsProtocol("mine/workflow/apply")) {
                    return Single.error(new MobileException("无此权限"));
                }
                return Api.getWorkflowService().getApplyNum()
                        .compose(RxUtil.<ApplyNumResponse>filterService());
            }
        }).compose(RxUtil.<ApplyNumResponse>applyIoAndMain()), callback, "");
    }

    /**
     * 获取考勤统计
     */
    public void getAttendanceNum(SimpleStatusCallback<MineStatsBean> callback) {
        RxUtil.subscribe(Single.defer(new Callable<SingleSource<MineStatsBean>>() {
                                          @Override
                                          public SingleSource<MineStatsBean> call() throws Exception {
                                              // The statistics protocol gates the request. Without
                                              // it, the callback receives a MobileException.
                                              if (!MenuProvider.get().containsProtocol("workbench/workAttendance/statistic/mine")) {
                                                  return Single.error(new MobileException("无此权限"));
                                              }
                                              // Statistics cover the current user from the first
                                              // day of this month to today. toSingle turns an
                                              // empty Maybe into a NoSuchElementException error,
                                              // so the callback sees either a result or an error.
                                              return Api.getAttendanceService().clockStats(Kits.Date.getFirstOfMonthYmd(),
                                                      Kits.Date.getYmd(),
                                                      AccountProvider.getUserIdByImmediate())
                                                      .compose(RxUtil.<MineStatsBean>filterService()).toSingle();
                                          }
                                      }
        ).compose(RxUtil.<MineStatsBean>applyIoAndMain()), callback, "");
    }

    /**
     * 打卡时间
     */
    public void getAttendanceRecord(SimpleStatusCallback<ClockRecordsBean> callback) {
        RxUtil.subscribe(Single.defer(new Callable<SingleSource<ClockRecordsBean>>() {
                                          @Override
                                          public SingleSource<ClockRecordsBean> call() throws Exception {
                                              // Uses the same attendance protocol as
                                              // loadClockRemind.
                                              if (!MenuProvider.get().containsProtocol("workbench/workAttendance/workAttendance")) {
                                                  return Single.error(new MobileException("无此权限"));
                                              }
                                              // Fetches all of today's records for the current
                                              // user. As in getAttendanceNum, an empty Maybe
                                              // becomes an error through toSingle.
                                              return Api.getAttendanceService().allRecordByDate(Kits.Date.getYmd(),
                                                      AccountProvider.getUserIdByImmediate()).compose(RxUtil.<ClockRecordsBean>filterService()).toSingle();
                                          }
                                      }
        ).compose(RxUtil.<ClockRecordsBean>applyIoAndMain()), callback, "");
    }

    /**
     * 获取日程
     */
    public void getAgendaList(SimpleStatusCallback<List<ScheduleBean>> callback) {
        // No permission check is made. The agenda request is sent straight away.
        RxUtil.subscribe(Api.getCommonService()
                .getAgendaList()
                .compose(RxUtil.<List<ScheduleBean>>filterService())
                .compose(RxUtil.<List<ScheduleBean>>applyIoAndMain()), callback, "");
    }

    /**
     * 未读消息数量
     */
    public void loadUnreadMsgNum(SimpleStatusCallback<List<UnreadMsgCountBean>> callback) {
        // Also unguarded: it fetches unread counts directly from the notice service.
        RxUtil.subscribe(Api.getNoticeService()
                .getUnreadMsgCount()
                .compose(RxUtil.<List<UnreadMsgCountBean>>filterService())
                .compose(RxUtil.<List<UnreadMsgCountBean>>applyIoAndMain()), callback, "");
    }

    /**
     * Has no error fallback, unlike the banner and notice loaders, so its failure fails the whole
     * zip in provider().
     */
    private Maybe<WorkBenchAppBean> loadWorkbench() {
        return Api.getPlatformService().getApplicationInfo().compose(RxUtil.<WorkBenchAppBean>filterService());
    }

    /**
     * Builds the menu sections from the server's workbench info, preferring ids stored locally and
     * writing back what it uses. The subscription is tied to the presenter's DESTROY event.
     */
    public void loadMenuApplication(final WorkBenchAppBean workBenchBean, StatusCallback<MenuApplicationDTO> callback) {
        RxUtil.subscribe(Single.fromCallable(new Callable<MenuApplicationDTO>() {
            @Override
            public MenuApplicationDTO call() throws Exception {
                MenuApplicationDTO menuApplicationDTO = new MenuApplicationDTO();
                // Without server process ids, the section is empty and the stored
                // "mineTranslation" value is left untouched.
                if (!TextUtils.isEmpty(workBenchBean.myProcesses)) {
                    String localTrans = WorkbenchProvider.get("mineTranslation");
                    // A non-blank stored list wins over the server's myProcesses. Only a blank
                    // stored value falls back to the server list.
                    if (TextUtils.isEmpty(localTrans.trim())) {
                        localTrans = workBenchBean.myProcesses;
                    }
                    // The list is copied into an ArrayList because the fixed-size list from
                    // Arrays.asList would reject iterator.remove.
                    ArrayList<String> translations = new ArrayList<>(Arrays.asList(localTrans.split(",")));
                    // Drop entries whose menu the user has no access to
                    Iterator<String> iterator = translations.iterator();
                    while (iterator.hasNext()) {
                        String idType = iterator.next();
                        // Ids "1" to "5" are each removed when their protocol is missing. Any
                        // other id has no case and is kept as is.
                        switch (idType) {
                            case "1":
                                if (!MenuProvider.get().containsProtocol("mine/workflow/todo")) {
                                    iterator.remove();
                                }
                                break;
                            case "2":
                                if (!MenuProvider.get().containsProtocol("mine/workflow/apply")) {
                                    iterator.remove();
                                }
                                break;
                            case "3":
                                if (!MenuProvider.get().containsProtocol("workbench/workAttendance/statistic/mine")) {
                                    iterator.remove();
                                }
                                break;
                            case "4":
                                if (!MenuProvider.get().containsProtocol("workbench/schedule")) {
                                    iterator.remove();
                                }
                                break;
                            case "5":
                                if (!MenuProvider.get().containsProtocol("workbench/workAttendance/workAttendance")) {
                                    iterator.remove();
                                }
                                break;
                        }
                    }
                    menuApplicationDTO.myProcesses = translations;
                    // The filtered list is saved back. For example, server "1,3,5" with nothing
                    // stored and no statistics protocol gives [1, 5] and stores "1,5", so "3"
                    // stays out of the stored list afterwards.
                    WorkbenchProvider.put("mineTranslation", TextUtils.join(",", translations));
                } else {
                    menuApplicationDTO.myProcesses = Collections.emptyList();
                }
                // Without server common ids, the section is empty no matter what is stored.
                if (!TextUtils.isEmpty(workBenchBean.commonApplications)) {
                    String local = WorkbenchProvider.get("commonApplications");
                    // The server list is stored only when nothing is stored yet. After that, the
                    // local list is used and the server value is ignored.
                    if (TextUtils.isEmpty(local)) {
                        local = workBenchBean.commonApplications;
                        WorkbenchProvider.put("commonApplications", workBenchBean.commonApplications);
                    }
                    menuApplicationDTO.commonApplications = new ArrayList<>();
                    // A stored value made only of spaces leaves the section empty, but the list
                    // stays mutable.
                    if (!TextUtils.isEmpty(local.trim())) {
                        String[] ids = local.split(",");
                        for (String id : ids) {
                            MenuBean bean = MenuProvider.get().findMenuById(id);
                            if (null != bean) {
                                menuApplicationDTO.commonApplications.add(bean);
                            }
                        }
                    }
                } else {
                    menuApplicationDTO.commonApplications = Collections.emptyList();
                }
                // Same seeding and lookup as the common section, using the server's myApplications
                // and the "applyApplications" key.
                if (!TextUtils.isEmpty(workBenchBean.myApplications)) {
                    String local = WorkbenchProvider.get("applyApplications");
                    if (TextUtils.isEmpty(local)) {
                        local = workBenchBean.myApplications;
                        WorkbenchProvider.put("applyApplications", workBenchBean.myApplications);
                    }
                    menuApplicationDTO.myApplications = new ArrayList<>();
                    if (!TextUtils.isEmpty(local.trim())) {
                        String[] ids = local.split(",");
                        for (String id : ids) {
                            MenuBean bean = MenuProvider.get().findMenuById(id);
                            if (null != bean) {
                                menuApplicationDTO.myApplications.add(bean);
                            }
                        }
                    }
                } else {
                    menuApplicationDTO.myApplications = Collections.emptyList();
                }
                // The office and business entries and their comprehensive lists come straight from
                // MenuProvider, regardless of the server info.
                menuApplicationDTO.officeBean = MenuProvider.get().findByProtocol("workbench/office", false);
                menuApplicationDTO.compreOfficeBeans = MenuProvider.get().queryCompreOffice();
                menuApplicationDTO.businessBean = MenuProvider.get().findByProtocol("workbench/business", false);
                menuApplicationDTO.compreBusinessBeans = MenuProvider.get().queryCompreBusiness();
                return menuApplicationDTO;
            }
        }).compose(RxUtil.<MenuApplicationDTO>applyIoAndMain()).compose(WorkFragmentPresenter.this.<MenuApplicationDTO>bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "加载");
    }
}
