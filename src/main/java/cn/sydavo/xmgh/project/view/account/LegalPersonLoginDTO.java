/*
 * Holds the login response together with the profile fetched after it.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.model.bean.dto.respone.LegalPersonBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LoginBean;

class LegalPersonLoginDTO {
  public LoginBean      loginBean;
  public LegalPersonBean userBean;
}
