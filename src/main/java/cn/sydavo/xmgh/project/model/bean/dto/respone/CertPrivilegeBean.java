/*
 * Holds three string flags that grant viewing rights for the elementary, intermediate and senior
 * certificate levels.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

public class CertPrivilegeBean {
    public String certifElementary;//是否有报工初级证书的查看人员权限
    public String certifIntermediate;//是否有报工中级证书的查看人员权限
    public String certifSenior;//是否有报工高级证书的查看人员权限
}
