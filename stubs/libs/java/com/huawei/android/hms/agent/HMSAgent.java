// Stand-in for Huawei's HMSAgent (com.huawei.android.hms.agent; a vendor SDK no registry serves,
// whose service runs on Huawei devices only): a plain local client. init and connect succeed,
// token requests are taken, and whether notifications are received is kept.
package com.huawei.android.hms.agent;

import android.app.Application;
import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.EnableReceiveNotifyMsgHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {
    /** The result code of a call that went through. */
    public static final int SUCCESS = 0;
    /** The result code of a call made before init. */
    public static final int NOT_INITIALIZED = -1000;

    private static Application sApplication;
    private static boolean sConnected;
    private static boolean sReceiveNotifyMsg = true;

    private HMSAgent() {
    }

    public static boolean init(Application application) {
        sApplication = application;
        return application != null;
    }

    /** Connects to the push service; activity may be null. */
    public static void connect(Activity activity, ConnectHandler handler) {
        sConnected = sApplication != null;
        if (handler != null) {
            handler.onConnect(sConnected ? SUCCESS : NOT_INITIALIZED);
        }
    }

    public static final class Push {

        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            if (handler != null) {
                handler.onResult(sConnected ? SUCCESS : NOT_INITIALIZED);
            }
        }

        public static void enableReceiveNotifyMsg(boolean enable, EnableReceiveNotifyMsgHandler handler) {
            if (sApplication != null) {
                sReceiveNotifyMsg = enable;
            }
            if (handler != null) {
                handler.onResult(sApplication != null ? SUCCESS : NOT_INITIALIZED);
            }
        }
    }
}
