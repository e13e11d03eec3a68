/*
 * Builds and caches Retrofit instances by base URL, each using Gson conversion and RxJava2 call
 * adapters over an OkHttp client with a 10 s connect and 30 s read timeout. getRetrofit configures
 * its client from the provider set through registerProvider, while getRetrofit2 uses a bare
 * client. Each method keeps its own cache, so one URL can have one instance of each kind. A cached
 * instance keeps the client it was built with, so a provider registered later only affects URLs
 * not yet requested.
 */
package cn.sydavo.xmgh.net;

import cn.sydavo.xmgh.net.progress.ProgressHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 工厂，按 baseUrl 缓存实例
 * <p>getRetrofit 使用注册的 NetProvider 的全部配置；getRetrofit2 用于应用服务之外的接口（如 IM 的
 * Web API），不经过 NetProvider 的拦截器</p>
 */
public class XApi {
    private static final long CONNECT_TIMEOUT_MILLS = 10 * 1000L;
    private static final long READ_TIMEOUT_MILLS = 30 * 1000L;

    /**
     * Read on every getRetrofit cache miss; while still null, the client built matches the bare
     * one from getRetrofit2.
     */
    private static NetProvider sProvider;

    private final Map<String, Retrofit> retrofitMap = new HashMap<>();
    private final Map<String, Retrofit> retrofit2Map = new HashMap<>();

    private static class Holder {
        private static final XApi INSTANCE = new XApi();
    }

    private XApi() {
    }

    public static XApi getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 注册后新建的 Retrofit 才会使用新的配置
     */
    public static void registerProvider(NetProvider provider) {
        sProvider = provider;
    }

    /**
     * Synchronized because both maps are plain HashMaps; without the lock, two threads missing on
     * one URL could each build an instance and corrupt the map.
     */
    public synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofitMap.get(baseUrl);
        if (retrofit == null) {
            retrofit = build(baseUrl, createClient(sProvider));
            retrofitMap.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    public synchronized Retrofit getRetrofit2(String baseUrl) {
        Retrofit retrofit = retrofit2Map.get(baseUrl);
        if (retrofit == null) {
            retrofit = build(baseUrl, createClient(null));
            retrofit2Map.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    private Retrofit build(String baseUrl, OkHttpClient client) {
        // Retrofit rejects a base URL whose path does not end in '/', so such a URL throws here,
        // on the first request for it.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private OkHttpClient createClient(NetProvider provider) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_MILLS, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT_MILLS, TimeUnit.MILLISECONDS);
        if (provider == null) {
            return builder.build();
        }
        CookieJar cookieJar = provider.configCookie();
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        provider.configHttps(builder);

        // Added before the provider's interceptors, so onBeforeRequest sees the request first and
        // onAfterRequest gets the response after those interceptors have handled it.
        final RequestHandler handler = provider.configHandler();
        if (handler != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = handler.onBeforeRequest(chain.request(), chain);
                    return handler.onAfterRequest(chain.proceed(request), chain);
                }
            });
        }

        Interceptor[] interceptors = provider.configInterceptors();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                // Null entries are skipped; the rest run in array order.
                if (interceptor != null) {
                    builder.addInterceptor(interceptor);
                }
            }
        }

        if (provider.dispatchProgressEnable()) {
            builder.addInterceptor(ProgressHelper.get().getInterceptor());
        }

        // Added last, so BODY logging shows the request after every earlier rewrite and the
        // response before the earlier interceptors change it.
        if (provider.configLogEnable()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
        return builder.build();
    }
}
