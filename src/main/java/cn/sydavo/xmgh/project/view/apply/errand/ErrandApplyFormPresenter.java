/*
 * Loads, builds, saves, submits and deletes errand application forms for the form screen.
 * provider() chooses the source when subscribed. Given ids, it loads the stored form from the
 * server. With no ids and a positive begin time from the view, it builds a new bean. Otherwise it
 * tries the locally stored draft id and falls back to a new bean. save() and submit() both call
 * saveErrandApply and both store the returned myId as the draft id under one key string. delete()
 * and deleteDraft() reset that key to "", so the stored id links a save to the next blank opening
 * of the form.
 */
package cn.sydavo.xmgh.project.view.apply.errand;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallbackWrapper;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.ErrandBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.JudgeDutyBean;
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

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

class ErrandApplyFormPresenter extends ApplyFormPresenter<ErrandApplyFormActivity,ErrandBean> {

    /**
     * Either id may be null or empty. provider() treats the pair as "existing form" when at least
     * one of them is non-empty.
     */
    private String myId;
    private String wiId;

    public ErrandApplyFormPresenter(String myId, String wiId) {
        this.myId = myId;
        this.wiId = wiId;
    }

    @Override
    protected Maybe<ErrandBean> provider() {
        // defer makes the branch run at subscription time. It therefore reads the view's current
        // begin time and the draft id stored at that moment, not at the moment provider() is
        // called.
        return Maybe.defer(new Callable<MaybeSource<? extends ErrandBean>>() {
            @Override
            public MaybeSource<? extends ErrandBean> call() throws Exception {
                // A single non-empty id is enough. For example, myId "" with a non-empty wiId
                // still goes to loadFormDetail with those exact values.
                if (!TextUtils.isEmpty(myId) || !TextUtils.isEmpty(wiId)) {
                    return loadFormDetail(myId, wiId);
                } else {
                    // A positive begin time skips the draft lookup entirely, so the new bean can
                    // carry that start time. Zero or negative falls through to the stored draft.
                    long beginTime = getV().getBeginTime();
                    if (beginTime>0) {
                        return newFormBean();
                    } else {
                        String draftId = ApplyProvider.getDraftId("出差申请");
                        return loadDraftForm(draftId);
                    }
                }
            }
        }).compose(RxUtil.applyIoAndMain());
    }

    private Maybe<ErrandBean> loadFormDetail(String myId,String wiId) {
        return Api.getApplyService().getErrandDetail(myId,wiId).compose(RxUtil.filterService());
    }

    private Maybe<ErrandBean> loadDraftForm(String draftId) {
        // An empty id is what delete() and deleteDraft() write, so after either call a blank
        // opening builds a fresh bean here.
        if (TextUtils.isEmpty(draftId)) {
            return newFormBean();
        } else {
            // The draft is fetched by its myId alone, with an empty wiId.
            return loadFormDetail(draftId,"").flatMap(new Function<ErrandBean, MaybeSource<? extends ErrandBean>>() {
                @Override
                public MaybeSource<? extends ErrandBean> apply(ErrandBean formBean) throws Exception {
                    boolean draftAuditStatus = WorkFlowUtil.isDraftAuditStatus(formBean.procInstState);
                    // A draft whose workflow state is no longer a draft state becomes an error,
                    // which the onErrorResumeNext below turns into a new form unless it is an
                    // IOException.
                    if (!draftAuditStatus) {
                        return Maybe.error(new MobileException("草稿状态已变更"));
                    }
                    return Maybe.just(formBean);
                }
            }).onErrorResumeNext(new Function<Throwable, MaybeSource<? extends ErrandBean>>() {
                @Override
                public MaybeSource<? extends ErrandBean> apply(Throwable throwable) throws Exception {
                    // A network failure is shown and can be retried; any answer of the server
                    // starts a new form.
                    if (throwable instanceof IOException) {
                        return Maybe.error(throwable);
                    }
                    return newFormBean();
                }
            });
        }
    }

    private Maybe<ErrandBean> newFormBean() {
        // zip waits for both the OA record and the user record. If either fails, the Maybe fails
        // and no bean is built.
        return Single.zip(AccountProvider.get().loadUserOa(), AccountProvider.get().requestUserInfo(),new BiFunction<LeaveUserInfo.UserOa, UserBean, ErrandBean>() {
            @Override
            public ErrandBean apply(LeaveUserInfo.UserOa userOa, UserBean userBean) throws Exception {
                ErrandBean errand = new ErrandBean();
                errand.applyTime = FormHelper.format("yyyy-MM-dd");
                errand.createTime = FormHelper.format("yyyy-MM-dd HH:mm:ss");

                errand.userId=userBean.userId;
                // The creator is the same user id as the applicant.
                errand.creater=userBean.userId;

                errand.userName = userBean.fullName;
                errand.bPerson=userOa.bname;

                errand.orgId = userBean.currentOrgId;
                errand.orgName = userBean.currentOrgName;
                errand.unitName = userBean.currentBigOrgName;
                errand.post = userBean.job;
                // The begin time is read again at build time. startTime is filled only when it is
                // positive and otherwise stays unset.
                long beginTime = getV().getBeginTime();
                if (beginTime>0) {
                    errand.startTime = FormHelper.format("yyyy-MM-dd HH:mm:ss",beginTime);
                }
                return errand;
            }
        }).toMaybe();
    }

    @Override
    public String getTimestampId() {
        // No timestamp id is provided for errand forms.
        return null;
    }

    @Override
    protected ErrandBean onObtainData(ErrandBean errandBean) {
        // The bean is passed through unchanged.
        return errandBean;
    }


    @Override
    protected void save(Map<String, String> params,StatusCallback callback) {
        // The only differences from submit() are isSubmit "0" versus "1" and the failure message.
        // Both calls go to saveErrandApply.
        params.put("isSubmit","0");
        HttpHelper.trimNulls(params);
        RxUtil.subscribe(Api.getApplyService().saveErrandApply(params).compose(RxUtil.filterService()).compose(RxUtil.applyIoAndMain()), new StatusCallbackWrapper<LeaveSaveBean>(callback) {
            @Override
            public void onSuccess(LeaveSaveBean leaveSaveBean) {
                // The returned myId is stored before super.onSuccess, so the caller's callback
                // already sees the new draft id. The next provider() call with no ids reloads this
                // form through loadDraftForm.
                ApplyProvider.putDraftId("出差申请",leaveSaveBean.myId);
                super.onSuccess(leaveSaveBean);
            }
        },"保存失败");
    }

    @Override
    protected void submit(Map<String, String> params,StatusCallback callback) {
        params.put("isSubmit","1");
        HttpHelper.trimNulls(params);
        RxUtil.subscribe(Api.getApplyService().saveErrandApply(params).compose(RxUtil.filterService()).compose(RxUtil.applyIoAndMain()), new StatusCallbackWrapper<LeaveSaveBean>(callback) {
            @Override
            public void onSuccess(LeaveSaveBean leaveSaveBean) {
                // The id is kept after submitting as well. On the next blank opening,
                // loadDraftForm finds the form no longer in a draft state and starts a new one.
                ApplyProvider.putDraftId("出差申请",leaveSaveBean.myId);
                super.onSuccess(leaveSaveBean);
            }
        },"提交保存失败");
    }

    public void delete(String myId,String wiId,StatusCallback<String> callback) {
        // bindUntilEvent ties this request to the presenter's DESTROY event, as checkDuty does.
        RxUtil.subscribe(Api.getApplyService().deleteGoOutApply(myId,wiId).compose(RxUtil.filterService()).compose(RxUtil.applyIoAndMain()).compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String s) {
                // Clearing the stored id to "" makes the next blank opening build a new bean
                // instead of reloading the deleted form.
                ApplyProvider.putDraftId("出差申请","");
                super.onSuccess(s);
            }
        },"删除表单失败");
    }
    public void checkDuty(String organCode, String dutyDate, StatusCallback<List<JudgeDutyBean>> callback) {
        // The list from judgeDuty goes to the caller unchanged, and failures report the given
        // message.
        RxUtil.subscribe(Api.getApplyService().judgeDuty(organCode, dutyDate).compose(RxUtil.filterService()).compose(RxUtil.applyIoAndMain()).compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback,"检验申请周期失败");
    }

    public void deleteDraft(StatusCallback callback) {
        // This only clears the locally stored draft id; no server request is made.
        RxUtil.subscribe(Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                ApplyProvider.putDraftId("出差申请","");
            }
        }),callback,"删除草稿失败");
    }

}
