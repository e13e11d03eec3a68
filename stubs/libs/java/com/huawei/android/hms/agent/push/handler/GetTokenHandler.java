// Stand-in for Huawei HMSAgent's push.handler.GetTokenHandler (a vendor SDK no registry serves).
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    /** rtnCode 0: the token was asked for. */
    void onResult(int rtnCode);
}
