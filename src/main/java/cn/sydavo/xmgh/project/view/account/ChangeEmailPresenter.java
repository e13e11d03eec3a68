/*
 * Runs the two email-change network calls for the change-email screen and reports the results
 * through the caller's StatusCallback. Each request is bound to the presenter's DESTROY event,
 * filtered through RxUtil.filterService, and scheduled with RxUtil.applyIoAndMain before it is
 * subscribed. A successful change also notifies the account provider that user info has changed.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallbackWrapper;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

class ChangeEmailPresenter extends LifecyclePresenter<MineEmailActivity> {

    public void requestCode(String email, StatusCallback<String> callback) {
       // The trailing string is passed to RxUtil.subscribe as the failure text for a failed code
       // send.
       RxUtil.subscribe(Api.getAccountService().sendEmailCheckCodeApp(email)
                        .compose(bindUntilEvent(PresenterEvent.DESTROY))
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain()),
                callback,"发送验证码失败");
    }

    public void submit(String email, String code, StatusCallback<String> callback) {
        RxUtil.subscribe(Api.getAccountService().changeEmailApp(email, code)
                        .compose(bindUntilEvent(PresenterEvent.DESTROY))
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain()),
                new StatusCallbackWrapper<String>(callback) {
                    @Override
                    public void onSuccess(String data) {
                        // Notifying first means account listeners hear of the change before the
                        // activity's callback runs and finishes the screen.
                        AccountProvider.get().notifyUserInfoChange();
                        super.onSuccess(data);
                    }
                }, "修改邮箱失败");
    }
}
