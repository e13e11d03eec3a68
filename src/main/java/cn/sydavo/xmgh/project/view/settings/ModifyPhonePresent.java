/*
 * Issues the account service's change-mobile and send-check-code requests for ModifyPhoneActivity.
 * Each request passes through RxUtil.filterService, the io/main scheduling transformer and the
 * presenter's lifecycle binding. RxUtil.subscribe then delivers the result to the caller's
 * callback, with a default failure message.
 */
package cn.sydavo.xmgh.project.view.settings;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

class ModifyPhonePresent extends LifecyclePresenter<ModifyPhoneActivity> {

    public void modifyPhone(String phone, String code, StatusCallback callback) {
        RxUtil.subscribe(Api.getAccountService().changeMobile(phone, code)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindToLifecycle()),
                callback, "加载失败");
    }

    public void getCode(String phone, StatusCallback<String> callback) {
        RxUtil.subscribe(Api.getAccountService().sendCheckCode(phone)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindToLifecycle())
                        .cast(String.class),
                callback, "发送手机验证码失败");
    }
}
