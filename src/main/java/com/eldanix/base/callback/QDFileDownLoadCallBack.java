package com.eldanix.base.callback;

/**
 * 
 * <pre>
 *     文件下载回调接口
 * </pre>
 */
public interface QDFileDownLoadCallBack {
    /**
     * 下载成功
     */
    void onDownLoadSuccess();

    /**
     * 下载失败
     */
    void onDownLoadFailed(String error);

    /**
     * 下载当前百分比
     */
    void onDownLoading(int progress);
}
