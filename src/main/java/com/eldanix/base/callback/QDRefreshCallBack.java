package com.eldanix.base.callback;

/**
 * 
 * <pre>
 *     刷新接口
 * </pre>
 */
public interface QDRefreshCallBack {
    /**
     * 刷新
     */
    void onRefresh();
}
