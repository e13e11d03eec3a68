/*
 * Signs 张三 in with signInZhangsan, waits until user "2" (李四) is stored locally, and opens the
 * person chat for chatId "2". From there it walks the timed-message flow screen by screen;
 * openStarted takes each screen from the intent the previous one started. After the message is
 * sent, it checks the row in the list's own adapter and view, then swipes the row open and deletes
 * it. At the end it checks that the rest server's timerMsg store is empty, and tearDown signs out
 * through the same support object.
 */
package cn.sydavo.xmgh.project.view.im;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.findText;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.open;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.signInZhangsan;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

import com.eldanix.base.databases.QDUserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Timed messages: from the chat with 李四, a message scheduled for him is listed among my
 * timed messages, and deleting it there removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class TimedSendJobsTest {
    /**
     * Returned by signInZhangsan; its rest store is read at the end to confirm the server-side
     * delete.
     */
    private AccountTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = signInZhangsan();
    }

    @After
    public void tearDown() {
        signOut(support);
    }

    @Test
    public void aMessageScheduledFromTheChatIsListedAndDeletedThere() {
        // The login loads the organisation's people, 李四 among them.
        AccountTestSupport.waitFor(() -> QDUserHelper.getUserById("2") != null);
        // chatId "2" is the same user id waited for above, so the chat is 李四's.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonChatActivity.class).putExtra("chatId", "2");
        PersonChatActivity chat = open(PersonChatActivity.class, intent).get();
        // The function item is chosen by its icon's resource id, the timed-send entry.
        chat.onFuncItemClick(R.mipmap.ic_regularly_send);
        SendGroupListActivity timed = AccountTestSupport.openStarted(chat, SendGroupListActivity.class);
        // iv_add starts the time chooser for a new timed message.
        tap(timed.findViewById(R.id.iv_add));

        TimingSendMsgChooseTimeActivity time = AccountTestSupport.openStarted(timed, TimingSendMsgChooseTimeActivity.class);
        // The chooser's default time is accepted as is; tv_next goes on to the content screen.
        tap(time.findViewById(R.id.tv_next));
        TimingSendMsgContentActivity content = AccountTestSupport.openStarted(time, TimingSendMsgContentActivity.class);
        // The recipient carried over from the chat shows as 李四 on the content screen.
        assertEquals("李四", content.tvMember.getText().toString());
        content.etChatInput.setText("周五例会请准时参加");
        tap(content.btnChatSend);
        // Sending finishes both the content and time screens, which leaves the timed list in
        // front.
        AccountTestSupport.waitFor(() -> content.isFinishing() && time.isFinishing());

        RecyclerView list = timed.getRecyclerView();
        // The list's own adapter (the view's has a load-more row below it).
        AccountTestSupport.waitFor(() -> timed.getAdapter().getItemCount() == 1);
        // The adapter count can reach 1 before the row is drawn, so the test also waits for the
        // row's view to show the text.
        AccountTestSupport.waitFor(() -> ImTestSupport.row(list, "周五例会请准时参加") != null);
        View row = ImTestSupport.row(list, "周五例会请准时参加");
        assertNotNull(findText(row, "李四"));
        assertNotNull(findText(row, "周五例会请准时参加"));

        // swiped left, the row shows its 删除
        ImTestSupport.swipeLeft(list, row, row.findViewById(R.id.tv_delete));
        tap(row.findViewById(R.id.tv_delete));
        // The adapter count falling to 0 shows the local delete; the store check below shows the
        // server delete.
        AccountTestSupport.waitFor(() -> timed.getAdapter().getItemCount() == 0);
        assertEquals(0, support.rest.store.all("timerMsg").size());
    }
}
