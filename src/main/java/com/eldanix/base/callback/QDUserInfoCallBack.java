/*
 * Callback with one method, onFetchUserInfo, that receives a URL string.
 */
package com.eldanix.base.callback;

public interface QDUserInfoCallBack {
    void onFetchUserInfo(String url);
}
