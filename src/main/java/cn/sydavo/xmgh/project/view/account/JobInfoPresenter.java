/*
 * Loads the signed-in user for JobInfoActivity and changes the user's organisation. provider
 * supplies the UserBean from AccountProvider, onObtainData keeps it for later lookups, and
 * updateOrg sends the change request using that stored bean.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallbackWrapper;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

class JobInfoPresenter extends EvPresenter<JobInfoActivity, UserBean> {
	/**
	 * Null until the first load, then set by onObtainData.
	 */
	private UserBean userBean;

	@Override
	protected Maybe<UserBean> provider() {
		return AccountProvider.get().loadUserByEagerSingle().toMaybe();
	}

	@Override
	protected UserBean onObtainData(UserBean userBean) {
		this.userBean = userBean;
		return userBean;
	}

	public CharSequence getCurrentOrgId() {
		// Returns "" while no user has been loaded.
		return userBean == null ? "" : userBean.currentOrgId;
	}

	public void updateOrg(String newOrg, StatusCallback<String> callback) {
		// Reads userBean.currentOrgType, so this may only run after a user has loaded; with
		// userBean still null it throws. The request goes through RxUtil's service filter and
		// scheduling and is bound to the presenter's DESTROY event.
		RxUtil.subscribe(Api.getAccountService().changeOrgApp(newOrg, userBean.currentOrgType)
				.compose(RxUtil.filterService())
				.compose(RxUtil.applyIoAndMain())
				.compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
			new StatusCallbackWrapper<String>(callback) {
				@Override
				public void onSuccess(String s) {
					// AccountProvider's listeners hear about the change before the caller's
					// callback runs.
					AccountProvider.get().notifyUserInfoChange();
					super.onSuccess(s);
				}
			},
			"修改部门失败~");
	}
}
