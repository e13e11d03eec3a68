/*
 * Supplies the email shown on the email screen: provider loads the current user through
 * AccountProvider and maps it to its email field, and onObtainData passes that string on
 * unchanged.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

class MineEmailPresenter extends EvPresenter<MineEmailActivity, String> {

  @Override
  protected Maybe<String> provider() {
    return AccountProvider.get()
            .loadUserByEagerSingle()
            .map(new Function<UserBean, String>() {
              @Override
              public String apply(UserBean userBean) throws Exception {
                // RxJava 2 rejects null values, so a user without an email makes this stream fail
                // instead of emitting.
                return userBean.email;
              }
            })
            .toMaybe();
  }

  @Override
  protected String onObtainData(String email) {
    return email;
  }
}
