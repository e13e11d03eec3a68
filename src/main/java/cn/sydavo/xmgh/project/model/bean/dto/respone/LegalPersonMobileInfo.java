/*
 * Holds the mobile number of the legal person.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

/**
 * Description: 法人信息
 */

public class LegalPersonMobileInfo {
    public String mobile;
}
