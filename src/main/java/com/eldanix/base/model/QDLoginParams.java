/*
 * Collects the server, account and credential values a login needs and carries them between
 * Android components as a Parcel. setPassword, setSMSCode and setSmsLoginCode transform their
 * input when called: depending on a type code, they keep it as is, hash it with QDUtil.getMd5 or
 * encrypt it with QDAES256.encryptPwd. The getters and the Parcel therefore hold the transformed
 * text. setPassword and setSmsLoginCode both write entype, so the later of the two calls decides
 * what getPwdType returns. isIllegal checks the server and account fields. writeToParcel and the
 * Parcel constructor list all 17 fields in the same order.
 */
package com.eldanix.base.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.eldanix.base.util.QDUtil;
import com.eldanix.base.util.encrypt.QDAES256;

/**
 * Login会用到的参数
 */
public class QDLoginParams implements Parcelable {

    private String serverIP;
    private int serverPort;
    private String login;
    private String domainName;
    private int platform;
    private String password;
    // 0:不加密 1: MD5 2: AES256
    private int entype;
    /**
     * Set by setSMSCode or setSmsType. setSmsType changes only the code and leaves SMSCode as it
     * was transformed earlier.
     */
    private int smsType;
    private int loginFlag;
    private String deviceInfo;
    private int updatePlatform;

    private String SMSCode;

    private String iPushID;
    private String smsLoginCode;

    public String getiPushID() {
        return iPushID;
    }

    public void setiPushID(String iPushID) {
        this.iPushID = iPushID;
    }

    private int pushType;
    private String clientVer;

    private String deviceIP;

    /**
     * Leaves strings null and ints 0, so getPwdType reports 0 until a credential setter or the
     * Parcel sets it.
     */
    public QDLoginParams() {
    }

    // 检测参数, 不检测password
    public boolean isIllegal() {
        // Returns true only when serverIP, login and domainName are non-empty and serverPort is in
        // range; TextUtils.isEmpty treats null and "" alike. Example: serverIP set, port 8080,
        // login set and domainName null returns false.
        if (TextUtils.isEmpty(serverIP)) {
            return false;
        }
        // Only ports 1 to 65535 pass. 0, negatives and values above 65535 return false.
        if (serverPort <= 0 || serverPort > 65535) {
            return false;
        }
        if (TextUtils.isEmpty(login)) {
            return false;
        }
        if (TextUtils.isEmpty(domainName)) {
            return false;
        }
        return true;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getClientVer() {
        return clientVer;
    }

    public void setClientVer(String clientVer) {
        this.clientVer = clientVer;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public int getLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(int loginFlag) {
        this.loginFlag = loginFlag;
    }

    // 密码
    public String getPassword() {
        return password;
    }

    /**
     * @param pwd    密码
     * @param entype -1 不知道, 0 不加密, 1 md5, 2 aes 加密
     */
    public void setPassword(String pwd, int entype) {
        // entype is stored before any branch, so even -1 is recorded. Example: setPassword("abc",
        // 1) stores the getMd5 result of "abc", while setPassword(x, 7) falls to default and
        // stores x unchanged with entype 7.
        this.entype = entype;
        // -1 clears the password to an empty string and ignores pwd entirely.
        if (entype == -1) {
            this.password = "";
            return;
        }
        switch (entype) {
            case 0:
                this.password = pwd;
                break;
            case 1:
                this.password = QDUtil.getMd5(pwd);
                break;
            case 2:
                this.password = QDAES256.encryptPwd(pwd);
                break;
            default:
                this.password = pwd;
                this.entype = entype;
                break;
        }
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /**
     * Returns the last code written by setPassword, setSmsLoginCode or the Parcel constructor.
     */
    public int getPwdType() {
        return entype;
    }


    public int getUpdatePlatform() {
        return updatePlatform;
    }

    public void setUpdatePlatform(int updatePlatform) {
        this.updatePlatform = updatePlatform;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the read order in QDLoginParams(Parcel). password, SMSCode and smsLoginCode
        // travel already transformed, so the receiver gets the stored digest or ciphertext, not
        // the raw input.
        dest.writeString(this.serverIP);
        dest.writeInt(this.serverPort);
        dest.writeString(this.login);
        dest.writeString(this.domainName);
        dest.writeInt(this.platform);
        dest.writeString(this.password);
        dest.writeInt(this.entype);
        dest.writeInt(this.loginFlag);
        dest.writeString(this.clientVer);
        dest.writeInt(this.updatePlatform);
        dest.writeString(this.SMSCode);
        dest.writeString(this.iPushID);
        dest.writeString(this.deviceIP);
        dest.writeInt(this.pushType);
        dest.writeString(this.smsLoginCode);
        dest.writeString(this.deviceInfo);
        dest.writeInt(this.smsType);
    }

    /**
     * Assigns fields directly rather than through the setters, so no MD5 or AES step runs again on
     * text that was already transformed.
     */
    protected QDLoginParams(Parcel in) {
        this.serverIP = in.readString();
        this.serverPort = in.readInt();
        this.login = in.readString();
        this.domainName = in.readString();
        this.platform = in.readInt();
        this.password = in.readString();
        this.entype = in.readInt();
        this.loginFlag = in.readInt();
        this.clientVer = in.readString();
        this.updatePlatform = in.readInt();
        this.SMSCode = in.readString();
        this.iPushID = in.readString();
        this.deviceIP = in.readString();
        this.pushType = in.readInt();
        this.smsLoginCode = in.readString();
        this.deviceInfo = in.readString();
        this.smsType = in.readInt();
    }

    public static final Parcelable.Creator<QDLoginParams> CREATOR = new Parcelable.Creator<QDLoginParams>() {
        @Override
        public QDLoginParams createFromParcel(Parcel source) {
            return new QDLoginParams(source);
        }

        @Override
        public QDLoginParams[] newArray(int size) {
            return new QDLoginParams[size];
        }
    };

    public String getSMSCode() {
        return SMSCode;
    }

    /**
     * @param smsType 0:不加密 1:MD5 2:AES256
     */
    public void setSMSCode(String smsCode, int smsType) {
        // Same scheme as setPassword, but the code is kept in smsType: -1 clears SMSCode to "", 0
        // keeps the input, 1 stores the MD5 result, 2 stores the AES256 result, and any other code
        // keeps the input unchanged.
        this.smsType = smsType;
        if (smsType == -1) {
            this.SMSCode = "";
            return;
        }
        switch (smsType) {
            case 0:
                SMSCode = smsCode;
                break;
            case 1:
                SMSCode = QDUtil.getMd5(smsCode);
                break;
            case 2:
                SMSCode = QDAES256.encryptPwd(smsCode);
                break;
            default:
                SMSCode = smsCode;
                this.smsType = smsType;
                break;
        }
    }

    public int getSmsType() {
        return smsType;
    }

    public void setSmsType(int smsType) {
        this.smsType = smsType;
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

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public String getSmsLoginCode() {
        return smsLoginCode;
    }

    public void setSmsLoginCode(String smsLoginCode, int entype) {
        // Writes entype, the field setPassword also uses, so calling this after setPassword
        // changes getPwdType while password keeps its earlier transformed value.
        this.entype = entype;
        if (entype == -1) {
            this.smsLoginCode = "";
            return;
        }
        switch (entype) {
            case 0:
                this.smsLoginCode = smsLoginCode;
                break;
            case 1:
                this.smsLoginCode = QDUtil.getMd5(smsLoginCode);
                break;
            case 2:
                this.smsLoginCode = QDAES256.encryptPwd(smsLoginCode);
                break;
            default:
                this.smsLoginCode = smsLoginCode;
                this.entype = entype;
                break;
        }
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
