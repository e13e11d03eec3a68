/*
 * Supplies MinePhoneActivity's data: provider loads the user through AccountProvider as a Single
 * and converts it to a Maybe, and onObtainData passes the result on unchanged.
 */
package cn.sydavo.xmgh.project.view.settings;

import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;

import io.reactivex.Maybe;

class MinePhonePresenter extends EvPresenter<MinePhoneActivity, UserBean> {

    @Override
    protected Maybe<UserBean> provider() {
        return AccountProvider.get().loadUserByEagerSingle().toMaybe();
    }

    @Override
    protected UserBean onObtainData(UserBean data) {
        return data;
    }
}
