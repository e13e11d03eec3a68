package com.eldanix.base.callback;

/**
 * 
 * <pre>
 *     登出相关回调
 * </pre>
 */
public interface QDLoginOutCallBack {
    /**
     * 修改了自己的密码
     */
    void onModifyPwd();

    /**
     * 退出登录
     */
    void onLoginOut();

    /**
     * 登出出现异常时回调
     * @param code
     * @param error
     */
    void onLoginOutFailed(int code, String error);

    /**
     * 被踢出登录
     * @param code
     */
    void onForceOut(int code);
}
