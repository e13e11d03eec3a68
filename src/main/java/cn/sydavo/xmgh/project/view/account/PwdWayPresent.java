/*
 * Asks the account service to send a password-reset link by email and reports the result to the
 * given callback.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

class PwdWayPresent extends LifecyclePresenter<PwdWayFragment> {
  /**
   * The request runs on an IO thread and calls back on the main thread. It is tied to the
   * fragment's lifecycle, and the fixed text passed last is a send-failure message.
   */
  public void lostPwdSendEmailApp(String userId, String email, StatusCallback callback) {
    RxUtil.subscribe(Api.getAccountService().lostPwdSendEmailApp(userId, email)
            .compose(RxUtil.filterService())
            .compose(RxUtil.applyIoAndMain())
            .compose(bindToLifecycle()), callback,"验证链接发送失败.");
  }

}
