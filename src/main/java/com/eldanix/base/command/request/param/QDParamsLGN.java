/*
 * Mutable holder of login inputs: credentials, device and platform details, client version,
 * verification codes, server address and push settings, each with a plain getter and setter. Most
 * fields are strings; port and pushType are ints that read 0 until set.
 */
package com.eldanix.base.command.request.param;

/**
 * 登录用的参数类
 */

public class QDParamsLGN {

    /**
     * A fixed literal that does not match this class name.
     */
    public static final String TAG = "BAParamsUSR";

    private String account;

    private String password;

    private String pwdType;

    private String ssid;

    private String platForm;

    private String loginFlag;

    /*当前客户端版本号*/
    private String clientVer;

    //验证码
    private String SMSCode;

    //服务端ip
    private String serverIp;

    //端口
    private int port;

    //1:Google推送 2：苹果推送
    private int pushType;

    //当前IP
    private String deviceIP;

    //iPush 的id
    private String iPushID;

    /**
     * Has its own accessors and is a separate field from platForm; setting one leaves the other
     * unchanged.
     */
    private String updatePlatform;

    // 手机设备
    private String deviceInfo;

    /**
     * 短信验证码（短信验证码登录，注册需要传递）
     */
    private String smsLoginCode;

    /**
     * The lower-case i after get and set follows the field name iPushID.
     */
    public String getiPushID() {
        return iPushID;
    }

    public void setiPushID(String iPushID) {
        this.iPushID = iPushID;
    }

    public String getUpdatePlatform() {
        return updatePlatform;
    }

    public void setUpdatePlatform(String updatePlatform) {
        this.updatePlatform = updatePlatform;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPwdType() {
        return pwdType;
    }

    public void setPwdType(String pwdType) {
        this.pwdType = pwdType;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPlatForm() {
        return platForm;
    }

    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }

    public String getLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(String loginFlag) {
        this.loginFlag = loginFlag;
    }

    public String getClientVer() {
        return clientVer;
    }

    public void setClientVer(String clientVer) {
        this.clientVer = clientVer;
    }

    public String getSMSCode() {
        return SMSCode;
    }

    /**
     * The parameter shares the upper-case field's name, so this.SMSCode is needed to reach the
     * field; SMSCode and smsLoginCode are distinct fields, and setting one does not fill the
     * other.
     */
    public void setSMSCode(String SMSCode) {
        this.SMSCode = SMSCode;
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
    }

    public int getPushType() {
        return pushType;
    }

    /**
     * pushType defaults to 0, which matches neither of the listed push types until this setter
     * runs.
     */
    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public String getSmsLoginCode() {
        return smsLoginCode;
    }

    public void setSmsLoginCode(String smsLoginCode) {
        this.smsLoginCode = smsLoginCode;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public int getPort() {
        return port;
    }

    /**
     * Stores any int as given with no range check; the field reads 0 until this is called.
     */
    public void setPort(int port) {
        this.port = port;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
