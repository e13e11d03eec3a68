/*
 * Rewrites each outgoing OkHttp request and, when it succeeds with a JSON body, the response.
 * Shared headers and tokens are stamped on every request. Unless a request carries the header
 * green with value "true", the tokens and the request's own parameters are folded into one JSON
 * string, and a Coder encodes it into a single requestParam field. The same Coder then decodes the
 * responseResult member of the response. A new Coder is picked for each request, so encoding and
 * decoding always use the same instance. GET requests carry the encoded parameter in the URL, POST
 * requests in a rebuilt body, and other methods only get headers.
 */
package cn.sydavo.xmgh.project.model.datasource.net.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import cn.sydavo.xmgh.BaseApplication;
import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.kit.URLEncoding;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.model.datasource.net.interceptor.coder.Coder;
import cn.sydavo.xmgh.project.model.datasource.net.interceptor.coder.LoginAfterCoder;
import cn.sydavo.xmgh.project.model.datasource.net.interceptor.coder.LoginBeforeCoder;
import cn.sydavo.xmgh.project.model.datasource.net.interceptor.coder.NoneCoder;
import cn.sydavo.xmgh.project.utils.DeviceUtil;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;
import cn.sydavo.xmgh.project.view.cloud.downupload.coreprogress.ProgressRequestBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;

import org.json.JSONObject;

/**
 * <p>请求消息格式化拦截器</p>
 * <b>此拦截器依赖登录</b>
 * <p>此拦截器用于对请求消息的格式进行加工修饰，包括公共参数统一封装，URL中请求参数进行统一加密处理。此拦截器可用于客户端一键开启和关闭加密：</p>
 * <pre>
 * this{@link #EDPolicyEnable}可用于设置客户端加密是否生效，当处于开发调试阶段时，
 * 为调试查看或测试使用方便可以暂时而本，设置为false，正式上线后，请设置为true
 * </pre>
 */
public class FormatInterceptor implements Interceptor {

    //此标记用于客户端请求绿色转发
    public static final String GREEN_REQUEST = "green: true";

    /*
    此请求头标记用于后台判断该请求为客户端的绿色通道请求
     */
    public static final String HEAD_GREEN_REQUEST = "green";

    /*
    统一处理加解密策略，此标志用于生效客户端加密策略，
    true-加密策略生效，false-加密策略失效
     */
    public static final boolean EDPolicyEnable = true;
    /*
    法网完整登录凭证
     */
    public static final String AUTH_TOKEN = "authToken";
    /*
    经侦完整登录凭证
     */
    public static final String LAW_AUTH_TOKEN = "lawAuthToken";
    /*
    收集Pwd加密密钥
     */
    public static final String PWD_KEY = "pwdKey";
    /*
    请求参数
     */
    public static final String REQUEST_PARAM = "requestParam";
    /*
    参数集封装
     */
    private Map<String, String> mHeaderParamsMap = new ConcurrentHashMap<>();

    /**
     * Picks the Coder at request time. NoneCoder is used when SettingProvider reports the security
     * policy off. Otherwise it returns LoginBeforeCoder or LoginAfterCoder, depending on the login
     * state at that moment, so the interceptor never has to be rebuilt after a login.
     */
    private Coder.Factory coderFactory = new Coder.Factory() {

        @Override
        public Coder create() {
            if (SettingProvider.securityPolicyEnable()) {
                if (!AccountProvider.get().isLogin()) {
                    return new LoginBeforeCoder();
                } else {
                    return new LoginAfterCoder();
                }
            } else {
                return new NoneCoder();
            }
        }
    };

    /**
     * Fills the shared header map once. addHeaderParam drops empty values, so a missing user agent
     * or device id just leaves that header out. The map is a ConcurrentHashMap, so later
     * addHeaderParam calls may run while other threads are intercepting requests.
     */
    public FormatInterceptor(Context context) {
        // init default http header
        addHeaderParam("User-Agent", getUserAgent(context));
        addHeaderParam("appId", "xmzgh");
        addHeaderParam("version", String.valueOf(Kits.Package.getVersionCode(BaseApplication.getContext())));
        addHeaderParam("model", Build.MODEL);
        addHeaderParam("equipmentId", DeviceUtil.getUUID());
        addHeaderParam("Platform", "android");
        addHeaderParam("Connection","android");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Read from the original request because newInjectHeaderBuilder removes the green header
        // from the copy that is actually sent.
        String green = request.header(HEAD_GREEN_REQUEST);

        //统一封装请求头参数

        Request.Builder requestBuilder = newInjectHeaderBuilder(request);

        //=================== 若是绿色通道，不需加解密和统一模式，则直接放行 ===================
        if (!TextUtils.isEmpty(green) && TextUtils.equals(green, "true")) {
            // Green requests keep their original URL and body. They only gain the common headers
            // and tokens, and their response is returned without any decoding.
            return chain.proceed(requestBuilder.build());
        }
        //建造加解密工具
        Coder coder = coderFactory.create();

        //=================== 仅当启动策略加密生效时，对请求消息进行加密 ===================
        if (EDPolicyEnable) {
            // Only the method string picks the branch. PUT, DELETE and others get the injected
            // headers but keep plaintext parameters, and their response still goes through the
            // decoding below.
            switch (request.method()) {
                case "GET":
                    request = injectParamsIntoUrl(coder, request.url(), requestBuilder);
                    break;
                case "POST":
                    request = injectParamsIntoBody(coder, request, requestBuilder);
                    break;
                default:
                    request = requestBuilder.build();
                    break;
            }
        } else {
            request = requestBuilder.build();
        }

        //发起请求，获得服务器响应
        Response response = chain.proceed(request);

        // The parser below consumes this body stream, so the response must be rebuilt from the
        // re-serialized JSON. The original media type is kept for the new body.
        ResponseBody body = response.body();
        MediaType mediaType = body.contentType();

        //=================== 仅当响应是JSON类型时做解密处理 ===================
        if (response.isSuccessful() && isJsonContentType(mediaType)) {
            //=================== 解析响应消息流 ===================
            JsonParser jsonParser = new JsonParser();
            // The whole body is read into memory. A JSON array or primitive skips the decoding and
            // is re-serialized unchanged.
            JsonElement oJsonElement = jsonParser.parse(body.charStream());
            if (oJsonElement.isJsonObject()) {
                JsonObject jsonObject = oJsonElement.getAsJsonObject();
                // Removing and then re-adding keeps every other member intact but moves
                // responseResult to the end of the object. A response without responseResult is
                // re-serialized as it was.
                JsonElement oResult = jsonObject.remove("responseResult");
                //=================== 解密处理 ===================
                if (oResult != null) {
                    // toString gives the member's JSON text, so a string value reaches the coder
                    // with its quotes. For example, abc arrives as the 5-character text "abc", and
                    // an object member arrives in its serialized form.
                    String encryptResult = oResult.toString();
                    if (!TextUtils.isEmpty(encryptResult)) {
                        encryptResult = coder.decodeResponseResult(encryptResult);
                        // The decoded text is parsed again, so the Coder must return valid JSON. A
                        // JsonSyntaxException here propagates out of intercept.
                        jsonObject.add("responseResult", jsonParser.parse(encryptResult));
                    }
                }
            }

            //=================== 新建返回消息流 ===================
            response = response.newBuilder()
                    .body(ResponseBody.create(mediaType, oJsonElement.toString()))
                    .build();
        }

        return response;
    }

    /**
     * Builds the headers shared by every path: a fresh timestamp from TimeSyncUtil, then every
     * entry of the header map. Headers.Builder.add appends instead of replacing, so a caller
     * header with the same name as a map entry keeps both values.
     */
    private Request.Builder newInjectHeaderBuilder(Request request) {
        Request.Builder requestBuilder = request.newBuilder();
        Headers.Builder headersBuilder = request.headers().newBuilder();

        headersBuilder.add("timestamp", String.valueOf(TimeSyncUtil.currentTimeMillis()));

        if (mHeaderParamsMap.size() > 0) {
            for (Map.Entry<String, String> entry : mHeaderParamsMap.entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }
        }

        // Runs after the map entries, so no header named green reaches the server, even one added
        // through addHeaderParam.
        headersBuilder.removeAll(HEAD_GREEN_REQUEST);
        requestBuilder.headers(headersBuilder.build());
        // The authToken header comes from the saved preference getToken, not from AccountProvider
        // as the parameter tokens below do. Each header is added only when its value is non-empty.
        String token = (String) SharedPreferencesUtil2.getData("getToken","");
        String lawAuthToken = getLawAuthToken();
        if (!TextUtils.isEmpty(token)) {
            requestBuilder.addHeader("authToken", token);
        }
        if (!TextUtils.isEmpty(lawAuthToken)) requestBuilder.addHeader("lawAuthToken", lawAuthToken);
        return requestBuilder;
    }

    /**
     * Moves every query parameter into one encoded requestParam. Tokens go into the map first, so
     * a query parameter named authToken or lawAuthToken overrides them. A repeated query name
     * keeps only its last value. Example: ?id=5&q=a with token T gives the map {authToken:T, id:5,
     * q:a}. The URL then loses id and q and gains pwdKey (when the coder has one) and
     * requestParam.
     */
    private Request injectParamsIntoUrl(Coder coder, HttpUrl httpUrl, Request.Builder requestBuilder) throws IOException {
        HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();

        //=================== 将参数按JSON组装 ===================
        Map<String, String> tParamMap = new HashMap<>();

        //将token取出来加入到自定义的map中
        String token = getToken();
        if (!TextUtils.isEmpty(token)) {
            tParamMap.put(AUTH_TOKEN, token);
        }
        String lawAuthToken = getLawAuthToken();
        if (!TextUtils.isEmpty(lawAuthToken)) {
            tParamMap.put(LAW_AUTH_TOKEN, lawAuthToken);
        }
        //先取出将要加在url后面的请求参数
        HttpUrl bodyHttpUrl = httpUrlBuilder.build();
        int size = bodyHttpUrl.querySize();
        for (int i = 0; i < size; i++) {
            tParamMap.put(bodyHttpUrl.queryParameterName(i), bodyHttpUrl.queryParameterValue(i));
        }
        //明文参数已收集到map中，从URL中移除
        for(String name :tParamMap.keySet()){
            // Every map key is removed, token names included, so plaintext tokens placed in the
            // query by a caller are stripped as well.
            httpUrlBuilder.removeAllQueryParameters(name);
        }
        //将pwd的值加进去
        String pwdKey = coder.pwdKey();
        if (pwdKey != null) {
            httpUrlBuilder.addQueryParameter(PWD_KEY, pwdKey);
        }
        // The JSON is URL-decoded and then URL-encoded before the coder sees it, so the coder gets
        // form-encoded text: {"q":"a b"} becomes %7B%22q%22%3A%22a+b%22%7D. The decode step turns
        // a literal + in a value into a space. It throws IllegalArgumentException on a % that is
        // not followed by two hex digits.
        String decode = URLDecoder.decode(createGson().toJson(tParamMap));
        String requestParam = URLEncoder.encode(decode);
        // The coder output is later added with addEncodedQueryParameter, which sends it without
        // further escaping, so it must already be valid in a URL query.
        String encodedParam = coder.encodeRequestParam(requestParam);
        //提交编码后的URL参数格式，规避非标准URL编码带来的问题
        httpUrlBuilder.addEncodedQueryParameter(REQUEST_PARAM, encodedParam);
        httpUrl = httpUrlBuilder.build();
        //重新套二齐请求
        requestBuilder.url(httpUrl);
        return requestBuilder.build();
    }

    /**
     * Branches on the body type: null or FormBody, MultipartBody, ProgressRequestBody, or any
     * other body, which is split by content type. Each rewriting branch builds the same map, with
     * tokens first and then the caller's fields, and puts the coder output under requestParam.
     * Form and multipart bodies carry pwdKey as a separate field, and JSON bodies carry it as a
     * sibling key.
     */
    private Request injectParamsIntoBody(Coder coder, Request request, Request.Builder requestBuilder) throws IOException {
        RequestBody requestBody = request.body();

        // A null body is treated as an empty form, so a POST without a body still goes out with
        // pwdKey and the encoded tokens.
        if (requestBody == null || requestBody instanceof FormBody) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            //=================== 添加pwd密钥 ===================
            String pwdKey = coder.pwdKey();
            if (pwdKey != null) {
                bodyBuilder.add(PWD_KEY, pwdKey);
            }
            //=================== 改造token ===================
            //将参数按JSON组装
            Map<String, String> tParamMap = new HashMap<>();
            //将token取出来加入到自定义的map中
            String token = getToken();
            if (!TextUtils.isEmpty(token)) {
                tParamMap.put(AUTH_TOKEN, token);
            }
            String lawAuthToken = getLawAuthToken();
            if (!TextUtils.isEmpty(lawAuthToken)) {
                tParamMap.put(LAW_AUTH_TOKEN, lawAuthToken);
            }
            //=================== 处理原有表单中的键值对 ===================
            FormBody formBody = (FormBody) requestBody;
            // Null exactly when the request had no body.
            if (formBody != null) {
                int size = formBody.size();
                for (int i = 0; i < size; i++) {
                    //将表单中每一个键值对加入到自定义的map中
                    tParamMap.put(formBody.name(i), formBody.value(i));
                }
            }
            // Unlike the GET path, the JSON reaches the coder without the URL round trip, and
            // FormBody.Builder.add form-encodes the coder output itself.
            bodyBuilder.add(REQUEST_PARAM, coder.encodeRequestParam(createGson().toJson(tParamMap)));
            //套到新的表单中
            request = requestBuilder.post(bodyBuilder.build()).build();
        } else if (requestBody instanceof MultipartBody) {//图片上传
            // The rebuilt body is always multipart/form-data, whatever subtype the original had.
            MultipartBody multiPartBody = (MultipartBody) requestBody;

            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            //=================== 添加pwd密钥 ===================
            String pwdKey = coder.pwdKey();
            if (pwdKey != null) {
                bodyBuilder.addFormDataPart(PWD_KEY, pwdKey);
            }
            //套到新的表单中
            FormBody.Builder newFormBody = new FormBody.Builder();

            //=================== 添加token ===================
            //将参数按JSON组装
            Map<String, String> tParamMap = new HashMap<>();
            //将token取出来加入到自定义的map中
            String token = getToken();
            if (!TextUtils.isEmpty(token)) {
                tParamMap.put(AUTH_TOKEN, token);
            }
            String lawAuthToken = getLawAuthToken();
            if (!TextUtils.isEmpty(lawAuthToken)) {
                tParamMap.put(LAW_AUTH_TOKEN, lawAuthToken);
            }

            //=================== 处理原有表单中的键值对 ===================
            List<MultipartBody.Part> parts = multiPartBody.parts();
            if (parts != null && parts.size() > 0) {
                for (MultipartBody.Part part : parts) {
                    RequestBody body = part.body();
                    // Parts with a body and a content type, such as files, are copied unchanged.
                    // Parts with a null body or no content type fall to the last branch and are
                    // copied too. Only FormBody parts are unpacked into the map, and a later field
                    // overwrites an earlier one with the same name.
                    if (body != null && !(body instanceof FormBody) && body.contentType()!=null) {
                        bodyBuilder.addPart(part);
                    } else if (body instanceof FormBody) {
                        FormBody oFormBody = (FormBody) body;
                        for (int i = 0; i < oFormBody.size(); i++) {
                            //将表单中每一个键值对加入到自定义的map中
                            tParamMap.put(oFormBody.name(i), oFormBody.value(i));
                        }
                    }else {
                        bodyBuilder.addPart(part);
                    }
                }
            }
            // The encoded parameters are appended after all the copied parts.
            bodyBuilder.addFormDataPart(REQUEST_PARAM, coder.encodeRequestParam(createGson().toJson(tParamMap)));
            bodyBuilder.addPart(newFormBody.build());
            //重新组装document
            request = requestBuilder.post(bodyBuilder.build()).build();
            //分片上传
        } else if (requestBody instanceof ProgressRequestBody) {//图片上传
            // Unwraps the body held by the progress wrapper and treats it exactly as the
            // MultipartBody branch does. The cast throws ClassCastException if the wrapped body is
            // not multipart.
            ProgressRequestBody progressRequestBody = (ProgressRequestBody) requestBody;
            MultipartBody multiPartBody = (MultipartBody) progressRequestBody.getRequestBody();
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            //=================== 添加pwd密钥 ===================
            String pwdKey = coder.pwdKey();
            if (pwdKey != null) {
                bodyBuilder.addFormDataPart(PWD_KEY, pwdKey);
            }
            //套到新的表单中
            FormBody.Builder newFormBody = new FormBody.Builder();

            //=================== 添加token ===================
            //将参数按JSON组装
            Map<String, String> tParamMap = new HashMap<>();
            //将token取出来加入到自定义的map中
            String token = getToken();
            if (!TextUtils.isEmpty(token)) {
                tParamMap.put(AUTH_TOKEN, token);
            }
            String lawAuthToken = getLawAuthToken();
            if (!TextUtils.isEmpty(lawAuthToken)) {
                tParamMap.put(LAW_AUTH_TOKEN, lawAuthToken);
            }

            //=================== 处理原有表单中的键值对 ===================
            List<MultipartBody.Part> parts = multiPartBody.parts();
            if (parts != null && parts.size() > 0) {
                for (MultipartBody.Part part : parts) {
                    RequestBody body = part.body();
                    if (body != null && !(body instanceof FormBody) && body.contentType()!=null) {
                        bodyBuilder.addPart(part);
                    } else if (body instanceof FormBody) {
                        FormBody oFormBody = (FormBody) body;
                        for (int i = 0; i < oFormBody.size(); i++) {
                            //将表单中每一个键值对加入到自定义的map中
                            tParamMap.put(oFormBody.name(i), oFormBody.value(i));
                        }
                    }else {
                        bodyBuilder.addPart(part);
                    }
                }
            }
            bodyBuilder.addFormDataPart(REQUEST_PARAM, coder.encodeRequestParam(createGson().toJson(tParamMap)));
            bodyBuilder.addPart(newFormBody.build());
            //重新组装document
            request = requestBuilder.post(bodyBuilder.build()).build();
        } else {
            // A custom body with no content type is replaced by a form holding only pwdKey and the
            // encoded tokens. Its own bytes are never read.
            if (requestBody.contentType() == null) {
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                //=================== 添加pwd密钥 ===================
                String pwdKey = coder.pwdKey();
                if (pwdKey != null) {
                    bodyBuilder.add(PWD_KEY, pwdKey);
                }

                //=================== 改造token ===================
                //将参数按JSON组装
                Map<String, String> tParamMap = new HashMap<>();
                //将token取出来加入到自定义的map中
                String token = getToken();
                if (!TextUtils.isEmpty(token)) {
                    tParamMap.put(AUTH_TOKEN, token);
                }
                String lawAuthToken = getLawAuthToken();
                if (!TextUtils.isEmpty(lawAuthToken)) {
                    tParamMap.put(LAW_AUTH_TOKEN, lawAuthToken);
                }

                //=================== 处理原有表单中的键值对 ===================
                bodyBuilder.add(REQUEST_PARAM, coder.encodeRequestParam(createGson().toJson(tParamMap)));
                //套到新的表单中
                request = requestBuilder.post(bodyBuilder.build()).build();
            } else {
                // Only an application/json body is rewritten. Any other typed body, such as text
                // or octet-stream, is sent unchanged with the injected headers.
                MediaType mediaType = requestBody.contentType();
                //如果是Json格式的参数
                if (isJsonContentType(mediaType)) {
                    // Any failure in this block is caught and printed, for example a body that is
                    // not a JSON object or an exception from the coder. Control then falls through
                    // to send the original body.
                    try {
                        // {"requestParam":""}
                        JSONObject httpBodyJson = new JSONObject();

                        //=================== 添加pwd密钥 ===================
                        String pwdKey = coder.pwdKey();
                        if (pwdKey != null) {
                            httpBodyJson.put(PWD_KEY, pwdKey);
                        }

                        //=================== 改造token  ===================
                        //将参数按JSON组装
                        JSONObject tParamJson = new JSONObject();
                        //将token取出来加入到自定义的json中
                        String token = getToken();
                        if (!TextUtils.isEmpty(token)) {
                            tParamJson.put(AUTH_TOKEN, token);
                        }
                        String lawAuthToken = getLawAuthToken();
                        if (!TextUtils.isEmpty(lawAuthToken)) {
                            tParamJson.put(LAW_AUTH_TOKEN, lawAuthToken);
                        }

                        //=================== 处理原有表单中的键值对 ===================
                        JSONObject json = new JSONObject(bodyToString(requestBody));
                        // Body keys are copied after the tokens, so a body field named authToken
                        // overrides the account token. Example: body {"id":1} with token T becomes
                        // {"pwdKey":…,"requestParam":encode of the object holding authToken T and
                        // id 1}.
                        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                            String key = it.next();
                            //将表单中每一个键值对加入到自定义的json中
                            tParamJson.put(key, json.get(key));
                        }
                        httpBodyJson.put(REQUEST_PARAM, coder.encodeRequestParam(tParamJson.toString()));
                        //套到新的表单中
                        request = requestBuilder.post(new StringRequestBody(httpBodyJson.toString(), mediaType)).build();
                        // Returning here skips the fallback below, which would resend the original
                        // body.
                        return request;
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                //非JSON或加密失败时，沿用原请求体
                request = requestBuilder.post(requestBody).build();
            }
        }

        return request;
    }

    /*
    判读Http Body ContentType是否为JSON类型
     */
    private boolean isJsonContentType(MediaType contentType) {
        // Only type application with subtype json matches. Parameters such as charset are ignored,
        // and application/problem+json or text/json do not match.
        return contentType != null && TextUtils.equals(contentType.type(), "application") && TextUtils.equals(contentType.subtype(), "json");
    }

    /**
     * Both tokens are read from AccountProvider on every call rather than cached in this
     * interceptor.
     */
    private String getToken() {
        return AccountProvider.get().getToken();
    }

    private String getLawAuthToken() {
        return AccountProvider.get().getLawAuthToken();
    }

    /**
     * Public so callers can add a shared header. A repeated key overwrites the old value. An empty
     * or null value is ignored and does not remove an existing entry.
     */
    public void addHeaderParam(String key, String value) {
        if (!TextUtils.isEmpty(value)) mHeaderParamsMap.put(key, value);
    }

    /**
     * RequestBody to String
     *
     * @param requestBody
     * @return
     */
    private String bodyToString(final RequestBody requestBody) throws IOException {
        // Writes the body into an in-memory buffer and reads it as UTF-8, whatever charset the
        // content type declares. A null body gives an empty string.
        final Buffer buffer = new Buffer();
        if (requestBody != null) {
            requestBody.writeTo(buffer);
            return buffer.readUtf8();
        } else {
            return "";
        }
    }

    private String getUserAgent(Context context) {
        String userAgent = "";
        // WebSettings.getDefaultUserAgent needs API 17. On older devices, or when it throws or
        // returns empty, the http.agent system property is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                e.printStackTrace();
                userAgent = "";
            }
        }
        if (TextUtils.isEmpty(userAgent)) userAgent = System.getProperty("http.agent");
        return safeHeaderValue(userAgent);
    }

    /**
     * OkHttp's Headers.Builder rejects values containing characters outside printable ASCII, which
     * a user agent may contain. The value therefore goes through URLEncoding.unicodeEncode before
     * it is stored.
     */
    private String safeHeaderValue(String header) {
        return URLEncoding.unicodeEncode(header);
    }

    private Gson createGson() {
        return new GsonBuilder().disableHtmlEscaping().create();
    }

    /**
     * Sends a prepared string as the body with a given media type, encoded as UTF-8. Used by the
     * JSON branch to carry the rewritten object.
     */
    private class StringRequestBody extends RequestBody {

        private String mContent;
        private MediaType mMediaType;

        public StringRequestBody(String str, MediaType mediaType) throws Throwable {
            mContent = str;
            mMediaType = mediaType;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            writeOrCountBytes(sink, false);
        }

        @Override
        public long contentLength() throws IOException {
            return writeOrCountBytes(null, true);
        }

        @Override
        public MediaType contentType() {
            return mMediaType;
        }

        /**
         * Shared by writeTo and contentLength so the reported length always matches the bytes
         * written. When counting, it writes into a scratch buffer, reads the size and clears the
         * buffer. When writing, it appends to the sink's buffer and returns 0. Example: {"a":"é"}
         * counts 10 bytes, because é takes two bytes in UTF-8. Empty content writes and counts
         * nothing.
         */
        private long writeOrCountBytes(BufferedSink sink, boolean countBytes) {
            long byteCount = 0L;
            Buffer buffer;
            if (countBytes) {
                buffer = new Buffer();
            } else {
                buffer = sink.buffer();
            }
            if (!TextUtils.isEmpty(mContent)) buffer.writeUtf8(mContent);
            if (countBytes) {
                byteCount = buffer.size();
                buffer.clear();
            }
            return byteCount;
        }
    }
}
