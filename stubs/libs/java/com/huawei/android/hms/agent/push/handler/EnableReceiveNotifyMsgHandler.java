// Stand-in for Huawei HMSAgent's push.handler.EnableReceiveNotifyMsgHandler (a vendor SDK no
// registry serves).
package com.huawei.android.hms.agent.push.handler;

public interface EnableReceiveNotifyMsgHandler {
    /** rst 0: the setting was taken. */
    void onResult(int rst);
}
