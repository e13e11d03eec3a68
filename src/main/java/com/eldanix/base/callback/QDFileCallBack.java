package com.eldanix.base.callback;

/**
 * 
 * <pre>
 *     文件上传的回调
 * </pre>
 */
public interface QDFileCallBack<T> {
    /**
     * 上传成功
     */
    void onUploadSuccess(T data);

    /**
     * 上传失败
     */
    void onUploadFailed(String error);

    /**
     * 上传进度，progress为百分比
     */
    void onUploading(String path, int progress);
}
