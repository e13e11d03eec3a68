/*
 * Presenter for OrgChangeActivity. It supplies the current user to the list-presenter base and
 * switches the user's organisation. provider loads the user through AccountProvider and
 * onObtainData passes it on unchanged. changeOrgApp sends the chosen org id to the account
 * service, on the IO thread with results on the main thread, and drops the request once the
 * presenter is destroyed.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallbackWrapper;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

/**
 * 部门改变
 */
class UnitChangePresent extends RvPresenter<OrgChangeActivity, UserBean> {

    public void changeOrgApp( UserBean.OrgBean orgBean,StatusCallback<String> callback){
        // The org id comes from the chosen OrgBean and is sent together with "oa"; the last
        // argument is the failure text handed to RxUtil.subscribe.
        RxUtil.subscribe(Api.getAccountService().changeOrgApp(orgBean.orgId,"oa")
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                new StatusCallbackWrapper<String>(callback){

                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // Runs after the caller's callback, so AccountProvider announces the
                        // user-info change only after the caller has seen the success.
                        AccountProvider.get().notifyUserInfoChange();
                    }
                },"切换部门失败");

    }


    @Override
    protected Maybe<UserBean> provider(boolean refresh) {
        // The refresh flag is ignored: every load goes through the eager single user load,
        // converted to a Maybe for the base class.
        return AccountProvider.get().loadUserByEagerSingle().toMaybe();
    }

    @Override
    protected UserBean onObtainData(boolean refresh, UserBean data) {
        return data;
    }

}
