package cn.sydavo.xmgh.project.view.h5;

import cn.sydavo.xmgh.project.TestApp;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.idle;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.signIn;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tapTab;
import static cn.sydavo.xmgh.project.view.apply.ApplyTestSupport.findText;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.toIntranet;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static cn.sydavo.xmgh.project.view.h5.PageSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.sydavo.xmgh.project.App;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.EnvProvider;
import cn.sydavo.xmgh.project.view.MainActivity;
import cn.sydavo.xmgh.project.view.notice.AllFragment;
import cn.sydavo.xmgh.project.view.notice.SelectActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A union H5 app tapped on the workbench opens its H5 page, and the page's bridge calls (userInfo, deviceInfo,
 * getAppAuthToken, getListMenuApp, showDatePicker, submitFromWeb, sendClipboard, the people picker)
 * are answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class H5PageTest {
    /**
     * Menu path of the 绩效考核 app; the page loads at the H5 base URL plus this path, and
     * getListMenuApp looks the menu up by it.
     */
    private static final String KPI = "/kpi";
    private AccountTestSupport servers;
    /**
     * Bare activity for the fragment tests; it plays no part in openPage.
     */
    private FragmentActivity host;
    /**
     * Set only by openPage, so it stays null in the fragment-only tests.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        servers = new AccountTestSupport();
        // Signing in must come before any screen is built, because userInfo and getAppAuthToken
        // answer from the signed-in account.
        signIn("zhangsan");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Only tests that went through openPage have a home screen to tear down.
        if (main != null) main.pause().stop().destroy();
        // toIntranet switches the shared environment, so it is put back for the next test.
        EnvProvider.get().setOutsideEnv();
        servers.stop();
    }

    /** On the intranet workbench (工作台), the tab 业务办理 shows the union H5 apps: 绩效考核 tapped. */
    private H5WebActivity openPage() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = main.get();
        // The home pager's adapter is the sign that MainActivity finished building its tabs, so
        // the intranet switch and the tab tap below land on a ready screen.
        waitFor(() -> ((ViewPager) home.findViewById(R.id.hvp_content)).getAdapter() != null);
        toIntranet(home);
        // The fourth tab (index 3) is the workbench.
        tapTab(home, 3);
        waitFor(() -> findText(home.getWindow().getDecorView(), "业务办理") != null);
        // The click listener sits on the label's parent, not on the TextView itself.
        tap((View) findText(home.getWindow().getDecorView(), "业务办理").getParent());
        // the pager slides to the tab's page at each frame's draw, which the host doesn't draw
        ViewPager pages = home.findViewById(R.id.viewPager);
        // With no draw pass, each check calls computeScroll to advance the pager's scroll by hand.
        // scrollX equal to one page width means the second page (业务办理) is showing, and the tile
        // text must also be laid out.
        waitFor(() -> {
            pages.computeScroll();
            return pages.getScrollX() == pages.getWidth() && findText(pages, "绩效考核") != null;
        });
        // The label is nested inside the tile, so the loop below climbs to the RecyclerView's item
        // view, which holds the click listener.
        View tile = findText(pages, "绩效考核");
        while (!(tile.getParent() instanceof RecyclerView)) tile = (View) tile.getParent();
        tap(tile);
        // The tile starts H5WebActivity; openStarted builds it from that intent so it gets the
        // tile's URL and title.
        return AccountTestSupport.openStarted(home, H5WebActivity.class);
    }

    private static BridgeWebView web(H5WebActivity page) {
        // The page's BridgeWebView; its shadow records loaded URLs and evaluated scripts, which
        // PageSupport reads.
        return page.findViewById(R.id.webView);
    }

    @Test
    public void menuOpensItsH5PageOnTheH5Server() {
        H5WebActivity page = openPage();
        // The tile passes only its path; the page prefixes the H5 server's base URL.
        assertEquals(Constants.Url.getH5BaseUrl() + KPI, shadowOf(web(page)).getLastLoadedUrl());
    }

    @Test
    public void bridgeHandlersAnswerThePage() {
        BridgeWebView web = web(openPage());

        // userInfo is called with null data and still answers with the signed-in user's details.
        JsonObject user = JsonParser.parseString(callHandler(web, "userInfo", null)).getAsJsonObject();
        assertEquals("张三", user.get("fullName").getAsString());
        assertEquals(AccountProvider.get().getToken(), callHandler(web, "getAppAuthToken", null));
        JsonObject device = JsonParser.parseString(callHandler(web, "deviceInfo", "")).getAsJsonObject();
        // The key itself contains a dot, so it is read as one property, not a nested path.
        assertTrue(device.get("device.id").getAsString().length() > 0);
        // Passing the tile's path returns that menu's entry, whose name matches the tapped tile.
        JsonObject menu = JsonParser.parseString(callHandler(web, "getListMenuApp", KPI)).getAsJsonObject();
        assertEquals("绩效考核", menu.get("menuName").getAsString());

        // the picker opens at the page's time; 确定 hands it back
        assertEquals("2026-12-21 09:30:00", pickDate(web, "2026-12-21 09:30:00"));

        // call without answer: only the toast is checked, not a reply to the page.
        call(web, "submitFromWeb", "提交成功");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendClipboardCopiesTheLinkOnceConfirmed() {
        H5WebFragment fragment = H5WebFragment.newInstance(Constants.Url.getH5BaseUrl() + KPI, "绩效考核");
        // commitNow attaches the fragment synchronously, so getView is already non-null on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        BridgeWebView web = fragment.getView().findViewById(R.id.webView);

        // The link is not copied yet; a dialog asks first.
        call(web, "sendClipboard", "https://share.example/doc/1");
        // Confirming the dialog is what puts the link on the clipboard.
        confirmLatestDialog();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://share.example/doc/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theFileChoiceOfAPageInATabClosesWhenItsScreenIsRecreated() {
        // Built as a separate controller rather than reusing host, because recreate needs the
        // controller.
        ActivityController<FragmentActivity> shown = Robolectric.buildActivity(FragmentActivity.class).setup();
        H5WebFragment fragment = H5WebFragment.newInstance(Constants.Url.getH5BaseUrl() + KPI, "绩效考核");
        shown.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        BridgeWebView web = fragment.getView().findViewById(R.id.webView);
        // A no-op callback with null params is enough to make the page show its file-choice dialog
        // as a child fragment.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> { }, null);
        idle();

        // a font-size change recreates the screen while the choice shows
        shown.recreate();
        idle();
        // After recreation the manager restores the H5WebFragment at content; its child manager
        // must not restore the choice dialog under the tag PhotoDialogFragment.
        assertNull(shown.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getChildFragmentManager().findFragmentByTag("PhotoDialogFragment"));
    }

    @Test
    public void aFileBrowsedForAPageInATabReachesThePage() {
        H5WebFragment fragment = H5WebFragment.newInstance(Constants.Url.getH5BaseUrl() + KPI, "绩效考核");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        BridgeWebView web = fragment.getView().findViewById(R.id.webView);
        List<Uri[]> chosen = new ArrayList<>();
        // chosen::add records each array of URIs the page's file callback receives.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, chosen::add, null);
        idle();

        // 文件浏览 starts a document picker through the host activity.
        tapInLatestDialog("文件浏览");
        Intent picking = shadowOf(host).getNextStartedActivity();
        Uri file = Uri.parse("content://downloads/1");
        // The result goes to the host activity, which must route it to the fragment and then to
        // the page's callback.
        shadowOf(host).receiveResult(picking, Activity.RESULT_OK, new Intent().setData(file));
        // The first array handed back holds the picked file as its first URI.
        assertEquals(file, chosen.get(0)[0]);
    }

    @Test
    public void pagePicksPeopleInThePicker() {
        H5WebActivity page = openPage();
        BridgeWebView web = web(page);
        // The callback id is kept because the answer arrives only after the picker confirms,
        // several screens later.
        String callbackId = call(web, "showSelectPersonnel", "{\"selType\":\"3\",\"needAuth\":\"0\"}");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(SelectActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started intent so the picker gets the page's selection options.
        SelectActivity picker = Robolectric.buildActivity(SelectActivity.class, started).setup().get();
        waitFor(() -> picker.tabLayout.getTabCount() == 4);
        // The last of the four tabs holds the AllFragment list.
        tap(picker.tabLayout.getTabAt(3).view);
        AllFragment all = (AllFragment) picker.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AllFragment).findFirst().get();
        // The list must have a view, an adapter and at least one row before the pager is slid to
        // it.
        waitFor(() -> all.getView() != null && all.getAdapter() != null && all.getAdapter().getItemCount() > 0);
        // the pager slides to the page at each frame's draw, which the host doesn't draw
        ViewPager pages = picker.findViewById(R.id.vp_record);
        waitFor(() -> {
            pages.computeScroll();
            // The pager has reached the AllFragment page once its scroll offset equals that page's
            // left edge.
            return pages.getScrollX() == all.getView().getLeft();
        });
        RecyclerView list = all.getRecyclerView();
        // One more idle lets the RecyclerView lay out its rows, since only attached child views
        // are searched below.
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("李四".contentEquals(((TextView) row.findViewById(R.id.tv_name)).getText())) {
                // The check box inside the row, not the row, toggles the selection.
                tap(row.findViewById(R.id.iv_cb_list));
            }
        }
        tap(picker.findViewById(R.id.rtv_confirm));

        // The answer is a JSON string describing the selection.
        JsonObject picked = JsonParser.parseString(answer(web, callbackId)).getAsJsonObject();
        // Only a person was picked, so organization comes back as an empty string.
        assertEquals("", picked.get("organization").getAsString());
        // personnel is itself a JSON array encoded as a string, so it is parsed a second time.
        JsonObject person = JsonParser.parseString(picked.get("personnel").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("李四", person.get("fullName").getAsString());
    }

    @Test
    public void handlersAnswerAnEmptyCallToo() {
        BridgeWebView web = web(openPage());
        // no protocol, no menu: the page gets JSON null
        assertEquals("null", callHandler(web, "getListMenuApp", ""));
        // An unknown path answers null the same way.
        assertEquals("null", callHandler(web, "getListMenuApp", "/no/such/page"));
        // userInfo does not read its data
        JsonObject user = JsonParser.parseString(callHandler(web, "userInfo", "")).getAsJsonObject();
        // Empty data still yields the signed-in user.
        assertEquals("张三", user.get("fullName").getAsString());
        // a time the page can't give opens the picker at now
        assertTrue(pickDate(web, "").startsWith(FormHelper.format("yyyy-MM-dd")));
    }

    /**
     * call, confirm, then answer, in that order: the picker must be confirmed before the page
     * receives a reply.
     */
    private static String pickDate(BridgeWebView web, String showTime) {
        String callbackId = call(web, "showDatePicker", showTime);
        confirmLatestDialog();
        return answer(web, callbackId);
    }
}
