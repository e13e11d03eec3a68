/*
 * Supplies AccountPerfectPwdActivity's user data and sends its new password. provider turns
 * AccountProvider's eager single user load into a Maybe, and onObtainData passes that UserBean
 * through unchanged. setPwd posts the password, applies the service filter and the thread switch,
 * and binds the request to the DESTROY event.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

class AccountPerfectPwdPresenter extends EvPresenter<AccountPerfectPwdActivity,UserBean>{


    @Override
    protected UserBean onObtainData(UserBean response) {
        return response;
    }

    @Override
    protected Maybe<UserBean> provider() {
        return AccountProvider.get().loadUserByEagerSingle().toMaybe();
    }

    /**
     * The callback receives setPwdApp's String reply on success, or the fallback message on
     * failure.
     */
    public void setPwd(String psd, StatusCallback<String> callback) {
        RxUtil.subscribe(Api.getAccountService()
                        .setPwdApp(psd)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "设置密码失败");
    }
}
