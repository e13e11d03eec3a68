package com.eldanix.base.callback;

/**
 * 
 * <pre>
 *     地图定位回调
 * </pre>
 */
public interface QDLocationCallBack {
    // 获取地图地址
    void onGetLocationData(String locData);
    // 获取当前位置
    void onReceiveLocation(String locData);
}
