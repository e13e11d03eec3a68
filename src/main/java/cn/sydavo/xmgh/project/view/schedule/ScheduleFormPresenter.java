/*
 * Presenter for a schedule form that creates a new schedule or edits an existing one. When no id
 * is given, it loads the form from a locally stored draft, or builds defaults from ScheduleHelper
 * settings. Otherwise it fetches the schedule from the service and fills in any missing display
 * names. onObtainData then appends a null to each of the three reminder lists before the view uses
 * them. Saving posts the form map, uploads any attachments that still lack a server id against the
 * new schedule's id, and clears the draft only once everything succeeds. The public actions are
 * bound to the presenter's DESTROY event.
 */
package cn.sydavo.xmgh.project.view.schedule;

import android.text.TextUtils;
import android.util.Pair;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallbackWrapper;
import cn.sydavo.xmgh.project.model.bean.LocationBean;
import cn.sydavo.xmgh.project.model.bean.ScheduleTimeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleDetailBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleLabelBean;
import cn.sydavo.xmgh.project.model.datasource.ScheduleProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.LocationUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ScheduleHelper;
import cn.sydavo.xmgh.project.view.apply.common.AttrFile;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

class ScheduleFormPresenter extends EvPresenter<ScheduleFormActivity, ScheduleDetailBean> {
    /**
     * Empty or null means the schedule does not exist on the server yet; provider and
     * uploadAttrFile both branch on this to choose draft handling over network calls.
     */
    private String id;
    /**
     * Sent with id to getScheduleInfo; not read on the draft path.
     */
    private String date;

    public ScheduleFormPresenter(String id, String date) {
        this.id = id;
        this.date = date;
    }

    @Override
    protected Maybe<ScheduleDetailBean> provider() {
        // TextUtils.isEmpty treats null and "" alike, so either one opens a new form.
        if (TextUtils.isEmpty(this.id)) {
            // fromCallable defers the draft read until the Maybe is subscribed, so nothing touches
            // storage when provider() is merely called.
            return Maybe.fromCallable(new Callable<ScheduleDetailBean>() {
                @Override
                public ScheduleDetailBean call() throws Exception {
                    // 读取草稿
                    ScheduleDetailBean scheduleBean = ScheduleProvider.loadDraft();
                    // A stored draft is returned unchanged; defaults are built only when none
                    // exists. Either way, the three notice lists must be non-null, because
                    // onObtainData adds to them.
                    if (scheduleBean == null) {
                        // 默认
                        scheduleBean = new ScheduleDetailBean();
                        // Each code below is paired with its display name, so the form can show a
                        // label without a lookup; code "0" is the first choice for importance,
                        // repeat and label.
                        scheduleBean.scheduleInfo = new ScheduleDetailBean.ScheduleInfo();
                        scheduleBean.scheduleInfo.importantceType = "0";
                        scheduleBean.scheduleInfo.importantceTypeName = "一般";
                        scheduleBean.scheduleInfo.repeatType = "0";
                        scheduleBean.scheduleInfo.repeatTypeName = "一次性";
                        scheduleBean.scheduleInfo.isWholeDay = "0";
                        scheduleBean.scheduleInfo.scheduleLabel = "0";
                        scheduleBean.scheduleInfo.scheduleLabelName = "普通事项";
                        // 读取默认提醒方式
                        Pair<String, String> pair = loadDefaultReminds();
                        scheduleBean.scheduleInfo.noticeSendType = pair.first;
                        scheduleBean.scheduleInfo.noticeSendTypeName = pair.second;
                        // 默认任务开始前提醒
                        scheduleBean.noticeBeforeStart = convertRemindTime(ScheduleHelper.getRemindTimesForBefore(), "0");
                        // 默认任务开始后提醒
                        scheduleBean.noticeBeforeEnd = convertRemindTime(ScheduleHelper.getRemindTimesForAfter(), "1");
                        // 默认任务截止后提醒
                        scheduleBean.noticeAfterEnd = convertRemindTime(ScheduleHelper.getRemindTimesForExpire(), "2");
                    }
                    return scheduleBean;
                }

            }).compose(RxUtil.applyIoAndMain());
        } else {
            // Editing path. The response passes through RxUtil.filterService before the map below,
            // and toMaybe at the end adapts the Single to provider's Maybe signature.
            return Api.getScheduleService()
                    .getScheduleInfo(this.id, this.date)
                    .compose(RxUtil.filterService())
                    .map(new Function<ScheduleDetailBean, ScheduleDetailBean>() {
                        @Override
                        public ScheduleDetailBean apply(ScheduleDetailBean scheduleDetailBean) throws Exception {
                            // scheduleInfo is dereferenced without a check, so the service
                            // response is expected to include it.
                            ScheduleDetailBean.ScheduleInfo info = scheduleDetailBean.scheduleInfo;
                            // 重要程度名
                            if (!TextUtils.isEmpty(info.importantceType) && TextUtils.isEmpty(info.importantceTypeName)) {
                                // Any importance code other than "0" gets the second name; for
                                // example, "1" or "7" both show as important.
                                info.importantceTypeName = TextUtils.equals(info.importantceType, "0") ? "一般" : "重要";
                            }
                            // 重复名
                            if (!TextUtils.isEmpty(info.repeatType) && TextUtils.isEmpty(info.repeatTypeName)) {
                                // Codes "0", "1" and "2" map to one-time, daily and weekly; every
                                // other non-empty code, such as "3" or "9", falls through to
                                // monthly.
                                info.repeatTypeName = TextUtils.equals(info.repeatType, "0") ? "一次性" :
                                        TextUtils.equals(info.repeatType, "1") ? "每天" :
                                                TextUtils.equals(info.repeatType, "2") ? "每周" : "每月";
                            }
                            // 提醒方式
                            if (!TextUtils.isEmpty(info.noticeSendType) && TextUtils.isEmpty(info.noticeSendTypeName)) {
                                // Names are derived only when the server sent codes without names,
                                // so a server-supplied name is never replaced.
                                info.noticeSendTypeName = getRemindFunStr(info.noticeSendType);
                            }
                            // 转换repeatLabName
                            if (!TextUtils.isEmpty(info.repeatLab)) {
                                // Unlike the fields above, repeatLabName is overwritten whenever
                                // repeatLab is set, but only for weekly ("2") and monthly ("3");
                                // for other repeat types, the existing value is kept.
                                if (TextUtils.equals(info.repeatType, "2")) {
                                    info.repeatLabName = ScheduleHelper.getWeekTag(info.repeatLab);
                                }
                                if (TextUtils.equals(info.repeatType, "3")) {
                                    info.repeatLabName = ScheduleHelper.getMonthTag(info.repeatLab);
                                }
                            }

                            return scheduleDetailBean;
                        }
                    })
                    .compose(RxUtil.applyIoAndMain())
                    .toMaybe();
        }
    }

    @Override
    protected ScheduleDetailBean onObtainData(ScheduleDetailBean data) {
        // 初始化ui特征
        data.noticeBeforeStart.add(null);
        data.noticeBeforeEnd.add(null);
        data.noticeAfterEnd.add(null);
        return data;
    }


    /**
     * 根据提醒方式获取提醒方式描述字符串
     *
     * @param noticeSendType 提醒方式字符串（多种提醒方式，用逗号分割，如：0,1,3）
     *                       0：系统消息；1：手机短信；2：电子邮件；3：即时通讯；多个用逗号分隔
     * @return 描述
     */
    private String getRemindFunStr(String noticeSendType) {
        // Null or empty input yields "" rather than going through split.
        if (TextUtils.isEmpty(noticeSendType)) return "";

        // Only the whole string is trimmed, so a segment like " 1" matches no case. Unknown codes
        // append nothing, but the separator is still written: "0,9" gives the system-message name
        // followed by a bare comma, and "0,3" gives two names joined by a comma.
        String[] types = noticeSendType.trim().split(",");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < types.length; i++) {
            if (i != 0) {
                builder.append(",");
            }

            String type = types[i];
            switch (type) {
                case "0":
                    builder.append("系统消息");
                    break;
                case "1":
                    builder.append("手机短信");
                    break;
                case "2":
                    builder.append("电子邮件");
                    break;
                case "3":
                    builder.append("即时通讯");
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Builds the default reminder methods from ScheduleHelper switches. The checks run in the
     * order system, IM, SMS, email, so with all enabled the codes come out as "0,3,1,2", not in
     * numeric order. With none enabled, both joined strings are "".
     */
    private Pair<String, String> loadDefaultReminds() {
        List<String> noticeSendTypes = new ArrayList<>();
        List<String> noticeSendTypeNames = new ArrayList<>();
        // 默认提醒方式
        if (ScheduleHelper.remindBySystem()) {
            noticeSendTypes.add("0");
            noticeSendTypeNames.add("系统消息");
        }
        if (ScheduleHelper.remindByIm()) {
            noticeSendTypes.add("3");
            noticeSendTypeNames.add("即时通讯");
        }
        if (ScheduleHelper.remindBySms()) {
            noticeSendTypes.add("1");
            noticeSendTypeNames.add("手机短信");
        }
        if (ScheduleHelper.remindByEmail()) {
            noticeSendTypes.add("2");
            noticeSendTypeNames.add("电子邮件");
        }

        return Pair.create(TextUtils.join(",", noticeSendTypes), TextUtils.join(",", noticeSendTypeNames));
    }


    /**
     * Converts the preset reminder offsets, held in minutes, into NoticeTime entries with a unit
     * and a value; noticeType tags which of the three lists the entries belong to ("0" before
     * start, "1" before end, "2" after end, as used by provider).
     */
    private List<ScheduleDetailBean.NoticeTime> convertRemindTime(List<ScheduleTimeBean> remindTimes, String noticeType) {
        List<ScheduleDetailBean.NoticeTime> times = new ArrayList<>();
        for (ScheduleTimeBean remindTime : remindTimes) {
            int remindMinute = remindTime.timeMinute;

            ScheduleDetailBean.NoticeTime time = new ScheduleDetailBean.NoticeTime();
            // Whole hours switch to unit "1" and divide by 60, so 120 becomes unit "1", time "2".
            // A value of 90 stays unit "0", time "90". Zero or negative values skip the conversion
            // because of the > 0 guard, so 0 stays unit "0", time "0".
            time.noticeSettingUnit = remindMinute > 0 && remindMinute % 60 == 0 ? "1" : "0";
            remindMinute = remindMinute > 0 && remindMinute % 60 == 0 ? remindMinute / 60 : remindMinute;
            time.noticeSettingTime = String.valueOf(remindMinute);
            // Every default reminder is created enabled.
            time.isUse = "1";
            time.noticeType = noticeType;
            times.add(time);
        }
        return times;
    }


    public void requestLocation(StatusCallback<LocationBean> callback) {
        // The disposable is registered with the presenter, so the location request can be
        // cancelled with it.
        addDisposable(LocationUtil.requestLocationOnce(getContext(), callback));
    }

    /**
     * 将草稿保存到本地
     */
    public void saveToLocal(final ScheduleDetailBean scheduleBean, StatusCallback callback) {
        // The draft write runs inside a Completable under applyIoAndMain and is dropped if the
        // presenter reaches DESTROY; the message string is what RxUtil.subscribe is given to
        // report a failure.
        RxUtil.subscribe(Completable.fromAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        ScheduleProvider.saveDraft(scheduleBean);
                    }
                }).compose(RxUtil.applyIoAndMain())
                        .compose(this.bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "保存草稿失败");
    }

    /**
     * 是否有草稿
     */
    public boolean hasDraft() {
        // Unlike saveToLocal and clearDraft, this reads the draft synchronously on the calling
        // thread.
        return ScheduleProvider.loadDraft() != null;
    }

    /**
     * 清除草稿
     */
    public void clearDraft(StatusCallback callback) {
        RxUtil.subscribe(Completable.fromAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        ScheduleProvider.clearDraft();
                    }
                }).compose(RxUtil.applyIoAndMain())
                        .compose(this.bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "删除草稿失败");
    }

    /**
     * 删除附件
     */
    public void deleteAttr(final ScheduleDetailBean.Attach attrFile, StatusCallback<String> callback) {
        // defer chooses the branch at subscription time. An attachment without an id was never
        // uploaded, so it is removed locally and success is reported without a network call.
        RxUtil.subscribe(Single.defer(new Callable<SingleSource<String>>() {
            @Override
            public SingleSource<String> call() throws Exception {
                // 本地
                if (TextUtils.isEmpty(attrFile.id)) {
                    return Single.just("删除附件成功");
                }
                // 已上传附件
                return Api.getScheduleService().delScheduleAttach(attrFile.id).compose(RxUtil.filterService());
            }
        })
                .compose(RxUtil.applyIoAndMain())
                .compose(this.bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "删除附件失败");
    }


    /**
     * 加载标签
     */
    public void loadLabels(StatusCallback<List<ScheduleLabelBean>> callback) {
        // 标签
        RxUtil.subscribe(Api.getScheduleService().getLabelList()
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(this.bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "加载标签失败");
    }

    /**
     * 保存日程
     *
     * @param map 参数
     */
    public void save(Map<String, String> map, final List<ScheduleDetailBean.Attach> attaches, StatusCallback<ScheduleBean> callback) {
        // trimNulls acts on the caller's map before it is sent.
        HttpHelper.trimNulls(map);

        // The draft is cleared only after the wrapped callback's onSuccess has run, and only when
        // the whole chain, save plus every attachment upload, has succeeded; any error leaves the
        // draft in place.
        StatusCallbackWrapper<ScheduleBean> wrapper = new StatusCallbackWrapper<ScheduleBean>(callback) {
            @Override
            public void onSuccess(ScheduleBean bean) {
                super.onSuccess(bean);
                // 保存成功后，清除草稿箱
                ScheduleProvider.clearDraft();
            }
        };

        RxUtil.subscribe(Api.getScheduleService().saveSchedule(map)
                .compose(RxUtil.filterService())
                .flatMap(new Function<ScheduleBean, SingleSource<ScheduleBean>>() {
                    @Override
                    public SingleSource<ScheduleBean> apply(final ScheduleBean scheduleBean) throws Exception {
                        // 过滤掉已上传的附件
                        List<ScheduleDetailBean.Attach> localAttaches = new ArrayList<>(attaches);
                        Iterator<ScheduleDetailBean.Attach> iterator = localAttaches.iterator();
                        while (iterator.hasNext()) {
                            ScheduleDetailBean.Attach attach = iterator.next();

                            // An attachment with an id is already on the server and needs no
                            // upload.
                            if (!TextUtils.isEmpty(attach.id)) {
                                iterator.remove();
                            }
                        }

                        if (!localAttaches.isEmpty()) {
                            List<Single<ScheduleDetailBean.Attach>> singles = new ArrayList<>();
                            for (final ScheduleDetailBean.Attach attach : localAttaches) {
                                // Each upload is deferred, so it starts only when zip subscribes;
                                // the upload needs the id returned by the save, which is why it
                                // runs inside flatMap.
                                Single<ScheduleDetailBean.Attach> single = Single.defer(new Callable<SingleSource<ScheduleDetailBean.Attach>>() {
                                    @Override
                                    public SingleSource<ScheduleDetailBean.Attach> call() throws Exception {
                                        // The scheduleId comes from the save response, not from
                                        // the presenter's id field, which is empty for a new
                                        // schedule.
                                        return uploadAttr(scheduleBean.id,
                                                attach.fileSavingPath,
                                                attach.cloudAttrId);
                                    }
                                });
                                singles.add(single);
                            }

                            // zip waits for every upload and discards their results, emitting the
                            // saved schedule; if any upload errors, the callback receives an error
                            // even though saveSchedule has already completed.
                            return Single.zip(singles, new Function<Object[], ScheduleBean>() {

                                @Override
                                public ScheduleBean apply(Object[] objects) throws Exception {
                                    // 所有的附件上传成功后，转换成ScheduleBean
                                    return scheduleBean;
                                }
                            });
                        } else {
                            // With no pending attachments, the saved schedule is passed straight
                            // through.
                            return Single.just(scheduleBean);
                        }
                    }
                })
                .compose(RxUtil.applyIoAndMain())
                .compose(this.bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), wrapper, "保存日程失败");
    }

    /**
     * 修改日程
     *
     * @param map 参数
     */
    public void update(Map<String, String> map, StatusCallback<ScheduleBean> callback) {
        HttpHelper.trimNulls(map);

        // Unlike save, this sends no attachments and does not touch the draft.
        RxUtil.subscribe(Api.getScheduleService().updateSchedule(map)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(this.bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "修改日程失败");

    }

    /**
     * 修改到周期日程
     *
     * @param map 参数
     */
    public void updateByApplyLoopSchedule(Map<String, String> map, StatusCallback<ScheduleBean> callback) {
        HttpHelper.trimNulls(map);

        // Same flow as update, but calls the endpoint for applying the change to the repeating
        // schedule.
        RxUtil.subscribe(Api.getScheduleService().updateScheduleLoop(map)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(this.bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "修改应用到周期日程失败");

    }


    // 上传
    public void uploadAttrFile(final List<AttrFile> attrFiles, StatusCallback<List<ScheduleDetailBean.Attach>> callback) {
        // In draft mode this only converts files into Attach records; in edit mode it uploads them
        // at once.
        RxUtil.subscribe(Single.defer(new Callable<SingleSource<List<ScheduleDetailBean.Attach>>>() {
            @Override
            public SingleSource<List<ScheduleDetailBean.Attach>> call() throws Exception {
                // id is read when the Single is subscribed, not when uploadAttrFile is called.
                if (TextUtils.isEmpty(id)) {
                    // 数据草稿,转换成scheduleAttach
                    List<ScheduleDetailBean.Attach> tAttaches = new ArrayList<>();
                    for (AttrFile attr : attrFiles) {
                        ScheduleDetailBean.Attach a = new ScheduleDetailBean.Attach();
                        a.name = attr.name;
                        a.cloudAttrId = attr.cloudAttrId;
                        a.fileSavingPath = attr.filePath;
                        tAttaches.add(a);
                    }

                    return Single.just(tAttaches);
                } else {
                    // 合并所有的附件请求
                    List<Single<ScheduleDetailBean.Attach>> singles = new ArrayList<>();
                    // Each file is uploaded against the existing schedule id; a file with a
                    // cloudAttrId is linked rather than read from disk.
                    for (final AttrFile attach : attrFiles) {
                        Single<ScheduleDetailBean.Attach> single = Single.defer(new Callable<SingleSource<ScheduleDetailBean.Attach>>() {
                            @Override
                            public SingleSource<ScheduleDetailBean.Attach> call() throws Exception {
                                return uploadAttr(id, attach.filePath, attach.cloudAttrId);
                            }
                        });
                        singles.add(single);
                    }

                    // zip emits results in the order of singles, so the returned list matches the
                    // order of attrFiles.
                    return Single.zip(singles, new Function<Object[], java.util.List<ScheduleDetailBean.Attach>>() {
                        @Override
                        public List<ScheduleDetailBean.Attach> apply(Object[] objects) throws Exception {
                            List<ScheduleDetailBean.Attach> attaches = new ArrayList<>();
                            for (Object o : objects) {
                                attaches.add((ScheduleDetailBean.Attach) o);
                            }
                            return attaches;
                        }
                    });
                }
            }
        })
                .compose(RxUtil.applyIoAndMain())
                .compose(this.bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "上传附件失败");
    }

    /**
     * 附件上传
     *
     * @param scheduleId  日程id
     * @param localPath   本地文件路径，云附件可为null
     * @param cloudAttrId 云附件id，本地附件可为null
     */
    public Single<ScheduleDetailBean.Attach> uploadAttr(final String scheduleId, String localPath,
                                                        String cloudAttrId) {
        // A non-empty cloudAttrId wins; localPath is used only when cloudAttrId is null or empty.
        if (!TextUtils.isEmpty(cloudAttrId)) {
            return uploadAttrByCloud(scheduleId, cloudAttrId);
        } else {
            return uploadAttrByLocal(scheduleId, localPath);
        }
    }

    /**
     * 云附件
     *
     * @param scheduleId  日程id
     * @param cloudAttrId 云附件id
     */
    public Single<ScheduleDetailBean.Attach> uploadAttrByCloud(String scheduleId, String cloudAttrId) {
        return Api.getScheduleService().uploadCloudFileToSchedule(scheduleId, cloudAttrId)
                .compose(RxUtil.filterService())
                .map(new Function<List<ScheduleDetailBean.Attach>, ScheduleDetailBean.Attach>() {
                    @Override
                    public ScheduleDetailBean.Attach apply(List<ScheduleDetailBean.Attach> attachs) throws Exception {
                        // 返回一个附件
                        return attachs.get(0);
                    }
                });
    }

    /**
     * 本地附件
     *
     * @param scheduleId 日程id
     * @param localPath  本地文件路径
     */
    public Single<ScheduleDetailBean.Attach> uploadAttrByLocal(final String scheduleId, final String localPath) {
        // The path is turned into a byte array inside the chain, so a read failure becomes an
        // error of the returned Single.
        return Single.just(localPath)
                .compose(HttpHelper.fileToByteTransformer())
                .flatMap(new Function<byte[], SingleSource<ScheduleDetailBean.Attach>>() {
                    @Override
                    public SingleSource<ScheduleDetailBean.Attach> apply(byte[] bytes) throws Exception {
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        // The file travels as one multipart part named "photo0", with its file
                        // name taken from the last part of the local path.
                        parts.add(HttpHelper.createFileRequestBody("photo0", Kits.File.getFileName(localPath), bytes));

                        FormBody.Builder builder = new FormBody.Builder();
                        // The target schedule id is sent as a form-encoded part next to the file
                        // part.
                        builder.add("scheduleId", scheduleId);
                        parts.add(MultipartBody.Part.create(builder.build()));

                        return Api.getScheduleService()
                                .uploadFileToSchedule(parts)
                                .compose(RxUtil.filterService());
                    }
                });
    }


}
