/*
 * Serializable holder for one user's id, name, real-name certification flag, mobile number, and ID
 * document type and number, all as public strings.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.account;

import java.io.Serializable;

public class IXiamenUserBean implements Serializable {
    public String userId; //用户id主键
    public String fullName;//用户名
    public String certificationLevel; //实名认证标识
    public String mobile; //手机号
    public String idcardCode;//身份证号码
    public String idcardType;//证件类型

}
