/*
 * Builds the login command, code 7, from QDParamsLGN. Eight positional params go first in a fixed
 * order: account, ssid, platform, password, password type, login flag, client version, update
 * platform. Named props follow for device info, SMS code, push id, local IP, push type, login
 * server and SMS login code.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsLGN;

/**
 * 登录命令<br>
 */
public class QDRequestLGN extends QDRequest {
    public QDRequestLGN(QDParamsLGN params) {
        super(params);
    }

    public static final String TAG = "QDRequestLGN";
    public static final String _IP_ = "Localip";
    public static final String Login_Server = "Loginserver";
    public static final String SMSCODE = "SMSCode";
    public static final String IPUSHID = "IPushID";
    public static final String IBundleID = "IBundleID";
    public static final String IDevPush = "IDevPush";
    public static final String JpushType = "jpush_type";
    public static final String DEVICE_INFO = "DeviceInfo";

    @Override
    public void createCmd(Object params) {
        QDParamsLGN p = (QDParamsLGN) params;
        setCmdCode((short) 7);
        setParam(p.getAccount());
        setParam(p.getSsid());
        setParam(p.getPlatForm());
        setParam(p.getPassword());
        setParam(p.getPwdType());
        setParam(p.getLoginFlag());
        setParam(p.getClientVer());
        setParam(p.getUpdatePlatform());//更新的客户端
        setProp(DEVICE_INFO, p.getDeviceInfo());
        setProp(SMSCODE, p.getSMSCode());
        setProp(IPUSHID, p.getiPushID());
        // IBundleID and IDevPush are always sent, with empty values.
        setProp(IBundleID, "");
        setProp(IDevPush, "");
        setProp(_IP_, p.getDeviceIP());
        setProp(JpushType, p.getPushType());
        // The server is sent as host and port joined by a colon, so server s and port 8080 give
        // "s:8080".
        setProp(Login_Server, p.getServerIp() + ":" + p.getPort());
        setProp("smslogincode", p.getSmsLoginCode());
    }
}
