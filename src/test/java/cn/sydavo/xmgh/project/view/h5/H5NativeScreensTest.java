/*
 * Checks the H5WebActivity bridge handlers that open the app's own screens or finish the page, and
 * the union sign-in whose token and details come back to the page. Each test calls a handler on
 * the page's BridgeWebView, then either reads the intent the page started through opened, checking
 * its target class and extras, or reads the answer the page got. Setup matches the other page
 * tests: servers started, a user signed in, the page built on the /kpi base URL and idled.
 * tearDown stops the servers.
 */
package cn.sydavo.xmgh.project.view.h5;

import cn.sydavo.xmgh.project.TestApp;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.idle;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.signIn;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static cn.sydavo.xmgh.project.view.h5.PageSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LegalPersonBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LoginBean;
import cn.sydavo.xmgh.project.view.account.LegalPersonLoginActivity;
import cn.sydavo.xmgh.project.view.account.MineProfileActivity;
import cn.sydavo.xmgh.project.view.apply.FlowHastenActivity;
import cn.sydavo.xmgh.project.view.apply.MineLabourToDoWorkActivity;
import cn.sydavo.xmgh.project.view.apply.MineWorkActivity;
import cn.sydavo.xmgh.project.view.common.BrowserActivity;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The page's bridge calls that open the app's own screens (flow chart, urge, my work,
 * union work, personal info, back) and the union's login, whose token and union reach the page.
 * The flow chart shows in the app's browser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class H5NativeScreensTest {
    private AccountTestSupport servers;
    private H5WebActivity page;
    private BridgeWebView web;

    @Before
    public void setUp() throws Exception {
        servers = new AccountTestSupport();
        signIn("zhangsan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5WebActivity.class);
        intent.putExtra(H5WebActivity.EXTRA_BASE_URL, Constants.Url.getH5BaseUrl() + "/kpi");
        page = Robolectric.buildActivity(H5WebActivity.class, intent).setup().get();
        web = page.findViewById(R.id.webView);
        idle();
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    /**
     * Consumes the next started intent and fails unless it targets screen. Several calls in one
     * test must therefore be checked in the order their screens started.
     */
    private Intent opened(Class<?> screen) {
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void flowChartOpensTheFlowMapWithThePagesToken() {
        call(web, "showFlowChart", "{\"title\":\"流程图\",\"idstr\":\"processId=p-1\",\"token\":\"t-9\"}");
        Intent started = opened(BrowserActivity.class);
        assertEquals("流程图", started.getStringExtra("title"));
        // the browser shows the map
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, started).setup().get();
        // Waits for the browser's web view to exist before reading the URL it loaded.
        waitFor(() -> browser.findViewById(R.id.wv_work) != null);
        // The expected URL is the business base URL, then authToken from the call's token, then
        // the idstr text unchanged: t-9 and processId=p-1 here.
        assertEquals(Constants.Url.getBaseBusinessUrl() + "workflow/flowDesigner/workflowMap?authToken=t-9&processId=p-1",
                shadowOf((android.webkit.WebView) browser.findViewById(R.id.wv_work)).getLastLoadedUrl());
    }

    @Test
    public void urgeOpensTheUrgeScreenAndAnswersOne() {
        String callbackId = call(web, "showProcessRushDo", "{\"notifyUserName\":\"李四\",\"notifyUser\":\"2\",\"taskIds\":\"task-3\"}");
        // The answer 1 is present right after the call, before the started screen is read.
        assertEquals("1", answer(web, callbackId));
        Intent started = opened(FlowHastenActivity.class);
        assertEquals("李四", started.getStringExtra("notifyUserName"));
        assertEquals("task-3", started.getStringExtra("taskIds"));
    }

    @Test
    public void workListsAndProfileOpenTheirScreens() {
        call(web, "showMyWork", "");
        opened(MineWorkActivity.class);
        call(web, "showUnionWork", "2");
        // State 2 maps to the Done status.
        assertEquals("Done", opened(MineLabourToDoWorkActivity.class).getStringExtra(MineLabourToDoWorkActivity.ARG_STATUS));
        call(web, "showPersonalInfo", "");
        opened(MineProfileActivity.class);
    }

    @Test
    public void backClosesThePage() {
        call(web, "controllerBackAction", "");
        // controllerBackAction finishes the activity.
        assertTrue(page.isFinishing());
    }

    @Test
    public void unionLoginHandsTheUnionsTokenToThePage() {
        String callbackId = call(web, "labourUnionLogin", "");
        // The login screen is started for a result, which the page handles once receiveResult
        // below delivers it.
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LegalPersonLoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // the union signs in on the login screen
        LoginBean union = AccountTestSupport.signInUnion();
        // The result carries no data, so the token the page answers with comes from the union's
        // signed-in state.
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, null);

        assertEquals(union.lawAuthToken, answer(web, callbackId));
        // The same token is also served to later handler calls.
        assertEquals(union.lawAuthToken, callHandler(web, "getAppLabourUnionLawAuthToken", ""));
        JsonObject info = JsonParser.parseString(callHandler(web, "labourUnionInfo", "")).getAsJsonObject();
        // The union info JSON carries the union's unified code under labourUnionUnifiedCode.
        assertEquals("91350200MA0000001X", info.get("labourUnionUnifiedCode").getAsString());
    }

    @Test
    public void emptyCallsOpenTheToDoListAndGetNoUnionToken() {
        // a state the page doesn't give opens the union's to-do list
        call(web, "showUnionWork", "");
        assertEquals("todo", opened(MineLabourToDoWorkActivity.class).getStringExtra(MineLabourToDoWorkActivity.ARG_STATUS));
        // no union signed in: an empty token
        assertEquals("", callHandler(web, "getAppLabourUnionLawAuthToken", ""));
    }
}
