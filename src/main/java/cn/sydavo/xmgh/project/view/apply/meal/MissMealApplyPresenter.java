/*
 * Loads, builds, saves and deletes a missed-overtime-meal application form. provider() decides at
 * subscribe time where the form comes from. With no record id and no workflow id it opens the
 * locally stored draft, or builds a blank form from the current account. Otherwise it fetches the
 * existing record. save() stores the returned record id as the draft id under the key "误餐申请",
 * which loadDraftForm reads back. delete() and deleteDraft() clear that same key, so all four
 * paths share one stored value.
 */
package cn.sydavo.xmgh.project.view.apply.meal;

import android.text.TextUtils;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallbackWrapper;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveSaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.MissMealBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.OrgParamBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.ApplyProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.common.ApplyFormPresenter;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 *
 * <p class="detail">
 * 错过加班餐申请表单显示
 * </p>
 *
 */
class MissMealApplyPresenter extends ApplyFormPresenter<MissMealApplyFormActivity, MissMealBean> {

    @Override
    protected Maybe<MissMealBean> provider() {
        // Maybe.defer postpones the branch until subscription, so it reads myId and wiId as they
        // are then rather than when provider() is called.
        return Maybe.defer(() -> {
            // The draft path is taken only when both ids are empty; a form with either id set is
            // loaded as an existing record.
            if (TextUtils.isEmpty(myId) && TextUtils.isEmpty(wiId)) {
                System.out.println("====误餐ID为空===");

                // The draft id is stored under "误餐申请", the same key that save, delete and
                // deleteDraft write.
                return loadDraftForm(ApplyProvider.getDraftId("误餐申请"));
            } else {
                System.out.println("====误餐ID没有为空===");
                return loadFormDetail(myId, wiId);
            }
        }).compose(RxUtil.applyIoAndMain());
    }


    @Override
    protected MissMealBean onObtainData(MissMealBean missMealBean) {
        // The loaded bean is handed to the form unchanged.
        return missMealBean;
    }


    /**
     * Serves both the detail path and the draft path; the response passes through
     * RxUtil.filterService before the caller sees it.
     */
    private Maybe<MissMealBean> loadFormDetail(String id, String taskId) {
        return Api.getApplyService()
                .getMissDinnerDetail(id, taskId)
                .compose(RxUtil.filterService());
    }

    /**
     * An empty draft id goes straight to a blank form. Any failure but a network error while
     * loading the draft also falls back to a blank form, including the status check below, so a
     * stale draft id never blocks opening the form. A network error is shown and can be retried.
     */
    private Maybe<MissMealBean> loadDraftForm(String draftId) {
        if (TextUtils.isEmpty(draftId)) {
            return newFormBean();
        } else {
            return loadFormDetail(draftId,"")
                    .flatMap(missMealBean -> {
                        if (!WorkFlowUtil.isDraftAuditStatus(missMealBean.procInstState)) {
                            return Maybe.error(new MobileException("草稿状态已变更"));
                        }
                        return Maybe.just(missMealBean);
                    })
                    .onErrorResumeNext((Throwable throwable) -> throwable instanceof IOException
                            ? Maybe.<MissMealBean>error(throwable) : newFormBean());
        }
    }


    private Maybe<MissMealBean> newFormBean() {

        // Requests the current account and maps it into a fresh bean, converted to a Maybe to
        // match provider().
        return AccountProvider.get()
                .requestUserInfo()
                .map(accountBean -> {
                    MissMealBean bean = new MissMealBean();
                    bean.userId = accountBean.userId; //人员ID
                    bean.userName = accountBean.fullName;  //成员名称

                    bean.orgId = accountBean.currentBigOrgId;
                    bean.orgName = accountBean.currentOrgName;

                    bean.applyTime = FormHelper.format("yyyy-MM-dd");
                    bean.createTime = FormHelper.format("yyyy-MM-dd HH:mm:ss");

                    // The apply month defaults to the value from Kits.Date.getLastMonthYMD, and
                    // the missed-meal count starts at "1".
                    bean.applyMonth = Kits.Date.getLastMonthYMD();
                    bean.missDinnerNumber = "1";
                    //加班时间
                    bean.attachList = new ArrayList<>();
                    // One empty OverTimeInfo is added so the overtime list starts with a single
                    // entry to fill in.
                    bean.attachList.add(new MissMealBean.OverTimeInfo());
                    return bean;
                }).toMaybe();
    }

    @Override
    protected void save(Map<String, String> data, StatusCallback callback) {
        // HttpHelper.trimNulls is applied to the field map before it is sent.
        HttpHelper.trimNulls(data);
        RxUtil.subscribe(Api.getApplyService()
                .saveMissDinnerApply(data)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()),
                new StatusCallbackWrapper<LeaveSaveBean>(callback) {
                    @Override
                    public void onSuccess(LeaveSaveBean leaveSaveBean) {
                        // Stores the returned myId as the draft id before the caller's callback
                        // runs, so the next open with no ids reloads this record through
                        // loadDraftForm.
                        ApplyProvider.putDraftId("误餐申请", leaveSaveBean.myId); //更新ID
                        super.onSuccess(leaveSaveBean);
                    }
                }, "");
    }

    @Override
    protected void submit(Map<String, String> data, StatusCallback callback) {
        // Submitting the form only saves it; the workflow step is sent from
        // MissMealApplySubmitActivity.
        save(data, callback);
    }

    /**
     * Fetches the organisation parameters for orgId; the onSuccess override only passes the result
     * on to the callback.
     */
    public void loadFormOrgParam(String orgId, StatusCallback callback){
        RxUtil.subscribe(Api.getApplyService()
                .getCloudSpaceParam(orgId)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()),
                new StatusCallbackWrapper<OrgParamBean>(callback){
                    @Override
                    public void onSuccess(OrgParamBean orgParamBean) {
                        super.onSuccess(orgParamBean);
                    }
                }, "");
    }


    /**
     * 删除表单
     *
     * @param id       表单Id
     * @param callback 回调
     */
    public void delete(String id, LoadingStatusCallback<String> callback) {
        // 内层的 MessageResponse 也由 filterService 取出，得到的是消息文本
        RxUtil.subscribe((Maybe<String>) (Maybe<?>) Api.getApplyService()
                .delMissMealApply(id)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()),
                new StatusCallbackWrapper<String>(callback) {
                    @Override
                    public void onSuccess(String data) {
                        // Clears the stored draft id after a successful delete, so the next open
                        // with no ids gets a blank form instead of the deleted record.
                        ApplyProvider.putDraftId("误餐申请", ""); //清空草稿ID
                        super.onSuccess(data);
                    }
                }, "");
    }

    /**
     * 删除草稿
     *
     * @param callback 回调
     */
    public void deleteDraft(StatusCallback callback) {
        // Only clears the locally stored draft id and makes no server call; "删除草稿失败" is the
        // message used if the action fails.
        RxUtil.subscribe(Completable.fromAction(() -> ApplyProvider.putDraftId("误餐申请", "")),
                callback, "删除草稿失败");
    }

    @Override
    public String getTimestampId() {
        // Returns null for the timestamp id.
        return null;
    }

    /**
     * Read by provider() at subscribe time, so changing them before subscription changes which
     * form is loaded.
     */
    public String myId, wiId;

    public MissMealApplyPresenter(String myId, String wiId) {
        this.myId = myId;
        this.wiId = wiId;
    }
}
