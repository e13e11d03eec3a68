package cn.sydavo.xmgh.project;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import cn.sydavo.xmgh.project.view.cloud.downupload.DUService;
import stubs.im.ImStandIn;

/**
 * The App under Robolectric (which takes a "Test" application of the same package in its place).
 * Robolectric answers a bindService only with a binder registered beforehand, so the app's bound
 * services (the IM service, the cloud transfer service) get theirs before App.onCreate, as Android
 * would answer those binds.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        enableClicks();
        ImStandIn.registerBinder(this);
        ServiceController<DUService> transfers = Robolectric.buildService(DUService.class);
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(new Intent(this, DUService.class),
                new ComponentName(this, DUService.class), transfers.get().onBind(null));
        super.onCreate();
        ImStandIn.bindService(this);
        transfers.create();
    }

    /**
     * The bound views' click debounce turns itself on again by a message to the main looper; a test
     * that ends on a tap leaves that message unrun (Robolectric drops it), and the next test's first
     * tap would be lost.
     */
    private static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
