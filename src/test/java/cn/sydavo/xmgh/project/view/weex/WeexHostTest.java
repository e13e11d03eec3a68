/*
 * Robolectric tests of the Weex host screens and the AppTool module, each run with fresh test
 * servers and a signed-in user. A bare FragmentActivity serves as the context for Weex instances
 * and as the activity whose started intents are checked. callAppTool adds an Answers callback
 * after the page's arguments, calls the module on a new WXSDKInstance and waits for the first
 * answer. The tests load a bundle from a local HTTP server, route a menu entry and workflow to-do
 * items to WeexWorkFlowDetailActivity with their script paths, and check the values AppTool hands
 * back.
 */
package cn.sydavo.xmgh.project.view.weex;

import cn.sydavo.xmgh.project.TestApp;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.idle;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.signIn;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static cn.sydavo.xmgh.project.view.h5.PageSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import cn.sydavo.xmgh.project.App;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.router.RouterHelper;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.view.weex.activity.MainActivity;
import cn.sydavo.xmgh.project.view.weex.activity.WeexWorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

import com.sun.net.httpserver.HttpServer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Weex host opens a page's bundle, the office-supplies menu and its
 * approvals open their Weex pages, and the page's calls of the AppTool module are answered through
 * their JSCallback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class WeexHostTest {
    private AccountTestSupport servers;
    /**
     * Built in setUp after sign-in; RouterHelper and WorkFlowUtil start their screens from it, and
     * the shadow reads the intents back.
     */
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        servers = new AccountTestSupport();
        signIn("zhangsan");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    /** A page's JSCallback: what the module hands back. */
    static final class Answers implements JSCallback {
        /**
         * Both invoke and invokeAndKeepAlive append here in call order, so a test can read a
         * one-shot answer and repeated answers the same way; WeexModulesTest reuses this class.
         */
        final List<Object> values = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            values.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            values.add(data);
        }
    }

    /**
     * Calls an AppTool method as a page would, with the callback always last:
     * callAppTool("getListMenuApp", "/no/such/page") passes the array ["/no/such/page", answers].
     * Only the first value recorded is returned.
     */
    private Object callAppTool(String method, Object... args) {
        Answers answers = new Answers();
        // The array is one longer than the page's arguments, so the callback slot is at index
        // args.length, or index 0 when there are no arguments.
        Object[] withCallback = new Object[args.length + 1];
        System.arraycopy(args, 0, withCallback, 0, args.length);
        withCallback[args.length] = answers;
        // A new instance is made for each call; only its module dispatch is used, and no page is
        // rendered.
        new WXSDKInstance(host).callModuleMethod("AppTool", method, withCallback);
        // Some methods answer asynchronously, so the test polls the list rather than reading it
        // right away.
        waitFor(() -> !answers.values.isEmpty());
        return answers.values.get(0);
    }

    @Test
    public void hostOpensThePageBundle() throws Exception {
        List<String> asked = new ArrayList<>();
        // Port 0 lets the system pick a free port on the loopback address, and a backlog of 0 uses
        // the system default.
        HttpServer pages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only the bundle's path is served, and each request path is recorded so the test can tell
        // when the host has fetched it.
        pages.createContext("/dist/page/meetingManagement/index.js", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            // The body is just a header comment declaring the Vue framework, enough for the host
            // to accept it as a bundle.
            byte[] bundle = "// { \"framework\": \"Vue\" }".getBytes(StandardCharsets.UTF_8);
            // The length sent in the headers is the exact byte count of the body written next.
            exchange.sendResponseHeaders(200, bundle.length);
            exchange.getResponseBody().write(bundle);
            exchange.close();
        });
        pages.start();
        try {
            Intent intent = new Intent(host, MainActivity.class);
            // The URL is built with the port the server actually got.
            intent.putExtra("url", "http://127.0.0.1:" + pages.getAddress().getPort() + "/dist/page/meetingManagement/index.js");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            // The fetch runs off the test thread, so the test waits until the server has seen the
            // request.
            waitFor(() -> !asked.isEmpty());
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The host adds a FrameLayout as the first child of the activity's content view.
            assertTrue(content.getChildAt(0) instanceof FrameLayout);
        } finally {
            // Stopping in finally frees the port even when an assertion fails; stop(0) does not
            // wait for open exchanges.
            pages.stop(0);
        }
    }

    @Test
    public void officeSuppliesMenuOpensItsWeexPage() {
        MenuBean menu = new MenuBean();
        menu.setMenuName("办公用品管理");
        menu.setUrl("/officeSuppliesManagement");
        RouterHelper.router(host, menu);
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // is checked only once.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WeexWorkFlowDetailActivity.class.getName(), started.getComponent().getClassName());
        // The menu URL "/officeSuppliesManagement" is mapped to the script path
        // "/page/officeSuppliesManagement/index.js", and the menu name becomes the title.
        assertEquals("/page/officeSuppliesManagement/index.js", started.getStringExtra(WeexWorkFlowDetailActivity.JS_URL));
        assertEquals("办公用品管理", started.getStringExtra(WeexWorkFlowDetailActivity.TITLE));

        // the page's bundle is the app's (file://assets/dist/...): the host puts the page's root in its container
        WeexWorkFlowDetailActivity page = Robolectric.buildActivity(WeexWorkFlowDetailActivity.class, started).setup().get();
        // Lets the work queued while the page renders run before its container is checked.
        idle();
        ViewGroup container = page.findViewById(R.id.fl_weex_content);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof FrameLayout);
    }

    @Test
    public void officeSuppliesApprovalOpensItsWeexPage() {
        // as the to-do list opens a purchase application: its view page, or its form when sent back
        Intent view = WorkFlowUtil.workflowDetailPage(host, "1", "OACGSQLC", "wi-7", "cg-1", "审批中", "TodoWorkItem");
        assertEquals("/page/officeSuppliesManagement/purchasingRequisition/applyView.js", view.getStringExtra(WeexWorkFlowDetailActivity.JS_URL));
        // The business key is passed on so the opened page can load that application.
        assertEquals("cg-1", view.getStringExtra(WeexWorkFlowDetailActivity.BUSINESSKEY));
        Intent edit = WorkFlowUtil.workflowDetailPage(host, "1", "OACGSQLC", "wi-7", "cg-1", "退回申请人", "TodoWorkItem");
        assertEquals("/page/officeSuppliesManagement/purchasingRequisition/edit.js", edit.getStringExtra(WeexWorkFlowDetailActivity.JS_URL));

        WeexWorkFlowDetailActivity page = Robolectric.buildActivity(WeexWorkFlowDetailActivity.class, view).setup().get();
        idle();
        ViewGroup container = page.findViewById(R.id.fl_weex_content);
        assertTrue(container.getChildAt(0) instanceof FrameLayout);
    }

    @Test
    public void appToolAnswersThroughTheCallback() {
        // AppTool answers with the signed-in account's token.
        assertEquals(AccountProvider.get().getToken(), callAppTool("getAppAuthToken"));
        String base = Constants.Url.getBaseBusinessUrl();
        // getBusinessURL answers the business base URL with its last character cut off.
        assertEquals(base.substring(0, base.length() - 1), callAppTool("getBusinessURL"));
        // deviceInfo answers with a map, and the device id is read under the "device.id" key.
        Map<?, ?> device = (Map<?, ?>) callAppTool("deviceInfo");
        assertNotNull(device.get("device.id"));

        Answers picked = new Answers();
        // The picker is called directly rather than through callAppTool, because its answer only
        // comes after the dialog is confirmed.
        new WXSDKInstance(host).callModuleMethod("AppTool", "showYearMonthDayPicker", "2026-12-21", picked);
        confirmLatestDialog();
        // Confirming without a change hands back the initial value exactly as the page sent it.
        assertEquals("2026-12-21", picked.values.get(0));
    }

    @Test
    public void getListMenuAppAnswersJsonNullForAnUnknownPage() {
        // The answer is the four-character JSON text "null", not a Java null, both for an unknown
        // path and for an empty one.
        assertEquals("null", callAppTool("getListMenuApp", "/no/such/page"));
        assertEquals("null", callAppTool("getListMenuApp", ""));
    }
}
