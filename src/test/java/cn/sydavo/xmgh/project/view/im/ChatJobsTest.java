/*
 * Robolectric tests of 张三's chat with 李四 (chatId "2", 李四's user id) and the screens it leads to.
 * Each test drives the real chat screen while a Peer, connected with 李四's IM token, receives what
 * 张三 sends and sends messages in; lisi.got checks delivery on the peer's side. Screens the chat
 * starts are built by hand from the started intent, and their results are fed back with
 * receiveResult or returnResult. Tests that need 李四's own view close the peer and sign the client
 * in with his token, after which chatId "1" is his chat with 张三. Every wait polls with waitFor,
 * and last reads the list's final row for those conditions.
 */
package cn.sydavo.xmgh.project.view.im;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.openStarted;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.findText;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.loginZhangsan;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.logout;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.open;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.returnResult;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.tapInDialog;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.datasource.EnvProvider;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.view.MainActivity;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.h5.DeviceMedia;
import cn.sydavo.xmgh.project.view.notice.NoticeDetailActivity;
import cn.sydavo.xmgh.project.view.im.ImTestSupport.Peer;
import cn.sydavo.xmgh.project.view.settings.IMCommonSettingActivity;
import cn.sydavo.xmgh.project.view.settings.IMSettingActivity;
import cn.sydavo.xmgh.project.view.settings.SettingsActivity;
import cn.sydavo.xmgh.project.view.settings.im.MyCollectFileActivity;

import com.eldanix.base.QDClient;
import com.eldanix.base.command.request.QDRequestMSG;
import com.eldanix.base.command.request.param.QDParamsMSG;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.qd.eldanix.activity.QDMassSendChatActivity;
import com.qd.eldanix.activity.QDPicActivity;
import com.qd.eldanix.activity.QDSelectPhotoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qd.eldanix.model.QDLocationBean;
import com.eldanix.base.databases.QDConversationHelper;
import com.eldanix.base.databases.QDMessageHelper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import stubs.im.ImServer;
import stubs.rest.AppSettings;
import stubs.rest.RestStandIn;

/**
 * Jobs of the open chat with 李四: send a picture, revoke, collect and forward
 * a message (to him, then into a group); find the chat by a word of it from the message tab's
 * search; send a mass message; share a notice into it; send a message to sign for; send
 * a person's card, kept in the chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ChatJobsTest {
    private ImServer server;
    private RestStandIn rest;
    private Peer lisi;
    /**
     * The chat screen every test starts from, destroyed in tearDown.
     */
    private ActivityController<PersonChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        // each test has a phone storage of its own, where the app's file provider would keep the
        // folders of the first test that asked it (a phone has one set for the app's life)
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The cache is a static map, read with get(null) and emptied before anything in this test
        // asks the provider for its roots.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The client is signed in as 张三 before the peer connects and before the chat opens.
        server = loginZhangsan();
        rest = AppSettings.startRest();
        lisi = new Peer(server, "im-token-lisi");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonChatActivity.class);
        // chatId is the other person's user id; "2" is 李四.
        intent.putExtra("chatId", "2");
        chat = open(PersonChatActivity.class, intent);
    }

    @After
    public void tearDown() throws IOException {
        EnvProvider.get().setOutsideEnv();
        // Undoes setLogOut(true) from the location test, which would otherwise keep the client
        // offline.
        QDClient.getInstance().setLogOut(false);
        // The chat is torn down before the peer and the server go away.
        chat.pause().stop().destroy();
        lisi.close();
        // Signs out against the same server that loginZhangsan returned.
        logout(server);
        rest.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picker shows the gallery's photos through ImageDecoder
    public void aPicturePickedInTheChatIsUploadedAndSent() throws Exception {
        PersonChatActivity activity = chat.get();
        ListView messages = activity.lvMsgList;
        // true also taps 原图, so the photo is sent at its original size.
        sendGalleryPhoto(activity, true);
        assertEquals("image", last(messages).getMsgType());
        // Sending is only complete once 李四's connection has received the message id.
        waitFor(() -> lisi.got(last(messages).getMsgId()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picker shows the gallery's photos through ImageDecoder
    public void aPictureWhoseUploadTimesOutOnceIsUploadedAgainAndSent() throws Exception {
        PersonChatActivity activity = chat.get();
        ListView messages = activity.lvMsgList;
        // the server answers the first upload 408, so the client sends the body again
        server.timeOutNextUpload();
        // The helper's wait for status 1 covers the resend; 李四 must still receive it.
        sendGalleryPhoto(activity, true);
        waitFor(() -> lisi.got(last(messages).getMsgId()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picker shows the gallery's photos through ImageDecoder
    public void aCollectedPictureIsListedUnderItsDayInMyFiles() throws Exception {
        PersonChatActivity activity = chat.get();
        ListView messages = activity.lvMsgList;
        // Sent without 原图 this time.
        sendGalleryPhoto(activity, false);

        // collected from its menu, it is listed in 我的文件's 图片 under its day, which is tapped
        longPressable(messages.getChildAt(messages.getChildCount() - 1)).performLongClick();
        // The long press opens the message's menu dialog; 收藏 collects the picture.
        tapInDialog("收藏");
        waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        // My files is built directly rather than reached through the settings.
        MyCollectFileActivity files = Robolectric.buildActivity(MyCollectFileActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) files.findViewById(R.id.vp)).setCurrentItem(1, false); // 图片
        // Collected items are grouped under a header with today's date in this format.
        String day = new java.text.SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date());
        // Fragment 1 is the 图片 page selected just above.
        waitFor(() -> findText(files.getSupportFragmentManager().getFragments().get(1).getView(), day) != null);
        View tapped = findText(files.getSupportFragmentManager().getFragments().get(1).getView(), day);
        while (!tapped.hasOnClickListeners()) tapped = (View) tapped.getParent();
        // The day header's nearest ancestor with a click listener takes the tap.
        tap(tapped);
        // The tap must leave My files open rather than closing it.
        assertTrue(!files.isFinishing());
    }

    @Test
    public void aSentMessageIsRevokedFromItsMenuAndShowsAsRevoked() throws Exception {
        PersonChatActivity activity = chat.get();
        ListView messages = activity.lvMsgList;
        // Counted before sending so the wait can tell the new row from older ones.
        int before = messages.getAdapter().getCount();
        activity.etInput.setText("发错了");
        tap(activity.findViewById(R.id.btn_chat_send));
        // Status 1 is set once the server confirms the message as sent; the count check rules out
        // the previous last row.
        waitFor(() -> messages.getAdapter().getCount() == before + 1 && last(messages).getStatus() == 1);
        // The id is read now because revoking turns the row into a cancel message.
        String msgId = last(messages).getMsgId();

        shown(messages, "发错了").performLongClick();
        tapInDialog("撤回");
        // Revoking rewrites the stored message's type as cancel, and the list's row follows.
        waitFor(() -> "cancel".equals(QDMessageHelper.getMessageById(msgId).getMsgType()));
        waitFor(() -> "cancel".equals(last(messages).getMsgType()));
        shown(messages, "你撤回了一条消息");
    }

    @Test
    public void aMessageCollectedFromItsMenuIsSentFromMyCollectionUnderItsWords() throws Exception {
        PersonChatActivity activity = chat.get();
        // An incoming message from 李四 is collected here, not one that 张三 sent.
        arrive(activity, "m-keep", "会议纪要已发").performLongClick();
        tapInDialog("收藏");
        waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));

        // The collect icon's resource id selects the function, as a tap in the + panel would.
        activity.onFuncItemClick(R.mipmap.im_chat_func_collect);
        CollectActivity collection = openStarted(activity, CollectActivity.class);
        RecyclerView list = collection.getRecyclerView();
        waitFor(() -> ImTestSupport.row(list, "会议纪要已发") != null);
        // sent from the collection, the message's subject (the 消息 row's text) is the
        // collection's words, not its raw content
        tap(ImTestSupport.row(list, "会议纪要已发"));
        // The dialog confirms sending the collected item to this chat.
        tapInDialog("确定");
        // The collection's result is fed back to the chat, which sends the item.
        returnResult(collection, activity);
        ListView messages = activity.lvMsgList;
        // Direction 0 and status 1 pick out the outgoing copy rather than 李四's original.
        waitFor(() -> last(messages).getDirection() == 0 && last(messages).getStatus() == 1);
        assertEquals("会议纪要已发", last(messages).getSubject());
        // The conversation list's preview text for chat "2" shows the collected words too.
        assertEquals("会议纪要已发", QDConversationHelper.getConversationById("2").getSubname());
        waitFor(() -> lisi.got(last(messages).getMsgId()));
    }

    @Test
    public void aMessageForwardedFromItsMenuIsSentToTheChosenChat() throws Exception {
        PersonChatActivity activity = chat.get();
        arrive(activity, "m-fwd", "通知已转达").performLongClick();
        tapInDialog("转发");
        // 转发 starts the contact chooser instead of sending at once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectContactActivity.class.getName(), started.getComponent().getClassName());

        SelectContactActivity select = open(SelectContactActivity.class, started).get();
        ListView conversations = select.lvList;
        waitFor(() -> conversations.getAdapter() != null && conversations.getAdapter().getCount() > 0);
        // The first conversation row is tapped, and the second 转发 below confirms it.
        tap(conversations, 0);
        tapInDialog("转发");
        waitFor(() -> "转发成功".equals(ShadowToast.getTextOfLatestToast()));
        // The copy goes out under a new id, naming the message it came from.
        ListView messages = activity.lvMsgList;
        // Forwarding keeps the original id only as sourceMsgId.
        waitFor(() -> "m-fwd".equals(last(messages).getSourceMsgId()) && last(messages).getStatus() == 1);
        waitFor(() -> lisi.got(last(messages).getMsgId()));

        // forwarded again into a group, picked under 选择群聊
        shown(messages, "通知已转达").performLongClick();
        // The row found again is 李四's original message, now forwarded a second time.
        tapInDialog("转发");
        SelectContactActivity again = open(SelectContactActivity.class, shadowOf(activity).getNextStartedActivity()).get();
        // This row opens the list of 张三's groups.
        tap(again.findViewById(R.id.rl_sc_group));
        MineGroupActivity groups = openStarted(again, MineGroupActivity.class);
        waitFor(() -> findText(groups.getWindow().getDecorView(), "工会工作群") != null);
        View group = findText(groups.getWindow().getDecorView(), "工会工作群");
        // The group's name is nested inside its row; the loop climbs to the RecyclerView's item
        // view, which is what gets tapped.
        while (!(group.getParent() instanceof RecyclerView)) {
            group = (View) group.getParent();
        }
        tap(group);
        tapInDialog("确定");
        // Confirming the forward closes the group list.
        waitFor(groups::isFinishing);
        // 李四, a member, is told of the group's new message: the copy of the one forwarded
        waitFor(() -> lisi.gotCommand(804));
        // The group is stored locally as g1, and its first message is the copy, still naming m-fwd
        // as its source.
        assertEquals("m-fwd", QDMessageHelper.getMessageWithGroupId("g1").get(0).getSourceMsgId());
    }

    @Test
    public void aNoticeSharedIntoTheChatShowsAsItsCard() throws Exception {
        PersonChatActivity activity = chat.get();
        // The chat gets a message first; the chooser below then taps its first listed
        // conversation.
        arrive(activity, "m-share", "收到");
        // Shares the notice titled here with id 9001; this opens the contact chooser.
        IMProvider.shareNotice(activity, "关于端午节放假的通知", "9001");
        Intent started = shadowOf(activity).getNextStartedActivity();
        SelectContactActivity select = open(SelectContactActivity.class, started).get();
        ListView conversations = select.lvList;
        waitFor(() -> conversations.getAdapter() != null && conversations.getAdapter().getCount() > 0);
        tap(conversations, 0);
        // In the chooser the confirm button reads 转发 for a share as well.
        tapInDialog("转发");

        // the chat shows the link card, and 李四 gets it
        ListView messages = activity.lvMsgList;
        // A shared notice is sent as a link message.
        waitFor(() -> last(messages).getStatus() == 1 && "link".equals(last(messages).getMsgType()));
        // the card names the notice and opens its page in the app (Gson writes "=" as \\u003d)
        assertTrue(last(messages).getContent().contains("\"desc\":\"关于端午节放假的通知\""));
        assertTrue(last(messages).getContent().contains("workbench/notification?noticeId\\u003d9001"));
        // The row's text is the card's label, not the notice title.
        shown(messages, "[链接] 通知公告消息");
        waitFor(() -> lisi.got(last(messages).getMsgId()));

        // 李四, signed in on the phone next, sees the notice in his chat with 张三, and a tap opens it
        lisi.close();
        // The client signs out as 张三 and back in as 李四, waiting until it is online.
        QDClient.getInstance().loginOut();
        IMProvider.get().loginImByToken("im-token-lisi");
        waitFor(() -> QDClient.getInstance().isOnline());
        // From 李四's side, chat "1" is his chat with 张三 (user id 1).
        Intent his = new Intent(activity, PersonChatActivity.class).putExtra("chatId", "1");
        PersonChatActivity received = open(PersonChatActivity.class, his).get();
        // On the receiving side the card's text also carries the notice title on a second line.
        tap(shown(received.lvMsgList, "[链接] 通知公告消息\n关于端午节放假的通知"));
        Intent opened = shadowOf(received).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The notice screen gets the shared id under the extra id.
        assertEquals("9001", opened.getStringExtra("id"));
    }

    @Test
    public void aCardPickedInTheChatStaysSentInItAndOpensThePerson() throws Exception {
        PersonChatActivity activity = chat.get();
        ListView messages = activity.lvMsgList;
        // + , 名片, then 王五 in his company and department
        tapFunction(activity, "名片");
        Intent picking = shadowOf(activity).getNextStartedActivity();
        ContactActivity book = open(ContactActivity.class, picking).get();
        // Each name is tapped in turn once it is listed: company, then department, then the
        // person, which ends the picker with a result.
        for (String name : new String[]{"厦门市总工会", "组织部", "王五"}) {
            waitFor(() -> ImTestSupport.positionOf(book.lvList, name) >= 0);
            tap(book.lvList, ImTestSupport.positionOf(book.lvList, name));
        }
        // The contact book's result and data are handed back to the chat as its activity result.
        shadowOf(activity).receiveResult(picking, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        // the sender's row stays, sent, once the server confirms it (it turned null and threw)
        waitFor(() -> "card".equals(last(messages).getMsgType()) && last(messages).getStatus() == 1);
        String msgId = last(messages).getMsgId();
        waitFor(() -> lisi.got(msgId));
        shown(messages, "[名片] 王五");

        // opened again, the chat still holds it, and a tap opens 王五
        Intent again = new Intent(activity, PersonChatActivity.class).putExtra("chatId", "2");
        PersonChatActivity reopened = open(PersonChatActivity.class, again).get();
        tap(shown(reopened.lvMsgList, "[名片] 王五"));
        // Tapping the card opens the person's page with 王五's user id, 3.
        assertEquals("3", shadowOf(reopened).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void aMessageSentInSignModeIsSignedByItsRecipientAndReadsSigned() throws Exception {
        PersonChatActivity activity = chat.get();
        // 密聊 switches the chat into sign mode for the next message.
        tapFunction(activity, "密聊");
        activity.etInput.setText("明天九点开会");
        tap(activity.findViewById(R.id.btn_chat_send));
        ListView messages = activity.lvMsgList;
        // Sign-mode messages show the [需签收] prefix until signed.
        shown(messages, "[需签收] 明天九点开会");
        waitFor(() -> last(messages).getStatus() == 1 && lisi.got(last(messages).getMsgId()));

        // 李四, signed in on the phone next, taps it in his chat with 张三 to sign it
        lisi.close();
        signInAs("im-token-lisi");
        // 李四 sees the message in chat "1", his chat with 张三.
        PersonChatActivity his = open(PersonChatActivity.class, new Intent(activity, PersonChatActivity.class).putExtra("chatId", "1")).get();
        // The recipient signs by tapping the message, and the prefix changes to [已签收].
        tap(shown(his.lvMsgList, "[需签收] 明天九点开会"));
        shown(his.lvMsgList, "[已签收] 明天九点开会");

        // 张三, signed in again, reads his message signed
        signInAs("im-token-zhangsan");
        // Back as 张三, chat "2" shows his own message as signed.
        PersonChatActivity mine = open(PersonChatActivity.class, new Intent(activity, PersonChatActivity.class).putExtra("chatId", "2")).get();
        shown(mine.lvMsgList, "[已签收] 明天九点开会");
    }

    /**
     * Sign-out must come first so the token login starts a fresh session; the wait blocks until
     * the new session is online.
     */
    private static void signInAs(String token) throws Exception {
        QDClient.getInstance().loginOut();
        IMProvider.get().loginImByToken(token);
        waitFor(() -> QDClient.getInstance().isOnline());
    }

    @Test
    public void aWordSearchedFromTheMessageTabFindsTheChatAndOpensIt() throws Exception {
        // Puts a message containing 预算 into chat "2" before searching.
        arrive(chat.get(), "m-find", "预算报表已更新");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches the home screen to its message tab, where the search icon is.
        ImTestSupport.messageTab(main);
        tap(main.findViewById(R.id.iv_search));
        SearchProxyActivity<?> search = openStarted(main, SearchProxyActivity.class);
        EditText condition = search.findViewById(R.id.et_condition);
        condition.setText("预算");
        // The search runs on the keyboard's search action, not on each keystroke.
        condition.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // The search screen's first fragment holds the result list.
        RecyclerView results = ((SearchFragment) search.getSupportFragmentManager().getFragments().get(0)).getRecyclerView();
        waitFor(() -> ImTestSupport.row(results, "李四") != null);
        tap(ImTestSupport.row(results, "李四"));
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(PersonChatActivity.class.getName(), started.getComponent().getClassName());
        // The result opens the chat with 李四 by his id.
        assertEquals("2", started.getStringExtra("chatId"));
    }

    @Test
    public void aMassMessageWrittenToChosenPeopleReachesThem() throws Exception {
        MassChatActivity mass = open(MassChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MassChatActivity.class)).get();
        // The menu item with id 1 starts the people picker.
        shadowOf(mass).clickMenuItem(1);
        Intent picker = shadowOf(mass).getNextStartedActivity();
        ArrayList<QDUser> receivers = new ArrayList<>();
        QDUser user = new QDUser();
        user.setId("2");
        user.setName("李四");
        receivers.add(user);
        // The picker's answer is built by hand: one user, 李四 (id 2), under selectedUserList.
        shadowOf(mass).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedUserList", receivers));

        // With receivers chosen, the mass chat starts the write screen, built here from that
        // intent.
        QDMassSendChatActivity write = open(QDMassSendChatActivity.class, shadowOf(mass).getNextStartedActivity()).get();
        ((EditText) write.findViewById(R.id.et_chat_input)).setText("明早八点集合");
        tap(write.findViewById(R.id.btn_chat_send));
        // Sending closes the write screen; 李四's side then gets the command checked below.
        waitFor(write::isFinishing);
        // 李四 is told of a new personal message
        waitFor(() -> lisi.gotCommand(800));

    }

    @Test
    public void aLocationPickedInTheChatIsSentAndShown() throws Exception {
        PersonChatActivity activity = chat.get();
        ListView messages = activity.lvMsgList;
        int before = messages.getAdapter().getCount();
        // Both location permissions are granted so the function goes on without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.onFuncItemClick(R.mipmap.im_chat_func_location);
        // The dialog's 发送位置 starts the location picker.
        tapInDialog("发送位置");
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), picker.getComponent().getClassName());
        QDLocationBean place = new QDLocationBean();
        place.setLatitude(24.48);
        place.setLongitude(118.08);
        place.setSampleLocationInfo("市总工会");
        place.setDetailLocationInfo("湖滨北路1号");
        // The picked place goes back under locationInfo, as the picker would return it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("locationInfo", place));

        waitFor(() -> messages.getAdapter().getCount() == before + 1 && last(messages).getStatus() == 1);
        assertEquals("location", last(messages).getMsgType());
        // The row shows the place's short name after the [位置] tag.
        shown(messages, "[位置] 市总工会");
        waitFor(() -> lisi.got(last(messages).getMsgId()));

        // picked again with the IM server out of reach, it reads failed (it stayed 发送中)
        QDClient.getInstance().setLogOut(true);
        // The client was set to stay logged out just before this, so dropping the server
        // connection leaves it offline rather than reconnecting.
        server.dropConnections();
        waitFor(() -> !QDClient.getInstance().isOnline());
        activity.onFuncItemClick(R.mipmap.im_chat_func_location);
        tapInDialog("发送位置");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("locationInfo", place));
        // Sent offline, the row turns to 发送失败 instead of staying in progress.
        shown(messages, "发送失败");
        // Status 2 is stored for the failed message.
        assertEquals(2, QDMessageHelper.getMessageById(last(messages).getMsgId()).getStatus());
    }

    @Test
    @Config(shadows = Microphone.class)
    public void aVoiceHeldOnTheRecordButtonIsSent() throws Exception {
        PersonChatActivity activity = chat.get();
        ListView messages = activity.lvMsgList;
        int before = messages.getAdapter().getCount();
        // Granted up front so the record button does not ask for the microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The button reads 语音 before the tap switches the input to voice.
        assertEquals("语音", ((android.widget.TextView) activity.findViewById(R.id.btn_chat_voice)).getText().toString());
        // Voice mode shows the hold-to-record button in place of the text input.
        tap(activity.findViewById(R.id.btn_chat_voice));
        View record = activity.findViewById(R.id.btn_chat_record);
        assertEquals(View.VISIBLE, record.getVisibility());
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Held over a second.
        Thread.sleep(1100);
        // Both the events' times (0 to 1200 ms) and the real wait are over a second.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_UP, 100, 100, 0));

        waitFor(() -> messages.getAdapter().getCount() == before + 1 && last(messages).getStatus() == 1);
        // Recording stops on release and the recorded file is sent as a voice message.
        assertEquals("voice", last(messages).getMsgType());
        waitFor(() -> lisi.got(last(messages).getMsgId()));

        // collected from its menu, it is listed in the IM settings' 我的文件
        shown(messages, "语音").performLongClick();
        // The collected voice message must then appear in My files.
        tapInDialog("收藏");
        waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // My files is reached through the settings screen, then the IM settings.
        tap(settings.findViewById(R.id.tv_im_setting));
        IMSettingActivity im = openStarted(settings, IMSettingActivity.class);
        tap(im.findViewById(R.id.tv_im_my_file));
        MyCollectFileActivity files = openStarted(im, MyCollectFileActivity.class);
        // The voice item is listed under the [语音] label.
        waitFor(() -> findText(files.findViewById(R.id.vp), "[语音]") != null);
    }

    @Test
    public void aMergedMessageTappedInTheChatOpensItsMessages() throws Exception {
        PersonChatActivity activity = chat.get();
        ListView messages = activity.lvMsgList;
        JsonArray bundled = new JsonArray();
        // Two text messages from 王五 make up the chat record.
        for (String text : new String[]{"上午参观", "下午座谈"}) {
            JsonObject item = new JsonObject();
            item.addProperty("senderid", "3");
            item.addProperty("sendername", "王五");
            // A fixed send time in milliseconds, shared by both items.
            item.addProperty("senddate", 1700000000000L);
            item.addProperty("msgtype", "text");
            item.addProperty("subject", text);
            // Content is wrapped in the same btf markup that chat messages use.
            item.addProperty("content", "<btf><text>" + text + "</text></btf>");
            bundled.add(item);
        }
        MergeMessageActivity merged = openMerged(activity, bundled);
        RecyclerView list = merged.getRecyclerView();
        // The record screen lists both bundled texts.
        waitFor(() -> findText(list, "上午参观") != null && findText(list, "下午座谈") != null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picker shows the gallery's photos through ImageDecoder
    public void aPictureInAMergedMessageIsSavedToTheAlbumFromItsLongPress() throws Exception {
        PersonChatActivity activity = chat.get();
        ListView messages = activity.lvMsgList;
        // Sent as the original so its content points at the uploaded file.
        sendGalleryPhoto(activity, true);
        // 李四 forwards it back in a chat record: the picture, on the file server
        JsonObject picture = new JsonObject();
        picture.addProperty("senderid", "1");
        picture.addProperty("sendername", "张三");
        picture.addProperty("senddate", 1700000000000L);
        picture.addProperty("msgtype", "image");
        picture.addProperty("subject", "[图片]");
        // Reuses the sent picture's content so the record points at the file already on the file
        // server.
        picture.addProperty("content", last(messages).getContent());
        JsonArray bundled = new JsonArray();
        bundled.add(picture);
        MergeMessageActivity merged = openMerged(activity, bundled);
        RecyclerView list = merged.getRecyclerView();
        // Exactly one row, the picture.
        waitFor(() -> list.getChildCount() == 1);

        // tapped, it opens full screen; a long press, 保存到相册
        tap(((ViewGroup) list.getChildAt(0).findViewById(R.id.fl_container)).getChildAt(0));
        // Tapping the picture opens the full-screen viewer.
        QDPicActivity viewer = openStarted(merged, QDPicActivity.class);
        ((ViewPager) viewer.findViewById(R.id.pic_pager)).getChildAt(0).performLongClick();
        // The long press opens a dialog whose 保存到相册 saves the picture.
        tapInDialog("保存到相册");
        // Waits for any toast starting with 保存 so a failure toast ends the wait too; the next line
        // then fails instead of timing out.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("保存"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Exactly one non-empty file lands in the public Pictures folder.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void withEnterToSendTurnedOnInTheSettingsEnterSendsTheMessage() throws Exception {
        // the IM settings' 通用 page (its own screens are the settings' tests')
        IMCommonSettingActivity common = open(IMCommonSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IMCommonSettingActivity.class)).get();
        // The switch is an image; its drawable shows which state it is in.
        ImageView enterSends = common.findViewById(R.id.iv_enter_send_switch);
        tap(enterSends);
        // After one tap the switch shows the on image.
        assertEquals(R.mipmap.ic_switch_open, shadowOf(enterSends.getDrawable()).getCreatedFromResId());

        // 李四 has written; the chat opened again answers with Enter.
        arrive(chat.get(), "m-ask", "几点到？");
        // A fresh chat screen reads the setting just changed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonChatActivity.class).putExtra("chatId", "2");
        PersonChatActivity activity = open(PersonChatActivity.class, intent).get();
        ListView messages = activity.lvMsgList;
        int before = messages.getAdapter().getCount();
        activity.etInput.setText("收到，马上到");
        // With the setting on, the keyboard's send action sends instead of adding a new line.
        activity.etInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> messages.getAdapter().getCount() == before + 1 && last(messages).getStatus() == 1);
        assertEquals("收到，马上到", last(messages).getSubject());
        // Sending clears the input.
        assertEquals("", activity.etInput.getText().toString());
    }

    @Test
    public void aFilePickedFromThePhoneIsSentAndOnceGoneOpensItsPreviewAndIsDownloaded() throws Exception {
        PersonChatActivity activity = chat.get();
        ListView messages = activity.lvMsgList;
        File file = new File(Environment.getExternalStorageDirectory(), "考勤表.zip");
        file.getParentFile().mkdirs();
        // Seven bytes, checked again at the end once the file is downloaded.
        Files.write(file.toPath(), new byte[]{'P', 'K', 3, 4, 1, 2, 3});
        // picked from the phone's storage: + , 文件, which in the outside network offers the switch
        // to the inside one first (切换), 文件 again, 本地文件, then 手机存储 in the picker
        tapFunction(activity, "文件");
        // Outside the intranet the 文件 function offers 切换 first; files are sent only once inside.
        tapInDialog("切换");
        waitFor(EnvProvider.get()::isInside);
        // The + panel stays open, so 文件 is tapped again directly.
        tap((View) findText(activity.findViewById(R.id.ll_chat_face_and_func), "文件").getParent());
        // The file dialog offers 本地文件, which starts the file picker.
        waitFor(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本地文件") != null);
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本地文件"));
        Intent picking = shadowOf(activity).getNextStartedActivity();
        FileActivity picker = open(FileActivity.class, picking).get();
        // Selection mode must be on before a file row can be picked.
        tap(picker.findViewById(R.id.tv_select));
        tap(picker.findViewById(R.id.tv_phone_storage));
        ListView files = picker.findViewById(R.id.file_list);
        // Searches the phone storage list for the written file; the list holds File objects.
        int position = 0;
        while (!file.equals(files.getAdapter().getItem(position))) {
            position++;
        }
        tap(files, position);
        // The picker's result is fed back to the chat, which sends the file.
        shadowOf(activity).receiveResult(picking, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> "file".equals(last(messages).getMsgType()) && last(messages).getStatus() == 1);
        QDMessage sent = last(messages);
        // The local copy is removed so the preview must download it again.
        new File(sent.getFilePath()).delete();

        // A tap on the name goes to the file's card, which holds it.
        View name = shown(messages, "考勤表.zip");
        // The name sits two levels inside the clickable file card.
        tap((View) name.getParent().getParent());
        FilePreviewActivity preview = openStarted(activity, FilePreviewActivity.class);
        // tv_review downloads the missing file.
        tap(preview.findViewById(R.id.tv_review));
        // The stored path now holds all seven bytes written above.
        waitFor(() -> new File(QDMessageHelper.getMessageById(sent.getMsgId()).getFilePath()).length() == 7);
    }

    @Test
    public void aDocumentOnThePhoneOpensInAnotherAppFromItsCard() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "会议纪要.docx");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "第一季度工作安排".getBytes(StandardCharsets.UTF_8));
        // Opens the preview for a file message built from the local file, without sending it.
        FilePreviewActivity.open(chat.get(), IMProvider.createFileMessage(file, file.getName()));
        FilePreviewActivity preview = openStarted(chat.get(), FilePreviewActivity.class);

        // 用其他应用打开 offers the apps for the file itself, not its online preview
        tap(preview.findViewById(R.id.tv_open_other));
        // The button starts a chooser, not a direct view intent.
        Intent opened = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, opened.getAction());
        // the chosen app finds the file through the app's file provider, with leave to read it
        Intent view = opened.getParcelableExtra(Intent.EXTRA_INTENT);
        // The file is shared through the app's own provider authority, package name plus
        // .fileprovider.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".fileprovider", view.getData().getAuthority());
        // The receiving app is granted read access to the URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the resolver goes via the provider to this test's storage, which is why
        // setUp empties the provider's cache.
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(view.getData())) {
            assertEquals("第一季度工作安排", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * The phone's gallery holds one photo: + , 图片, the photo, 原图 where asked, and 确定; then
     * the picture is listed last in the chat, sent.
     */
    private static void sendGalleryPhoto(ChatActivity chat, boolean original) throws Exception {
        ListView messages = chat.lvMsgList;
        // Counted first so the wait can spot the new picture row.
        int before = messages.getAdapter().getCount();
        // DeviceMedia fakes the gallery; one photo is added for the picker to show.
        DeviceMedia.install();
        DeviceMedia.addPhoto("现场.jpg");
        tapFunction(chat, "图片");
        Intent picking = shadowOf(chat).getNextStartedActivity();
        QDSelectPhotoActivity picker = open(QDSelectPhotoActivity.class, picking).get();
        // The only photo sits at grid position 0.
        tap(picker.findViewById(R.id.grid_view), 0);
        if (original) {
            // 原图 sends the picture at its original size.
            tap(picker.findViewById(R.id.tv_artwork));
        }
        tap(picker.findViewById(R.id.btn_sure));
        // The picker's result and data are delivered to the chat as its activity result.
        shadowOf(chat).receiveResult(picking, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Done once one row more is listed and the server has confirmed it.
        waitFor(() -> messages.getAdapter().getCount() == before + 1 && last(messages).getStatus() == 1);
    }

    /**
     * Taps the chat's + and the function of the name in the panel it opens.
     */
    private static void tapFunction(ChatActivity chat, String name) throws Exception {
        // The + button opens the panel of functions.
        tap(chat.findViewById(R.id.iv_chat_add));
        View panel = chat.findViewById(R.id.ll_chat_face_and_func);
        waitFor(() -> findText(panel, name) != null);
        // The function's label is inside its clickable item, so the parent is tapped.
        tap((View) findText(panel, name).getParent());
    }

    /**
     * The microphone: a recording leaves a few bytes in its output file.
     */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            // The stock stop runs first; only then is the output file written.
            super.stop();
            try {
                // Without these bytes the recording's file would be empty, leaving the voice
                // message no content to send.
                Files.write(new File(getOutputPath()).toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 4, 5});
            } catch (IOException e) {
                // stop() cannot throw a checked exception, so the write failure is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * A chat record (a merged message) of the bundled messages from 李四, tapped in the chat.
     */
    private MergeMessageActivity openMerged(PersonChatActivity activity, JsonArray bundled) throws Exception {
        ListView messages = activity.lvMsgList;
        QDParamsMSG params = new QDParamsMSG();
        // Addressed to 张三 (id 1), since 李四 sends it into this chat.
        params.setReveiverId("1");
        params.setReveiverName("张三");
        params.setMsgId("m-merge");
        // mergeforward marks a chat record; its bundled messages travel in extData.
        params.setMsgType("mergeforward");
        params.setMsgFlag("0");
        params.setSubject("[聊天记录]");
        params.setContent("<btf><text>[聊天记录]</text></btf>");
        params.setContentType("text/btf");
        // The bundle is sent as Base64 of its UTF-8 JSON text, without line breaks.
        params.setExtData(Base64.encodeToString(bundled.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        lisi.send(new QDRequestMSG(params));
        // Waits until the record is the chat's last row before tapping it.
        waitFor(() -> "m-merge".equals(last(messages).getMsgId()));

        tap(shown(messages, "[聊天记录]"));
        // The tap on the record starts the merged message screen.
        return openStarted(activity, MergeMessageActivity.class);
    }

    /**
     * A message 李四 writes while the chat is open; its text on screen.
     */
    private View arrive(PersonChatActivity activity, String msgId, String text) throws Exception {
        ListView messages = activity.lvMsgList;
        // 李四 sends the text under the given id, which identifies the row.
        lisi.sendText(msgId, text);
        // The id check makes sure this message, not an older one, is last.
        waitFor(() -> msgId.equals(last(messages).getMsgId()));
        return shown(messages, text);
    }

    /**
     * The view of the chat's list on screen that shows the text, once it does.
     */
    private static View shown(ListView messages, String text) throws Exception {
        // Waits until a row showing the text is laid out, then returns that view.
        waitFor(() -> findText(messages, text) != null);
        return findText(messages, text);
    }

    /** The first view of the row that takes a long press: the message's bubble. */
    private static View longPressable(View view) {
        // Depth-first search: the row itself, then each child in order; null if none takes a long
        // press.
        if (view.isLongClickable()) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = longPressable(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static QDMessage last(ListView messages) {
        // An empty list returns a blank message, so polled conditions can run before any row
        // exists instead of reading index -1.
        if (messages.getAdapter().getCount() == 0) {
            return new QDMessage();
        }
        return (QDMessage) messages.getAdapter().getItem(messages.getAdapter().getCount() - 1);
    }
}
