/*
 * Robolectric tests of the signature screens, run against test servers that each test creates and
 * then signs in to. A flow-step signature drawn on SignVueActivity is saved by the signature
 * service and read back for that step only. A request whose extra names another user id is refused
 * before any page loads. An H5 page's ShowSignature bridge call shows an overlay web view, and its
 * drawing answers that call. Drawing is simulated by calling the finish method of the page's
 * "android" JavaScript interface with the PNG data URL, after checking that the bundled page calls
 * that same method.
 */
package cn.sydavo.xmgh.project.view.sign;

import cn.sydavo.xmgh.project.TestApp;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.idle;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.signIn;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static cn.sydavo.xmgh.project.view.h5.PageSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import cn.sydavo.xmgh.project.App;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.model.bean.dto.respone.signature.SignatureBean;
import cn.sydavo.xmgh.project.model.bean.dto.sign.SignExtra;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.view.h5.H5WebActivity;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * 张三 signs a flow step by hand on the signature page; the signature service keeps it for
 * that step and gives it back when the flow asks for the step's signatures. An H5 page asks
 * for a signature, which is drawn on the overlay signature page and handed to the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class SignatureTest {
    /**
     * Created fresh for each test in setUp and stopped in tearDown.
     */
    private AccountTestSupport servers;

    @Before
    public void setUp() throws Exception {
        // The support is started before signIn, so every test begins signed in as the same
        // account.
        servers = new AccountTestSupport();
        signIn("zhangsan");
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods even when a test fails, so the servers are stopped after every
        // test.
        servers.stop();
    }

    /** A PNG as the signature pages hand it over: canvas.toDataURL('image/png'), which Fresco shows. */
    public static final String PNG = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    /** The page that the screen loads from the assets hands its drawing to the app's interface. */
    private static void assertPageHandsItsPng(String asset) throws Exception {
        // Reads an asset bundled with the app, so the check follows whatever page the screen
        // really loads.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // stream as one token; an empty asset would throw NoSuchElementException.
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // This is a plain text match on the page source, which ties the reflective finish(PNG)
            // calls below to the call the real page makes.
            assertTrue(page.contains("android.finish(canvas.toDataURL('image/png'))"));
        }
    }

    @Test
    public void signatureIsSavedAndReadBackForItsFlowStep() throws Exception {
        assertPageHandsItsPng("h5/index.html");
        // startIntent takes the work item id first, then the activity and task ids; the query
        // below takes the activity id before the work item id, so the two argument orders differ
        // on purpose.
        Intent intent = SignVueActivity.startIntent(RuntimeEnvironment.getApplication(), "wi-7", "act-2", "task-3", "OA");
        SignVueActivity page = Robolectric.buildActivity(SignVueActivity.class, intent).setup().get();
        // The shadow returns the object the activity registered under the name "android";
        // reflection is used so the test needs only the method's name and its String parameter.
        Object android = shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("android");
        android.getClass().getMethod("finish", String.class).invoke(android, PNG);
        // The save runs asynchronously, so the test polls until the activity starts finishing.
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // The user id is read from the account provider, the same signed-in user the page saved
        // for.
        String userId = AccountProvider.getUserIdByImmediate();
        // filterService passes the response through the service filter, and blockingGet makes the
        // query synchronous, so data can be checked at once.
        List<SignatureBean.Signature> signatures = Api.getSignatureService()
                .querySignature(WorkFlowUtil.buildQuerySignatureParams("act-2", "wi-7", userId, "task-3"))
                .compose(RxUtil.<SignatureBean>filterService()).blockingGet().data;
        // Exactly one signature is stored for this work item, activity and task, and it is byte
        // for byte the data URL that was handed over.
        assertEquals(1, signatures.size());
        assertEquals(PNG, signatures.get(0).imgData);
        // another step has none
        assertTrue(Api.getSignatureService()
                .querySignature(WorkFlowUtil.buildQuerySignatureParams("act-9", "wi-7", userId, "task-9"))
                .compose(RxUtil.<SignatureBean>filterService()).blockingGet().data.isEmpty());
    }

    @Test
    public void anotherUsersSignatureRequestIsRefused() {
        // The extra names user id "2" and another display name, not the signed-in account; the
        // first field joins the user, work item, activity and task ids with "@".
        SignExtra extra = new SignExtra("2@wi-7@act-2@task-3", "WF", "2", "李四", "b-1", "OA");
        SignVueActivity page = Robolectric.buildActivity(SignVueActivity.class,
                SignVueActivity.startIntent(RuntimeEnvironment.getApplication(), extra)).setup().get();
        // The refusal happens during setup itself, so no waiting is needed before checking that
        // the activity is finishing.
        assertTrue(page.isFinishing());
        assertEquals("非本人操作，请切换账号", ShadowToast.getTextOfLatestToast());
        // A null last URL shows the web view never loaded the signature page.
        assertNull(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void h5PageGetsTheSignatureDrawnOnTheOverlay() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5WebActivity.class);
        // The H5 screen is pointed at a page under the H5 base URL.
        intent.putExtra(H5WebActivity.EXTRA_BASE_URL, Constants.Url.getH5BaseUrl() + "/kpi");
        H5WebActivity page = Robolectric.buildActivity(H5WebActivity.class, intent).setup().get();
        BridgeWebView web = page.findViewById(R.id.webView);
        // call sends a ShowSignature bridge request with an empty payload and returns the callback
        // id that its answer is matched by later.
        String callbackId = call(web, "ShowSignature", "");

        // The overlay is a second bridge web view in the same activity, shown over the main page
        // while the signature is drawn.
        BridgeWebView overlay = page.findViewById(R.id.sign_webview);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The overlay loads the bundled signature page with isScan=2 and a percent-encoded name
        // parameter; the Weex component loads the same page with isScan=1.
        assertEquals("file:///android_asset/signature_h5/index.html?isScan=2&name=%E5%BC%A0%E4%B8%89", shadowOf(overlay).getLastLoadedUrl());
        assertPageHandsItsPng("signature_h5/index.html");
        Object android = shadowOf(overlay).getJavascriptInterface("android");
        android.getClass().getMethod("finish", String.class).invoke(android, PNG);
        // Lets queued main-looper work run, so the signature reaches the main page and the overlay
        // is hidden before the checks.
        idle();

        // answer returns the JSON response sent to the given callback id; the drawing is sent
        // under the signatureCallback key.
        JsonObject signed = JsonParser.parseString(answer(web, callbackId)).getAsJsonObject();
        assertEquals(PNG, signed.get("signatureCallback").getAsString());
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
