/*
 * Loads, saves, submits and deletes an outing application form for its activity, and keeps the id
 * of the user's current draft in local storage under one fixed key. provider picks the source.
 * With neither myId nor wiId, it builds a new form when the view has a begin time, and otherwise
 * it reopens the stored draft. With either id, it fetches that form's detail. A successful save or
 * submit stores the returned myId as the draft id, while delete and deleteDraft reset it to an
 * empty string, so the next open without ids starts fresh.
 */
package cn.sydavo.xmgh.project.view.apply.outing;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallbackWrapper;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.JudgeDutyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveSaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.outing.OutingBean;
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
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

class OutingApplyFormPresenter extends ApplyFormPresenter<OutingApplyFormActivity, OutingBean>{

    /**
     * Ids of an existing form, fixed at construction; when both are empty the presenter works with
     * a new form or the stored draft.
     */
    private String myId;
    private String wiId;

    public OutingApplyFormPresenter(String myId, String wiId) {
        this.myId = myId;
        this.wiId = wiId;
    }

    @Override
    protected Maybe<OutingBean> provider() {
        // defer postpones the choice until subscription, so the view's begin time and the stored
        // draft id are read when loading starts, not when provider() is called.
        return Maybe.defer(new Callable<MaybeSource<OutingBean>>() {
            /*** 判断是新建表单还是加载草稿 ***/
            @Override
            public MaybeSource<OutingBean> call() throws Exception {
                if (TextUtils.isEmpty(myId) && TextUtils.isEmpty(wiId)) {
                    long beginTime = getV().getBeginTime();
                    // Example: a positive begin time starts a fresh form prefilled with that start
                    // time and ignores any stored draft; zero or a negative value falls through to
                    // the draft.
                    if (beginTime > 0) {
                        return newFormBean();
                    } else {
                        String draftId = ApplyProvider.getDraftId("外出申请");
                        return loadDraftForm(draftId);
                    }
                } else {
                    // Either id alone is enough to take this branch; the other is passed as it is,
                    // possibly empty.
                    return loadFormDetail(myId, wiId);
                }
            }
        }).compose(RxUtil.applyIoAndMain());
    }

    /** 草稿直接复用加载详情 **/
    private Maybe<OutingBean> loadFormDetail(String myId, String wiId) {
        // Serves both opening a known form and, with an empty wiId, reopening the stored draft.
        return Api.getApplyService().getGoOutDetail(myId, wiId)
                .compose(RxUtil.filterService());
    }

    /** 加载详情后检查是否还是草稿状态，否则新建表单 **/
    private Maybe<OutingBean> loadDraftForm(String draftId) {
        // With no stored draft id there is nothing to reopen, so a blank form is built.
        if (TextUtils.isEmpty(draftId)) {
            return newFormBean();
        } else {
            return loadFormDetail(draftId, "")
                    .flatMap(new Function<OutingBean, MaybeSource<OutingBean>>() {
                        @Override
                        public MaybeSource<OutingBean> apply(OutingBean bean) throws Exception {
                            // A draft that has since left draft status on the server is rejected
                            // here; the handler below turns that error into a new form.
                            if (!WorkFlowUtil.isDraftAuditStatus(bean.procInstState)) {
                                return Maybe.error(new MobileException("草稿状态已变更"));
                            }
                            return Maybe.just(bean);
                        }
                    })
                    .onErrorResumeNext(new Function<Throwable, MaybeSource<OutingBean>>() {
                        // Any failure but a network error, including the state check above, yields
                        // a new form instead of an error. A network error is shown and can be
                        // retried.
                        @Override
                        public MaybeSource<OutingBean> apply(Throwable throwable) throws Exception {
                            if (throwable instanceof IOException) {
                                return Maybe.error(throwable);
                            }
                            return newFormBean();
                        }
                    });
        }
    }

    /**
     * Builds a blank form from the current user's account data: today's date as apply time, the
     * current timestamp as creation time, plus the user's id, name, current org, unit and job. The
     * result is converted to a Maybe to match the other loaders.
     */
    private Maybe<OutingBean> newFormBean() {
        return AccountProvider.get()
                .requestUserInfo()
                .map(new Function<UserBean, OutingBean>() {
                    @Override
                    public OutingBean apply(UserBean userBean) throws Exception {
                        OutingBean bean = new OutingBean();
                        bean.applyTime = FormHelper.format("yyyy-MM-dd");
                        bean.creatTime = FormHelper.format("yyyy-MM-dd HH:mm:ss");
                        bean.userId = userBean.userId;
                        bean.userName = userBean.fullName;
                        bean.orgId = userBean.currentOrgId;
                        bean.orgName = userBean.currentOrgName;
                        bean.unitName = userBean.currentBigOrgName;
                        bean.post = userBean.job;
                        // Read again here because the draft path also ends up in this method;
                        // there the begin time was zero or less when checked, so startTime
                        // normally stays unset.
                        long beginTime = getV().getBeginTime();
                        if (beginTime > 0) {
                            bean.startTime = FormHelper.format("yyyy-MM-dd HH:mm:ss", beginTime);
                        }
                        return bean;
                    }
                })
                .toMaybe();
    }

    @Override
    public String getTimestampId() {
        return "";
    }

    @Override
    protected OutingBean onObtainData(OutingBean bean) {
        // The loaded bean is handed to the base class unchanged.
        return bean;
    }

    @Override
    protected void save(Map<String, String> params, StatusCallback callback) {
        // Save and submit call the same endpoint; only isSubmit differs, with "0" here and "1" in
        // submit.
        params.put("isSubmit", "0");
        HttpHelper.trimNulls(params);
        RxUtil.subscribe(Api.getApplyService().saveGoOutApply(params)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain()),
                new StatusCallbackWrapper<LeaveSaveBean>(callback){
                    @Override
                    public void onSuccess(LeaveSaveBean leaveSaveBean) {
                        // Storing the returned myId lets a later open with no ids reload this form
                        // as the draft, as long as the server still reports it in draft status.
                        ApplyProvider.putDraftId("外出申请", leaveSaveBean.myId);
                        super.onSuccess(leaveSaveBean);
                    }
                }, "保存失败");
    }

    @Override
    protected void submit(Map<String, String> params, StatusCallback callback) {
        params.put("isSubmit", "1");
        HttpHelper.trimNulls(params);
        RxUtil.subscribe(Api.getApplyService().saveGoOutApply(params)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain()),
                new StatusCallbackWrapper<LeaveSaveBean>(callback){
                    @Override
                    public void onSuccess(LeaveSaveBean leaveSaveBean) {
                        // The id is stored after a submit too; the next open without ids then
                        // meets a non-draft status in loadDraftForm and falls back to a new form.
                        ApplyProvider.putDraftId("外出申请", leaveSaveBean.myId);
                        super.onSuccess(leaveSaveBean);
                    }
                }, "提交保存失败");
    }

    /**
     * 删除表单
     */
    public void delete(String myId, String wiId, StatusCallback<String> callback) {
        // Unlike save and submit, this chain is tied to the presenter's DESTROY event through
        // bindUntilEvent.
        RxUtil.subscribe(Api.getApplyService().deleteGoOutApply(myId, wiId)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                new StatusCallbackWrapper<String>(callback){
                    @Override
                    public void onSuccess(String s) {
                        // Clears the stored draft id after any successful delete, whether or not
                        // the deleted form was the draft, so the next open without ids builds a
                        // new form.
                        ApplyProvider.putDraftId("外出申请", "");
                        super.onSuccess(s);
                    }
                }, "删除表单失败");
    }

    /**
     * 判断是否有值班计划值班
     */
    public void checkDuty(String applyTime, String startTime,
        StatusCallback<List<JudgeDutyBean>> callback) {
        // The callback receives the list of duty records returned for the given apply and start
        // times.
        RxUtil.subscribe(Api.getApplyService().judgeDuty(applyTime, startTime)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "校验是否有值班失败了");
    }

    /**
     * 删除本地保存的草稿信息
     */
    public void deleteDraft(StatusCallback callback) {
        // Wrapping the local reset in a Completable lets it report through the same callback path
        // as the network calls.
        RxUtil.subscribe(Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                ApplyProvider.putDraftId("外出申请", "");
            }
        }), callback, "删除草稿失败");
    }
}
