package cn.sydavo.xmgh.project.view.im;

import static cn.sydavo.xmgh.project.view.im.ImTestSupport.signInZhangsan;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.signOut;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.view.MainActivity;
import cn.sydavo.xmgh.project.view.MessageFragment;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.im.ImTestSupport.Peer;

import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDMessageHelper;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Job "chat": 张三 signs in to the app, which logs him in to the IM stand-in; 李四 writes from a
 * second client. The message tab lists the conversation and opens its chat, and
 * a message arriving while the chat is open shows in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ChatScreensTest {
    private AccountTestSupport support;
    private Peer lisi;

    @Before
    public void setUp() throws Exception {
        support = signInZhangsan();
        lisi = new Peer(support.im, "im-token-lisi");
    }

    @After
    public void tearDown() throws IOException {
        lisi.close();
        signOut(support);
    }

    @Test
    public void messageTabOpensTheChatAndAMessageFromAnotherClientShowsInIt() throws Exception {
        lisi.sendText("m-tab", "下午开会");
        waitFor(() -> QDMessageHelper.getMessageById("m-tab") != null);

        // The message tab lists 李四's conversation; a tap opens the chat with him.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageFragment tab = waitForMessageTab(main);
        waitFor(() -> tab.getView() != null && tab.getRecyclerView().getAdapter() != null
                && tab.getRecyclerView().getAdapter().getItemCount() > 0);
        RecyclerView list = tab.getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PersonChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("chatId"));

        // The chat shows the message, and one 李四 writes while it is open arrives in it, read.
        ActivityController<PersonChatActivity> controller = Robolectric.buildActivity(PersonChatActivity.class, started).setup();
        ListView messages = controller.get().lvMsgList;
        int before = messages.getAdapter().getCount();
        assertEquals("m-tab", ((QDMessage) messages.getAdapter().getItem(before - 1)).getMsgId());

        lisi.sendText("m-open", "在吗");
        waitFor(() -> messages.getAdapter().getCount() == before + 1);
        QDMessage last = (QDMessage) messages.getAdapter().getItem(before);
        assertEquals("m-open", last.getMsgId());
        assertEquals("在吗", last.getSubject());
        assertEquals(1, QDMessageHelper.getMessageById("m-open").getIsRead());
        controller.pause().stop().destroy();
    }

    /**
     * The message tab is the main screen's first page.
     */
    private static MessageFragment waitForMessageTab(MainActivity main) throws Exception {
        final MessageFragment[] tab = new MessageFragment[1];
        waitFor(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MessageFragment) {
                    tab[0] = (MessageFragment) fragment;
                }
            }
            return tab[0] != null;
        });
        return tab[0];
    }
}
