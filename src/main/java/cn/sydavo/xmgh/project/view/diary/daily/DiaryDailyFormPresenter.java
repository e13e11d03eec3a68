/*
 * Loads the data behind the daily-report form and runs the form's network actions. provider first
 * fetches the list of days still open for reporting. When an id is given, it then fetches that
 * report's detail, and both go into one DiaryDailyDTO. Attachment upload sends each file either by
 * cloud-space id or as local bytes, then zips all results into one list. Save and submit send the
 * same map and differ only in the iswritten flag. Each callback-style method composes
 * applyIoAndMain and a binding until the presenter's DESTROY event, then hands RxUtil.subscribe
 * the callback and a failure message.
 */
package cn.sydavo.xmgh.project.view.diary.daily;

import android.text.TextUtils;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryAttachBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryDailyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryValidBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.common.AttrFile;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

/**
 * 日志填报
 */
class DiaryDailyFormPresenter extends EvPresenter<DiaryDailyFormActivity, DiaryDailyDTO> {

    /**
     * Id of the report being edited; when null or empty, provider skips the detail request and the
     * form starts blank.
     */
    private String id;

    public DiaryDailyFormPresenter(String id) {
        this.id = id;
    }

    @Override
    protected Maybe<DiaryDailyDTO> provider() {
        // The days request runs first and the detail request is chained inside its flatMap, so the
        // detail is fetched only after the days list arrives; if the days Maybe completes without
        // a value, flatMap never runs and no DTO is emitted.
        return Api.getDiaryService().getDailyReportLeft()
                .compose(RxUtil.filterService())
                .flatMap(new Function<List<String>, MaybeSource<DiaryDailyDTO>>() {
                    @Override
                    public MaybeSource<DiaryDailyDTO> apply(List<String> days) throws Exception {
                        // A fresh DTO per subscription, captured by the inner map so the detail
                        // can be attached to the same object that already holds the days.
                        final DiaryDailyDTO dto = new DiaryDailyDTO();
                        dto.days = days;
                        // TextUtils.isEmpty treats both null and "" as empty, so either one means
                        // a new report.
                        if (!TextUtils.isEmpty(id)) {
                            return Api.getDiaryService().getDailyReportDetail(id)
                                    .compose(RxUtil.filterService())
                                    .map(new Function<DiaryDailyBean, DiaryDailyDTO>() {
                                        @Override
                                        public DiaryDailyDTO apply(DiaryDailyBean diaryDailyBean) throws Exception {
                                            dto.diaryDailyBean = diaryDailyBean;
                                            return dto;
                                        }
                                    });
                        }
                        // New-report path: the DTO carries only days and diaryDailyBean stays
                        // unset.
                        return Maybe.just(dto);
                    }
                }).compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected DiaryDailyDTO onObtainData(DiaryDailyDTO data) {
        // The loaded DTO is handed on unchanged.
        return data;
    }

    //region 附件

    /**
     * 上传附件
     */
    public void uploadAttr(final String id, final List<AttrFile> files, StatusCallback<List<DiaryAttachBean>> callback) {
        // Deferring builds the list of uploads only at subscription time, so the files list is
        // read when the chain starts rather than when this method is called.
        RxUtil.subscribe(Single.defer(new Callable<SingleSource<List<DiaryAttachBean>>>() {
                    @Override
                    public SingleSource<List<DiaryAttachBean>> call() throws Exception {
                        final List<Single<DiaryAttachBean>> list = new ArrayList<>();
                        for (final AttrFile attach : files) {
                            // Each upload is deferred as well, so uploadAttr(id, path, cloudId) is
                            // only invoked when zip subscribes to it.
                            list.add(Single.defer(new Callable<SingleSource<DiaryAttachBean>>() {
                                @Override
                                public SingleSource<DiaryAttachBean> call() throws Exception {
                                    return uploadAttr(id, attach.filePath, attach.cloudAttrId);
                                }
                            }));
                        }
                        // zip emits once every upload has succeeded, and any single failure fails
                        // the whole Single; results keep the order of files, e.g. files [A, B]
                        // give [beanA, beanB].
                        return Single.zip(list, new Function<Object[], List<DiaryAttachBean>>() {
                            @Override
                            public List<DiaryAttachBean> apply(Object[] objects) throws Exception {
                                List<DiaryAttachBean> result = new ArrayList<>();
                                for (Object object : objects) {
                                    result.add((DiaryAttachBean) object);
                                }
                                return result;
                            }
                        });
                    }
                }).compose(RxUtil.<List<DiaryAttachBean>>applyIoAndMain())
                        .compose(this.<List<DiaryAttachBean>>bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "上传附件失败");
    }

    /**
     * 上传附件,优先上传网盘附件，否则上传其他
     */
    public Single<DiaryAttachBean> uploadAttr(final String reportId,
                                              final String filePath, final String cloudAttrId) {
        // The cloud id wins when both are present: with cloudAttrId "x" and a filePath set, only
        // the cloud upload runs and the path is ignored.
        if (!TextUtils.isEmpty(cloudAttrId)) {
            return uploadAttrByCloud(reportId, cloudAttrId);
        }
        return uploadAttrByLocal(reportId, filePath);
    }

    /**
     * 已经保存于网盘中的附件中选择，上传
     */
    public Single<DiaryAttachBean> uploadAttrByCloud(String reportId, String cloudAttrId) {
        return Api.getDiaryService().uploadByCloudSpace(reportId, cloudAttrId)
                .compose(RxUtil.<List<DiaryAttachBean>>filterService())
                .map(new Function<List<DiaryAttachBean>, DiaryAttachBean>() {
                    @Override
                    public DiaryAttachBean apply(List<DiaryAttachBean> beans) throws Exception {
                        // Only the first returned bean is kept; an empty list makes get(0) throw,
                        // which fails this Single and therefore the zipped batch.
                        return beans.get(0);
                    }
                });
    }

    /**
     * 从本地文件中选择，上传
     *
     * @return 上传的附件
     */
    public Single<DiaryAttachBean> uploadAttrByLocal(final String reportId, final String filePath) {
        // The path is read into bytes by HttpHelper's transformer before the multipart body is
        // built, so the request only starts once the file content is available.
        return Single.just(filePath)
                .compose(HttpHelper.<String>fileToByteTransformer())
                .flatMap(new Function<byte[], SingleSource<DiaryAttachBean>>() {
                    @Override
                    public SingleSource<DiaryAttachBean> apply(byte[] bytes) throws Exception {
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        // One file per request, always under the part name "photo0"; the shown
                        // file name comes from the path.
                        String photoName = "photo0";
                        String fileName = Kits.File.getFileName(filePath);
                        parts.add(HttpHelper.createFileRequestBody(photoName, fileName, bytes));
                        FormBody.Builder builder = new FormBody.Builder();
                        // The report id and check=false travel as a form part inside the same
                        // multipart list as the file.
                        builder.add("id", reportId);
                        builder.add("check", "false");
                        parts.add(MultipartBody.Part.create(builder.build()));
                        return Api.getDiaryService().uploadToDailyReport(parts)
                                .compose(RxUtil.<DiaryAttachBean>filterService());
                    }
                });
    }

    /**
     * 删除附件
     */
    public void deleteAttr(DiaryAttachBean attachBean, StatusCallback<String> callback) {
        // attachBean must be non-null, since its id is read here before any request is made.
        RxUtil.subscribe(Api.getDiaryService().delAttachment(attachBean.id)
                        .compose(RxUtil.<String>filterService())
                        .compose(RxUtil.<String>applyIoAndMain())
                        .compose(this.<String>bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "删除附件失败");
    }

    /**
     * 修改附件备注
     */
    public void modifyAttrRemark(String attachId, String remark, StatusCallback<String> callback) {
        RxUtil.subscribe(Api.getDiaryService().updateAttachNote(attachId, remark)
                        .compose(RxUtil.<String>filterService())
                        .compose(RxUtil.<String>applyIoAndMain())
                        .compose(this.<String>bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "修改附件备注失败");
    }

    //endregion

    //region 提交

    /**
     * 保存表单
     */
    public void save(Map<String, String> map, StatusCallback<String> callback) {
        // "2" marks a saved draft; the list screen labels "0" and "2" as not submitted. The
        // caller's map is changed in place, both by this put and by trimNulls.
        map.put("iswritten", "2");
        HttpHelper.trimNulls(map);
        RxUtil.subscribe(Api.getDiaryService().submitDailyReport(map)
                        .compose(RxUtil.<String>filterService())
                        .compose(RxUtil.<String>applyIoAndMain())
                        .compose(this.<String>bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "保存失败");
    }

    /**
     * 提交表单
     */
    public void submit(Map<String, String> map, StatusCallback<String> callback) {
        // "1" marks a submitted report; only these rows get share, comment and praise controls in
        // the list.
        map.put("iswritten", "1");
        HttpHelper.trimNulls(map);
        RxUtil.subscribe(Api.getDiaryService().submitDailyReport(map)
                        .compose(RxUtil.<String>filterService())
                        .compose(RxUtil.<String>applyIoAndMain())
                        .compose(this.<String>bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "提交失败");
    }

    //endregion

    //region 查询

    /**
     * 该时间日日志填报是否已经填报
     */
    public void validDailyTime(String date, StatusCallback<DiaryValidBean> callback) {
        // Asks the server whether a report already exists for the given date and returns its
        // DiaryValidBean to the callback.
        RxUtil.subscribe(Api.getDiaryService().validDailyTime(date)
                        .compose(RxUtil.<DiaryValidBean>filterService())
                        .compose(RxUtil.<DiaryValidBean>applyIoAndMain())
                        .compose(this.<DiaryValidBean>bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "验证日志填报状态失败");
    }

    /**
     * 根据日期获取日志详情
     */
    public void getDetailByDate(String date, StatusCallback<DiaryDailyBean> callback) {
        // Loads the report for a date instead of by id, for example when the user switches the
        // report day on the form.
        RxUtil.subscribe(Api.getDiaryService().getDailyDetailByDate(date)
                        .compose(RxUtil.<DiaryDailyBean>filterService())
                        .compose(RxUtil.<DiaryDailyBean>applyIoAndMain())
                        .compose(this.<DiaryDailyBean>bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "获取相应日报详情失败");
    }

    //endregion

}
