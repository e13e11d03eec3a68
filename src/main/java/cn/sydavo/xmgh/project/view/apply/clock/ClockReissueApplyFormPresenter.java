/*
 * Loads, saves, submits and deletes a clock reissue application form, and runs the checks the form
 * needs before it is sent. provider() picks where the form comes from when it is subscribed: the
 * server record named by myId and wiId, a stored local draft, or a new form filled from the
 * signed-in user and the view's shift data. Saving or submitting stores the returned myId under a
 * fixed draft key, and that stored id is what later loads return to. timestampId starts as a
 * negative time value and is replaced by the first attachment's noticeId once a form with
 * attachments is loaded.
 */
package cn.sydavo.xmgh.project.view.apply.clock;

import android.text.TextUtils;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallbackWrapper;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.bean.ClockReissueBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.AttrBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveSaveBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.ApplyProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.common.ApplyFormPresenter;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

class ClockReissueApplyFormPresenter extends ApplyFormPresenter<ClockReissueApplyFormActivity, ClockReissueBean> {

    /**
     * Record ids given at construction; when both are empty the presenter treats the form as new
     * or as a draft.
     */
    private String myId;

    private String wiId;

    /**
     * Fallback attachment group id taken from the negated current time, so if the time is 1234 ms
     * the id is "-1234"; onObtainData overwrites it when a loaded form already has attachments.
     */
    private String timestampId = String.valueOf(-TimeSyncUtil.currentTimeMillis());

    public ClockReissueApplyFormPresenter(String myId, String wiId) {
        this.myId = myId;
        this.wiId = wiId;
    }

    @Override
    protected Maybe<ClockReissueBean> provider() {
        // The choice is deferred to subscription time, so the view's record and shift values are
        // read when the load runs, not when the presenter is built.
        return Maybe.defer(new Callable<MaybeSource<ClockReissueBean>>() {
            @Override
            public MaybeSource<ClockReissueBean> call() throws Exception {
                if (TextUtils.isEmpty(myId) && TextUtils.isEmpty(wiId)) {
                    // A new form is only started from shift data when the record id and shift
                    // attach id are both non-empty and the shift time is positive; otherwise the
                    // stored draft is tried.
                    if (!TextUtils.isEmpty(getV().getRecordId())
                            && !TextUtils.isEmpty(getV().getShiftAttachId())
                            && getV().getShiftTime() > 0) {
                        return newFormBean();
                    }
                    String draftMyId = ApplyProvider.getDraftId("补卡申请");
                    return loadDraftForm(draftMyId);
                } else {
                    return loadFormDetail(myId, wiId);
                }
            }
        }).compose(RxUtil.applyIoAndMain());
    }

    /**
     * Shared by the detail branch and the draft branch; the draft branch passes an empty wiId.
     */
    private Maybe<ClockReissueBean> loadFormDetail(String myId, String wiId) {
        return Api.getApplyService().getCardReplaceDetail(myId, wiId)
                .compose(RxUtil.filterService());
    }

    private Maybe<ClockReissueBean> loadDraftForm(String myId) {
        // No stored draft id means there is nothing to reload, so a new form is built straight
        // away.
        if (TextUtils.isEmpty(myId)) {
            return newFormBean();
        } else {
            return loadFormDetail(myId, "")
                    // 粗略判断草稿是否已变更，已变更则新建表单
                    .flatMap(new Function<ClockReissueBean, MaybeSource<ClockReissueBean>>() {
                        @Override
                        public MaybeSource<ClockReissueBean> apply(ClockReissueBean bean) throws Exception {
                            // A draft whose process state is no longer a draft state is turned
                            // into an error here, so the error handler below replaces it with a
                            // new form.
                            if (!WorkFlowUtil.isDraftAuditStatus(bean.procInstState)) {
                                return Maybe.error(new MobileException("草稿状态已变更"));
                            }
                            return Maybe.just(bean);
                        }
                    })
                    .onErrorResumeNext(new Function<Throwable, MaybeSource<ClockReissueBean>>() {
                        @Override
                        public MaybeSource<ClockReissueBean> apply(Throwable throwable) throws Exception {
                            // A network failure is shown and can be retried. Any answer of the
                            // server starts a new form, so a stale draft id never blocks it.
                            if (throwable instanceof IOException) {
                                return Maybe.error(throwable);
                            }
                            return newFormBean();
                        }
                    });
        }
    }

    /**
     * Builds a blank form from the user info call, which emits one value, then converts it to a
     * Maybe to match the other sources of provider().
     */
    private Maybe<ClockReissueBean> newFormBean() {
        return AccountProvider.get().requestUserInfo()
                .map(new Function<UserBean, ClockReissueBean>() {
                    @Override
                    public ClockReissueBean apply(UserBean userBean) throws Exception {
                        ClockReissueBean bean = new ClockReissueBean();
                        bean.applyTime = FormHelper.format("yyyy-MM-dd");
                        bean.createTime = FormHelper.format("yyyy-MM-dd HH:mm:ss");
                        bean.createdTime = FormHelper.format("yyyy-MM-dd HH:mm:ss");
                        bean.userId = userBean.userId;
                        bean.creater = userBean.userId;
                        bean.createName = userBean.fullName;
                        bean.userName = userBean.fullName;
                        bean.deptId = userBean.currentOrgId;
                        bean.dept = userBean.currentOrgName;

                        // Record and shift fields come from the view, so the form refers to the
                        // clock record the user opened; they may be empty when the form is opened
                        // as a draft.
                        bean.recordId = getV().getRecordId();
                        bean.recordType = getV().getRecordType();
                        bean.shiftAttachId = getV().getShiftAttachId();
                        long shiftTime = getV().getShiftTime();
                        // A shift time of zero or less leaves shiftTime unset rather than
                        // formatting a meaningless time.
                        if (shiftTime > 0) {
                            bean.shiftTime = FormHelper.format("yyyy-MM-dd HH:mm:ss", shiftTime);
                        }
                        return bean;
                    }
                }).toMaybe();
    }

    @Override
    protected ClockReissueBean onObtainData(ClockReissueBean bean) {
        // Only the first attachment's noticeId is used, so every attachment on a loaded form is
        // expected to share one group id.
        if (bean != null && bean.attachList != null && !bean.attachList.isEmpty()) {
            timestampId = bean.attachList.get(0).noticeId;
        }
        return bean;
    }

    @Override
    public String getTimestampId() {
        return timestampId;
    }

    public void save(Map<String, String> params, List<AttrBean> attrs,
                     StatusCallback<LeaveSaveBean> callback) {
        // The attachment JSON has to be put into params before the inner save runs, because that
        // is where nulls are trimmed and the request is sent.
        params.put("attachment", buildAttrJson(attrs));
        save(params, callback);
    }

    @Override
    protected void save(Map<String, String> params, StatusCallback callback) {
        // The same endpoint serves both save and submit; isSubmit "0" keeps the record as a draft,
        // while submit() sends "1".
        params.put("isSubmit", "0");
        HttpHelper.trimNulls(params);
        RxUtil.subscribe(Api.getApplyService().saveCardReplacApply(params)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain()),
                new StatusCallbackWrapper<LeaveSaveBean>(callback) {
                    @Override
                    public void onSuccess(LeaveSaveBean result) {
                        // Stores the returned myId as the draft id, so the next load with no ids
                        // reopens this record through loadDraftForm.
                        ApplyProvider.putDraftId("补卡申请", result.myId);
                        super.onSuccess(result);
                    }
                }, "保存失败");
    }

    public void submit(Map<String, String> params, List<AttrBean> attrs, StatusCallback callback) {
        params.put("attachment", buildAttrJson(attrs));
        submit(params, callback);
    }

    @Override
    protected void submit(Map<String, String> params, StatusCallback callback) {
        // isSubmit "1" marks the record as submitted; the returned myId is still stored, and a
        // later draft load starts a new form once its state is no longer a draft state.
        params.put("isSubmit", "1");
        HttpHelper.trimNulls(params);
        RxUtil.subscribe(Api.getApplyService().saveCardReplacApply(params)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain()),
                new StatusCallbackWrapper<LeaveSaveBean>(callback) {
                    @Override
                    public void onSuccess(LeaveSaveBean result) {
                        ApplyProvider.putDraftId("补卡申请", result.myId);
                        super.onSuccess(result);
                    }
                }, "保存失败");
    }

    /**
     * Returns an empty string for null or empty input; otherwise returns a JSON array with one
     * object per attachment holding id, value, text and groupName, e.g. one attachment gives
     * [{"id":...,"value":...,"text":...,"groupName":...}], with key order set by HashMap.
     */
    public String buildAttrJson(List<AttrBean> attrs) {
        if (attrs == null || attrs.isEmpty()) {
            return "";
        } else {
            List<Map<String, String>> list = new ArrayList<>();
            for (AttrBean bean : attrs) {
                Map<String, String> map = new HashMap<>();
                map.put("id", bean.noticeId);
                map.put("value", bean.filesavingpath);
                map.put("text", bean.name);
                map.put("groupName", bean.groupname);
                list.add(map);
            }
            return new Gson().toJson(list);
        }
    }

    public void delete(String myId, String wiId, StatusCallback<String> callback) {
        // The request is bound to the presenter's DESTROY event, so it is disposed if the
        // presenter is destroyed first; on success the stored draft id is cleared so the next load
        // starts a new form.
        RxUtil.subscribe(
                Api.getApplyService().deleteGoOutApply(myId, wiId)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                new StatusCallbackWrapper<String>(callback) {
                    @Override
                    public void onSuccess(String result) {
                        ApplyProvider.putDraftId("补卡申请", "");
                        super.onSuccess(result);
                    }
                }, "删除表单失败");
    }

    /**
     * Counts the records returned for the current year and month, using an empty third argument;
     * the callback gets the list size, e.g. 3 records gives 3.
     */
    public void getCardReplaceTimes(StatusCallback<Integer> callback) {
        String year = FormHelper.format("yyyy");
        String month = FormHelper.format("MM");
        RxUtil.subscribe(Api.getApplyService().getHasApplyCardList(year, month, "")
                        .compose(RxUtil.filterService())
                        .map(new Function<List<ClockReissueBean>, Integer>() {
                            @Override
                            public Integer apply(List<ClockReissueBean> list) throws Exception {
                                return list.size();
                            }
                        })
                        .compose(RxUtil.applyIoAndMain()),
                callback, "获取当月补卡次数失败");
    }

    public void validClockReissue(String recordDate, String recordType, String uid,
                                  StatusCallback<ValidDTO> callback) {
        // Both checks run through zip, so the callback gets a result only when both requests
        // succeed; an error from either one fails the whole check.
        RxUtil.subscribe(
                Single.zip(Api.getApplyService().validTimes(recordDate, uid)
                                .compose(RxUtil.filterService()),
                        Api.getApplyService().validDateRange(recordType, uid)
                                .compose(RxUtil.filterService()),
                        new BiFunction<Boolean, Boolean, ValidDTO>() {
                            @Override
                            public ValidDTO apply(Boolean validTimes, Boolean validDateRange) throws Exception {
                                ValidDTO dto = new ValidDTO();
                                dto.validTimes = validTimes;
                                dto.validDateRange = validDateRange;
                                return dto;
                            }
                        })
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "校验补卡失败");
    }

    /**
     * Clearing the draft id is wrapped in a Completable so the result reaches the caller through
     * the same callback path as the network calls.
     */
    public void deleteDraft(StatusCallback callback) {
        RxUtil.subscribe(Completable.fromAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        ApplyProvider.putDraftId("补卡申请", "");
                    }
                }),
                callback, "删除草稿失败");
    }
}
