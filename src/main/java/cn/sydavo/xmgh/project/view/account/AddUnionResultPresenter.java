/*
 * Presenter for AddUnionResultActivity offering logout, which passes the callback to
 * AccountProvider's logout and registers the returned disposable through addDisposable so that the
 * presenter can dispose of it.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;

class AddUnionResultPresenter extends LifecyclePresenter<AddUnionResultActivity> {

    public void logout(StatusCallback<String> callback) {
        addDisposable(AccountProvider.get().logout(callback));
    }
}
