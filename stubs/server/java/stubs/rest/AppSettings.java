package stubs.rest;

import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;

import java.io.IOException;

/**
 * Stand-in for the app's REST back end (test code, not part of the app): the helper the tests use
 * to start it and point the app at it, through the app's own settings, the ones
 * EnvSettingDialogFragment saves: every base URL of Constants.Url goes to the stand-in, and
 * SettingProvider.setSecurityPolicy(false) switches the request encryption off (the stand-in
 * reads the plain requestParam JSON).
 * <pre>
 *     RestStandIn server = AppSettings.startRest();
 *     ...
 *     server.stop();
 * </pre>
 */
public final class AppSettings {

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
        Constants.Url.setBaseUrl(base);
        Constants.Url.setBaseOaUrl(base + "OA/");
        Constants.Url.setBaseBusinessUrl(base + "business/");
        Constants.Url.setBaseOatestBusinessUrl(base + "business/");
        Constants.Url.setBaseDocUrl(base + "dcs.web/");
        Constants.Url.setBasePreviewFileUrl(base);
        Constants.Url.setBaseQRScanUrl(base);
        Constants.Url.setH5BaseUrl(base + "dist/#");
        SettingProvider.setSecurityPolicy(false);
    }

    /** Points the app's IM address at a loopback IM server (the IM stand-in's host and port). */
    public static void pointImAt(String host, int port) {
        Constants.IM.setDefaultAddress(host);
        Constants.IM.setDefaultPort(String.valueOf(port));
    }
}
