package com.eldanix.base.callback;

import com.eldanix.base.dao.QDUser;

/**
 * 好友的信息状态变化
 */
public interface QDUserStatusCallBack {
    /**
     * 用户状态变化
     * @param uId     用户uid
     */
    void onUserStatusChange(String uId, int status);

    /**
     * 用户密信状态变化
     * @param uId    用户uid
     * @param secret 密信状态
     */
    void onUserSecretChange(String uId, int secret);

    /**
     * 用户信息变化
     * @param info 用户信息
     */
    void onUserInfoChange(QDUser info);
}
