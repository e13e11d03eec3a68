/*
 * Tracks whether the app treats the network as outside or inside, starting from a default kept in
 * SharedPref. Registered listeners are told when that state flips. A successful VPN login reported
 * by VpnManager switches to inside, and setOutsideEnv switches back. Both setters notify only when
 * the value actually changes.
 */
package cn.sydavo.xmgh.project.model.datasource;

import cn.sydavo.xmgh.cache.SharedPref;
import cn.sydavo.xmgh.project.utils.VpnManager;

import com.sangfor.ssl.BaseMessage;
import com.sangfor.ssl.LoginResultListener;
import com.sangfor.ssl.common.ErrorCode;

import java.util.ArrayList;
import java.util.List;

public class EnvProvider {

    public interface OnEnvChangeListener {
        void onEnvChange(EnvProvider env);
    }

    /**
     * The initial true is replaced in the constructor by the stored default.
     */
    private boolean isOutsideEnvFlag = true;
    private List<OnEnvChangeListener> listeners = new ArrayList<>();

    private static class Holder {
        private static EnvProvider INSTANCE = new EnvProvider();
    }

    public static EnvProvider get() {
        return Holder.INSTANCE;
    }

    private EnvProvider() {
        isOutsideEnvFlag = getDefaultEnv();

        // Registered once, in the singleton's constructor, so it happens on the first call to
        // get().
        VpnManager.get().addLoginResultListener(new LoginResultListener() {
            @Override
            public void onLoginFailed(ErrorCode code, String msg) {

            }

            @Override
            public void onLoginSuccess() {
                setInsideEnv();
            }

            @Override
            public void onLoginProcess(int state, BaseMessage msg) {

            }
        });
    }

    /**
     * 设置默认的网络环境
     *
     * @param outside true作为外网环境开始 false作为内网环境开始
     */
    public static void setDefaultEnv(boolean outside) {
        // Changes only the starting value read by a later construction, normally in the next
        // process. The current instance's flag is left as it is.
        SharedPref.getInstance().put("DefaultEnv", outside);
    }

    public static boolean getDefaultEnv() {
        // Defaults to outside when nothing has been stored.
        return SharedPref.getInstance().getBoolean("DefaultEnv", true);
    }

    public void addListener(OnEnvChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnEnvChangeListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    private void notifyEnvChange() {
        // A copy of the listener list, so listeners may add or remove themselves during delivery.
        List<OnEnvChangeListener> dumps = new ArrayList<>(listeners);
        for (OnEnvChangeListener listener : dumps) {
            // Listeners run synchronously on whichever thread changed the environment.
            listener.onEnvChange(this);
        }
    }

    public boolean isInside() {
        return !isOutsideEnvFlag;
    }

    public boolean isOutside() {
        return isOutsideEnvFlag;
    }

    public void setInsideEnv() {
        // The guard stops repeated VPN login successes from notifying listeners more than once.
        if (isOutsideEnvFlag) {
            isOutsideEnvFlag = false;
            notifyEnvChange();
        }
    }

    public void setOutsideEnv() {
        if (!isOutsideEnvFlag) {
            isOutsideEnvFlag = true;
            notifyEnvChange();
        }
    }

}
