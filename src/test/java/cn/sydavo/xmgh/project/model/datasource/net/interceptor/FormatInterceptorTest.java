/*
 * Sends real OkHttp calls through FormatInterceptor to a JDK HttpServer on a free loopback port
 * and checks what actually arrived. The handler records the method, raw query, lower-cased headers
 * and body of the latest request into fields that the tests read after the call returns. It always
 * answers with the same JSON. parse splits a query or form body back into decoded pairs, so the
 * tests can check that the original parameters were folded into requestParam and that a request
 * marked green was left alone.
 */
package cn.sydavo.xmgh.project.model.datasource.net.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.sydavo.xmgh.BaseApplication;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * FormatInterceptor with the request encryption off (NoneCoder): the plain parameters of a GET
 * query or a POST form travel as one requestParam JSON, beside the common headers, and the
 * response's responseResult comes back as sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FormatInterceptorTest {
    /**
     * These fields are overwritten on every request; each test makes one call and reads them after
     * it completes.
     */
    private HttpServer server;
    private String baseUrl;
    private String method;
    private String query;
    private String body;
    private Map<String, String> headers;
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks the system for a free port; baseUrl below uses the port actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            query = exchange.getRequestURI().getRawQuery();
            headers = new HashMap<>();
            for (String name : exchange.getRequestHeaders().keySet()) {
                // Header names are lower-cased because HttpServer may change their case, so
                // lookups such as headers.get("appid") work whatever case was sent.
                headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
            }
            body = read(exchange.getRequestBody());
            // The answer has the statusCode and responseResult fields the interceptor reads; the
            // GET test checks that responseResult comes back unchanged.
            byte[] answer = "{\"statusCode\":\"1\",\"responseResult\":{\"userId\":\"1\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The exact byte length is sent, so the client reads a body of fixed length.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // as App.onCreate does before the interceptor is built
        SharedPreferencesUtil2.getInstance(RuntimeEnvironment.getApplication());
        // Only FormatInterceptor is installed, so every change the server sees comes from it.
        client = new OkHttpClient.Builder()
                .addInterceptor(new FormatInterceptor(RuntimeEnvironment.getApplication()))
                .build();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void getMovesQueryIntoRequestParam() throws Exception {
        Response response = client.newCall(new Request.Builder()
                .url(baseUrl + "app/notice/list.action?pageNo=2&keyword=%E9%80%9A%E7%9F%A5").build()).execute();

        assertEquals("GET", method);
        // pageNo is missing from the query but present inside requestParam, which shows that the
        // parameter was moved, not copied.
        Map<String, String> params = parse(query);
        assertFalse(params.containsKey("pageNo"));
        JsonObject requestParam = JsonParser.parseString(params.get("requestParam")).getAsJsonObject();
        assertEquals("2", requestParam.get("pageNo").getAsString());
        // The keyword was percent-encoded UTF-8 in the URL; inside requestParam it appears as
        // plain text.
        assertEquals("通知", requestParam.get("keyword").getAsString());
        assertEquals("", params.get("pwdKey"));
        assertEquals("xmzgh", headers.get("appid"));
        assertEquals("android", headers.get("platform"));
        // The timestamp differs on every call, so only its presence is checked.
        assertNotNull(headers.get("timestamp"));
        JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
        assertEquals("1", answer.getAsJsonObject("responseResult").get("userId").getAsString());
    }

    @Test
    public void postFormBecomesRequestParam() throws Exception {
        // The response is closed at once; the assertions read only what the server recorded.
        client.newCall(new Request.Builder().url(baseUrl + "loginpostApp")
                .post(new FormBody.Builder().add("account", "zhangsan").add("password", "x y").build())
                .build()).execute().close();

        assertEquals("POST", method);
        Map<String, String> form = parse(body);
        assertFalse(form.containsKey("account"));
        assertTrue(form.containsKey("pwdKey"));
        JsonObject requestParam = JsonParser.parseString(form.get("requestParam")).getAsJsonObject();
        assertEquals("zhangsan", requestParam.get("account").getAsString());
        // The space in the password survives both the form encoding and the JSON.
        assertEquals("x y", requestParam.get("password").getAsString());
    }

    @Test
    public void greenRequestPassesUnchanged() throws Exception {
        client.newCall(new Request.Builder().url(baseUrl + "qrCode/doValidate?codeId=7")
                .header("green", "true").build()).execute().close();

        // The query arrives exactly as it was written, and the green marker header is removed
        // before sending.
        assertEquals("codeId=7", query);
        assertFalse(headers.containsKey("green"));
    }

    /**
     * Splits on & and at each pair's first =, URL-decoding both halves; for example, a=1&b=x%20y
     * gives a to 1 and b to "x y". Every pair must contain =, otherwise substring(0, -1) throws.
     */
    private static Map<String, String> parse(String encoded) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns 0 or -1, then decodes the bytes as
     * UTF-8.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
