/*
 * Drives the socket login: login copies QDLoginParams into a login command and sends it.
 * QDIMClient feeds replies, and requests it could not send, back through process, which turns them
 * into QIServiceListener calls. A scan login keeps one pending callback in scanLoginCallBack,
 * which is answered by its reply or by a send failure. A forced-out notice is acknowledged by its
 * Ack value before the listener is told.
 */
package com.eldanix.base.manager;

import android.content.Context;

import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.command.QDBaseCommand;
import com.eldanix.base.command.request.QDRequest;
import com.eldanix.base.command.request.QDRequestLGN;
import com.eldanix.base.command.request.QDRequestSLGA;
import com.eldanix.base.command.request.param.QDParamsLGN;
import com.eldanix.base.command.request.param.QDParamsSLGA;
import com.eldanix.base.command.response.QDResponse;
import com.eldanix.base.command.response.QDResponseLGN;
import com.eldanix.base.command.response.QDResponseNTE_OUT;
import com.eldanix.base.interfaces.QIServiceListener;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.model.QDLoginParams;

/**
 * Sends the login command (7) and handles its reply and the forced-out notice (803); lets a
 * desktop client in by its scanned code (266).
 */
public class QDLoginManager extends QDBaseManager {
    public static final short CMD_LOGIN = 7;
    public static final short CMD_NTE_OUT = 803;
    public static final short CMD_SCAN_LOGIN = 0x10A;
    /**
     * Error code reported when the login command could not be sent.
     */
    public static final int ERROR_CONNECT = 10086;

    private QDResultCallBack scanLoginCallBack;

    public QDLoginManager(QIServiceListener serviceListener, Context context) {
        super(serviceListener, context);
    }

    public QDLoginInfo getLoginInfo() {
        return QDLoginInfo.getInstance();
    }

    public void login(QDLoginParams para) {
        QDParamsLGN params = new QDParamsLGN();
        params.setAccount(para.getLogin());
        params.setSsid(para.getDomainName());
        // Numeric fields of QDLoginParams are sent as their decimal strings, so a platform of 2
        // becomes "2".
        params.setPlatForm(String.valueOf(para.getPlatform()));
        params.setPassword(para.getPassword());
        params.setPwdType(String.valueOf(para.getPwdType()));
        params.setLoginFlag(String.valueOf(para.getLoginFlag()));
        params.setClientVer(para.getClientVer());
        params.setUpdatePlatform(String.valueOf(para.getUpdatePlatform()));
        params.setDeviceInfo(para.getDeviceInfo());
        params.setSMSCode(para.getSMSCode());
        params.setiPushID(para.getiPushID());
        params.setDeviceIP(para.getDeviceIP());
        params.setPushType(para.getPushType());
        params.setServerIp(para.getServerIP());
        params.setPort(para.getServerPort());
        params.setSmsLoginCode(para.getSmsLoginCode());
        sendRequest(new QDRequestLGN(params));
    }

    /**
     * Logs the desktop client that showed the scanned code ("guid") in to this account, with the
     * account's encrypted password.
     */
    public void scanLogin(String guid, String domain, String password, QDResultCallBack callBack) {
        // A later scanLogin made before the reply replaces this callback, so only the newest
        // caller is answered.
        scanLoginCallBack = callBack;
        QDParamsSLGA params = new QDParamsSLGA();
        params.setGuid(guid);
        params.setSassNamel(domain);
        params.setPassword(password);
        sendRequest(new QDRequestSLGA(params));
    }

    private void onScanLogin(boolean ok, String error) {
        // The callback is cleared before it is called, so a second reply or a late send failure
        // finds null and is ignored.
        QDResultCallBack callBack = scanLoginCallBack;
        scanLoginCallBack = null;
        if (callBack == null) {
            return;
        }
        if (ok) {
            callBack.onSuccess(null);
        } else {
            callBack.onError(error);
        }
    }

    @Override
    public boolean process(QDBaseCommand command) {
        if (command instanceof QDResponse) {
            QDResponse response = (QDResponse) command;
            switch (response.getCmdCode()) {
                case CMD_LOGIN: {
                    QDResponseLGN lgn = new QDResponseLGN(response);
                    // A reply that isCorrect rejects goes to onLoginFailed with its error code and
                    // the Desc property as the text.
                    if (lgn.isCorrect()) {
                        serviceListener.onLoginOK(lgn);
                    } else {
                        serviceListener.onLoginFailed(lgn.getErrorCode(), response.getProp("Desc"));
                    }
                    return true;
                }
                case CMD_SCAN_LOGIN:
                    // Any scan-login reply settles the pending callback; Desc becomes the error
                    // text on failure and is not used on success, where onSuccess gets null.
                    onScanLogin(response.isCorrect(), response.getProp("Desc"));
                    return true;
                case CMD_NTE_OUT: {
                    QDResponseNTE_OUT out = new QDResponseNTE_OUT(response);
                    // The Ack is answered before onForceOut is called; an empty Ack sends nothing.
                    replyNTEAck(out.getAck());
                    serviceListener.onForceOut(out.getCmdCode());
                    return true;
                }
                default:
                    return false;
            }
        } else if (command instanceof QDRequest) {
            // A request handed back here is one QDIMClient could not send. A login becomes
            // onLoginFailed with ERROR_CONNECT and the cannot-connect text, and a scan login
            // becomes an error for its callback.
            if (((QDRequest) command).getCmdCode() == CMD_LOGIN) {
                serviceListener.onLoginFailed(ERROR_CONNECT, "服务器连接不上");
                return true;
            }
            if (((QDRequest) command).getCmdCode() == CMD_SCAN_LOGIN) {
                onScanLogin(false, "服务器连接不上");
                return true;
            }
        }
        // Other responses, other requests and any other command type are left for the next
        // manager.
        return false;
    }
}
