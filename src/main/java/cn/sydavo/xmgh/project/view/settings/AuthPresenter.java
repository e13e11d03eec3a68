/*
 * Builds the AuthDTO for AuthActivity by zipping the user from AccountProvider with
 * certification-privilege data from the platform service, and onObtainData passes it on unchanged.
 */
package cn.sydavo.xmgh.project.view.settings;

import cn.sydavo.xmgh.project.model.bean.dto.respone.CertPrivilegeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.BiFunction;

class AuthPresenter extends EvPresenter<AuthActivity ,AuthDTO> {


    @Override
    protected Maybe<AuthDTO> provider() {
        // Maybe.zip emits only after both sources emit; if either completes empty the result is
        // empty, and if either fails the result fails.
        return Maybe.zip(loadUser(), loadPrivilege(), new BiFunction<UserBean, CertPrivilegeBean, AuthDTO>() {
            @Override
            public AuthDTO apply(UserBean userBean, CertPrivilegeBean certPrivilegeBean) throws Exception {
                AuthDTO data = new AuthDTO();
                data.certPrivilegeBean=certPrivilegeBean;
                data.userBean=userBean;
                return data;
            }
        });
    }

    @Override
    protected AuthDTO onObtainData(AuthDTO data) {
        return data;
    }


    public Maybe<UserBean> loadUser(){
         // The eager Single is turned into a Maybe so it can be zipped with the network call.
         return AccountProvider.get()
                .loadUserByEagerSingle()
                .toMaybe();
    }

    public Maybe<CertPrivilegeBean> loadPrivilege() {
       return Api.getPlatformService().
                getCertifInfo()
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());

    }
}
