package stubs.rest;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Stand-in for the app's REST back end (test code, not part of the app): the helper the tests use
 * to start it and point the app at it, through the app's own settings, the ones
 * EnvSettingDialogFragment saves: every base URL of Constants.Url goes to the stand-in, and
 * SettingProvider.setSecurityPolicy(false) switches the request encryption off (the stand-in
 * reads the plain requestParam JSON).
 * <p>
 * The settings are reached by name so that this file compiles whatever part of the app is in the
 * build; a setting the build doesn't have yet fails the call with its name.
 * <pre>
 *     RestStandIn server = AppSettings.startRest();
 *     ...
 *     server.stop();
 * </pre>
 */
public final class AppSettings {

    private static final String CONSTANTS = "cn.sydavo.xmgh.project.common.Constants";
    private static final String SETTINGS = "cn.sydavo.xmgh.project.model.datasource.SettingProvider";

    private AppSettings() {
    }

    /** Starts a fresh stand-in and points the app's base URLs at it. */
    public static RestStandIn startRest() throws IOException {
        RestStandIn server = RestStandIn.start();
        pointAt(server);
        return server;
    }

    /** Points every base URL of the app at the stand-in and turns the request encryption off. */
    public static void pointAt(RestStandIn server) {
        String base = server.baseUrl();
        call(CONSTANTS + "$Url", "setBaseUrl", base);
        call(CONSTANTS + "$Url", "setBaseOaUrl", base + "OA/");
        call(CONSTANTS + "$Url", "setBaseBusinessUrl", base + "business/");
        call(CONSTANTS + "$Url", "setBaseOatestBusinessUrl", base + "business/");
        call(CONSTANTS + "$Url", "setBaseDocUrl", base + "dcs.web/");
        call(CONSTANTS + "$Url", "setBasePreviewFileUrl", base);
        call(CONSTANTS + "$Url", "setBaseQRScanUrl", base);
        call(CONSTANTS + "$Url", "setH5BaseUrl", base + "dist/#");
        call(SETTINGS, "setSecurityPolicy", false);
    }

    /** Points the app's IM address at a loopback IM server (the IM stand-in's host and port). */
    public static void pointImAt(String host, int port) {
        call(CONSTANTS + "$IM", "setDefaultAddress", host);
        call(CONSTANTS + "$IM", "setDefaultPort", String.valueOf(port));
    }

    private static void call(String className, String methodName, Object value) {
        try {
            Class<?> type = Class.forName(className);
            Class<?> parameter = value instanceof Boolean ? boolean.class : String.class;
            Method method = type.getMethod(methodName, parameter);
            method.invoke(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the app's setting " + className + "." + methodName + " can't be set", e);
        }
    }
}
