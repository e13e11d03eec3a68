// Stand-in for the Sangfor SSL VPN SDK's com.sangfor.ssl.SangforAuthManager (a vendor SDK no
// registry serves, whose tunnel is native code): a plain client with no tunnel. A password login
// reaches the gateway's address (within the connect time-out) and, if it answers, counts as online;
// logout goes offline. The listeners hear of each on the main thread.
package com.sangfor.ssl;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.sangfor.ssl.common.ErrorCode;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SangforAuthManager {
    private static final SangforAuthManager INSTANCE = new SangforAuthManager();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<OnStatusChangedListener> mStatusListeners = new CopyOnWriteArrayList<>();
    private LoginResultListener mLoginResultListener;
    private volatile IConstants.VPNStatus mStatus = IConstants.VPNStatus.VPNOFFLINE;
    private int mConnectTimeOutSeconds = 20;
    private String mPassword;

    private SangforAuthManager() {
    }

    public static SangforAuthManager getInstance() {
        return INSTANCE;
    }

    /** The connect time-out of a login, in seconds. */
    public void setAuthConnectTimeOut(int seconds) {
        mConnectTimeOutSeconds = seconds;
    }

    public void setLoginResultListener(LoginResultListener listener) throws SFException {
        if (listener == null) {
            throw new SFException("login result listener is null");
        }
        mLoginResultListener = listener;
    }

    public void addStatusChangedListener(OnStatusChangedListener listener) throws SFException {
        if (listener == null) {
            throw new SFException("status listener is null");
        }
        if (!mStatusListeners.contains(listener)) {
            mStatusListeners.add(listener);
        }
    }

    public IConstants.VPNStatus queryStatus() {
        return mStatus;
    }

    public void startPasswordAuthLogin(Application application, Activity activity, IConstants.VPNMode mode,
                                       final URL vpnUrl, final String userName, final String password) throws SFException {
        if (vpnUrl == null) {
            throw new SFException("vpn address is null");
        }
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            loginFailed(ErrorCode.SF_ERROR_AUTH_PARAM_EMPTY, "用户名或密码为空");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int port = vpnUrl.getPort() != -1 ? vpnUrl.getPort() : vpnUrl.getDefaultPort();
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(vpnUrl.getHost(), port), mConnectTimeOutSeconds * 1000);
                    mPassword = password;
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setStatus(IConstants.VPNStatus.VPNONLINE, StatusChangedReason.LOGIN);
                            if (mLoginResultListener != null) {
                                mLoginResultListener.onLoginSuccess();
                            }
                        }
                    });
                } catch (Exception e) {
                    loginFailed(ErrorCode.SF_ERROR_CONNECT_VPN_FAILED, "连接VPN失败：" + e.getMessage());
                } finally {
                    try {
                        socket.close();
                    } catch (Exception ignored) {
                        // closing an unconnected socket
                    }
                }
            }
        }, "vpn-login").start();
    }

    private void loginFailed(final ErrorCode code, final String message) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoginResultListener != null) {
                    mLoginResultListener.onLoginFailed(code, message);
                }
            }
        });
    }

    private void setStatus(IConstants.VPNStatus status, StatusChangedReason reason) {
        mStatus = status;
        for (OnStatusChangedListener listener : mStatusListeners) {
            listener.onStatusCallback(status, reason);
        }
    }

    /** The answer to the system's VPN permission dialog; this client has no tunnel to set up. */
    public void onActivityResult(int requestCode, int resultCode) {
    }

    /** There is no SMS step in this client's login: nothing to send again. */
    public SmsMessage reacquireSmsCode() {
        return null;
    }

    public void doSMSAuth(String code) throws SFException {
        throw new SFException("no SMS step is waiting");
    }

    public void vpnLogout() {
        mPassword = null;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                setStatus(IConstants.VPNStatus.VPNOFFLINE, StatusChangedReason.LOGOUT);
            }
        });
    }

    /** Changes the password of the user logged in; the old one must match the login's. */
    public ChangePasswordResult changePassword(String oldPassword, String newPassword) {
        if (mStatus != IConstants.VPNStatus.VPNONLINE) {
            return new ChangePasswordResult(false, "VPN未连接");
        }
        if (oldPassword == null || !oldPassword.equals(mPassword)) {
            return new ChangePasswordResult(false, "原密码错误");
        }
        if (newPassword == null || newPassword.isEmpty()) {
            return new ChangePasswordResult(false, "新密码为空");
        }
        mPassword = newPassword;
        return new ChangePasswordResult(true, "修改密码成功");
    }
}
