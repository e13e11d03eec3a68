/*
 * Sends a map of changed user fields to the account service and reports the result through a
 * StatusCallback tagged with requestTag.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import java.util.Map;

class LegalPersonInfoPresenter extends LifecyclePresenter<LegalPersonInfoActivity> {
    public void modifyUserInfo(Map<String, String> modifyMap, String requestTag,
                               StatusCallback<String> callback) {
        // bindUntilEvent(DESTROY) ends the stream when the presenter is destroyed, so the callback
        // is not reached afterwards; the call then runs on IO with results delivered on the main
        // thread.
        RxUtil.subscribe(Api.getAccountService()
                .changeUserInfoApp(modifyMap)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain()), callback, requestTag);
    }
}
