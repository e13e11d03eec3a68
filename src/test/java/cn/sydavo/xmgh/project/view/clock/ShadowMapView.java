// Test shadow standing in for the AMap 2D MapView (it would load its tiles from its servers).
package cn.sydavo.xmgh.project.view.clock;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;

import com.amap.api.interfaces.IAMap;
import com.amap.api.interfaces.ICircle;
import com.amap.api.interfaces.IMarker;
import com.amap.api.interfaces.IUiSettings;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.Marker;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test shadow of the AMap 2D MapView (the SDK would load its tiles from its servers): an empty
 * view whose map draws nothing. Its map turns the location layer on as the SDK does, by
 * activating the LocationSource set on it, and keeps the last position handed to that layer as
 * the map's own location; markers and circles added to it are kept by nothing.
 */
@Implements(MapView.class)
public class ShadowMapView extends ShadowViewGroup {
    private AMap map;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void __constructor__(Context context, AttributeSet attrs) {
    }

    @Implementation
    protected AMap getMap() throws ReflectiveOperationException {
        if (map == null) {
            Constructor<AMap> constructor = AMap.class.getDeclaredConstructor(IAMap.class);
            constructor.setAccessible(true);
            map = constructor.newInstance(blank(IAMap.class, new Layer()));
        }
        return map;
    }

    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
    }

    @Implementation
    protected void onResume() {
    }

    @Implementation
    protected void onPause() {
    }

    @Implementation
    protected void onDestroy() {
    }

    @Implementation
    protected void onSaveInstanceState(Bundle outState) {
    }

    /** The map's location layer: the source it activates and the last position it was given. */
    private static class Layer {
        LocationSource source;
        Location location;
    }

    /** An interface of the SDK that does nothing, save the location layer's calls on the map. */
    @SuppressWarnings("unchecked")
    private static <T> T blank(Class<T> type, Layer layer) {
        InvocationHandler handler = (Object proxy, Method method, Object[] args) -> {
            switch (method.getName()) {
                case "setLocationSource":
                    layer.source = (LocationSource) args[0];
                    return null;
                case "setMyLocationEnabled":
                    if (Boolean.TRUE.equals(args[0]) && layer.source != null) {
                        layer.source.activate(location -> layer.location = location);
                    }
                    return null;
                case "getMyLocation":
                    return layer.location;
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return answer(method.getReturnType(), layer);
            }
        };
        return (T) Proxy.newProxyInstance(ShadowMapView.class.getClassLoader(), new Class<?>[]{type}, handler);
    }

    private static Object answer(Class<?> type, Layer layer) {
        if (type == Marker.class) return new Marker(blank(IMarker.class, layer));
        if (type == Circle.class) return new Circle(blank(ICircle.class, layer));
        if (type == UiSettings.class) return new UiSettings(blank(IUiSettings.class, layer));
        if (type.isInterface()) return blank(type, layer);
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        return null;
    }
}
