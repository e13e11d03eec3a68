// Test shadow standing in for the AMap location client (it would ask its servers for a fix).
package cn.sydavo.xmgh.project.view.clock;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow of the AMap location client (the SDK would ask its servers for a fix): a start
 * answers with the device's last GPS fix from the LocationManager, as the tests set it through
 * Robolectric's LocationManager shadow; its extras' "address" and "poiName" stand for the
 * SDK's reverse geocoding. No fix answers with an error code, as the SDK does.
 */
@Implements(AMapLocationClient.class)
public class ShadowAMapLocationClient {
    private AMapLocationListener listener;
    private boolean started;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setLocationOption(AMapLocationClientOption option) {
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void startLocation() {
        started = true;
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        AMapLocation location;
        if (fix == null) {
            location = new AMapLocation(LocationManager.GPS_PROVIDER);
            location.setErrorCode(12);
        } else {
            location = new AMapLocation(fix);
            if (fix.getExtras() != null) {
                location.setAddress(fix.getExtras().getString("address"));
                location.setPoiName(fix.getExtras().getString("poiName"));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started && listener != null) listener.onLocationChanged(location);
        });
    }

    @Implementation
    protected void stopLocation() {
        started = false;
    }

    @Implementation
    protected boolean isStarted() {
        return started;
    }

    @Implementation
    protected void unRegisterLocationListener(AMapLocationListener listener) {
        this.listener = null;
    }

    @Implementation
    protected void onDestroy() {
        started = false;
    }
}
