/*
 * Loads, saves, submits and deletes an overtime application for the shared apply-form logic.
 * provider picks the source of the form. With neither myId nor wiid, it reads a locally stored
 * draft id, loads that draft while it is still in draft state, and otherwise builds a blank form
 * from the current user. With either id, it loads the server detail. save and submit post the same
 * map and differ only in the isSubmit flag; both store the returned myId as the draft id, which
 * delete and deleteDraft reset to an empty string. All requests go through RxUtil.filterService
 * and the io/main scheduling helper.
 */
package cn.sydavo.xmgh.project.view.apply.overtime;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallbackWrapper;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveSaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.OverTimeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.overtime.OvertimeRuleBean;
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

class OvertimeApplyFormPresenter extends
    ApplyFormPresenter<OvertimeApplyFormActivity, OverTimeBean> {
  /**
   * Ids given by the caller. When both are empty, the form is a new one or a draft.
   */
  private String myId;
  private String wiid;

  public OvertimeApplyFormPresenter(String myId, String wiid) {
    this.myId = myId;
    this.wiid = wiid;
  }

  @Override
  protected Maybe<OverTimeBean> provider() {
    // Deferred so that the branch choice and the draft id lookup run at subscription time, not
    // when provider() is called. A draft id stored after construction is therefore still seen.
    return Maybe.<OverTimeBean>defer(new Callable<MaybeSource<? extends OverTimeBean>>() {
      @Override
      public MaybeSource<? extends OverTimeBean> call() throws Exception {
        // 无id时加载草稿，否则加载详情
        if (TextUtils.isEmpty(myId) && TextUtils.isEmpty(wiid)) {
          // The same key string is used by save, submit, delete and deleteDraft, so they all read
          // and write one stored draft id.
          String draftId = ApplyProvider.getDraftId("加班申请");
          return loadDraftForm(draftId);
        } else {
          return loadFormDetail(myId, wiid);
        }
      }
    }).compose(RxUtil.<OverTimeBean>applyIoAndMain());
  }

  @Override
  protected OverTimeBean onObtainData(OverTimeBean data) {
    return data;
  }

  @Override
  public String getTimestampId() {
    return "";
  }

  /**
   * The draft path calls this with the draft id as myId and an empty string as wiId.
   */
  private Maybe<OverTimeBean> loadFormDetail(String myId, String wiId) {
    return Api.getApplyService().getOverTimeDetail(myId, wiId)
        .compose(RxUtil.<OverTimeBean>filterService());
  }

  private Maybe<OverTimeBean> loadDraftForm(String draftId) {
    // No draft is stored, either because none was ever saved or because delete or deleteDraft
    // reset the id to "", so a blank form is built instead.
    if (TextUtils.isEmpty(draftId)) {
      return newFormBean();
    }

    return loadFormDetail(draftId, "").flatMap(new Function<OverTimeBean, MaybeSource<OverTimeBean>>() {
      @Override
      public MaybeSource<OverTimeBean> apply(OverTimeBean bean) throws Exception {
        // 判断草稿状态是否变更
        if (!WorkFlowUtil.isDraftAuditStatus(bean.procInstState)) {
          // This error is not shown to the user: the handler below is not an IOException case, so
          // a draft whose workflow state has changed falls through to a new blank form.
          return Maybe.error(new MobileException("草稿状态已变更"));
        }
        return Maybe.just(bean);
      }
    }).onErrorResumeNext(new Function<Throwable, MaybeSource<? extends OverTimeBean>>() {
      @Override
      public MaybeSource<? extends OverTimeBean> apply(Throwable e) throws Exception {
        // A network failure is shown and can be retried; any answer of the server starts a new form.
        if (e instanceof IOException) {
          return Maybe.error(e);
        }
        return newFormBean();
      }
    });
  }

  private Maybe<OverTimeBean> newFormBean() {
    // The new form's applicant and organisation fields are filled from the current user's info.
    // applyTime gets a date-only pattern, while createTime also includes hours, minutes and
    // seconds.
    return AccountProvider.get().requestUserInfo().map(new Function<UserBean, OverTimeBean>() {
      @Override
      public OverTimeBean apply(UserBean bean) throws Exception {
        OverTimeBean overTimeBean = new OverTimeBean();
        overTimeBean.applyTime = FormHelper.format("yyyy-MM-dd");
        overTimeBean.createTime = FormHelper.format("yyyy-MM-dd HH:mm:ss");
        overTimeBean.userId = bean.userId;
        overTimeBean.userName = bean.fullName;
        overTimeBean.orgId = bean.currentOrgId;
        overTimeBean.orgName = bean.currentOrgName;
        overTimeBean.unitName = bean.currentBigOrgName;
        return overTimeBean;
      }
    }).toMaybe();
  }

  @Override
  protected void save(Map<String, String> map, StatusCallback callback) {
    // "0" marks a plain save, and submit sends "1". The caller's map is changed in place before
    // HttpHelper.trimNulls is applied to it.
    map.put("isSubmit", "0");
    HttpHelper.trimNulls(map);
    RxUtil.subscribe(Api.getApplyService().saveOvertimeApply(map)
        .compose(RxUtil.<LeaveSaveBean>filterService())
        .compose(RxUtil.<LeaveSaveBean>applyIoAndMain()), new StatusCallbackWrapper<LeaveSaveBean>(callback) {
      @Override
      public void onSuccess(LeaveSaveBean data) {
        // 保存草稿id
        ApplyProvider.putDraftId("加班申请", data.myId);
        // The draft id is stored before the wrapped callback runs, so whatever the callback
        // triggers already sees the new id.
        super.onSuccess(data);
      }
    }, "保存失败");
  }

  @Override
  protected void submit(Map<String, String> map, StatusCallback callback) {
    // Submitting also stores the returned myId as the draft id. Until delete or deleteDraft clears
    // it, opening a form with no ids reloads this record, and the state check in loadDraftForm
    // decides whether it still counts as a draft.
    map.put("isSubmit", "1");
    HttpHelper.trimNulls(map);
    RxUtil.subscribe(Api.getApplyService().saveOvertimeApply(map)
        .compose(RxUtil.<LeaveSaveBean>filterService())
        .compose(RxUtil.<LeaveSaveBean>applyIoAndMain()), new StatusCallbackWrapper<LeaveSaveBean>(callback) {
      @Override
      public void onSuccess(LeaveSaveBean data) {
        // 保存草稿Id
        ApplyProvider.putDraftId("加班申请", data.myId);
        super.onSuccess(data);
      }
    }, "提交保存失败");
  }

  public void delete(String myId, String wiId, StatusCallback<String> callback) {
    // The request is disposed when the presenter reaches DESTROY. On success, the stored draft id
    // is reset to "", so the next form with no ids starts blank.
    RxUtil.subscribe(Api.getApplyService().deleteGoOutApply(myId, wiId)
        .compose(RxUtil.<String>filterService())
        .compose(RxUtil.<String>applyIoAndMain())
        .compose(this.<String>bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
        , new StatusCallbackWrapper<String>(callback) {
          @Override
          public void onSuccess(String data) {
            ApplyProvider.putDraftId("加班申请", "");
            super.onSuccess(data);
          }
        }, "删除表单失败");
  }

  /**
   * 加载加班规则
   */
  public void checkValid(StatusCallback<OvertimeRuleBean> callback) {
    // The rule bean is passed to the callback unchanged, and the request is disposed when the
    // presenter reaches DESTROY.
    RxUtil.subscribe(Api.getApplyService().getOvertimeRule()
        .compose(RxUtil.<OvertimeRuleBean>filterService())
        .compose(RxUtil.<OvertimeRuleBean>applyIoAndMain())
        .compose(this.<OvertimeRuleBean>bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
        callback, "加载加班规则失败了");
  }

  /**
   * 删除草稿
   */
  public void deleteDraft(StatusCallback callback) {
    // Only clears the locally stored draft id and makes no server call. It is wrapped in a
    // Completable so that the callback reports success or failure the same way as the network
    // calls.
    RxUtil.subscribe(Completable.fromAction(new Action() {
      @Override
      public void run() throws Exception {
        ApplyProvider.putDraftId("加班申请", "");
      }
    }), callback, "删除草稿失败");
  }
}
