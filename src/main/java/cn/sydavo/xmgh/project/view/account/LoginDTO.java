/*
 * Pairs a login response with the user profile fetched for its token.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.model.bean.dto.respone.LoginBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;

class LoginDTO {
    public UserBean userBean;
    public LoginBean loginBean;
}
