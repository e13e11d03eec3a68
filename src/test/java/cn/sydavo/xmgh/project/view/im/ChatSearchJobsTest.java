package cn.sydavo.xmgh.project.view.im;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.idle;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.openStarted;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.findText;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.open;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.signInZhangsan;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.im.ImTestSupport.Peer;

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
 * Job K18, within one chat: 李四 writes in 工会工作群 from a second client; from the group's info
 * screen 张三 searches its history by a word, by the day, among its pictures, links and files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ChatSearchJobsTest {
    private AccountTestSupport support;
    private Peer lisi;

    @Before
    public void setUp() throws Exception {
        support = signInZhangsan();
        lisi = new Peer(support.im, "im-token-lisi");
        waitFor(() -> QDGroupHelper.getGroupById("g1") != null);
    }

    @After
    public void tearDown() throws IOException {
        lisi.close();
        signOut(support);
    }

    @Test
    public void aWordSearchedInTheGroupsHistoryFindsTheMessage() throws Exception {
        lisi.sendToGroup("g1", "g-find", "季度预算已批", "<btf><text>季度预算已批</text></btf>");
        waitFor(() -> QDMessageHelper.getMessageById("g-find") != null);

        SearchProxyActivity<?> search = openSearch();
        EditText condition = search.findViewById(R.id.et_condition);
        condition.setText("预算");
        condition.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = list(search);
        waitFor(() -> shown(results, "季度预算已批") != null);

        // A tap on the hit opens the group's chat at the message.
        View hit = shown(results, "季度预算已批");
        while (hit.getParent() != results) {
            hit = (View) hit.getParent();
        }
        hit.performClick();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g1", started.getStringExtra("chatId"));
        assertEquals(QDMessageHelper.getMessageById("g-find").getCreateDate(), started.getLongExtra("messageTime", 0));
    }

    /**
     * The group's info screen, its 查找聊天记录 row tapped: the search it opens.
     */
    private static SearchProxyActivity<?> openSearch() {
        GroupInfoActivity info = open(GroupInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class).putExtra("groupId", "g1")).get();
        idle();
        info.findViewById(R.id.view_gi_history).performClick();
        return openStarted(info, SearchProxyActivity.class);
    }

    private static RecyclerView list(SearchProxyActivity<?> search) {
        return ((RvLazyFragment<?, ?>) search.getSupportFragmentManager().getFragments().get(0)).getRecyclerView();
    }

    /**
     * The row of the list that shows the text, or null.
     */
    private static View shown(RecyclerView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return findText(list, text);
    }
}
