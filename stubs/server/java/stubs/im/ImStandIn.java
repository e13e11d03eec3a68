/*
 * Stand-in for the IM server in the tests (test code, not part of the app): starts the IM
 * stand-in and gives the app's IM service its binder, as Android would when QDClient binds it.
 */
package stubs.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.eldanix.base.service.QDIMService;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Function;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import stubs.rest.RestStandIn;

/**
 * <pre>
 *     ImServer server = ImStandIn.start(app);   // before the main looper first runs
 *     ...
 *     server.stop();
 * </pre>
 * Robolectric answers bindService with a null binder unless one is registered; the bind that
 * QDClient.init posts reads the registration when the main looper runs it, so registering it
 * before the first idle is enough, even when the Application already called QDClient.init.
 */
public final class ImStandIn {

    /** The application whose bindService already has the IM service's binder. */
    private static Application boundApp;
    private static ServiceController<QDIMService> controller;
    private static boolean created;

    private ImStandIn() {
    }

    /**
     * Starts a fresh IM stand-in on a free loopback port and registers the IM service's binder.
     */
    public static ImServer start(Application app) throws IOException {
        ImServer server = new ImServer(ImData.load());
        server.start();
        bindService(app);
        return server;
    }

    /**
     * Lets the IM stand-in take the tokens the REST stand-in's sign-in issues, as the app logs in
     * to IM with its account token (the IM users have the REST stand-in's user ids); the web API
     * calls it does not serve go on to the REST stand-in.
     */
    public static void acceptTokensOf(ImServer server, RestStandIn rest) {
        server.forwardWebApiTo(rest.baseUrl());
        try {
            Field field = RestStandIn.class.getDeclaredField("tokens");
            field.setAccessible(true);
            final Map<?, ?> tokens = (Map<?, ?>) field.get(rest);
            server.setTokenResolver(new Function<String, String>() {
                @Override
                public String apply(String token) {
                    Object userId = tokens.get(token);
                    return userId == null ? null : userId.toString();
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the REST stand-in's tokens can't be read", e);
        }
    }

    /**
     * Creates QDIMService and hands its binder to every bindService of the application.
     */
    public static void bindService(Application app) {
        registerBinder(app);
        if (!created) {
            created = true;
            controller.create();
        }
    }

    /**
     * Registers the IM service's binder for the application's bindService, before the service's
     * onCreate (which may run the main looper).
     */
    public static void registerBinder(Application app) {
        if (boundApp == app) {
            return;
        }
        boundApp = app;
        created = false;
        controller = Robolectric.buildService(QDIMService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, QDIMService.class),
                new ComponentName(app, QDIMService.class), controller.get().onBind(null));
    }
}
