/*
 * Backs the terminate-leave (销假) application form. On load it fetches the application detail and
 * the attachment list in parallel and merges them into one TerminateLeaveDTO. It then serves the
 * form's actions: save and submit of a parameter map, and attachment upload (local file or cloud
 * file), delete and refresh. It also asks the server for the work-day count or end date of a leave
 * period. Server calls pass through RxUtil.filterService and, where composed,
 * RxUtil.applyIoAndMain, and RxUtil.subscribe hands results to a StatusCallback with a per-action
 * failure message. myId and wiId are fixed at construction and shared by the requests.
 */
package cn.sydavo.xmgh.project.view.apply.terminate;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.AttrBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.CalWorkDaysBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.CalcEndTimeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.CloudFileUploadBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LocalFileUploadBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.TerminateLeaveDetailBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.common.ApplyFormPresenter;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

class TerminateLeaveApplyFormPresenter extends ApplyFormPresenter<TerminateLeaveApplyFormActivity, TerminateLeaveDTO> {

    /**
     * Sent as the id for the detail request and the attachment list request, and returned as the
     * timestamp id.
     */
    private String myId;
    /**
     * Only used, together with myId, to fetch the application detail.
     */
    private String wiId;

    public TerminateLeaveApplyFormPresenter(String myId, String wiId) {
        this.myId = myId;
        this.wiId = wiId;
    }


    /**
     * 加载数据
     * <pre>
     *     分两个接口，用zip合并处理
     * </pre>
     */
    @Override
    protected Maybe<TerminateLeaveDTO> provider() {
        // Maybe.zip waits for both requests and emits one merged DTO. If either request fails, the
        // whole load fails. If either finishes without a value, no DTO is emitted. The attachments
        // come from their own call, not from the detail response.
        return Maybe.zip(loadDetail(),
                loadAttrs(), new BiFunction<TerminateLeaveDetailBean, List<AttrBean>, TerminateLeaveDTO>() {
                    @Override
                    public TerminateLeaveDTO apply(TerminateLeaveDetailBean terminateLeaveDetailBean, List<AttrBean> attrBeans) throws Exception {
                        TerminateLeaveDTO terminateLeaveDTO = new TerminateLeaveDTO();
                        terminateLeaveDTO.attrBeans = attrBeans;
                        terminateLeaveDTO.leaveVerifyResult = terminateLeaveDetailBean.leaveVerifyResult;
                        terminateLeaveDTO.separateOaList = terminateLeaveDetailBean.separateOaList;
                        terminateLeaveDTO.terminateLeaveOa = terminateLeaveDetailBean.terminateLeaveOa;
                        terminateLeaveDTO.terminateLeaveOa.leaveApplyWiid = terminateLeaveDetailBean.terminateLeaveOa.leaveApplyWiid;
                        terminateLeaveDTO.terminateLeaveOa.timeLength = terminateLeaveDetailBean.terminateLeaveOa.timeLength;
                        return terminateLeaveDTO;
                    }
                }).compose(RxUtil.applyIoAndMain());
    }

    private Maybe<TerminateLeaveDetailBean> loadDetail() {
        return Api.getApplyService().getTerminateLeaveDetail(myId, wiId)
                .compose(RxUtil.filterService());
    }

    private Maybe<List<AttrBean>> loadAttrs() {
        return Api.getApplyService().getTerminateAttachList(myId)
                .compose(RxUtil.filterService());
    }

    /**
     * Reloads only the attachment list without fetching the detail again. The request is bound to
     * the presenter's DESTROY event, and failures reach the callback with the message 加载附件失败了.
     */
    public void refreshAttrs(StatusCallback<List<AttrBean>> callback) {
        RxUtil.subscribe(loadAttrs()
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
                .compose(RxUtil.applyIoAndMain())
                , callback, "加载附件失败了");
    }

    @Override
    public String getTimestampId() {
        // The timestamp id is myId, the same id loadAttrs uses to list attachments.
        return myId;
    }

    @Override
    protected void save(Map<String, String> parameters, StatusCallback callback) {
        HttpHelper.trimNulls(parameters);
        RxUtil.subscribe(Api.getApplyService().saveTerminateLeaveApply(parameters)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                , callback, "保存失败");
    }

    @Override
    protected void submit(Map<String, String> parameters, StatusCallback callback) {
        HttpHelper.trimNulls(parameters);
        RxUtil.subscribe(Api.getApplyService().submitTerminateLeaveApply(parameters)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                , callback, "提交销假申请失败");
    }

    @Override
    protected TerminateLeaveDTO onObtainData(TerminateLeaveDTO terminateLeaveDTO) {
        // Passes the zipped DTO through unchanged, since provider already does the merge.
        return terminateLeaveDTO;
    }

    @Override
    public void deleteAttr(String wiAttID, StatusCallback<String> callback) {
        RxUtil.subscribe(Api.getApplyService().delTerminateLeaveApplyAtt(wiAttID)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain()).compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
                , callback, "删除附件失败");
    }


    @Override
    public Maybe<AttrBean> uploadAttrByLocal(final String timestampId, final String filePath) {
        // Reads the local file into bytes, then builds a two-part multipart request. The first
        // part is the file under the field name photo0 with its own file name. The second is a
        // form part with check=false and terminateId set to timestampId. No applyIoAndMain is
        // composed in this chain, so the subscriber sets the threads.
        return Maybe.just(filePath).compose(HttpHelper.<String>fileToByteTransformer())
                .flatMap(new Function<byte[], MaybeSource<AttrBean>>() {
                    @Override
                    public MaybeSource<AttrBean> apply(byte[] bytes) throws Exception {
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        MultipartBody.Part photo0 = HttpHelper.createFileRequestBody("photo0", Kits.File.getFileName(filePath), bytes);
                        parts.add(photo0);

                        FormBody.Builder builder = new FormBody.Builder();
                        builder.add("check", "false");
                        builder.add("terminateId", timestampId);
                        MultipartBody.Part body = MultipartBody.Part.create(builder.build());
                        parts.add(body);

                        return Api.getApplyService().uploadTerminateLeaveApplyAttr(parts)
                                .compose(RxUtil.<LocalFileUploadBean>filterService())
                                .map(new Function<LocalFileUploadBean, AttrBean>() {
                                    @Override
                                    public AttrBean apply(LocalFileUploadBean localFileUploadBean) throws Exception {
                                        // The server wraps the stored attachment in uploadInfo,
                                        // and only that AttrBean goes on to the form.
                                        return localFileUploadBean.uploadInfo;
                                    }
                                });
                    }
                });
    }

    @Override
    public Maybe<AttrBean> uploadAttrByCloud(String timestampId, String cloudFileId) {
        // The cloud file itself is not sent, only the timestamp id and the cloud file id. The
        // server answers with an attachment list.
        return Api.getApplyService().uploadTerminateLeaveApplyAttr(timestampId, cloudFileId)
                .compose(RxUtil.<CloudFileUploadBean>filterService())
                .map(new Function<CloudFileUploadBean, AttrBean>() {
                    @Override
                    public AttrBean apply(CloudFileUploadBean cloudFileUploadBean) throws Exception {
                        // Only the first entry is returned. If attachList is empty, get(0) throws
                        // and map delivers that as an error on the Maybe.
                        return cloudFileUploadBean.attachList.get(0);
                    }
                });
    }

    /**
     * 计算天数；
     */
    public void calWorkDays(String calcDate, String days, String leaveType, StatusCallback<CalWorkDaysBean> callback) {
        // Sends start date, day count and leave type as given, and the server computes the work
        // days. The result reaches the callback unless the presenter is destroyed first.
        RxUtil.subscribe(Api.getApplyService().calWorkDays(calcDate, days, leaveType)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(this.<CalWorkDaysBean>bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "计算天数失败");
    }

    /**
     * 计算结束日期
     */
    public void calcEndTime(String calcDate, String days, String leaveType, StatusCallback<String> callback) {
        // Takes the same inputs as calWorkDays, but only the endTime string of the response goes
        // to the callback.
        RxUtil.subscribe(Api.getApplyService().getEndTime(calcDate, days, leaveType)
                .compose(RxUtil.<CalcEndTimeBean>filterService())
                .map(new Function<CalcEndTimeBean, String>() {
                    @Override
                    public String apply(CalcEndTimeBean res) throws Exception {
                        return res.endTime;
                    }
                })
                .compose(RxUtil.<String>applyIoAndMain())
                .compose(this.<String>bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "计算日期失败");
    }
}
