/*
 * Wraps the SangforAuthManager VPN client as one process-wide instance. It starts password and SMS
 * logins and fans the SDK's login-result and status callbacks out to any number of registered
 * listeners, toasting the main status changes. It also keeps remembered VPN credentials and a
 * cached host in SharedPref, fetches VPN settings from the platform API as RxJava Singles, and
 * times the session from the moment loginSuccess is called. An app account logout triggers a VPN
 * logout and resets the inside/outside network environment to its default.
 */
package cn.sydavo.xmgh.project.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.sydavo.xmgh.BaseApplication;
import cn.sydavo.xmgh.cache.SharedPref;
import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.VpnConfigureBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.EnvProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;

import com.sangfor.ssl.BaseMessage;
import com.sangfor.ssl.IConstants;
import com.sangfor.ssl.LoginResultListener;
import com.sangfor.ssl.OnStatusChangedListener;
import com.sangfor.ssl.SFException;
import com.sangfor.ssl.SangforAuthManager;
import com.sangfor.ssl.SmsMessage;
import com.sangfor.ssl.StatusChangedReason;
import com.sangfor.ssl.common.ErrorCode;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class VpnManager {

    private Context context;

    private SangforAuthManager mSFManager;
    /**
     * Both lists reject duplicates on add, and dispatch iterates over copies of them, so a
     * listener may add or remove listeners from inside its own callback.
     */
    private List<LoginResultListener> loginResultListeners = new ArrayList<>();
    private List<OnStatusChangedListener> onStatusChangedListeners = new ArrayList<>();

    /**
     * Set by loginSuccess and reset to -1 by logout; the initial 0 and -1 both make
     * queryConnectionTime report "-".
     */
    private long loginTime;

    /**
     * The JVM initializes Holder only once, on the first call, so the instance and its SDK
     * listener registration are created lazily with the BaseApplication context.
     */
    public static VpnManager get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static VpnManager INSTANCE = new VpnManager(BaseApplication.getContext());
    }

    /**
     * The SDK manager is a singleton, so setLoginResultListener here makes this instance's
     * pass-through the SDK's single login listener.
     */
    public VpnManager(Context context) {
        this.context = context;

        mSFManager = SangforAuthManager.getInstance();

        mSFManager.setAuthConnectTimeOut(8);

        // If registration throws, the error is only printed and construction goes on, so
        // registered listeners would then get no SDK callbacks; a throw from the first call also
        // skips the status listener.
        try {
            mSFManager.setLoginResultListener(mPassThroughLoginResultListener);
            mSFManager.addStatusChangedListener(mPassThroughOnStatusChangedListener);
        } catch (SFException e) {
            e.printStackTrace();
        }

        // Only app account logout matters here: it runs logout(), while the other two account
        // events do nothing.
        AccountProvider.get().addListener(new AccountProvider.OnAccountChangeListener() {
            @Override
            public void onAccountLogin() {

            }

            @Override
            public void onAccountLogout() {
                logout();
            }

            @Override
            public void onLegalPersonAccountLogout() {

            }
        });

    }

    public void addLoginResultListener(LoginResultListener listener) {
        // contains uses equals, so adding the same listener twice keeps one entry and it is called
        // once per event.
        if (!loginResultListeners.contains(listener)) {
            loginResultListeners.add(listener);
        }
    }

    public void removeLoginResultListener(LoginResultListener listener) {
        if (loginResultListeners.contains(listener)) {
            loginResultListeners.remove(listener);
        }
    }

    public void addOnStatusChangedListener(OnStatusChangedListener listener) {
        if (!onStatusChangedListeners.contains(listener)) {
            onStatusChangedListeners.add(listener);
        }
    }

    public void removeOnStatusChangedListener(OnStatusChangedListener listener) {
        if (onStatusChangedListeners.contains(listener)) {
            onStatusChangedListeners.remove(listener);
        }
    }

    /**
     * Forwards each SDK login callback to every registered listener; the local error paths in
     * authLogin and doSMSAuth also call onLoginFailed here with a null ErrorCode, so listeners
     * must accept null.
     */
    private LoginResultListener mPassThroughLoginResultListener = new LoginResultListener() {
        @Override
        public void onLoginFailed(ErrorCode errorCode, String msg) {
            for (LoginResultListener listener : new ArrayList<>(loginResultListeners)) {
                listener.onLoginFailed(errorCode, msg);
            }
        }

        @Override
        public void onLoginProcess(int state, BaseMessage baseMessage) {
            for (LoginResultListener listener : new ArrayList<>(loginResultListeners)) {
                listener.onLoginProcess(state, baseMessage);
            }
        }

        @Override
        public void onLoginSuccess() {
            for (LoginResultListener listener : new ArrayList<>(loginResultListeners)) {
                listener.onLoginSuccess();
            }
        }
    };

    private OnStatusChangedListener mPassThroughOnStatusChangedListener = new OnStatusChangedListener() {
        @Override
        public void onStatusCallback(IConstants.VPNStatus vpnStatus, StatusChangedReason statusChangedReason) {

            // Listeners are notified before the toast; statuses other than online, offline and
            // reconnecting produce no toast.
            for (OnStatusChangedListener listener : new ArrayList<>(onStatusChangedListeners)) {
                listener.onStatusCallback(vpnStatus, statusChangedReason);
            }

            switch (vpnStatus) {
                case VPNONLINE:
                    ToastUtil.showToast(context, "vpn在线");
                    break;
                case VPNOFFLINE:
                    ToastUtil.showToast(context, "vpn离线");
                    break;
                case VPNRECONNECTED:
                    ToastUtil.showToast(context, "vpn重连中");
                    break;
            }
        }
    };

    public void authLogin(Activity activity, String userName, String password, String url) {
        try {
            URL vpnUrl = new URL(url);
            // context is cast to Application, so it must be an application context. Catching
            // Exception routes a malformed URL or a failed cast to the listeners as a login
            // failure instead of throwing.
            mSFManager.startPasswordAuthLogin(((Application) context), activity, IConstants.VPNMode.L3VPN, vpnUrl, userName, password);
        } catch (Exception e) {
            e.printStackTrace();
            mPassThroughLoginResultListener.onLoginFailed(null, e.getMessage());
        }
    }

    public IConstants.VPNStatus queryStatus() {
        return mSFManager.queryStatus();
    }

    public boolean isVpnOnline() {
        return queryStatus() == IConstants.VPNStatus.VPNONLINE;
    }

    public boolean isVpnOffline() {
        return queryStatus() == IConstants.VPNStatus.VPNOFFLINE;
    }

    /**
     * Only request code 1 is forwarded to the SDK, and true tells the caller the result was
     * consumed; the Intent data is not passed on.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                mSFManager.onActivityResult(requestCode, resultCode);
                return true;
        }
        return false;
    }

    public SmsMessage reacquireSmsCode() {
        return mSFManager.reacquireSmsCode();
    }

    public void doSMSAuth(String smsCode) {
        try {
            mSFManager.doSMSAuth(smsCode);
        } catch (SFException e) {
            e.printStackTrace();
            mPassThroughLoginResultListener.onLoginFailed(null, e.getMessage());
        }
    }

    /**
     * Records the session start and the remember choices. Example: rememberAccount true and
     * rememberPassword false stores the account, writes an empty password, and sets pwd state
     * false and account state true.
     */
    public void loginSuccess(String account, String password, boolean rememberAccount, boolean rememberPassword) {
        loginTime = TimeSyncUtil.currentTimeMillis();
        if (rememberAccount) {
            SharedPref.getInstance().putString("vpn_account", account);
            if (rememberPassword) {
                SharedPref.getInstance().putString("vpn_password", password);
            } else {
                SharedPref.getInstance().putString("vpn_password", "");
            }
        } else {
            SharedPref.getInstance().putString("vpn_account", "");
        }

        // The password is only reported as remembered when both flags are true.
        SharedPref.getInstance().putBoolean("vpn_remember_pwd_state", rememberAccount && rememberPassword);
        SharedPref.getInstance().putBoolean("vpn_remember_account_state", rememberAccount);
    }

    public void logout() {
        // Resetting first makes queryConnectionTime show "-" even if the SDK logout below fails.
        loginTime = -1;

        // vpnLogout is only requested while the SDK reports a status other than offline.
        if (queryStatus() != IConstants.VPNStatus.VPNOFFLINE) {
            SangforAuthManager.getInstance().vpnLogout();
        }

        //恢复默认的内外网环境
        if (EnvProvider.getDefaultEnv()) {
            EnvProvider.get().setOutsideEnv();
        } else {
            EnvProvider.get().setInsideEnv();
        }
    }

    public String getAccount() {
        return SharedPref.getInstance().getString("vpn_account", "");
    }

    public String getPassword() {
        return SharedPref.getInstance().getString("vpn_password", "");
    }

    public String getLocalHost() {
        return SharedPref.getInstance().getString("vpn_host", "");
    }

    public void putLocalHost(String host) {
        SharedPref.getInstance().putString("vpn_host", host);
    }

    public Disposable loadVpnHost(StatusCallback<String> callback) {
        return RxUtil.subscribe(
                Single.defer(new Callable<SingleSource<String>>() {
                    @Override
                    public SingleSource<String> call() throws Exception {
                        String host = getLocalHost();
                        if (!TextUtils.isEmpty(host)) {
                            return Single.just(host);
                        } else {
                            return loadVpnConfigure().map(new Function<VpnConfigureBean, String>() {
                                @Override
                                public String apply(VpnConfigureBean vpnConfigureBean) throws Exception {
                                    return vpnConfigureBean.vpnAddress;
                                }
                            });
                        }
                    }
                }).compose(RxUtil.applyIoAndMain())
                ,
                callback,
                "加载vpn配置失败~"
        );

    }

    public Disposable loadVpnForceExit(StatusCallback<Boolean> callback) {
        return RxUtil.subscribe(
                loadVpnConfigure()
                        .map(new Function<VpnConfigureBean, Boolean>() {
                            @Override
                            public Boolean apply(VpnConfigureBean vpnConfigureBean) throws Exception {
                                // TextUtils.equals treats null as unequal to "1", so a missing
                                // flag yields false.
                                return TextUtils.equals(vpnConfigureBean.vpnForceExit, "1");
                            }
                        }).compose(RxUtil.applyIoAndMain())
                ,
                callback,
                "加载vpn配置失败~"
        );

    }

    /**
     * Returns the request without schedulers; loadVpnHost and loadVpnForceExit add applyIoAndMain
     * themselves.
     */
    public Single<VpnConfigureBean> loadVpnConfigure() {
        return Api.getPlatformService().getSysVpnInfo().compose(RxUtil.<VpnConfigureBean>filterService());
    }

    public String queryConnectionTime() {
        // Covers both the initial 0 and the -1 set by logout.
        if (loginTime <= 0) {
            return "-";
        }
        // Example: 3,723,000 ms gives hours 1, remainder 123,000, minutes 2, remainder 3,000,
        // seconds 3, so "01:02:03". Hours are not wrapped at 24, and %02d only sets a minimum
        // width, so 100 hours prints "100".
        long duration = TimeSyncUtil.currentTimeMillis() - loginTime;
        long hours = duration / (1000 * 60 * 60);
        duration = duration % (1000 * 60 * 60);
        long minutes = duration / (1000 * 60);
        duration = duration % (1000 * 60);
        long seconds = duration / 1000;

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

}
