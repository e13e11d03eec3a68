/*
 * Sends the member id and time to the account service's checkQrcode call on io and delivers the
 * resulting message string to the callback on the main thread. The request is stopped when the
 * presenter reaches DESTROY, and failures are reported with a scan-login failure text.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

class PcLoginTipPresenter extends LifecyclePresenter<PcLoginTipActivity> {
    public void login(String memberId, String time,StatusCallback<String> callback) {
        RxUtil.subscribe(Api.getAccountService()
                .checkQrcode(memberId, time)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(PresenterEvent.DESTROY)),callback,"扫码登录失败");
    }
}
