package cn.sydavo.xmgh.project.view.im;

import static cn.sydavo.xmgh.project.view.im.ImTestSupport.open;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.signInZhangsan;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.signOut;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.im.ImTestSupport.Peer;

import com.eldanix.base.databases.QDConversationHelper;
import com.eldanix.base.databases.QDGroupHelper;
import com.eldanix.base.databases.QDMessageHelper;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Rules the chat rests on: unread counts (as the message tab reads them) and @-mentions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ImRulesTest {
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
    public void messagesStayUnreadUntilTheirChatIsOpened() throws Exception {
        lisi.sendText("u-1", "第一条");
        lisi.sendText("u-2", "第二条");
        waitFor(() -> QDMessageHelper.getUnreadMessageCountWithUserId("2") == 2);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonChatActivity.class);
        intent.putExtra("chatId", "2");
        open(PersonChatActivity.class, intent);
        assertEquals(0, QDMessageHelper.getUnreadMessageCountWithUserId("2"));
    }

    @Test
    public void onlyAnAtOfMeOrOfTheWholeGroupMarksTheGroupChat() throws Exception {
        waitFor(() -> QDGroupHelper.getGroupById("g1") != null);
        lisi.sendToGroup("g1", "at-other", "@王五 看一下", "<btf><at>3;王五</at><text> 看一下</text></btf>");
        waitFor(() -> QDMessageHelper.getMessageById("at-other") != null);
        assertEquals(0, QDMessageHelper.getMessageById("at-other").getIsAtSelf());
        assertEquals(0, QDConversationHelper.getConversationById("g1").getIsAtSelf());

        lisi.sendToGroup("g1", "at-all", "@全体成员 开会", "<btf><at>g1;全体成员</at><text> 开会</text></btf>");
        lisi.sendToGroup("g1", "at-me", "@张三 请回复", "<btf><at>1;张三</at><text> 请回复</text></btf>");
        waitFor(() -> QDMessageHelper.getMessageById("at-me") != null);
        assertEquals(1, QDMessageHelper.getMessageById("at-all").getIsAtSelf());
        assertEquals(1, QDMessageHelper.getMessageById("at-me").getIsAtSelf());
        assertEquals(1, QDConversationHelper.getConversationById("g1").getIsAtSelf());
    }

    @Test
    public void aMessageOfAGroupNotYetKnownHereIsKeptInItsChat() throws Exception {
        // the server has 张三 in 组织部工作群, of which this phone has no row
        waitFor(() -> QDGroupHelper.getGroupById("g1") != null);
        support.im.getData().groups.get("g2").getAsJsonArray("members").add("1");
        lisi.sendToGroup("g2", "g2-first", "周报已交", "<btf><text>周报已交</text></btf>");
        waitFor(() -> QDMessageHelper.getMessageById("g2-first") != null);
        assertEquals(1, QDConversationHelper.getConversationById("g2").getType());
    }
}
