/*
 * File callback that adds an onPause notification on top of QDFileCallBack.
 */
package com.eldanix.base.callback;

/**
 * 
 * <pre>
 *     云文件操作的回调，增加暂停回调
 * </pre>
 */
public interface QDCloudFileCallBack<T> extends QDFileCallBack<T> {
    void onPause();
}
