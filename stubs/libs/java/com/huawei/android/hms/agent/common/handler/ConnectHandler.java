// Stand-in for Huawei HMSAgent's common.handler.ConnectHandler (a vendor SDK no registry serves).
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    /** rst 0: connected. */
    void onConnect(int rst);
}
