package cn.sydavo.xmgh.project.view.im;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.findText;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.messageTab;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.open;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.openRow;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.signInZhangsan;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.signOut;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.view.MainActivity;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

import com.eldanix.base.databases.QDGroupHelper;
import com.eldanix.base.databases.QDUserHelper;
import com.eldanix.base.notify.QDNFFriendInvite;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qd.eldanix.activity.QDScanCodeLoginActivity;
import com.qd.eldanix.config.QDLanderInfo;

import java.util.List;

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
 * Scanning a QR code from the add-friend screen or the 消息 tab's 扫一扫, the decoded text
 * handed in as the camera's capture would: a person's card opens the person; a group's card opens
 * the request to join it, which reaches the group's owner, or joins a group that needs no
 * approval, unless the card has expired; a desktop's login code lets the desktop in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ScanJobsTest {
    private AccountTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = signInZhangsan();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        signOut(support);
    }

    @Test
    public void aScannedPersonsCardOpensTheirDetail() throws Exception {
        // the login's sync of the organisation's people clears the user store first: scan once it is done
        AccountTestSupport.waitFor(() -> QDUserHelper.getUserById("3") != null);
        // the 消息 tab's more menu: 添加好友, whose scan opens the scanner
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        messageTab(main);
        tap(main.findViewById(R.id.iv_menu_more));
        tapInDialog("添加好友");
        AddFriendActivity addFriend = AccountTestSupport.openStarted(main, AddFriendActivity.class);
        shadowOf(addFriend).clickMenuItem(R.id.action_scan);
        ScanActivity scan = AccountTestSupport.openStarted(addFriend, ScanActivity.class);
        // The card as the person's QR code screen writes it.
        scan.analyzeCallback.onAnalyzeSuccess(null, "<qrcode><app>1</app><ssid>" + QDLanderInfo.getInstance().getSsid()
                + "</ssid><userid>3</userid><username>王五</username><avatar></avatar></qrcode>");

        UserDetailActivity card = AccountTestSupport.openStarted(scan, UserDetailActivity.class);
        AccountTestSupport.waitFor(() -> "王五".equals(card.tvName.getText().toString()));
    }

    @Test
    public void aScannedGroupCardOpensTheRequestToJoinWhichReachesTheOwner() {
        ScanActivity scan = openScanner();
        // The card as the group's QR code screen writes it, valid for an hour.
        long expires = System.currentTimeMillis() / 1000 + 3600;
        scan.analyzeCallback.onAnalyzeSuccess(null, "<qrcode><app>3</app><ssid>" + QDLanderInfo.getInstance().getSsid()
                + "</ssid><groupid>g2</groupid><groupname>组织部工作群</groupname><avatar></avatar><expire_time>"
                + expires + "</expire_time></qrcode>");

        AccountTestSupport.waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        AddGroupActivity apply = AccountTestSupport.openStarted(scan, AddGroupActivity.class);
        assertNotNull(findText(apply.viewInfo, "组织部工作群"));
        apply.etEdit.setText("张三，办公室");
        tap(apply.btnAdd);
        AccountTestSupport.waitFor(apply::isFinishing);
        assertEquals("好友申请已发送", ShadowToast.getTextOfLatestToast());

        // The group's owner, 李四, is told of it as a group request.
        List<JsonObject> told = support.im.getData().personalAfter("2", 0, 100);
        JsonObject notice = told.get(told.size() - 1).getAsJsonObject("content");
        QDNFFriendInvite request = new Gson().fromJson(notice, QDNFFriendInvite.class);
        assertEquals("group_invite", request.getOptype());
        assertEquals("g2", request.getId());
        assertEquals("1", request.getInviteId());
        assertEquals("我是张三，办公室", request.getDesc());
    }

    @Test
    public void aGroupJoinedWithoutApprovalIsStoredAndListedInTheMessageTab() throws Exception {
        // 组织部工作群 takes members without its owner's approval here
        support.im.getData().groups.get("g2").remove("isRequest");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScanActivity scan = openScanner(main);
        long expires = System.currentTimeMillis() / 1000 + 3600;
        scan.analyzeCallback.onAnalyzeSuccess(null, "<qrcode><app>3</app><ssid>" + QDLanderInfo.getInstance().getSsid()
                + "</ssid><groupid>g2</groupid><groupname>组织部工作群</groupname><avatar></avatar><expire_time>"
                + expires + "</expire_time></qrcode>");
        // a group that needs no approval is joined from the scan at once
        AccountTestSupport.waitFor(scan::isFinishing);
        assertEquals("加群成功", ShadowToast.getTextOfLatestToast());

        // the group is mine and its row opens its chat
        AccountTestSupport.waitFor(() -> QDGroupHelper.getGroupById("g2") != null);
        GroupChatActivity chat = openRow(main, messageTab(main), "组织部工作群", GroupChatActivity.class);
        assertEquals("g2", chat.getIntent().getStringExtra("chatId"));
    }

    @Test
    public void aScannedDesktopLoginCodeLetsTheDesktopInWithoutAMessageToMyself() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScanActivity scan = openScanner(main);
        scan.analyzeCallback.onAnalyzeSuccess(null, "<qrcode><app>2</app><guid>pc-7f3a</guid></qrcode>");
        QDScanCodeLoginActivity confirm = AccountTestSupport.openStarted(scan, QDScanCodeLoginActivity.class);
        assertEquals("100", confirm.getIntent().getStringExtra("scname"));
        tap(confirm.findViewById(R.id.btn_login));
        AccountTestSupport.waitFor(confirm::isFinishing);

        // the IM server let the desktop session in as me, by its scan-login command
        assertEquals("1", support.im.pcLoginOf("pc-7f3a"));
        assertTrue(support.im.getData().personalAfter("1", 0, 100).isEmpty());
    }

    @Test
    public void anExpiredGroupCardOpensNothing() {
        ScanActivity scan = openScanner();
        long expired = System.currentTimeMillis() / 1000 - 60;
        scan.analyzeCallback.onAnalyzeSuccess(null, "<qrcode><app>3</app><ssid>" + QDLanderInfo.getInstance().getSsid()
                + "</ssid><groupid>g2</groupid><groupname>组织部工作群</groupname><avatar></avatar><expire_time>"
                + expired + "</expire_time></qrcode>");

        assertEquals("二维码已过期", ShadowToast.getTextOfLatestToast());
        assertEquals(true, scan.isFinishing());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void aCardWithAnEmptyAppIsToldUnreadable() {
        ScanActivity scan = openScanner();
        scan.analyzeCallback.onAnalyzeSuccess(null, "<qrcode><app></app><userid>3</userid><username>王五</username></qrcode>");

        assertEquals("二维码识别失败", ShadowToast.getTextOfLatestToast());
        assertEquals(true, scan.isFinishing());
    }

    private static ScanActivity openScanner() {
        AddFriendActivity addFriend = open(AddFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddFriendActivity.class)).get();
        shadowOf(addFriend).clickMenuItem(R.id.action_scan);
        return AccountTestSupport.openStarted(addFriend, ScanActivity.class);
    }

    /**
     * The scanner, from the 消息 tab's more menu.
     */
    private static ScanActivity openScanner(MainActivity main) throws Exception {
        messageTab(main);
        tap(main.findViewById(R.id.iv_menu_more));
        tapInDialog("扫一扫");
        return AccountTestSupport.openStarted(main, ScanActivity.class);
    }
}
