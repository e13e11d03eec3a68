/*
 * VPN settings held as strings; the FLAG constants give "0" and "1".
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

public class VpnConfigureBean {
    public static final String FLAG_NO = "0";
    public static final String FLAG_YES = "1";
    //VPN认证地址
    public String vpnAddress;
    //认证失败是否强制退出
    public String vpnForceExit;
}
