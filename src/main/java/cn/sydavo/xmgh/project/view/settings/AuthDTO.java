/*
 * Pairs the user record with the certification-privilege texts that AuthActivity renders.
 */
package cn.sydavo.xmgh.project.view.settings;

import cn.sydavo.xmgh.project.model.bean.dto.respone.CertPrivilegeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;

class AuthDTO {
    public UserBean userBean;
    public CertPrivilegeBean certPrivilegeBean;
}
