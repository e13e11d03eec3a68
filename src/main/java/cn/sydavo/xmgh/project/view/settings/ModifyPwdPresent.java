/*
 * Sends the ordinary account password change through the account service, filtering the service
 * response and delivering results on the main thread.
 */
package cn.sydavo.xmgh.project.view.settings;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

class ModifyPwdPresent extends LifecyclePresenter<ModifyPwdActivity> {

    public void modifyPwd(String oldPwd, String newPwd, StatusCallback<String> callback) {
        // The stream is bound with bindToLifecycle rather than an explicit DESTROY event.
        RxUtil.subscribe(Api.getAccountService().changepwd(oldPwd, newPwd)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(this.bindToLifecycle()), callback, "修改密码失败");
    }

}
