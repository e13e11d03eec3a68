// Stand-in for the Sangfor SSL VPN SDK's com.sangfor.ssl.ChangePasswordResult (a vendor SDK no
// registry serves).
package com.sangfor.ssl;

public class ChangePasswordResult {
    private final boolean success;
    private final String resultStr;

    ChangePasswordResult(boolean success, String resultStr) {
        this.success = success;
        this.resultStr = resultStr;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResultStr() {
        return resultStr;
    }
}
