/*
 * Adds the current login's identity headers to each outgoing OkHttp request and decompresses gzip
 * responses itself. Credentials come from the login info on every call and are cached in the
 * fields, so later requests reuse the last non-empty values. The Host header is reduced to the
 * bare host name of the configured web API server. Asking for gzip explicitly means OkHttp does
 * not unzip the body on its own, so successful gzip responses with a body get a decompressing body
 * and corrected headers.
 */
package com.eldanix.base.util;

import android.text.TextUtils;

import com.eldanix.base.QDClient;
import com.eldanix.base.client.QDIMClient;
import com.eldanix.base.model.QDLoginInfo;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.http.RealResponseBody;

import okio.GzipSource;
import okio.Okio;

/**
 * 自定义okhttp拦截器
 */
public class QDNetworkInterceptor implements Interceptor {

    /**
     * Defaults sent until the login info gives non-empty values; instance state shared by every
     * request through this interceptor.
     */
    private String appid = "system";
    private String authen = "YOUR_AUTHEN_TOKEN";

    @Override
    public Response intercept(Chain chain) throws IOException {
        String appid = QDClient.getInstance().getLoginInfo().getAppid();
        String authen = QDClient.getInstance().getLoginInfo().getAuthen();
        // Empty values never overwrite the fields, so a value seen once persists after the login
        // info is cleared.
        if(!TextUtils.isEmpty(appid)) this.appid = appid;
        if(!TextUtils.isEmpty(authen)) this.authen = authen;

        String uid = QDIMClient.getInstance().getLoginInfo().getUserID();
        uid = TextUtils.isEmpty(uid) ? "" : uid;
        String webserver = QDLoginInfo.getInstance().getWebApiServer();
        if (webserver.startsWith("http")) {
            webserver = webserver.replace("http://", "").replace("https://", "");
        }
        if (webserver.contains(":")) {
            webserver = webserver.substring(0, webserver.indexOf(":"));
        }

        QDLog.e("111", "webserver: " + webserver);

        Request original = chain.request();
        Request request = original.newBuilder()
                .header("appid", this.appid)
                .header("authen", this.authen)
                .header("platform", "5")
                .header("uid", uid)
                .header("Host", webserver)
                .header("Accept-Encoding", "gzip")
                .method(original.method(), original.body())
                .build();

        Response originalResponse = chain.proceed(request);
        // Ties the rebuilt response to the modified request, not the original one.
        Response.Builder newBuilder = originalResponse.newBuilder().request(request);
        //遇到上述压缩类型再解压缩，解压缩完成之后要删除相关的header，否则会导致重复解压缩
        if (originalResponse.isSuccessful()&&"gzip".equalsIgnoreCase(originalResponse.header("Content-Encoding"))
                && HttpHeaders.hasBody(originalResponse)) {
            GzipSource responseBody = new GzipSource(originalResponse.body().source());
            Headers strippedHeaders = originalResponse.headers().newBuilder()
                .removeAll("Content-Encoding")
                .removeAll("Content-Length")
                .build();
            newBuilder.headers(strippedHeaders);
            String contentType = originalResponse.header("Content-Type");
            // Length is -1 because the decompressed size is unknown once Content-Length is
            // removed.
            newBuilder.body(new RealResponseBody(contentType, -1L, Okio.buffer(responseBody)));
            return newBuilder.build();
        }

        // Failed, non-gzip or bodiless responses are returned as received.
        return originalResponse;
    }

}
