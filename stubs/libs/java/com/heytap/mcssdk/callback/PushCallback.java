// Stand-in for OPPO push's com.heytap.mcssdk.callback.PushCallback (a vendor SDK no registry serves).
package com.heytap.mcssdk.callback;

import com.heytap.mcssdk.mode.SubscribeResult;

import java.util.List;

/**
 * Answers of the push service; code 0 is success.
 */
public interface PushCallback {
    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onSetPushTime(int code, String pushTime);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onSetTags(int code, List<SubscribeResult> tags);

    void onGetTags(int code, List<SubscribeResult> tags);

    void onUnsetTags(int code, List<SubscribeResult> tags);

    void onSetAliases(int code, List<SubscribeResult> aliases);

    void onGetAliases(int code, List<SubscribeResult> aliases);

    void onUnsetAliases(int code, List<SubscribeResult> aliases);

    void onSetUserAccounts(int code, List<SubscribeResult> accounts);

    void onGetUserAccounts(int code, List<SubscribeResult> accounts);

    void onUnsetUserAccounts(int code, List<SubscribeResult> accounts);
}
