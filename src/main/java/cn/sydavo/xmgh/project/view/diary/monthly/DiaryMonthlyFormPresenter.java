/*
 * Loads the data for the monthly report form and sends the form's edits to the diary service.
 * provider first works out the one month the user may fill, by taking a month from
 * DateCalculateHelper and checking it with validMonthTime. It then loads an existing report by id,
 * or the report for that month, and wraps the result with the month list in a DiaryMonthlyDTO. The
 * remaining public methods each build one request (uploading attachments from cloud or local
 * files, deleting them, editing remarks, saving, submitting, validating a month, fetching by
 * month). They run it on io with results on main, stop it at the presenter's DESTROY event and
 * report to a StatusCallback with a fixed failure message.
 */
package cn.sydavo.xmgh.project.view.diary.monthly;

import android.text.TextUtils;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryAttachBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryMonthlyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryValidBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.DateCalculateHelper;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.common.AttrFile;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

/**
 * 月报表单提交Presenter
 */
class DiaryMonthlyFormPresenter extends EvPresenter<DiaryMonthlyFormActivity, DiaryMonthlyDTO> {

    /**
     * Report id given at construction; when empty or null, provider treats the form as new and
     * looks up the report by the validated month.
     */
    private String id;

    public DiaryMonthlyFormPresenter(String id) {
        this.id = id;
    }

    /**
     * 获取所有用户可填写的月报列表
     */
    private Maybe<List<String>> getReportLeft() {
        // defer postpones the date calculation until subscription, so the month reflects the time
        // provider is subscribed, not when this method was called.
        return Maybe.defer(new Callable<MaybeSource<String>>() {
            @Override
            public MaybeSource<String> call() throws Exception {
                DateCalculateHelper dateCalculateHelper = new DateCalculateHelper();
                // The begin time of the range left after setMode(MONTH) and decrease(), formatted as
                // yyyy-MM, is the only month offered.
                dateCalculateHelper.setMode(DateCalculateHelper.MONTH);
                dateCalculateHelper.decrease();
                return Maybe.just(FormHelper.format("yyyy-MM", dateCalculateHelper.getBeginTimeMills()));
            }
        }).flatMap(new Function<String, MaybeSource<List<String>>>() {
            @Override
            public MaybeSource<List<String>> apply(final String month) throws Exception {
                return Api.getDiaryService()
                        .validMonthTime(month)
                        .compose(RxUtil.filterService())
                        .map(new Function<DiaryValidBean, List<String>>() {
                            @Override
                            public List<String> apply(DiaryValidBean diaryValidBean) throws Exception {
                                // A code of "1" for month m yields the single-element list [m],
                                // and any other code yields an empty list. An empty list sends a
                                // new form down provider's no-month branch.
                                if (TextUtils.equals(diaryValidBean.code, "1")) {
                                    return Arrays.asList(month);
                                } else {
                                    return Collections.emptyList();
                                }
                            }
                        });
            }
        });

    }

    @Override
    protected Maybe<DiaryMonthlyDTO> provider() {
        // Runs getReportLeft first, even when editing by id, so the DTO always carries the month
        // list next to whatever report is loaded.
        return getReportLeft().flatMap(new Function<List<String>, MaybeSource<DiaryMonthlyDTO>>() {
            @Override
            public MaybeSource<DiaryMonthlyDTO> apply(final List<String> months) throws Exception {
                // Editing an existing report: the detail is fetched by id, and the month list is
                // attached as is, even when it is empty.
                if (!TextUtils.isEmpty(id)) {
                    return Api.getDiaryService().getMonthReportDetail(id).compose(RxUtil.filterService())
                            .map(new Function<DiaryMonthlyBean, DiaryMonthlyDTO>() {
                                @Override
                                public DiaryMonthlyDTO apply(DiaryMonthlyBean diaryMonthlyBean) throws Exception {
                                    DiaryMonthlyDTO diaryMonthlyDTO = new DiaryMonthlyDTO();
                                    diaryMonthlyDTO.months = months;
                                    diaryMonthlyDTO.bean = diaryMonthlyBean;
                                    return diaryMonthlyDTO;
                                }
                            });
                } else {
                    if (months != null && !months.isEmpty()) {
                        // No id: only the first valid month is used to look up the report, which
                        // getReportLeft limits to at most one entry.
                        final String month = months.get(0);
                        return Api.getDiaryService().getMonthDetailByMonth(month).compose(RxUtil.filterService())
                                .map(new Function<DiaryMonthlyBean, DiaryMonthlyDTO>() {
                                    @Override
                                    public DiaryMonthlyDTO apply(DiaryMonthlyBean bean) throws Exception {
                                        DiaryMonthlyDTO diaryMonthlyDTO = new DiaryMonthlyDTO();
                                        diaryMonthlyDTO.months = months;
                                        diaryMonthlyDTO.bean = bean;
                                        return diaryMonthlyDTO;
                                    }
                                });
                    } else {
                        // No id and no valid month: no request is made, and the DTO carries only
                        // the month list with its bean left unset.
                        DiaryMonthlyDTO dto = new DiaryMonthlyDTO();
                        dto.months = months;
                        return Maybe.just(dto);
                    }
                }
            }
        }).compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected DiaryMonthlyDTO onObtainData(DiaryMonthlyDTO data) {
        // The DTO built in provider is passed to the view without change.
        return data;
    }

    /**
     * 上传附件
     */
    public void uploadAttr(String id, List<AttrFile> files, StatusCallback<List<DiaryAttachBean>> callback) {
        // Deferring builds the list of per-file uploads only when the upload is subscribed, from
        // the files list as it is at that moment.
        Single<List<DiaryAttachBean>> observable = Single.defer(new Callable<SingleSource<List<DiaryAttachBean>>>() {
            @Override
            public SingleSource<List<DiaryAttachBean>> call() throws Exception {
                List<Single<DiaryAttachBean>> singles = new ArrayList<>();
                for (final AttrFile attach : files) {
                    singles.add(Single.defer(new Callable<SingleSource<DiaryAttachBean>>() {
                        @Override
                        public SingleSource<DiaryAttachBean> call() throws Exception {
                            // Each file goes through the three-argument uploadAttr, which picks
                            // the cloud or the local path.
                            return uploadAttr(id, attach.filePath, attach.cloudAttrId);
                        }
                    }));
                }
                // zip waits for every upload and hands back results in the same order as files. If
                // any single upload fails, the combined upload fails and the callback gets only
                // the failure message.
                return Single.zip(singles, new Function<Object[], List<DiaryAttachBean>>() {
                    @Override
                    public List<DiaryAttachBean> apply(Object[] objects) throws Exception {
                        List<DiaryAttachBean> list = new ArrayList<>();
                        for (Object o : objects) {
                            // Every zipped element is a DiaryAttachBean, because each source in
                            // singles emits that type.
                            list.add((DiaryAttachBean) o);
                        }
                        return list;
                    }
                });
            }
        });
        // Bound to DESTROY, so uploads still running when the presenter is destroyed are cancelled
        // and never call the callback.
        RxUtil.subscribe(observable.compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "上传附件失败");
    }

    public Single<DiaryAttachBean> uploadAttr(String id, String attachPath, String cloudAttrId) {
        // A non-empty cloud id takes precedence, so attachPath is ignored for files that already
        // exist in cloud space.
        if (!TextUtils.isEmpty(cloudAttrId)) {
            return uploadAttrByCloud(id, cloudAttrId);
        }
        return uploadAttrByLocal(id, attachPath);
    }

    public Single<DiaryAttachBean> uploadAttrByCloud(String id, String cloudAttrId) {
        return Api.getDiaryService().uploadByCloudSpaceMonthly(id, cloudAttrId)
                .compose(RxUtil.filterService())
                .map(new Function<List<DiaryAttachBean>, DiaryAttachBean>() {
                    @Override
                    public DiaryAttachBean apply(List<DiaryAttachBean> list) throws Exception {
                        // Only the first attachment in the returned list is used. An empty list
                        // makes get(0) throw, and map turns that into an error for this upload.
                        return list.get(0);
                    }
                });
    }

    public Single<DiaryAttachBean> uploadAttrByLocal(final String id, final String attachPath) {
        // HttpHelper.fileToByteTransformer turns the path into the file's bytes before the
        // multipart request is built.
        return Single.just(attachPath).compose(HttpHelper.fileToByteTransformer())
                .flatMap(new Function<byte[], SingleSource<DiaryAttachBean>>() {
                    @Override
                    public SingleSource<DiaryAttachBean> apply(byte[] bytes) throws Exception {
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        // The file goes in a part named "photo0", with the last segment of its
                        // path as the file name.
                        MultipartBody.Part part = HttpHelper.createFileRequestBody("photo0",
                                Kits.File.getFileName(attachPath),
                                bytes);
                        parts.add(part);
                        // The report id and check=false travel as a second, form-encoded part of
                        // the same multipart request.
                        FormBody.Builder builder = new FormBody.Builder();
                        builder.add("id", id);
                        builder.add("check", "false");
                        part = MultipartBody.Part.create(builder.build());
                        parts.add(part);
                        return Api.getDiaryService().uploadToMonthReport(parts)
                                .compose(RxUtil.filterService());
                    }
                });
    }

    /**
     * 删除附件
     */
    public void deleteAttr(DiaryAttachBean attach, StatusCallback<String> callback) {
        // Deletes by the attachment's server id, so the bean must come from an earlier upload or
        // from a loaded report.
        RxUtil.subscribe(Api.getDiaryService().delAttachmentMonthly(attach.id).compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "删除附件失败");
    }

    /**
     * 修改附件备注
     */
    public void modifyAttrRemark(String attachId, String remark, StatusCallback<String> callback) {
        // Sends the new remark for a single attachment id; the callback receives the service's
        // string result.
        RxUtil.subscribe(Api.getDiaryService()
                        .updateAttachNoteMonthly(attachId, remark).compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "修改附件备注失败");
    }

    public void save(Map<String, String> parameters, StatusCallback<String> callback) {
        // Writes iswritten=2 into the caller's own map, so the map is changed by this call; submit
        // sends the same request with 1 instead.
        parameters.put("iswritten", "2");
        HttpHelper.trimNulls(parameters);
        RxUtil.subscribe(Api.getDiaryService().submitMonthReport(parameters).compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "保存失败");
    }

    public void submit(Map<String, String> parameters, StatusCallback<String> callback) {
        // Same endpoint and cleanup as save; the only difference is iswritten=1 and the failure
        // message.
        parameters.put("iswritten", "1");
        HttpHelper.trimNulls(parameters);
        RxUtil.subscribe(Api.getDiaryService().submitMonthReport(parameters).compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "提交失败");
    }

    /**
     * 验证月日志填报状态是否合法
     */
    public void validMonthlyTime(String year, String month, StatusCallback<Boolean> callback) {
        // Joins the inputs as given, without padding: year "Y" and month "3" give "Y-3", whereas
        // getReportLeft formats its month with yyyy-MM.
        String date = String.format("%s-%s", year, month);
        RxUtil.subscribe(Api.getDiaryService()
                        .validMonthTime(date).compose(RxUtil.filterService())
                        .map(new Function<DiaryValidBean, Boolean>() {
                            @Override
                            public Boolean apply(DiaryValidBean diaryValidBean) throws Exception {
                                // True only when the service code is "1", the same rule
                                // getReportLeft uses to accept a month.
                                return TextUtils.equals(diaryValidBean.code, "1");
                            }
                        })
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "验证日志填报状态失败");
    }

    public void getDetailByDate(String month, StatusCallback<DiaryMonthlyBean> callback) {
        // Uses the same request provider uses for a new form, but hands the raw DiaryMonthlyBean
        // to the callback without wrapping it in a DTO.
        RxUtil.subscribe(Api.getDiaryService()
                        .getMonthDetailByMonth(month).compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "获取相应日报详情失败");
    }
}
