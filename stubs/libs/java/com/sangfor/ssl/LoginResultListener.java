// Stand-in for the Sangfor SSL VPN SDK's com.sangfor.ssl.LoginResultListener (a vendor SDK no
// registry serves).
package com.sangfor.ssl;

import com.sangfor.ssl.common.ErrorCode;

public interface LoginResultListener {
    void onLoginFailed(ErrorCode errorCode, String errorStr);

    void onLoginProcess(int nextAuthType, BaseMessage message);

    void onLoginSuccess();
}
