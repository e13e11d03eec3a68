/*
 * Adds to the connection callbacks those for login success, login failure with a code and message,
 * logout, auto-login, forced logout with a code, and a custom command's reply.
 */
package com.eldanix.base.interfaces;

import com.eldanix.base.command.response.QDResponse;
import com.eldanix.base.command.response.QDResponseLGN;

public interface QILoginListener extends QIConnectListener {
    void onLoginOK(QDResponseLGN lgn);

    void onLoginFailed(int code, String msg);

    void onLoginOut(boolean fromActive);

    void onAutoLoginOK();

    void onActiveLoginOut();

    void onForceOut(int code);

    void onSendCustomCMDOK(QDResponse cmd);
}
