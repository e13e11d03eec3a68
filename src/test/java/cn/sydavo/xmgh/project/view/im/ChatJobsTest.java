package cn.sydavo.xmgh.project.view.im;

import static cn.sydavo.xmgh.project.view.im.ImTestSupport.findText;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.loginZhangsan;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.logout;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.open;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.tapInDialog;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.im.ImTestSupport.Peer;

import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.qd.eldanix.activity.QDMassSendChatActivity;
import com.eldanix.base.databases.QDMessageHelper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.im.ImServer;
import stubs.rest.AppSettings;
import stubs.rest.RestStandIn;

/**
 * Jobs of the open chat with 李四 (K14, K5, K29, K18): send a picture, revoke, collect and forward
 * a message; find the chat by a word of it; send a mass message (K30); share a notice into it (J5).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ChatJobsTest {
    private ImServer server;
    private RestStandIn rest;
    private Peer lisi;
    private ActivityController<PersonChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        server = loginZhangsan();
        rest = AppSettings.startRest();
        lisi = new Peer(server, "im-token-lisi");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonChatActivity.class);
        intent.putExtra("chatId", "2");
        chat = open(PersonChatActivity.class, intent);
    }

    @After
    public void tearDown() throws IOException {
        chat.pause().stop().destroy();
        lisi.close();
        rest.stop();
        logout(server);
    }

    @Test
    public void aPicturePickedInTheChatIsUploadedAndSent() throws Exception {
        PersonChatActivity activity = chat.get();
        ListView messages = activity.lvMsgList;
        int before = messages.getAdapter().getCount();
        activity.onFuncItemClick(R.mipmap.im_chat_func_image);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File picture = File.createTempFile("photo", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        ArrayList<String> photos = new ArrayList<>();
        photos.add(picture.getPath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectedPhotos", photos).putExtra("isArtwork", true));

        waitFor(() -> messages.getAdapter().getCount() == before + 1 && last(messages).getStatus() == 1);
        assertEquals("image", last(messages).getMsgType());
        waitFor(() -> lisi.got(last(messages).getMsgId()));
    }

    @Test
    public void aSentMessageIsRevokedFromItsMenuAndShowsAsRevoked() throws Exception {
        PersonChatActivity activity = chat.get();
        ListView messages = activity.lvMsgList;
        int before = messages.getAdapter().getCount();
        activity.etInput.setText("发错了");
        activity.findViewById(R.id.btn_chat_send).performClick();
        waitFor(() -> messages.getAdapter().getCount() == before + 1 && last(messages).getStatus() == 1);
        String msgId = last(messages).getMsgId();

        View row = messages.getAdapter().getView(before, null, messages);
        findText(row, "发错了").performLongClick();
        tapInDialog("撤回");
        waitFor(() -> "cancel".equals(QDMessageHelper.getMessageById(msgId).getMsgType()));
        waitFor(() -> "cancel".equals(last(messages).getMsgType()));
        View revoked = messages.getAdapter().getView(before, null, messages);
        assertNotNull(findText(revoked, "你撤回了一条消息"));
    }

    @Test
    public void aMessageCollectedFromItsMenuShowsInMyCollection() throws Exception {
        PersonChatActivity activity = chat.get();
        View row = arrive(activity, "m-keep", "会议纪要已发");
        findText(row, "会议纪要已发").performLongClick();
        tapInDialog("收藏");
        waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));

        activity.onFuncItemClick(R.mipmap.im_chat_func_collect);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), started.getComponent().getClassName());
        CollectActivity collection = open(CollectActivity.class, started).get();
        RecyclerView list = collection.getRecyclerView();
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return findText(list, "会议纪要已发") != null;
        });
    }

    @Test
    public void aMessageForwardedFromItsMenuIsSentToTheChosenChat() throws Exception {
        PersonChatActivity activity = chat.get();
        View row = arrive(activity, "m-fwd", "通知已转达");
        findText(row, "通知已转达").performLongClick();
        tapInDialog("转发");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectContactActivity.class.getName(), started.getComponent().getClassName());

        SelectContactActivity select = open(SelectContactActivity.class, started).get();
        ListView conversations = select.lvList;
        waitFor(() -> conversations.getAdapter() != null && conversations.getAdapter().getCount() > 0);
        conversations.performItemClick(conversations.getAdapter().getView(0, null, conversations), 0, 0);
        tapInDialog("转发");
        waitFor(() -> "转发成功".equals(ShadowToast.getTextOfLatestToast()));
        // The copy goes out under a new id, naming the message it came from.
        ListView messages = activity.lvMsgList;
        waitFor(() -> "m-fwd".equals(last(messages).getSourceMsgId()) && last(messages).getStatus() == 1);
        waitFor(() -> lisi.got(last(messages).getMsgId()));
    }

    @Test
    public void aNoticeSharedIntoTheChatShowsAsItsCard() throws Exception {
        PersonChatActivity activity = chat.get();
        arrive(activity, "m-share", "收到");
        IMProvider.shareNotice(activity, "关于端午节放假的通知", "9001");
        Intent started = shadowOf(activity).getNextStartedActivity();
        SelectContactActivity select = open(SelectContactActivity.class, started).get();
        ListView conversations = select.lvList;
        waitFor(() -> conversations.getAdapter() != null && conversations.getAdapter().getCount() > 0);
        conversations.performItemClick(conversations.getAdapter().getView(0, null, conversations), 0, 0);
        tapInDialog("转发");

        // the chat shows the link card, and 李四 gets it
        ListView messages = activity.lvMsgList;
        waitFor(() -> last(messages).getStatus() == 1 && "link".equals(last(messages).getMsgType()));
        // the card names the notice and opens its page in the app (Gson writes "=" as \\u003d)
        assertTrue(last(messages).getContent().contains("\"desc\":\"关于端午节放假的通知\""));
        assertTrue(last(messages).getContent().contains("workbench/notification?noticeId\\u003d9001"));
        View card = messages.getAdapter().getView(messages.getAdapter().getCount() - 1, null, messages);
        assertNotNull(findText(card, "[链接] 通知公告消息"));
        waitFor(() -> lisi.got(last(messages).getMsgId()));
    }

    @Test
    public void aWordSearchedFromTheMessageTabFindsTheChatAndOpensIt() throws Exception {
        arrive(chat.get(), "m-find", "预算报表已更新");
        Bundle arguments = new Bundle();
        arguments.putInt("searchType", SearchFragment.SEARCH_TYPE_CONVERSATION);
        SearchProxyActivity<?> search = open(SearchProxyActivity.class,
                SearchFragment.toSearchIntent(RuntimeEnvironment.getApplication(), arguments)).get();
        EditText condition = search.findViewById(R.id.et_condition);
        condition.setText("预算");
        condition.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        RecyclerView results = ((SearchFragment) search.getSupportFragmentManager().getFragments().get(0)).getRecyclerView();
        final View[] hit = new View[1];
        waitFor(() -> {
            results.measure(0, 0);
            results.layout(0, 0, 1080, 1920);
            hit[0] = findText(results, "李四");
            return hit[0] != null;
        });
        while (hit[0].getParent() != results) {
            hit[0] = (View) hit[0].getParent();
        }
        hit[0].performClick();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(PersonChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("chatId"));
    }

    @Test
    public void aMassMessageWrittenToChosenPeopleReachesThem() throws Exception {
        MassChatActivity mass = open(MassChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MassChatActivity.class)).get();
        shadowOf(mass).clickMenuItem(1);
        Intent picker = shadowOf(mass).getNextStartedActivity();
        ArrayList<QDUser> receivers = new ArrayList<>();
        QDUser user = new QDUser();
        user.setId("2");
        user.setName("李四");
        receivers.add(user);
        shadowOf(mass).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedUserList", receivers));

        QDMassSendChatActivity write = open(QDMassSendChatActivity.class, shadowOf(mass).getNextStartedActivity()).get();
        ((EditText) write.findViewById(R.id.et_chat_input)).setText("明早八点集合");
        write.findViewById(R.id.btn_chat_send).performClick();
        waitFor(write::isFinishing);
        // 李四 is told of a new personal message
        waitFor(() -> lisi.gotCommand(800));
    }

    /**
     * A message 李四 writes while the chat is open; its row.
     */
    private View arrive(PersonChatActivity activity, String msgId, String text) throws Exception {
        ListView messages = activity.lvMsgList;
        lisi.sendText(msgId, text);
        waitFor(() -> msgId.equals(last(messages).getMsgId()));
        return messages.getAdapter().getView(messages.getAdapter().getCount() - 1, null, messages);
    }

    private static QDMessage last(ListView messages) {
        if (messages.getAdapter().getCount() == 0) {
            return new QDMessage();
        }
        return (QDMessage) messages.getAdapter().getItem(messages.getAdapter().getCount() - 1);
    }
}
