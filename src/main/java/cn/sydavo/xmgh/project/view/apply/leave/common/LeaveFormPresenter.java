/*
 * Loads, saves, submits and checks a leave application through the apply service, and reports each
 * result to the view through a StatusCallback. provider picks the source of the form: an existing
 * form's detail, a blank form built from the user's account data, or the draft stored for the
 * leave type. It then pairs that bean with the leave rules from judgeCanApply in a LeaveDTO.
 * onObtainData copies the loaded leave type and first attachment id into fields that later calls
 * read. Save and submit post to the same endpoint, differing only in the isSubmit flag, and both
 * record the returned myId as the draft id for the leave type; delete and deleteDraft reset it to
 * empty.
 */
package cn.sydavo.xmgh.project.view.apply.leave.common;

import android.text.TextUtils;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallbackWrapper;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.AttrBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.CalWorkDaysBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.CalcEndTimeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.JudgeDutyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveJudgeCanApplyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveSaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveUserInfo;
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

public class LeaveFormPresenter extends ApplyFormPresenter<LeaveFormActivity, LeaveDTO> {
    /**
     * Starts as the negated current time in text, for example 1000 ms gives "-1000". onObtainData
     * replaces it with the first attachment's noticeId, and getTimestampId hands it out.
     */
    private String timestampId = String.valueOf(-TimeSyncUtil.currentTimeMillis());

    /**
     * Set by the constructor and overwritten by onObtainData with the loaded form's type. It keys
     * the stored draft id and is sent with the work-day and end-time requests.
     */
    private String leaveType;
    private String leaveFormId;
    private String wiid;

    public LeaveFormPresenter(String leaveType, String leaveFormId, String wiid) {
        this.leaveType = leaveType;
        this.leaveFormId = leaveFormId;
        this.wiid = wiid;
    }

    @Override
    protected Maybe<LeaveDTO> provider() {
        return Maybe.defer(new Callable<MaybeSource<LeaveBean>>() {
            @Override
            public MaybeSource<LeaveBean> call() throws Exception {
                // Only a non-empty leave type with both ids empty counts as a new form. For
                // example, type "1" with formId "" and wiid "" goes on to the new-form path, while
                // an empty type always loads a detail.
                if (TextUtils.isEmpty(leaveType) || !TextUtils.isEmpty(leaveFormId) || !TextUtils.isEmpty(wiid)) {
                    return getFormDetail(leaveFormId, wiid);
                }
                //如果是新建单，判断是否传了带入时间
                if (LeaveFormPresenter.this.getV().getBeginTime() > 0) {
                    return newFormBean(leaveType);
                }
                // With no begin time passed in, the draft stored for this type is reopened, or a
                // blank form is built if there is none.
                String draftId = ApplyProvider.getDraftId(leaveType);
                return loadDraftForm(draftId, leaveType);
            }
        }).flatMap(new Function<LeaveBean, MaybeSource<LeaveDTO>>() {
            @Override
            public MaybeSource<LeaveDTO> apply(final LeaveBean leaveBean) throws Exception {
                // The rules are fetched for the loaded bean's leave type rather than the
                // constructor value, so an existing form gets the rules of its own type.
                return Api.getApplyService().judgeCanApply(leaveBean.leaveType).compose(RxUtil.<LeaveJudgeCanApplyBean>filterService())
                        .map(new Function<LeaveJudgeCanApplyBean, LeaveDTO>() {
                            @Override
                            public LeaveDTO apply(LeaveJudgeCanApplyBean bean) throws Exception {
                                LeaveDTO leaveDTO = new LeaveDTO();
                                leaveDTO.leaveBean = leaveBean;
                                leaveDTO.leaveJudgeCanApplyBean = bean;
                                return leaveDTO;
                            }
                        });
            }
        }).compose(RxUtil.<LeaveDTO>applyIoAndMain());

    }

    /**
     * 加载草稿
     * myId为空则直接获取空白表单,否则获取指定草稿单详情
     */
    private Maybe<LeaveBean> loadDraftForm(String myId, final String leaveType) {
        // An empty draft id means nothing was saved for this type.
        if (TextUtils.isEmpty(myId)) {
            return newFormBean(leaveType);
        }
        // An empty wiid asks for the form by myId alone.
        return getFormDetail(myId, "")
                .flatMap(new Function<LeaveBean, MaybeSource<LeaveBean>>() {
                    @Override
                    public MaybeSource<LeaveBean> apply(LeaveBean bean) throws Exception {
                        // A draft that has left draft status is not reopened. Together with
                        // onErrorResumeNext below, any failure here but a network error falls
                        // back to a blank form, including a missing draft.
                        if (!WorkFlowUtil.isDraftAuditStatus(bean.procInstState)) {
                            return Maybe.error(new MobileException("草稿状态已变更"));
                        }
                        return Maybe.just(bean);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, MaybeSource<LeaveBean>>() {
                    @Override
                    public MaybeSource<LeaveBean> apply(Throwable e) throws Exception {
                        // A network failure is shown and can be retried.
                        if (e instanceof IOException) {
                            return Maybe.error(e);
                        }
                        return newFormBean(leaveType);
                    }
                });
    }

    private Maybe<LeaveBean> getFormDetail(String myId, String wiid) {
        return Api.getApplyService().getLeaveInfo(myId, wiid)
                .compose(RxUtil.<LeaveBean>filterService());
    }

    public Maybe<LeaveBean> newFormBean(final String leaveType) {
        // A failure to load the OA data is replaced by an empty UserOa, so the form still builds
        // with those fields unset. A failure of requestUserInfo fails the whole zip.
        return Single.zip(AccountProvider.get().loadUserOa().onErrorReturnItem(new LeaveUserInfo.UserOa()),
                AccountProvider.get().requestUserInfo(),
                new BiFunction<LeaveUserInfo.UserOa, UserBean, LeaveBean>() {
                    @Override
                    public LeaveBean apply(LeaveUserInfo.UserOa userOa, UserBean bean) throws Exception {
                        LeaveBean leaveBean = new LeaveBean();
                        // Empty myId and wiid mark a form that has never been saved.
                        leaveBean.myId = "";
                        leaveBean.wiid = "";
                        leaveBean.applyDate = FormHelper.getCurrentTime("yyyy-MM-dd");
                        leaveBean.applyName = bean.fullName;
                        leaveBean.orgId = bean.currentOrgId;
                        leaveBean.orgName = bean.currentOrgName;
                        leaveBean.unitName = bean.currentBigOrgName;
                        leaveBean.leaveType = leaveType;
                        leaveBean.bgang = userOa != null ? userOa.bname : "";
                        leaveBean.participationDate = userOa != null ? userOa.startWorkTime : "";
                        leaveBean.createrId = bean.userId;
                        leaveBean.createTime = FormHelper.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                        leaveBean.applyGender = bean.sex;
                        leaveBean.applyAge = bean.age;
                        // Only a positive begin time from the view is copied in, formatted with
                        // seconds. Otherwise beginTime is left unset.
                        final long time = LeaveFormPresenter.this.getV().getBeginTime();
                        if (time > 0) {
                            leaveBean.beginTime = FormHelper.format("yyyy-MM-dd HH:mm:ss", time);
                        }
                        return leaveBean;
                    }
                })
                .toMaybe();
    }

    @Override
    protected LeaveDTO onObtainData(LeaveDTO leaveDTO) {
        LeaveBean leaveBean = leaveDTO.leaveBean;
        List<AttrBean> annexList = leaveBean.attachList;
        // Only the first attachment's noticeId is used. A null or empty list keeps the earlier
        // timestampId.
        if (annexList != null && !annexList.isEmpty()) {
            timestampId = annexList.get(0).noticeId;
        }
        // Later draft-id writes and day calculations then follow the type of the form actually
        // loaded.
        this.leaveType = leaveBean.leaveType;
        return leaveDTO;
    }

    public String getLeaveType() {
        return leaveType;
    }


    /**
     * The attachments go into the "annex" parameter as JSON, or as "" when there are none, before
     * the plain save runs.
     */
    public void save(Map<String, String> formParam, List<AttrBean> fileList, final StatusCallback<LeaveSaveBean> callback) {
        formParam.put("annex", buildAttrJson(fileList));
        save(formParam, callback);
    }

    @Override
    public void save(Map<String, String> formParam, final StatusCallback callback) {
        // "0" marks a draft save; submit posts the same endpoint with "1".
        formParam.put("isSubmit", "0");
        HttpHelper.trimNulls(formParam);
        Maybe<LeaveSaveBean> observable = Api.getApplyService().saveLeaveApply(formParam)
                .compose(RxUtil.<LeaveSaveBean>filterService())
                .compose(RxUtil.<LeaveSaveBean>applyIoAndMain());
        RxUtil.subscribe(observable, new StatusCallbackWrapper<LeaveSaveBean>(callback) {
            @Override
            public void onSuccess(LeaveSaveBean leaveSaveBean) {
                // The returned myId becomes the stored draft id for the current leave type, so the
                // next new form of that type reopens this record.
                ApplyProvider.putDraftId(leaveType, leaveSaveBean.myId);
                super.onSuccess(leaveSaveBean);
            }
        }, "保存失败");
    }

    public void submit(Map<String, String> formParam, List<AttrBean> fileList, final StatusCallback callback) {
        formParam.put("annex", buildAttrJson(fileList));
        submit(formParam, callback);
    }

    @Override
    public void submit(Map<String, String> formParam, final StatusCallback callback) {
        // "1" marks a submission. The returned myId is still stored as the draft id, but
        // loadDraftForm later falls back to a blank form once the record has left draft status.
        formParam.put("isSubmit", "1");
        HttpHelper.trimNulls(formParam);
        Maybe<LeaveSaveBean> observable = Api.getApplyService().saveLeaveApply(formParam)
                .compose(RxUtil.<LeaveSaveBean>filterService())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
                .compose(RxUtil.<LeaveSaveBean>applyIoAndMain());
        RxUtil.subscribe(observable, new StatusCallbackWrapper<LeaveSaveBean>(callback) {
            @Override
            public void onSuccess(LeaveSaveBean leaveSaveBean) {
                ApplyProvider.putDraftId(leaveType, leaveSaveBean.myId);
                super.onSuccess(leaveSaveBean);
            }
        }, "保存失败~");
    }

    /**
     * 加载请假规则
     */
    public void judgeCanApplyBean(String leaveType, StatusCallback<LeaveJudgeCanApplyBean> statusCallback) {
        // Uses the leaveType passed in, not the field, so rules can be checked for a type other
        // than the loaded one.
        Maybe<LeaveJudgeCanApplyBean> maybe = Api.getApplyService().judgeCanApply(leaveType)
                .compose(RxUtil.<LeaveJudgeCanApplyBean>filterService())
                .compose(RxUtil.<LeaveJudgeCanApplyBean>applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY));
        RxUtil.subscribe(maybe, statusCallback, "加载请假规则失败");
    }

    /**
     * id ---> noticeId
     * value ---> filesavingpath
     * text ---> name
     * groupName  --->  groupname
     */
    public String buildAttrJson(List<AttrBean> annexList) {
        // Each AttrBean becomes one map. For example, noticeId "n1", path "p", name "a.pdf" and
        // group "g" give [{"id":"n1","value":"p","text":"a.pdf","groupName":"g"}], though key
        // order in the JSON can differ. A null or empty list yields "".
        if (annexList != null && !annexList.isEmpty()) {
            List<Map<String, String>> result = new ArrayList<>();
            for (AttrBean attrBean : annexList) {
                Map<String, String> attrMap = new HashMap<>();
                attrMap.put("id", attrBean.noticeId);
                attrMap.put("value", attrBean.filesavingpath);
                attrMap.put("text", attrBean.name);
                attrMap.put("groupName", attrBean.groupname);
                result.add(attrMap);
            }
            return new Gson().toJson(result);
        }
        return "";
    }

    /**
     * 计算请假天数
     */
    public void calWorkDays(String start, String end, final StatusCallback<CalWorkDaysBean> callback) {
        // The day count is asked for the leaveType field, which is the loaded form's type once
        // onObtainData has run.
        Maybe<CalWorkDaysBean> workDaysBeanMaybe = Api.getApplyService().calWorkDays(leaveType, start, end)
                .compose(RxUtil.<CalWorkDaysBean>filterService())
                .compose(RxUtil.<CalWorkDaysBean>applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY));
        RxUtil.subscribe(workDaysBeanMaybe, callback, "计算天数失败");
    }

    /**
     * 检验请假周期
     */
    public void checkDuration(final String start, final String end, final StatusCallback<CheckDTO> callback) {
        // Read once, so both requests below use the same type even if the field changes while they
        // run.
        final String leaveType = getLeaveType();
        // Maybe.zip completes without a value if either source is empty. defaultIfEmpty therefore
        // turns an empty reply into an empty CheckDTO, so the callback still gets a result.
        final Maybe<CheckDTO> judgeObserver = Api.getApplyService().judgeDuty(start, end)
                .compose(RxUtil.<List<JudgeDutyBean>>filterService())
                .map(new Function<List<JudgeDutyBean>, CheckDTO>() {
                    @Override
                    public CheckDTO apply(List<JudgeDutyBean> judgeDutyBeans) throws Exception {
                        CheckDTO checkDTO = new CheckDTO();
                        checkDTO.judgeDutyBeans = judgeDutyBeans;
                        return checkDTO;
                    }
                })
                .defaultIfEmpty(new CheckDTO());

        Maybe<CheckDTO> dayObserver = Api.getApplyService().calWorkDays(leaveType, start, end)
                .compose(RxUtil.<CalWorkDaysBean>filterService())
                .map(new Function<CalWorkDaysBean, CheckDTO>() {
                    @Override
                    public CheckDTO apply(CalWorkDaysBean calWorkDaysBean) throws Exception {
                        CheckDTO checkDTO = new CheckDTO();
                        checkDTO.calWorkDaysBean = calWorkDaysBean;
                        return checkDTO;
                    }
                }).defaultIfEmpty(new CheckDTO());

        // Takes the duty list from the first result and the day count from the second. An error in
        // either request fails the whole check.
        Maybe<CheckDTO> checkMaybe = Maybe.zip(judgeObserver, dayObserver, new BiFunction<CheckDTO, CheckDTO, CheckDTO>() {
            @Override
            public CheckDTO apply(CheckDTO observerOne, CheckDTO observerTwo) throws Exception {
                CheckDTO checkDTO = new CheckDTO();
                checkDTO.calWorkDaysBean = observerTwo.calWorkDaysBean;
                checkDTO.judgeDutyBeans = observerOne.judgeDutyBeans;
                return checkDTO;
            }
        });

        Maybe<CheckDTO> maybe = checkMaybe.compose(RxUtil.<CheckDTO>applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY));
        RxUtil.subscribe(maybe, callback, "检验请假周期失败");
    }

    /**
     * On success the stored draft id for the current leave type is reset, whichever myId was
     * deleted.
     */
    public void delete(String myId, final StatusCallback callback) {
        Maybe<String> observable = Api.getApplyService().deleteLeaveApply(myId)
                .compose(RxUtil.<String>filterService())
                .compose(RxUtil.<String>applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY));
        RxUtil.subscribe(observable, new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String s) {
                ApplyProvider.putDraftId(leaveType, "");
                super.onSuccess(s);
            }
        }, "删除表单失败");
    }

    public void deleteDraft(final StatusCallback callback) {
        // Only the locally stored draft id is reset, with no server call. fromAction runs it when
        // subscribed.
        Completable completable = Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                ApplyProvider.putDraftId(leaveType, "");
            }
        });
        RxUtil.subscribe(completable, callback, "删除草稿失败");
    }

    @Override
    public String getTimestampId() {
        return timestampId;
    }

    /**
     * 计算结束时间
     */
    public void calcEndTime(String beginTime, String days, final StatusCallback<String> callback) {
        // Only the endTime string of the reply reaches the callback. The result type is Single,
        // unlike the Maybe used by the other requests.
        Single<String> maybe = Api.getApplyService().getEndTime(getLeaveType(), beginTime, days)
                .compose(RxUtil.<CalcEndTimeBean>filterService())
                .map(new Function<CalcEndTimeBean, String>() {
                    @Override
                    public String apply(CalcEndTimeBean bean) throws Exception {
                        return bean.endTime;
                    }
                })
                .compose(RxUtil.<String>applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY));
        RxUtil.subscribe(maybe, callback, "计算日期失败");
    }
}
