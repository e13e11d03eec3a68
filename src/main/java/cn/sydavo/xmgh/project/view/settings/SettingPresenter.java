/*
 * Passes the settings screen's two logout requests to AccountProvider, handing the caller's
 * callback straight through, and registers each returned disposable with the LifecyclePresenter
 * base through addDisposable.
 */
package cn.sydavo.xmgh.project.view.settings;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;

class SettingPresenter extends LifecyclePresenter<SettingsActivity> {

    public void logout(StatusCallback<String> callback) {
        addDisposable(AccountProvider.get().logout(callback));
    }
    public void logoutLegalPerson(StatusCallback<String> callback) {
        addDisposable(AccountProvider.get().logoutLegalPerson(callback));
    }

}
