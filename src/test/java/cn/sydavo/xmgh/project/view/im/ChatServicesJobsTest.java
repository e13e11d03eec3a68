/*
 * Runs IM jobs around 张三's chats under Robolectric, with the AMap location client and map view
 * shadowed: app cards, service accounts, nearby services, location sharing, calls, friend
 * invitations and being logged out from elsewhere. Setup removes the friendship between 1 and 3
 * from support.im's data, signs in, and waits until the IM client is online with exactly one
 * friend. Teardown marks the client as logged out before the IM logout and support.stop. To play
 * the other person, tests either connect a Peer client or call the server's web API through send.
 * Each test then checks both the screens and what support.im recorded.
 */
package cn.sydavo.xmgh.project.view.im;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.openStarted;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.findText;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.messageTab;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.open;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.openRow;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.positionOf;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.view.MainActivity;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.account.LoginActivity;
import cn.sydavo.xmgh.project.view.clock.ShadowAMapLocationClient;
import cn.sydavo.xmgh.project.view.clock.ShadowMapView;
import cn.sydavo.xmgh.project.view.common.BrowserActivity;
import cn.sydavo.xmgh.project.view.contracts.AddressListActivity;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.h5.RichTextActivity;
import cn.sydavo.xmgh.project.view.im.ImTestSupport.Peer;

import com.eldanix.base.QDClient;
import com.eldanix.base.command.request.QDRequestMSG;
import com.eldanix.base.command.request.QDRequestSPL;
import com.eldanix.base.command.request.param.QDParamsMSG;
import com.eldanix.base.command.request.param.QDParamsSPL;
import com.eldanix.base.command.response.QDResponse;
import com.eldanix.base.databases.QDFriendHelper;
import com.eldanix.base.databases.QDFriendInviteHelper;
import com.eldanix.base.databases.QDMessageHelper;
import com.eldanix.base.databases.QDUserHelper;
import com.google.gson.JsonObject;
import com.qd.eldanix.activity.QDAddFriendActivity;
import com.qd.eldanix.activity.QDRealTimeLocationActivity;
import com.qd.eldanix.config.QDLanderInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * IM jobs around the chat: share my location in a chat; send an app card into a chat;
 * a service account's row, messages and menu; nearby services sent into a chat, shown on
 * the map and called; a call refused from a card; find a person by phone and invite
 * him from his card, a friend once he accepts, invite a scanned person, who gets my greeting,
 * and accept an invitation in the new friends, shown once and answered; logged out when my
 * account logs in elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, shadows = {ShadowAMapLocationClient.class, ShadowMapView.class})
public class ChatServicesJobsTest {
    // Holds the IM server (im) and the account sign-in, and is stopped in teardown.
    private AccountTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
        // 王五 is not yet my friend here
        support.im.getData().removeFriend("1", "3");
        AccountTestSupport.signIn("zhangsan");
        // the app signs in to IM with its token once the account is in, then loads my friends
        waitFor(() -> QDClient.getInstance().isOnline() && QDFriendHelper.getAllFriend().size() == 1);
    }

    @After
    public void tearDown() {
        // the client tries no reconnect to this stand-in, and the IM store goes with it
        QDClient.getInstance().setLogOut(true);
        // The IM logout comes before support.stop, while the server it talks to is still running.
        ImTestSupport.logout(support.im);
        support.stop();
    }

    @Test
    public void anAppPickedInTheChatIsSentToThePersonAsACard() throws Exception {
        // 通讯录 is listed among the apps only once the menu holds mine/contacts.
        waitFor(() -> MenuProvider.get().containsProtocol("mine/contacts"));
        ActivityController<PersonChatActivity> chat = open(PersonChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonChatActivity.class).putExtra("chatId", "2"));
        try {
            chat.get().onFuncItemClick(R.mipmap.ic_send_app_msg);
            SendAppListActivity apps = openStarted(chat.get(), SendAppListActivity.class);
            RecyclerView rows = apps.getRecyclerView();
            waitFor(() -> ImTestSupport.scrollTo(rows, "通讯录") != null);
            tap(ImTestSupport.row(rows, "通讯录").findViewById(R.id.ll_workbench_app));
            tap(apps.findViewById(R.id.tv_submit));
            waitFor(apps::isFinishing);

            // the IM server sends the card to 李四 as a rich text message
            List<JsonObject> received = support.im.getData().personalAfter("2", 0, 50);
            assertEquals(1, received.size());
            assertEquals("richtext", received.get(0).get("msgtype").getAsString());
            assertTrue(received.get(0).get("content").getAsString().contains("通讯录"));

            // 李四, signed in on the phone next, sees the card in his chat with 张三, and a tap opens the app
            QDClient.getInstance().loginOut();
            IMProvider.get().loginImByToken("im-token-lisi");
            waitFor(() -> QDClient.getInstance().isOnline());
            PersonChatActivity his = open(PersonChatActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PersonChatActivity.class).putExtra("chatId", "1")).get();
            waitFor(() -> findText(his.lvMsgList, "通讯录") != null);
            tap(findText(his.lvMsgList, "通讯录"));
            // A tap on the card opens the page behind mine/contacts, AddressListActivity.
            assertEquals(AddressListActivity.class.getName(), shadowOf(his).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The chat controller is taken through pause, stop and destroy even if an assertion
            // fails.
            chat.pause().stop().destroy();
        }
    }

    @Test
    public void aServiceAccountsRowShowsItsMessagesAndItsMenuOpensItsPage() throws Exception {
        // A message from account acc_union to user 1, with a title and a body; both are looked for
        // in the chat below.
        support.im.sendAccountMessage("acc_union", "工会服务号", "1", "服务站开放时间", "本周职工服务站照常开放");
        // the 消息 tab names the account's row, and its chat its title
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // openRow opens the account's row in the 消息 tab and returns the AccChatActivity it starts.
        AccChatActivity account = openRow(main, messageTab(main), "工会服务号", AccChatActivity.class);
        assertEquals("工会服务号", ((TextView) account.findViewById(R.id.tv_toolbar_title)).getText().toString());
        waitFor(() -> findText(account.getRecyclerView(), "服务站开放时间") != null);
        assertTrue(findText(account.getRecyclerView(), "本周职工服务站照常开放") != null);
        AccDetailActivity detail = ImTestSupport.openDetail(account, AccDetailActivity.class);
        assertEquals("工会服务号", ((TextView) detail.findViewById(R.id.tv_acc_name)).getText().toString());

        // The menu bar is waited for before tapping, since its items appear only once it is
        // visible.
        waitFor(() -> account.llBottomLayout.getVisibility() == View.VISIBLE);
        // The tap goes to the parent of the 办事指南 text, the menu item's container, rather than the
        // label.
        tap((View) findText(account.llBottomLayout, "办事指南").getParent());
        Intent page = shadowOf(account).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        // The page address is the server's web URL with /acc/acc_union/guide.html appended, passed
        // in fragment_bundle under webURL.
        assertEquals(support.im.getWebUrl() + "/acc/acc_union/guide.html",
                page.getBundleExtra("fragment_bundle").getString("webURL"));
    }

    @Test
    public void aServiceAccountsChatClearedFromItsDetailOpensAgainEmpty() throws Exception {
        support.im.sendAccountMessage("acc_union", "工会服务号", "1", "服务站开放时间", "本周职工服务站照常开放");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AccChatActivity account = openRow(main, messageTab(main), "工会服务号", AccChatActivity.class);
        waitFor(() -> findText(account.getRecyclerView(), "服务站开放时间") != null);
        AccDetailActivity detail = ImTestSupport.openDetail(account, AccDetailActivity.class);
        tap(detail.findViewById(R.id.tv_acc_clear));
        // Confirming the dialog clears the chat and finishes the detail screen.
        tapInDialog("确定");
        assertTrue(detail.isFinishing());

        // its row opens the chat again, with no message, and it stays open past its scroll to the end
        AccChatActivity again = openRow(main, messageTab(main), "工会服务号", AccChatActivity.class);
        waitFor(() -> again.llBottomLayout.getVisibility() == View.VISIBLE);
        // Idles the main looper for a second so the scroll to the end runs before the empty-list
        // and not-finishing checks.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(0, again.getAdapter().getItemCount());
        assertFalse(again.isFinishing());
    }

    @Test
    public void nearbyServicesSentIntoTheChatOpenTheirIntroductionMapAndCall() throws Exception {
        Peer lisi = new Peer(support.im, "im-token-lisi");
        ActivityController<PersonChatActivity> chat = open(PersonChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonChatActivity.class).putExtra("chatId", "2"));
        try {
            QDParamsMSG params = new QDParamsMSG();
            // The setter names are used as the library spells them.
            params.setReveiverId("1");
            params.setReveiverName("张三");
            params.setMsgId("nearby-1");
            params.setMsgType("nearlyLocation");
            params.setMsgFlag("0");
            params.setSubject("附近的职工服务站");
            // Content is a JSON array holding one site; its location is written longitude first.
            params.setContent("[{\"siteName\":\"思明区职工服务站\",\"address\":\"湖滨南路1号\",\"contactNo\":\"05920000001\","
                    + "\"introduction\":\"<p>提供法律咨询</p>\",\"location\":\"118.09,24.48\"}]");
            // extData gives latitude;longitude, the reverse order of the site's location field.
            params.setExtData("24.48;118.09");
            lisi.send(new QDRequestMSG(params));
            ListView messages = chat.get().lvMsgList;
            waitFor(() -> findText(messages, "[附近]") != null);
            tap(findText(messages, "[附近]"));

            NearByServiceActivity nearby = openStarted(chat.get(), NearByServiceActivity.class);
            // One site in the content gives one row.
            assertEquals(1, nearby.rvNearbyService.getAdapter().getItemCount());
            waitFor(() -> ImTestSupport.row(nearby.rvNearbyService, "思明区职工服务站") != null);
            View site = ImTestSupport.row(nearby.rvNearbyService, "思明区职工服务站");
            // The row shows a distance label, here the under-100-metre text.
            assertTrue(findText(site, "距离您小于100米") != null);
            tap(site);
            Intent introduction = shadowOf(nearby).getNextStartedActivity();
            assertEquals(RichTextActivity.class.getName(), introduction.getComponent().getClassName());
            // The site's introduction HTML is passed through unchanged under RICH_CONTENT.
            assertEquals("<p>提供法律咨询</p>", introduction.getStringExtra(RichTextActivity.RICH_CONTENT));

            // the site's map icon shows it on the map, whose button hands it to a map app; its
            // call icon dials the site
            tap(site.findViewById(R.id.iv_location));
            LocationInfoActivity place = openStarted(nearby, LocationInfoActivity.class);
            assertTrue(findText(place.getWindow().getDecorView(), "思明区职工服务站") != null);
            assertTrue(findText(place.getWindow().getDecorView(), "地址：湖滨南路1号") != null);
            tap(place.findViewById(R.id.iv_navi));
            // The map app is handed a geo URI with latitude first, 24.48 then 118.09.
            assertTrue(shadowOf(place).getNextStartedActivity().getData().toString().startsWith("geo:24.48,118.09"));
            // CALL_PHONE is granted before the tap, so the icon starts ACTION_CALL with the site's
            // number.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            tap(site.findViewById(R.id.iv_phone));
            Intent call = shadowOf(nearby).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:05920000001", call.getData().toString());
        } finally {
            chat.pause().stop().destroy();
            lisi.close();
        }
    }

    @Test
    public void sharingMyLocationInTheChatReachesThePersonUntilIEndIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions and a GPS last-known fix of 24.48, 118.09 are set, and the notice
        // sent to lisi must carry that latitude.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.48);
        fix.setLongitude(118.09);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Peer lisi = new Peer(support.im, "im-token-lisi");
        ActivityController<PersonChatActivity> chat = open(PersonChatActivity.class,
                new Intent(app, PersonChatActivity.class).putExtra("chatId", "2"));
        try {
            // 李四 shares first: his notice comes in on his side of the chat, with his name
            QDParamsSPL share = new QDParamsSPL();
            share.setChatId("1");
            share.setChatName("张三");
            share.setSend(true);
            lisi.send(new QDRequestSPL(share));
            waitFor(() -> findText(chat.get().lvMsgList, "[位置共享]") != null);
            // The newest row's last child is the line whose gravity shows the side it sits on.
            LinearLayout row = (LinearLayout) chat.get().lvMsgList.getChildAt(chat.get().lvMsgList.getChildCount() - 1);
            LinearLayout line = (LinearLayout) row.getChildAt(row.getChildCount() - 1);
            // getAbsoluteGravity turns START into LEFT for left-to-right layout, and the mask
            // keeps only horizontal bits, so LEFT means lisi's side.
            assertEquals(Gravity.LEFT, Gravity.getAbsoluteGravity(line.getGravity(), View.LAYOUT_DIRECTION_LTR) & Gravity.HORIZONTAL_GRAVITY_MASK);
            chat.get().onFuncItemClick(R.mipmap.im_chat_func_location);
            tapInDialog("共享实时位置");
            QDRealTimeLocationActivity sharing = openStarted(chat.get(), QDRealTimeLocationActivity.class);
            // Opening the share must send lisi a notice with optype 0 carrying the position.
            waitFor(() -> locationNotice(lisi, "\"optype\":0") != null);
            assertTrue(locationNotice(lisi, "\"optype\":0").contains("24.48"));

            tap(sharing.findViewById(R.id.iv_close));
            tapInDialog("结束共享");
            // Ending the share must send a notice with optype 2 and finish the sharing screen.
            waitFor(() -> locationNotice(lisi, "\"optype\":2") != null);
            assertTrue(sharing.isFinishing());
            // opened again, my chat keeps the share's notice, not as a message sending (it was gone)
            ListView again = open(PersonChatActivity.class, new Intent(app, PersonChatActivity.class).putExtra("chatId", "2")).get().lvMsgList;
            // Opened again, the chat still shows the share's notice, and nothing in it reads 发送中.
            assertTrue(findText(again, "[位置共享]") != null && findText(again, "发送中") == null);
        } finally {
            chat.pause().stop().destroy();
            lisi.close();
        }
    }

    /** The content of a shared-location notice (1300) the peer got that carries the text, or null. */
    private static String locationNotice(Peer peer, String text) {
        // Parses every line the peer received, in order, and returns the content of the first 1300
        // notice containing the text.
        for (String line : peer.received) {
            QDResponse notice = QDResponse.parse(line);
            if (notice.getCmdCode() == 1300 && notice.getContent().contains(text)) {
                return notice.getContent();
            }
        }
        return null;
    }

    @Test
    public void aCallChosenOnTheCardOfSomeoneOfflineIsRefused() throws Exception {
        // The card needs user 2 in the local user store before it opens.
        waitFor(() -> QDUserHelper.getUserById("2") != null);
        UserDetailActivity card = open(UserDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("userId", "2")).get();
        tap(card.findViewById(R.id.ll_ud_send_vo));
        // The call choices come up in a popup window, read from the latest one shown.
        View choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(findText(choice, "语音通话"));
        // The call is refused with this toast, since nobody is online as user 2 in this test.
        assertEquals("对方不在线，无法发起通话", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPersonFoundByPhoneAndInvitedFromTheCardIsMyFriendOnceHeAccepts() throws Exception {
        // the login's sync of the organisation's people clears the user store first: the card is
        // opened once it is done, 王五 among them
        waitFor(() -> QDUserHelper.getUserById("3") != null);
        // 添加好友 of the 消息 tab's more menu, and 王五 searched by his phone
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // messageTab brings the 消息 tab up, and its more menu is tapped next.
        messageTab(main);
        tap(main.findViewById(R.id.iv_menu_more));
        tapInDialog("添加好友");
        AddFriendActivity add = openStarted(main, AddFriendActivity.class);
        tap(add.findViewById(R.id.tv_search));
        SearchProxyActivity<?> search = openStarted(add, SearchProxyActivity.class);
        EditText phone = search.findViewById(R.id.et_condition);
        phone.setText("13800000003");
        // The search runs on the search editor action, with the phone number as the query.
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results sit in the search's first fragment, read as in the other search tests.
        RecyclerView found = ((RvLazyFragment<?, ?>) search.getSupportFragmentManager().getFragments().get(0)).getRecyclerView();
        waitFor(() -> ImTestSupport.row(found, "王五") != null);
        tap(ImTestSupport.row(found, "王五"));
        UserDetailActivity card = openStarted(search, UserDetailActivity.class);
        waitFor(() -> "王五".equals(card.tvName.getText().toString()));
        // The card offers 加为好友 because setup removed user 3 from 张三's friends.
        assertEquals("加为好友", card.btnContact.getText().toString());
        tap(card.btnContact);
        tapInDialog("添加");
        // the stand-in keeps the invitation for 王五, as a notice his client pulls; his client
        // accepts it, and 王五 is among my friends
        waitFor(() -> support.im.getData().personalAfter("3", 0, 50).toString().contains("\"friend_invite\""));
        // Accepting is done by a PUT to the web API for user 1's invitation to 3, with
        // deal_status=1.
        send("PUT", support.im.getWebUrl() + "/api/request/users/1/friends/3.html?deal_status=1", "");
        tap(main.findViewById(R.id.iv_menu_contact));
        MineFriendActivity friends = openStarted(main, MineFriendActivity.class);
        // Done once 王五 has a position in the friend list.
        waitFor(() -> positionOf(friends.listView, "王五") >= 0);
    }

    @Test
    public void aScannedImPersonInvitedWithTheGreetingReceivesTheGreeting() throws Exception {
        // 赵六, a person of the IM server only, whose card's id starts with im_
        JsonObject zhaoliu = new JsonObject();
        // The id starts with im_, and support.im's user map gets the entry.
        zhaoliu.addProperty("id", "im_6");
        zhaoliu.addProperty("name", "赵六");
        support.im.getData().users.put("im_6", zhaoliu);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // 扫一扫 of the 消息 tab's more menu, and 赵六's card scanned
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        messageTab(main);
        tap(main.findViewById(R.id.iv_menu_more));
        tapInDialog("扫一扫");
        ScanActivity scan = openStarted(main, ScanActivity.class);
        // A QR payload carrying the current login's ssid and 赵六's id and name is fed straight to
        // the scan callback.
        scan.analyzeCallback.onAnalyzeSuccess(null, "<qrcode><app>1</app><ssid>" + QDLanderInfo.getInstance().getSsid()
                + "</ssid><userid>im_6</userid><username>赵六</username><avatar></avatar></qrcode>");
        QDAddFriendActivity add = openStarted(scan, QDAddFriendActivity.class);
        // The greeting field is filled in beforehand with 我是 and the user's name.
        assertEquals("我是张三", ((EditText) add.findViewById(R.id.et_add_edit)).getText().toString());
        tap(add.findViewById(R.id.btn_add));
        waitFor(add::isFinishing);
        assertEquals("好友申请已发送", ShadowToast.getTextOfLatestToast());

        // 赵六 is told of the invitation with my greeting
        List<JsonObject> told = support.im.getData().personalAfter("im_6", 0, 50);
        // The last message recorded for im_6 must be the friend_invite carrying the greeting as
        // desc.
        JsonObject invite = told.get(told.size() - 1).getAsJsonObject("content");
        assertEquals("friend_invite", invite.get("optype").getAsString());
        assertEquals("我是张三", invite.get("desc").getAsString());
    }

    @Test
    public void anInvitationAcceptedInTheNewFriendsMakesAFriend() throws Exception {
        // 王五's client asks the IM web API to add me
        send("POST", support.im.getWebUrl() + "/api/request/users/3/friends.html", "friend_id=1&reason=" + URLEncoder.encode("我是王五", "UTF-8"));
        // Waits until the invitation has been received locally and counted as unread.
        waitFor(() -> QDFriendInviteHelper.getUnreadCount() == 1);
        MineFriendActivity friends = open(MineFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineFriendActivity.class)).get();
        ListView list = friends.listView;
        int newFriends = positionOf(list, "新的朋友");
        // 新的朋友 is tapped by its position in the list, found by positionOf.
        tap(list, newFriends);
        FriendInviteActivity invites = openStarted(friends, FriendInviteActivity.class);
        RecyclerView rows = invites.getRecyclerView();
        waitFor(() -> ImTestSupport.row(rows, "我是王五") != null);
        tap(findText(ImTestSupport.row(rows, "我是王五"), "接受"));

        waitFor(() -> QDFriendHelper.getAllFriend().size() == 2);
        // The stored invitation's reply becomes 1 once accepted.
        waitFor(() -> QDFriendInviteHelper.loadAll().get(0).getReply() == 1);
        // the list shows the invitation once, answered
        waitFor(() -> findText(rows, "已添加") != null);
        // One row with no 接受 left: the invitation is listed once and shown as answered.
        assertEquals(1, rows.getChildCount());
        assertEquals(null, findText(rows, "接受"));
    }

    @Test
    public void aLoginElsewhereShowsTheTipWhoseButtonLeadsToLogin() throws Exception {
        // A second client logs in with 张三's own token, which makes the app start its logged-out
        // tip.
        Peer elsewhere = new Peer(support.im, "im-token-zhangsan");
        try {
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            ForceOutTipActivity tip = openStarted(null, ForceOutTipActivity.class);
            assertTrue(tip.tvMessage.getText().toString().contains("在另一设备登录"));

            tap(tip.findViewById(R.id.tv_positive));
            waitFor(tip::isFinishing);
            openStarted(tip, LoginActivity.class);
            // After the tip the login screen opens, and the account token is empty.
            assertTrue(TextUtils.isEmpty(AccountProvider.get().getToken()));
        } finally {
            elsewhere.close();
        }
    }

    /** Sends a form to the stand-in, as another user's client does. */
    private static void send(String method, String url, String form) throws IOException {
        // Opens a form connection to the URL; it is used for both POST and PUT.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // Output must be enabled before a request body can be written.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getResponseCode completes the request and reads its status; anything other than 200
        // fails the test.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
