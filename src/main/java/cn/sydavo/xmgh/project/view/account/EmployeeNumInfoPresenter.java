/*
 * Delegates logout to AccountProvider and registers the returned disposable with this presenter.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;

class EmployeeNumInfoPresenter extends LifecyclePresenter<EmployeeNumInfoActivity> {

    public void logout(StatusCallback<String> loadingStatusCallback){
        // The caller's callback receives the logout outcome; the disposable is tracked by the base
        // presenter.
        addDisposable(AccountProvider.get().logout(loadingStatusCallback));
    }

}
