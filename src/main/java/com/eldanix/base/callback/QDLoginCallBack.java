package com.eldanix.base.callback;

import com.eldanix.base.model.QDLoginInfo;

/**
 * Callbacks for the login flow, including loading departments, user, group and friend data,
 * getting the token, and losing the connection.
 */
public interface QDLoginCallBack {
    /**
     * 载入部门
     */
    void onLoadingDept();

    /**
     * 载入当前用信息
     */
    void onLoadingUserInfo();

    /**
     * 载入部门和当前用户信息均完成
     */
    void onComplete();

    /**
     * 登录成功
     *
     * @param info
     */
    void onLoginSuccess(QDLoginInfo info);

    /**
     * 获取到token
     *
     * @param success
     * @param error
     */
    void onGetToken(boolean success, String token, long validity, String error);

    /**
     * 加载用户信息
     *
     * @param success
     * @param error
     */
    void onFetchUserInfo(boolean success, String error);

    /**
     * 加载群组信息
     *
     * @param success
     * @param error
     */
    void onFetchGroup(boolean success, String error);

    /**
     * 加载好友信息
     *
     * @param success
     * @param error
     */
    void onFetchFriend(boolean success, String error);

    /**
     * 登录失败
     *
     * @param code
     * @param error
     */
    void onLoginFailed(int code, String error);

    /**
     * 登录连接丢失
     */
    void onLostConnect();
}
