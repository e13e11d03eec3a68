/*
 * Loads, saves and deletes a miss-meal summary form for MissMealSumFormActivity. provider chooses
 * the source: with ids it fetches the stored form, and without them it tries the locally
 * remembered draft id, falling back to a new form filled from the current user and today's dates.
 * save posts the form and remembers the returned myId as that draft id, so a later open with no
 * ids reopens it; delete and deleteDraft clear the id. Server calls run on IO, report on the main
 * thread and are bound to the view's lifecycle.
 */
package cn.sydavo.xmgh.project.view.apply.meal;

import android.text.TextUtils;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallbackWrapper;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveSaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.MissMealSumBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.MissMealSumLoadResponse;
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
import io.reactivex.MaybeSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

class MissMealSumPresenter extends ApplyFormPresenter<MissMealSumFormActivity, MissMealSumBean> {
	/**
	 * Id pair of an existing record; both empty means reopen the draft or start a new form.
	 */
	private String myId;
	private String wiid;


	public MissMealSumPresenter(String myId, String wiid) {
		this.myId = myId;
		this.wiid = wiid;
	}

	@Override
	public String getTimestampId() {
		return null;
	}

	@Override
	protected MissMealSumBean onObtainData(MissMealSumBean data) {
		// The server bean is used as it is, with no conversion.
		return data;
	}

	@Override
	protected Maybe<MissMealSumBean> provider() {
		// defer postpones the choice of source until subscription, so a draft id stored after
		// provider() was called is still picked up.
		return Maybe.defer(new Callable<MaybeSource<MissMealSumBean>>() {
			@Override
			public MaybeSource<MissMealSumBean> call() throws Exception {
				// Only when both are empty; if either is set, loadFormDetail receives both, one of
				// them possibly empty.
				if (TextUtils.isEmpty(myId) && TextUtils.isEmpty(wiid)) {
					String key = ApplyProvider.getDraftId("误餐申请汇总");
					return loadDraftForm(key);
				} else {
					return loadFormDetail(myId, wiid);
				}
			}
		}).compose(RxUtil.applyIoAndMain());
	}

	private Maybe<MissMealSumBean> loadFormDetail(String myId, String wiid) {
		return Api.getApplyService().getMissDinnerSumDetail(myId, wiid)
				.compose(RxUtil.filterService());
	}


	private Maybe<MissMealSumBean> loadDraftForm(String key) {
		if (TextUtils.isEmpty(key)) {
			// No remembered draft id, whether null or empty, leaves nothing to reopen.
			return newFormBean();
		} else {
			// The draft id is sent as myId with an empty wiid.
			return loadFormDetail(key, "")
					.flatMap(new Function<MissMealSumBean, MaybeSource<MissMealSumBean>>() {
						@Override
						public MaybeSource<MissMealSumBean> apply(MissMealSumBean formBean) throws Exception {
							// A record whose process state is no longer a draft becomes an error
							// here, and the handler below answers that error with a new form.
							if (!WorkFlowUtil.isDraftAuditStatus(formBean.procInstState)) {
								return Maybe.error(new MobileException("草稿状态已变更"));
							} else {
								return Maybe.just(formBean);
							}
						}
					})
					.onErrorResumeNext(new Function<Throwable, MaybeSource<? extends MissMealSumBean>>() {
						@Override
						public MaybeSource<? extends MissMealSumBean> apply(Throwable throwable) throws Exception {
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

	private Maybe<MissMealSumBean> newFormBean() {
		return AccountProvider.get().requestUserInfo()
				.map(new Function<UserBean, MissMealSumBean>() {
					@Override
					public MissMealSumBean apply(UserBean userBean) throws Exception {
						// All values come from the current user's account and the clock; the
						// user's full name fills both gatherPerson and userName.
						MissMealSumBean formBean = new MissMealSumBean();
						formBean.userId = userBean.userId;
						formBean.gatherPerson = userBean.fullName;
						formBean.orgId = userBean.currentOrgId;
						formBean.orgName = userBean.currentOrgName;
						formBean.userName = userBean.fullName;
						formBean.gatherData = FormHelper.format("yyyy-MM-dd");
						formBean.createTime = FormHelper.format("yyyy-MM-dd HH:mm:ss");
						// Both month fields default to the date given by getLastMonthYMD rather
						// than to today.
						formBean.applyMonth = Kits.Date.getLastMonthYMD();
						formBean.applyTime =  Kits.Date.getLastMonthYMD();
						return formBean;
					}
				}).toMaybe();
	}


	public void loadMissDinnerSum(String applyTime, SimpleStatusCallback<List<MissMealSumLoadResponse>> callback) {
		// On failure the callback receives the load-failed message given as the last argument.
		RxUtil.subscribe(Api.getApplyService().loadMissDinnerSum(applyTime)
						.compose(RxUtil.filterService())
						.compose(RxUtil.applyIoAndMain())
						.compose(getV().bindToLifecycle()),
				callback, "加载失败");
	}

	@Override
	protected void save(Map<String, String> params, StatusCallback callback) {
		HttpHelper.trimNulls(params);
		RxUtil.subscribe(Api.getApplyService().saveMissDinnerSumApply(params)
						.compose(RxUtil.filterService())
						.compose(RxUtil.applyIoAndMain())
						.compose(getV().bindToLifecycle()),
				new StatusCallbackWrapper<LeaveSaveBean>(callback) {
					@Override
					public void onSuccess(LeaveSaveBean data) {
						// Storing the returned myId means the next open without ids reloads this
						// record through loadDraftForm.
						ApplyProvider.putDraftId("误餐申请汇总", data.myId);
						super.onSuccess(data);
					}
				}, "");
	}

	@Override
	protected void submit(Map<String, String> params, StatusCallback callback) {
		// Submitting sends the same save request, so it also stores the draft id.
		save(params, callback);
	}


	public void delete(String myId, LoadingStatusCallback<String> callback) {
		// 内层的 MessageResponse 也由 filterService 取出，得到的是消息文本
		RxUtil.subscribe((Maybe<String>) (Maybe<?>)
				Api.getApplyService().delMissMealSumApply(myId)
						.compose(RxUtil.filterService())
						.compose(RxUtil.applyIoAndMain())
						.compose(getV().bindToLifecycle()),
				new StatusCallbackWrapper<String>(callback) {
					@Override
					public void onSuccess(String data) {
						// Clearing the stored id makes the next open without ids start a new form
						// directly instead of requesting the deleted record.
						ApplyProvider.putDraftId("误餐申请汇总", "");
						super.onSuccess(data);
					}
				}, "");
	}

	public void deleteDraft(StatusCallback callback) {
		// Only the locally stored draft id is cleared; no request is sent, so any record on the
		// server is left as it is.
		RxUtil.subscribe(Completable.fromAction(new Action() {
			@Override
			public void run() throws Exception {
				ApplyProvider.putDraftId("误餐申请汇总", "");
			}
		}), callback, "删除草稿失败");
	}

}
