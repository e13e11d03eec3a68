/*
 * Checks the message and conversation helpers against the database used for the logged-in account
 * SELF. setUp initialises the client, sets the login's user id and SSID, and empties both tables,
 * so each test starts with no rows; tearDown resets the GreenDao helper. The message builders
 * derive direction from whether SELF sent the message, and that direction decides what counts as
 * unread incoming mail. The last test repeats a race in which another thread opens a new account's
 * database while the main thread keeps querying.
 */
package com.eldanix.base.databases;

import android.app.Application;

import com.eldanix.base.QDClient;
import com.eldanix.base.dao.QDConversation;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.model.QDLoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * 消息与会话的存取规则：保存的消息能读回，会话未读数只计未读的收到消息，标记已读后清零；
 * 换帐号后别的线程换库时，主线程不会读到已关闭的旧库
 */
@RunWith(RobolectricTestRunner.class)
public class QDMessageHelperTest {

    /**
     * The logged-in user; a message from any other id is built as incoming.
     */
    private static final String SELF = "u_self";
    private static final String PEER = "u_peer";
    private static final String OTHER = "u_other";
    private static final String GROUP = "g_1";

    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        QDClient.getInstance().init(application);
        // Set before the tables are emptied, so the tables cleared are the ones the tests then
        // use.
        QDLoginInfo.getInstance().setUserID(SELF);
        QDLoginInfo.getInstance().setSSID("s1");
        QDMessageHelper.deleteTable();
        QDConversationHelper.deleteTable();
    }

    @After
    public void tearDown() {
        // Runs after every test, including the last one, which leaves the login id on another
        // account.
        QDGreenDaoHelper.getInstance().reset();
    }

    @Test
    public void savedMessageIsReadBack() {
        QDMessage message = personMessage("Msg-A1", PEER, SELF, 1000L, 0);
        message.setContent("{\"text\":\"你好\"}");
        QDMessageHelper.insertMessage(message);

        // Stored as "Msg-A1", looked up as "MSG-A1" and read back as "msg-a1": ids must be kept in
        // lower case, and lookups must ignore case.
        QDMessage read = QDMessageHelper.getMessageById("MSG-A1");
        assertEquals("msg-a1", read.getMsgId());
        assertEquals("你好", read.getSubject());
        assertEquals("{\"text\":\"你好\"}", read.getContent());
        assertEquals(PEER, read.getSenderId());
        assertEquals(1000L, read.getCreateDate());

        QDMessageHelper.insertMessage(personMessage("msg-a2", SELF, PEER, 2000L, 1));
        List<QDMessage> chat = QDMessageHelper.getMessageLimitWithUserId(PEER);
        // Both directions are in the chat, oldest first (1000 before 2000).
        assertEquals(Arrays.asList("msg-a1", "msg-a2"), Arrays.asList(chat.get(0).getMsgId(), chat.get(1).getMsgId()));
        assertEquals("msg-a2", QDMessageHelper.getLastMessageWithUserId(PEER).getMsgId());
    }

    @Test
    public void unreadCountCountsUnreadIncomingAndClearsWhenRead() {
        QDConversation conversation = new QDConversation();
        conversation.setId(PEER);
        conversation.setName("对方");
        conversation.setTime(3000L);
        QDConversationHelper.insertConversation(conversation);

        // For PEER only m1 and m2 count as unread: m3 is SELF's own and already read, m4 belongs
        // to OTHER's chat, and m5 counts only for the group, giving 2 and 1.
        QDMessageHelper.insertMessageList(Arrays.asList(
                personMessage("m1", PEER, SELF, 1000L, 0),
                personMessage("m2", PEER, SELF, 2000L, 0),
                personMessage("m3", SELF, PEER, 2500L, 1),
                personMessage("m4", OTHER, SELF, 2600L, 0),
                groupMessage("m5", PEER, GROUP, 2700L)));

        // The only conversation stored is PEER's, so this id is PEER.
        String convId = QDConversationHelper.loadShowConversationList().get(0).getId();
        assertEquals(2, QDMessageHelper.getUnreadMessageCountWithUserId(convId));
        assertEquals(1, QDMessageHelper.getUnreadMessageCountWithGroupId(GROUP));

        // Marks only PEER's chat read: OTHER and the group keep 1 unread each, and m1's flag
        // becomes 1.
        QDMessageHelper.setMessageReadWithUserId(convId);

        assertEquals(0, QDMessageHelper.getUnreadMessageCountWithUserId(PEER));
        assertEquals(1, QDMessageHelper.getUnreadMessageCountWithUserId(OTHER));
        assertEquals(1, QDMessageHelper.getUnreadMessageCountWithGroupId(GROUP));
        assertEquals(1, QDMessageHelper.getMessageById("m1").getIsRead());
    }

    @Test
    public void deletedConversationIsHiddenAndTopOnesComeFirst() {
        QDConversation first = new QDConversation();
        first.setId(PEER);
        first.setTime(1000L);
        QDConversation second = new QDConversation();
        second.setId(OTHER);
        second.setTime(2000L);
        QDConversationHelper.insertConversationList(Arrays.asList(first, second));
        // PEER's time is older (1000 against 2000), yet it must come first once it is topped.
        QDConversationHelper.updateConversationTop(QDConversation.TOP, PEER);

        List<QDConversation> shown = QDConversationHelper.loadShowConversationList();
        assertEquals(PEER, shown.get(0).getId());
        assertEquals(OTHER, shown.get(1).getId());

        QDConversationHelper.deleteConversationById(PEER);

        shown = QDConversationHelper.loadShowConversationList();
        assertEquals(1, shown.size());
        assertEquals(OTHER, shown.get(0).getId());
        assertNull(QDMessageHelper.getLastMessageWithUserId(PEER));
    }

    @Test
    public void aDatabaseSwitchOnTheOrgSyncThreadLeavesTheMainThreadNoClosedDatabase() throws Exception {
        // Each of the 20 rounds sleeps i % 4 ms (e.g. 1 ms when i is 5), which varies how far the
        // sync thread has got when the main thread starts querying.
        for (int i = 1; i <= 20; i++) {
            // the next account logs in; the org sync's thread opens its database first
            QDLoginInfo.getInstance().setUserID("u_next" + i);
            // Works for the new account set just above, on a thread of its own.
            Thread sync = new Thread(() -> QDSyncIdHelper.getSyncId(SELF, "s1", 0));
            sync.start();
            Thread.sleep(i % 4);
            // Queries for as long as the sync thread runs; the round passes if no query throws.
            while (sync.isAlive()) {
                // as a login-failed callback does on the main thread
                QDCompanyHelper.statUserCount();
            }
            sync.join();
        }
    }

    /**
     * Direction is 0 when SELF sent the message and 1 otherwise; ctype 0 marks a person-to-person
     * message.
     */
    private static QDMessage personMessage(String msgId, String senderId, String receiverId, long time, int isRead) {
        QDMessage message = new QDMessage();
        message.setMsgId(msgId);
        message.setCtype(0);
        message.setMsgType("text");
        message.setSubject("你好");
        message.setSenderId(senderId);
        message.setReceiverId(receiverId);
        message.setCreateDate(time);
        message.setDirection(SELF.equals(senderId) ? 0 : 1);
        message.setIsRead(isRead);
        return message;
    }

    /**
     * Reuses the person builder with an empty receiver, then switches ctype to 1 and sets the
     * group id.
     */
    private static QDMessage groupMessage(String msgId, String senderId, String groupId, long time) {
        QDMessage message = personMessage(msgId, senderId, "", time, 0);
        message.setCtype(1);
        message.setGroupId(groupId);
        return message;
    }
}
