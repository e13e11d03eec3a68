/*
 * Supplies the leaving report form with its data and sends it back to the server. The load path
 * picks one of three sources at subscription: an existing form by its ids, a locally remembered
 * draft id, or a fresh bean filled from the user's account. Save and submit post the same map to
 * one endpoint, differing only in the isSubmit flag. Both remember the returned myId as the draft
 * id under a fixed key, which delete and deleteDraft reset to an empty string. That stored id is
 * the state shared between loading, saving and deleting.
 */
package cn.sydavo.xmgh.project.view.apply.report;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallbackWrapper;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveAmoyBean;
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

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

class LeavingReportFormPresenter extends ApplyFormPresenter<LeavingReportFormActivity, LeaveAmoyBean> {

    private String myId;
    private String wiId;

    public LeavingReportFormPresenter(String myId, String wiId) {
        this.myId = myId;
        this.wiId = wiId;
    }

    @Override
    protected Maybe<LeaveAmoyBean> provider() {
        // Deferring postpones reading myId, wiId and the stored draft id until subscription, so
        // each subscription sees the draft id as it is at that moment.
        return Maybe.defer(new Callable<MaybeSource<LeaveAmoyBean>>() {
            @Override
            public MaybeSource<LeaveAmoyBean> call() throws Exception {
                // Either id being non-empty opens an existing form; for example myId "" with wiId
                // "W1" still loads the detail.
                if (!TextUtils.isEmpty(myId) || !TextUtils.isEmpty(wiId)) {
                    return loadFormDetail(myId, wiId);
                } else {
                    // The same fixed key is written by save, submit and delete, so this reads back
                    // whatever id the last of those left.
                    String draftId = ApplyProvider.getDraftId("离厦报备");
                    return loadDraftForm(draftId);
                }
            }
        }).compose(RxUtil.<LeaveAmoyBean>applyIoAndMain());
    }

    private Maybe<LeaveAmoyBean> loadFormDetail(String myId, String wiId) {
        return Api.getApplyService().getLeaveAmoyDetail(myId, wiId)
                .compose(RxUtil.<LeaveAmoyBean>filterService());
    }

    private Maybe<LeaveAmoyBean> loadDraftForm(String draftId) {
        // TextUtils.isEmpty is true for null as well as "", so a draft id that was never stored,
        // or was cleared by delete, goes straight to a new form without a detail request.
        if (TextUtils.isEmpty(draftId)) {
            return newFormBean();
        } else {
            // The draft is fetched with an empty wiId. A form that is no longer in a draft audit
            // state, for example one already submitted, is turned into an error here.
            return loadFormDetail(draftId, "").flatMap(new Function<LeaveAmoyBean, MaybeSource<LeaveAmoyBean>>() {
                @Override
                public MaybeSource<LeaveAmoyBean> apply(LeaveAmoyBean bean) throws Exception {
                    if (WorkFlowUtil.isDraftAuditStatus(bean.procInstState)) {
                        return Maybe.just(bean);
                    } else {
                        return Maybe.error(new MobileException("草稿状态已变更"));
                    }
                }
            }).onErrorResumeNext(new Function<Throwable, MaybeSource<LeaveAmoyBean>>() {
                @Override
                public MaybeSource<LeaveAmoyBean> apply(Throwable e) throws Exception {
                    // A network failure is shown and can be retried; any answer of the server
                    // starts a new form.
                    if (e instanceof IOException) {
                        // The MobileException raised above is not an IOException, so a changed
                        // draft falls through to a new form rather than being shown as an error.
                        return Maybe.error(e);
                    }
                    return newFormBean();
                }
            });
        }
    }

    /**
     * Builds an unsaved form from the account's user info: user id, full name, current
     * organisation and its larger unit, so those fields are filled before the user types anything.
     */
    private Maybe<LeaveAmoyBean> newFormBean() {
        return AccountProvider.get().requestUserInfo().map(new Function<UserBean, LeaveAmoyBean>() {
            @Override
            public LeaveAmoyBean apply(UserBean bean) throws Exception {
                LeaveAmoyBean leaveBean = new LeaveAmoyBean();
                // applyTime uses the date-only pattern and creatTime adds the time of day.
                leaveBean.applyTime = FormHelper.format("yyyy-MM-dd");
                leaveBean.creatTime = FormHelper.format("yyyy-MM-dd HH:mm:ss");
                leaveBean.userId = bean.userId;
                leaveBean.userName = bean.fullName;
                leaveBean.orgId = bean.currentOrgId;
                leaveBean.org = bean.currentOrgName;
                leaveBean.unitName = bean.currentBigOrgName;
                return leaveBean;
            }
        }).toMaybe();
    }

    @Override
    protected void save(Map<String, String> map, StatusCallback callback) {
        // "0" marks a save. submit sends "1" to the same endpoint, and the flag is added before
        // the map goes through trimNulls.
        map.put("isSubmit", "0");
        HttpHelper.trimNulls(map);
        RxUtil.subscribe(Api.getApplyService().saveLeaveXiaApply(map).compose(RxUtil.<LeaveSaveBean>filterService())
                .compose(RxUtil.<LeaveSaveBean>applyIoAndMain()), new StatusCallbackWrapper<LeaveSaveBean>(callback) {
            @Override
            public void onSuccess(LeaveSaveBean bean) {
                // The returned myId is stored before the caller's callback runs. A later open with
                // no ids then reloads this form through loadDraftForm.
                ApplyProvider.putDraftId("离厦报备", bean.myId);
                super.onSuccess(bean);
            }
        }, "保存失败");
    }

    @Override
    protected void submit(Map<String, String> map, StatusCallback callback) {
        map.put("isSubmit", "1");
        HttpHelper.trimNulls(map);
        RxUtil.subscribe(Api.getApplyService().saveLeaveXiaApply(map).compose(RxUtil.<LeaveSaveBean>filterService())
                .compose(RxUtil.<LeaveSaveBean>applyIoAndMain()), new StatusCallbackWrapper<LeaveSaveBean>(callback) {
            @Override
            public void onSuccess(LeaveSaveBean bean) {
                // After a submit the id is still stored, but on the next open loadDraftForm finds
                // the form is no longer a draft and starts a new one.
                ApplyProvider.putDraftId("离厦报备", bean.myId);
                super.onSuccess(bean);
            }
        }, "提交保存失败");
    }

    @Override
    protected LeaveAmoyBean onObtainData(LeaveAmoyBean leaveAmoyBean) {
        return leaveAmoyBean;
    }

    public void delete(String myId, String wiId, StatusCallback<String> callback) {
        // Bound to the DESTROY event, so the request is disposed if the presenter is destroyed
        // before it completes.
        RxUtil.subscribe(Api.getApplyService().deleteGoOutApply(myId, wiId)
                        .compose(RxUtil.<String>filterService())
                        .compose(RxUtil.<String>applyIoAndMain())
                        .compose(this.<String>bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                new StatusCallbackWrapper<String>(callback) {
                    @Override
                    public void onSuccess(String id) {
                        // Clearing the stored id to "" makes the next open with no ids start a new
                        // form.
                        ApplyProvider.putDraftId("离厦报备", "");
                        super.onSuccess(id);
                    }
                }, "删除表单失败"
        );
    }

    public void deleteDraft(StatusCallback callback) {
        // Only the locally stored draft id is cleared; no request is sent. Wrapping the step in a
        // Completable lets it report through the same callback path as the network calls.
        RxUtil.subscribe(Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                ApplyProvider.putDraftId("离厦报备", "");
            }
        }), callback, "删除草稿失败");
    }

    @Override
    public String getTimestampId() {
        return "";
    }
}
