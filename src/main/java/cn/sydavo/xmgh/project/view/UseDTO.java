/*
 * Pairs the login result with the user details as one value.
 */
package cn.sydavo.xmgh.project.view;

import cn.sydavo.xmgh.project.model.bean.dto.respone.LoginBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;

/**
 * 登录信息与用户信息
 */
class UseDTO {
    LoginBean loginBean;
    UserBean userBean;
}
