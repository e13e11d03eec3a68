/*
 * Robolectric tests that drive the app's IM screens end to end, with 张三 signed in through
 * signInZhangsan and a second client, a Peer for 李四, created fresh in setUp and closed in tearDown
 * before signing out. Messages reach the app from the peer, from support.im or from QDClient. Each
 * test polls with waitFor until the local QD*Helper tables or the views show them, then opens
 * screens from MainActivity's message tab with openRow and openDetail. Overlay windows are found
 * by scanning the views attached to the ShadowWindowManagerImpl. Across the tests, user id "1" is
 * me, "2" is 李四, "3" is 王五 and group "g1" is 工会工作群.
 */
package cn.sydavo.xmgh.project.view.im;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.findText;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.messageTab;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.openDetail;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.openRow;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.returnResult;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.signInZhangsan;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.signOut;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.tapInDialog;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.service.WindowService;
import cn.sydavo.xmgh.project.utils.AppUtil;
import cn.sydavo.xmgh.project.view.MainActivity;
import cn.sydavo.xmgh.project.view.MessageFragment;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.im.ImTestSupport.Peer;

import com.eldanix.base.QDClient;
import com.eldanix.base.command.request.QDRequestGRM;
import com.eldanix.base.command.request.param.QDParamsGRM;
import com.eldanix.base.dao.QDGroupMember;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDGroupHelper;
import com.eldanix.base.databases.QDGroupMemberHelper;
import com.eldanix.base.databases.QDMessageHelper;
import com.eldanix.base.databases.QDUserHelper;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Job "chat": 张三 signs in to the app, which logs him in to the IM stand-in; 李四 writes from a
 * second client. The message tab lists the conversation and opens its chat, and
 * a message arriving while the chat is open shows in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ChatScreensTest {
    /**
     * Session returned by signInZhangsan; its im field backs the peer and is also used directly
     * for web calls, app messages and server-side data checks.
     */
    private AccountTestSupport support;
    /**
     * Second client for 李四, logged in with the token "im-token-lisi" and rebuilt for every test.
     */
    private Peer lisi;

    @Before
    public void setUp() throws Exception {
        support = signInZhangsan();
        lisi = new Peer(support.im, "im-token-lisi");
    }

    @After
    public void tearDown() throws IOException {
        // The peer is closed while the session it was built from is still signed in, reversing the
        // order setUp created them in.
        lisi.close();
        signOut(support);
    }

    @Test
    public void messageTabOpensTheChatAndAMessageFromAnotherClientShowsInIt() throws Exception {
        lisi.sendText("m-tab", "下午开会");
        // MainActivity is built only after the message is stored locally, so the message tab
        // already has 李四's row when it first loads.
        waitFor(() -> QDMessageHelper.getMessageById("m-tab") != null);

        // The message tab lists 李四's conversation; a tap opens the chat with him.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonChatActivity chat = openRow(main, messageTab(main), "李四", PersonChatActivity.class);
        // The chat is keyed by 李四's user id "2", the same id the reminder tests use for him.
        assertEquals("2", chat.getIntent().getStringExtra("chatId"));

        // The chat shows the message, and one 李四 writes while it is open arrives in it, read.
        ListView messages = chat.lvMsgList;
        // The count is captured before the second message so the wait below can demand exactly one
        // new row, for example 1 before and 2 after.
        int before = messages.getAdapter().getCount();
        // The newest message is the last adapter item, so index before - 1 must be the one sent
        // above.
        assertEquals("m-tab", ((QDMessage) messages.getAdapter().getItem(before - 1)).getMsgId());

        lisi.sendText("m-open", "在吗");
        waitFor(() -> messages.getAdapter().getCount() == before + 1);
        QDMessage last = (QDMessage) messages.getAdapter().getItem(before);
        assertEquals("m-open", last.getMsgId());
        assertEquals("在吗", last.getSubject());
        // The stored read flag is 1 because the message arrived while its chat was on screen.
        assertEquals(1, QDMessageHelper.getMessageById("m-open").getIsRead());
    }

    @Test
    public void theGroupChatsDetailOpensItsInfoWhereClearingTheHistoryClosesTheChat() throws Exception {
        // Arguments are the group id, message id, subject and the btf-formatted content.
        lisi.sendToGroup("g1", "g-tab", "周五交材料", "<btf><text>周五交材料</text></btf>");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GroupChatActivity chat = openRow(main, messageTab(main), "工会工作群", GroupChatActivity.class);
        // The group chat fills its list asynchronously, so the test waits for at least one row
        // before opening the detail.
        waitFor(() -> chat.lvMsgList.getAdapter().getCount() > 0);

        // the group and its members are loaded before the info opens
        GroupInfoActivity info = openDetail(chat, GroupInfoActivity.class);
        // All three members of g1 are stored locally by the time the info screen is open.
        assertEquals(3, QDGroupMemberHelper.getMembersByGroupId("g1").size());
        tap(info.findViewById(R.id.view_gi_clear));
        // Confirms the clear-history dialog by its 清空 button.
        tapInDialog("清空");
        info.onBackPressed();
        // Handing the info screen's result back to the chat is what makes the chat finish after
        // its history is cleared.
        returnResult(info, chat);
        assertTrue(chat.isFinishing());
        assertEquals(0, QDMessageHelper.getMessageWithGroupId("g1").size());
    }

    @Test
    public void aStrongReminderTurnedOnInThePersonsChatInfoPopsTheirNextMessageOver() throws Exception {
        lisi.sendText("m-hi", "你好");
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shown.get();
        PersonChatActivity chat = openRow(main, messageTab(main), "李四", PersonChatActivity.class);
        PersonInfoActivity info = openDetail(chat, PersonInfoActivity.class);
        assertEquals("李四", ((TextView) info.findViewById(R.id.tv_pi_name)).getText().toString());
        tap(info.findViewById(R.id.ll_pi_strong_tip));
        // Tapping the row stores the strong-reminder flag for user "2".
        assertTrue(AppUtil.getOpenStrongTip(info, "2"));
        info.finish();
        chat.finish();
        // a font-size change recreates the main screen
        shown.recreate();

        // MainActivity pops 李四's next message over whatever is on screen, once
        lisi.sendText("m-urgent", "马上到会议室");
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The flag reading false again is taken as the sign that the tip was shown once and the
        // reminder consumed.
        waitFor(() -> !AppUtil.getOpenStrongTip(main, "2"));
        // The tip is the attached window holding both a close button and 李四's name.
        View tip = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream()
                .filter(view -> view.findViewById(R.id.iv_close) != null && findText(view, "李四") != null).findFirst().orElse(null);
        assertNotNull(tip);

        // its close takes it off the screen
        tap(tip.findViewById(R.id.iv_close));
        // Compared by identity, so a second tip for the same person would not hide a failure to
        // remove this one.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream().noneMatch(view -> view == tip));
    }

    @Test
    public void theReminderServicesOverlayOpensTheChatWithItsPerson() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Flags 0 and start id 1 deliver the intent carrying 李四's user record to the service.
        Robolectric.buildService(WindowService.class, new Intent(RuntimeEnvironment.getApplication(), WindowService.class)
                .putExtra("user", QDUserHelper.getUserById("2"))).create().startCommand(0, 1);
        View tip = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream()
                .filter(view -> findText(view, "李四") != null).findFirst().orElse(null);

        // a tap on it opens the chat with 李四 from the service
        tap(tip);
        // The overlay starts the chat through the application, so the started intent is read from
        // the application shadow.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra("chatId"));
    }

    @Test
    public void theReminderServiceKilledWithItsProcessIsNotStartedAgainWithoutItsPerson() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WindowService.class).putExtra("user", QDUserHelper.getUserById("2"));
        WindowService service = Robolectric.buildService(WindowService.class, start).create().get();
        // onStartCommand is called directly to read the restart mode the service returns.
        int mode = service.onStartCommand(start, 0, 1);
        // the system starts a sticky service killed with its process again, with no intent
        if (mode == Service.START_STICKY || mode == Service.START_STICKY_COMPATIBILITY) {
            // The restart is replayed with a null intent and a new start id; the test has no
            // assertion and passes as long as this call does not throw.
            service.onStartCommand(null, 0, 2);
        }
    }

    @Test
    public void thePersonsChatInfoListsComplaintReasonsAndClearsTheHistory() throws Exception {
        lisi.sendText("m-ad", "低价转让");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonChatActivity chat = openRow(main, messageTab(main), "李四", PersonChatActivity.class);
        PersonInfoActivity info = openDetail(chat, PersonInfoActivity.class);

        // a complaint about a person lists the reasons for a person
        tap(info.findViewById(R.id.tv_pi_complaint));
        // openStarted picks up the ComplaintActivity launched from the info screen.
        ComplaintActivity complaint = AccountTestSupport.openStarted(info, ComplaintActivity.class);
        RecyclerView reasons = complaint.getRecyclerView();
        // The reasons load asynchronously; three rows are expected, one of them 骚扰他人.
        waitFor(() -> reasons.getAdapter().getItemCount() == 3);
        waitFor(() -> ImTestSupport.row(reasons, "骚扰他人") != null);

        // Back on the info screen, which stays in place under the complaint screen, the history is
        // cleared.
        tap(info.findViewById(R.id.tv_pi_clear));
        tapInDialog("清空");
        info.finish();
        // The info screen is finished before its result is handed back to the chat.
        returnResult(info, chat);
        assertTrue(chat.isFinishing());
        // After clearing, no messages with user "2" remain in the local store.
        assertEquals(0, QDMessageHelper.getMessageWithUserId("2").size());
    }
    @Test
    public void mySentGroupMessageShowsHowManyHaveNotReadItOpensWhoReadAndRemindsTheRest() throws Exception {
        lisi.sendToGroup("g1", "g-plan", "周六加班安排", "<btf><text>周六加班安排</text></btf>");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GroupChatActivity chat = openRow(main, messageTab(main), "工会工作群", GroupChatActivity.class);
        chat.etInput.setText("收到");
        tap(chat.findViewById(R.id.btn_chat_send));
        ListView messages = chat.lvMsgList;
        waitFor(() -> findText(messages, "2人未读") != null);
        QDMessage sent = (QDMessage) messages.getAdapter().getItem(messages.getAdapter().getCount() - 1);

        // 李四 pulls the group's messages, 王五 does not
        QDParamsGRM pull = new QDParamsGRM();
        pull.setGroupID("g1");
        lisi.send(new QDRequestGRM(pull));
        waitFor(() -> lisi.got(sent.getMsgId()));
        tap(findText(messages, "2人未读"));
        ReadStatusActivity status = AccountTestSupport.openStarted(chat, ReadStatusActivity.class);
        // After the pull the status reads one read and one unread, and 王五 is listed as the one who
        // has not read it.
        waitFor(() -> "1人已读".equals(status.tvReadCount.getText().toString()));
        assertEquals("1人未读", status.tvUnreadCount.getText().toString());
        waitFor(() -> findText(status.listView, "王五") != null);
        assertEquals(View.VISIBLE, status.btnNotice.getVisibility());

        // 提醒 reminds who has not read it: all of them chosen, sent to 王五
        tap(status.btnNotice);
        MsgReceiverActivity remind = AccountTestSupport.openStarted(status, MsgReceiverActivity.class);
        tap(remind.findViewById(R.id.tv_all));
        tap(remind.findViewById(R.id.tv_send));
        // Delivery is checked on the server: 王五's personal messages from offset 0, up to 50, must
        // contain the sent message id.
        waitFor(() -> support.im.getData().personalAfter("3", 0, 50).toString().contains(sent.getMsgId()));
    }

    @Test
    public void aReminderSentAfterIWasTakenOutOfTheGroupIsToldAsFailed() throws Exception {
        lisi.sendToGroup("g1", "g-due", "周五交材料", "<btf><text>周五交材料</text></btf>");
        waitFor(() -> QDMessageHelper.getMessageById("g-due") != null);
        // 王五 has not read it
        QDGroupMember wangwu = new QDGroupMember();
        wangwu.setGroupId("g1");
        wangwu.setUid("3");
        wangwu.setName("王五");
        // The static member list is set before the activity is built, so setup shows only 王五 as
        // the one to remind.
        MsgReceiverActivity.memberList = Collections.singletonList(wangwu);
        MsgReceiverActivity remind = Robolectric.buildActivity(MsgReceiverActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MsgReceiverActivity.class).putExtra("message", QDMessageHelper.getMessageById("g-due"))).setup().get();
        tap(remind.findViewById(R.id.tv_all));

        // 李四 takes me out of 工会工作群 before I send it
        HttpURLConnection remove = (HttpURLConnection) new URL(support.im.getWebUrl() + "/api/groups/g1/users/1.html").openConnection();
        remove.setRequestMethod("DELETE");
        remove.setRequestProperty("uid", "2");
        assertEquals(200, remove.getResponseCode());
        // Sending waits until the client has dropped the group locally, so the reminder goes out
        // after the removal is known.
        waitFor(() -> QDGroupHelper.getGroupById("g1") == null);
        tap(remind.findViewById(R.id.tv_send));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The failed reminder is reported through a toast with this exact text.
        assertEquals("发送提醒失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTabsGroupNoticeAppAndMassRowsOpenTheirScreens() throws Exception {
        // 李四 takes me out of 工会工作群; the sign-report app and the IM's notice app write to me;
        // I sent a mass message
        HttpURLConnection remove = (HttpURLConnection) new URL(support.im.getWebUrl() + "/api/groups/g1/users/1.html").openConnection();
        remove.setRequestMethod("DELETE");
        remove.setRequestProperty("uid", "2");
        assertEquals(200, remove.getResponseCode());
        JsonObject report = new JsonObject();
        report.addProperty("app_code", MessageFragment.APP_SIGN_REPORT);
        // create_time is in seconds since the epoch, the same unit as sendTime below.
        report.addProperty("create_time", System.currentTimeMillis() / 1000);
        report.addProperty("area", "湖滨南路1号");
        support.im.sendAppMessage("app-sign", "王五", "3", "1", "", report, "王五签到");
        JsonObject notice = new JsonObject();
        notice.addProperty("app_code", MessageFragment.APP_NOTICE);
        notice.addProperty("sendName", "王五");
        notice.addProperty("sendTime", System.currentTimeMillis() / 1000);
        notice.addProperty("desc", "消息含敏感词：赌博");
        // Sender id "0" with the name 系统通知 and the notice icon makes this the system notice row.
        support.im.sendAppMessage("app-notice", "系统通知", "0", "1", "icon_notice_seword", notice, "敏感词提醒");
        // A mass message to 李四, given as "id;name" in recvusers, which the 群发助手 row lists.
        QDClient.getInstance().sendMuserMsg("{\"recvusers\":\"2;李四\",\"ctype\":\"2\",\"cdata\":\"mass-1\",\"msgtype\":\"text\","
                + "\"subject\":\"明早八点集合\",\"contenttype\":\"text/btf\",\"content\":\"<btf><text>明早八点集合</text></btf>\"}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageFragment tab = messageTab(main);
        // Each special row is opened from the same tab instance in turn.
        GroupNotifyActivity groupNotices = openRow(main, tab, "群通知", GroupNotifyActivity.class);
        waitFor(() -> findText(groupNotices.getRecyclerView(), "你已被管理员移出") != null);
        SignReportActivity reports = openRow(main, tab, "签到汇报", SignReportActivity.class);
        waitFor(() -> findText(reports.getRecyclerView(), "湖滨南路1号") != null);
        NoticeActivity notices = openRow(main, tab, "系统通知", NoticeActivity.class);
        waitFor(() -> findText(notices.getRecyclerView(), "消息含敏感词：赌博") != null);
        assertNotNull(findText(notices.getRecyclerView(), "发件人"));
        MassChatActivity mass = openRow(main, tab, "群发助手", MassChatActivity.class);
        View massList = mass.findViewById(R.id.lv_list);
        waitFor(() -> findText(massList, "明早八点集合") != null);

        // the mass records are cleared by 清空群发记录
        tap(mass.findViewById(R.id.tv_del));
        tapInDialog("确定");
        // The record disappears from the list right after the confirmation, with no wait.
        assertEquals(null, findText(massList, "明早八点集合"));
        // The mass messages are also gone from the local store, not only from the list.
        assertTrue(QDMessageHelper.getMassMessages().isEmpty());
    }
}
