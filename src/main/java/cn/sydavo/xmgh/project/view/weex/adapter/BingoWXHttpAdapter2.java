/*
 * Sends Weex HTTP requests through OkHttp and reports every outcome to the Weex listener as a
 * WXResponse. sendRequest copies the request's parameter map as headers, picks the method and
 * body, applies the request's timeout as a call timeout and enqueues the call. The callbacks run
 * on an OkHttp thread.
 */
package cn.sydavo.xmgh.project.view.weex.adapter;

import android.text.TextUtils;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Weex 的网络请求(页面 bundle 与 stream 模块): 由 OkHttp 发出
 */
public class BingoWXHttpAdapter2 implements IWXHttpAdapter {

    /**
     * One shared client; the per-request copies made by newBuilder reuse its connection pool and
     * dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public void sendRequest(WXRequest request, final OnHttpListener listener) {
        Request.Builder builder = new Request.Builder().url(request.url);
        // Media type for the body, unless a Content-Type entry in paramMap overrides it; the key
        // match ignores case.
        String contentType = "application/x-www-form-urlencoded";
        if (request.paramMap != null) {
            for (Map.Entry<String, String> entry : request.paramMap.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
                if ("Content-Type".equalsIgnoreCase(entry.getKey())) {
                    contentType = entry.getValue();
                }
            }
        }
        // A null or empty method becomes GET, and any other method is upper-cased, so "post"
        // becomes "POST".
        String method = TextUtils.isEmpty(request.method) ? "GET" : request.method.toUpperCase();
        RequestBody body = null;
        // OkHttp rejects a body on GET and HEAD and requires one for POST and PUT, so a missing
        // body becomes an empty string.
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            body = RequestBody.create(MediaType.parse(contentType), request.body == null ? "" : request.body);
        }
        builder.method(method, body);
        // callTimeout covers the whole call, and a timeoutMs of 0 means no timeout in OkHttp.
        client.newBuilder().callTimeout(request.timeoutMs, TimeUnit.MILLISECONDS).build()
                .newCall(builder.build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        WXResponse response = new WXResponse();
                        // A transport failure gets status "-1", no data and the exception message.
                        response.statusCode = "-1";
                        response.errorMsg = e.getMessage();
                        listener.onHttpFinish(response);
                    }

                    @Override
                    public void onResponse(Call call, Response resp) throws IOException {
                        WXResponse response = new WXResponse();
                        response.statusCode = String.valueOf(resp.code());
                        // The body is read fully into memory. A non-2xx response keeps its body
                        // and also gets the status message as errorMsg.
                        response.originalData = resp.body() != null ? resp.body().bytes() : new byte[0];
                        if (!resp.isSuccessful()) {
                            response.errorMsg = resp.message();
                        }
                        listener.onHttpFinish(response);
                    }
                });
    }
}
