package com.eldanix.base.callback;

/**
 * 
 * <pre>
 *     请求结果的回调
 * </pre>
 */
public interface QDResultCallBack<T> {
    /**
     * 成功
     */
    void onSuccess(T data);

    /**
     * 失败
     */
    void onError(String error);
}
