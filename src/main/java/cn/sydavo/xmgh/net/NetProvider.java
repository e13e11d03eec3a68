/*
 * Supplies the settings XApi uses to build an OkHttp client: interceptors, HTTPS and cookie setup,
 * a request handler, and switches for logging and progress.
 */
package cn.sydavo.xmgh.net;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 网络配置，由应用通过 XApi.registerProvider 注册
 */
public interface NetProvider {
    Interceptor[] configInterceptors();

    void configHttps(OkHttpClient.Builder builder);

    CookieJar configCookie();

    RequestHandler configHandler();

    boolean configLogEnable();

    boolean dispatchProgressEnable();
}
