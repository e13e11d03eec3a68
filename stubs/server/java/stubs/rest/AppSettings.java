// Stand-in for the app's REST back end (test code, not part of the app): starts it and points the app at it.
package stubs.rest;

import android.content.Context;

import cn.sydavo.xmgh.net.NetProvider;
import cn.sydavo.xmgh.net.RequestHandler;
import cn.sydavo.xmgh.net.XApi;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.model.datasource.net.interceptor.FormatInterceptor;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;

import java.io.IOException;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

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
        Constants.Url.setBaseManageUrl(base + "business/");
        SettingProvider.setSecurityPolicy(false);
    }

    /**
     * For a test that runs without the app's App class: the network setup App.onCreate makes
     * (SharedPreferencesUtil2, and the FormatInterceptor registered with XApi, as App.initXApi
     * does, without its log window).
     */
    public static void useAppNetwork(final Context context) {
        SharedPreferencesUtil2.getInstance(context);
        XApi.registerProvider(new NetProvider() {
            @Override
            public Interceptor[] configInterceptors() {
                return new Interceptor[]{new FormatInterceptor(context)};
            }

            @Override
            public void configHttps(OkHttpClient.Builder builder) {
            }

            @Override
            public CookieJar configCookie() {
                return null;
            }

            @Override
            public RequestHandler configHandler() {
                return null;
            }

            @Override
            public boolean configLogEnable() {
                return false;
            }

            @Override
            public boolean dispatchProgressEnable() {
                return false;
            }
        });
    }

    /** Points the app's IM address at a loopback IM server (the IM stand-in's host and port). */
    public static void pointImAt(String host, int port) {
        Constants.IM.setDefaultAddress(host);
        Constants.IM.setDefaultPort(String.valueOf(port));
    }
}
