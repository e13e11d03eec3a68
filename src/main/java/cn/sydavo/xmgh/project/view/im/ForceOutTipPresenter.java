package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;

/**
 * Presenter whose only job is logging out for the forced-offline notice.
 */
class ForceOutTipPresenter extends LifecyclePresenter<ForceOutTipActivity> {
    public void logout(StatusCallback<String> callback) {
        // The returned subscription is handed to addDisposable, so the presenter owns it along
        // with the other disposables it tracks.
        addDisposable(AccountProvider.get().logout(callback));
    }
}
