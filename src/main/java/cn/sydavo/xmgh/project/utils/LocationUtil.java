/*
 * Wraps a single AMap location fix in an RxJava Single, with a callback form that subscribes it
 * through RxUtil. Each subscription builds its own location client, sets it to GPS-first
 * high-accuracy mode with address lookup and a 10 second HTTP timeout, and starts it. The listener
 * turns the first result into a LocationBean, or into a MobileException on failure. The Single's
 * disposable stops, unregisters and destroys that client.
 */
package cn.sydavo.xmgh.project.utils;

import android.content.Context;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.bean.LocationBean;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

public class LocationUtil {
    private LocationUtil() {
        throw new IllegalAccessError();
    }

    /**
     * Subscribes the Single through RxUtil with the caller's callback and a failure message;
     * disposing the returned Disposable cancels the pending request.
     */
    public static Disposable requestLocationOnce(Context context, StatusCallback<LocationBean> callback) {
        return RxUtil.subscribe(requestLocationOnce(context), callback, "获取定位失败了~");
    }

    public static Single<LocationBean> requestLocationOnce(Context context) {
        return Single.create(new SingleOnSubscribe<LocationBean>() {
            @Override
            public void subscribe(SingleEmitter<LocationBean> emitter) throws Exception {
                final AMapLocationListener listener = new AMapLocationListener() {

                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        // A null location and a nonzero error code both end the Single with
                        // MobileException; only error code 0 counts as success.
                        if (aMapLocation != null) {
                            if (aMapLocation.getErrorCode() == 0) {
                                // The full address string goes into the addr field of
                                // LocationBean.
                                String address = aMapLocation.getAddress();
                                double latitude = aMapLocation.getLatitude();
                                double longitude = aMapLocation.getLongitude();
                                String name = aMapLocation.getPoiName();
                                emitter.onSuccess(new LocationBean(latitude, longitude, address, name));
                                return;
                            }
                        }
                        emitter.onError(new MobileException("获取位置信息失败"));
                    }
                };
                // The client is created inside subscribe, so every subscriber triggers its own
                // request and owns its own teardown.
                final AMapLocationClient locationClient = new AMapLocationClient(context);
                locationClient.setLocationListener(listener);
                //初始化定位参数
                AMapLocationClientOption locationOption = new AMapLocationClientOption();
                locationOption.setGpsFirst(true);
                locationOption.setNeedAddress(true);
                // The value is in milliseconds: 10 * 1000 is 10 seconds.
                locationOption.setHttpTimeOut(10 * 1000);
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                locationOption.setOnceLocationLatest(true);
                //给定位客户端对象设置定位参数
                locationClient.setLocationOption(locationOption);
                //启动定位
                locationClient.startLocation();
                // RxJava disposes this resource after onSuccess or onError as well as on
                // cancellation, so the client is stopped and destroyed once a result arrives.
                emitter.setDisposable(new Disposable() {
                    @Override
                    public void dispose() {
                        locationClient.stopLocation();
                        locationClient.unRegisterLocationListener(listener);
                        locationClient.onDestroy();
                    }

                    @Override
                    public boolean isDisposed() {
                        // Reports disposed as soon as the client is no longer started.
                        return !locationClient.isStarted();
                    }
                });
            }
        });
    }

}
