/*
 * Checks the history search of group chat g1 under Robolectric. Each test first puts messages into
 * g1, either sent by lisi's second client or sent by the signed-in 张三 through GroupChatActivity.
 * It then reaches the search through openSearch, which goes from the chat to the group's info
 * screen and taps its history row. Setup signs 张三 in and waits until g1 is in the local group
 * store. Teardown closes lisi's client before signing out. Messages, lists and started activities
 * are checked by polling with waitFor, not by asserting at once.
 */
package cn.sydavo.xmgh.project.view.im;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.openStarted;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.texts;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.findText;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.open;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.signInZhangsan;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.im.ImTestSupport.Peer;

import com.eldanix.base.command.request.QDRequestGMSG;
import com.eldanix.base.command.request.param.QDParamsGMSG;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDGroupHelper;
import com.eldanix.base.databases.QDMessageHelper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Within one chat: messages sent in 工会工作群 (by 李四 from a second client, or by 张三);
 * from the group's info screen 张三 searches its history by a word, by the day, among its pictures
 * and videos, files, links and apps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ChatSearchJobsTest {
    /**
     * Sign-in state from signInZhangsan; its im field is what lisi's Peer connects through and
     * what signOut is given back in teardown.
     */
    private AccountTestSupport support;
    /**
     * A second IM client logged in with lisi's token, used to send group messages that 张三's client
     * then receives.
     */
    private Peer lisi;

    @Before
    public void setUp() throws Exception {
        // Runs first because the Peer below needs support.im, and the group lookup needs 张三's
        // synced store.
        support = signInZhangsan();
        lisi = new Peer(support.im, "im-token-lisi");
        // Every test opens the chat by the id g1, so the group's record must be stored before any
        // test starts.
        waitFor(() -> QDGroupHelper.getGroupById("g1") != null);
    }

    @After
    public void tearDown() throws IOException {
        // Closed before signOut, undoing setup in reverse order.
        lisi.close();
        signOut(support);
    }

    @Test
    public void aWordSearchedInTheGroupsHistoryFindsTheMessage() throws Exception {
        // A non-matching message is sent ahead of the hit, and each send is awaited before the
        // next, so their order in the store is fixed.
        lisi.sendToGroup("g1", "g-before", "收到", "<btf><text>收到</text></btf>");
        waitFor(() -> QDMessageHelper.getMessageById("g-before") != null);
        lisi.sendToGroup("g1", "g-find", "季度预算已批", "<btf><text>季度预算已批</text></btf>");
        waitFor(() -> QDMessageHelper.getMessageById("g-find") != null);

        SearchProxyActivity<?> search = openSearch();
        View filters = search.findViewById(R.id.ll_search_filter_parent);
        // The 日期 filter shows while no word is entered; the same view is later expected to hide.
        assertNotNull(findText(filters, "日期"));
        EditText condition = search.findViewById(R.id.et_condition);
        condition.setText("预算");
        // The query runs on the search editor action, as the keyboard's search key would send it.
        condition.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = list(search);
        waitFor(() -> shown(results, "季度预算已批") != null);
        // while a word is searched, the filters give way to the hits
        waitFor(() -> filters.getVisibility() == View.GONE);

        // A tap on the hit opens the group's chat at the message.
        waitFor(() -> ImTestSupport.row(results, "季度预算已批") != null && ImTestSupport.row(results, "季度预算已批").isShown());
        // Tapped only once the row is laid out and shown, because tap acts on the on-screen view.
        tap(ImTestSupport.row(results, "季度预算已批"));
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g1", started.getStringExtra("chatId"));
        // The hit's create date is passed as messageTime so the chat can open at that point in its
        // history.
        assertEquals(QDMessageHelper.getMessageById("g-find").getCreateDate(), started.getLongExtra("messageTime", 0));
        ListView messages = open(GroupChatActivity.class, started).get().lvMsgList;
        waitFor(() -> messages.getAdapter().getCount() > 0);
        // The hit is item 0, not the earlier g-before, so the chat starts its list at messageTime
        // rather than at the oldest message.
        assertEquals("g-find", ((QDMessage) messages.getAdapter().getItem(0)).getMsgId());
    }

    @Test
    public void aDayPickedInTheGroupsCalendarOpensItsChatAtThatDay() throws Exception {
        lisi.sendToGroup("g1", "g-day", "今天值班表", "<btf><text>今天值班表</text></btf>");
        waitFor(() -> QDMessageHelper.getMessageById("g-day") != null);

        SearchProxyActivity<?> search = openSearch();
        tap(search.findViewById(R.id.tv_date));
        // openStarted picks up the activity the date tap started and brings it up.
        CalenderSearchGroupMsgActivity calendar = openStarted(search, CalenderSearchGroupMsgActivity.class);
        // The calendar spans the days the group has messages on: this month's, today.
        Calendar today = Calendar.getInstance();
        // Polls for the cell whose text equals today's day number, for example "7" on the seventh.
        View day = waitForDay(calendar.calendarSelect, today.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH counts from zero, so a MONTH of 2 appears in the header as 3月.
        assertNotNull(findText(calendar.calendarSelect, today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月"));
        tap(day);
        Intent started = shadowOf(calendar).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g1", started.getStringExtra("chatId"));
        // from the day's start, in the microseconds of message times
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        // Both sides are cut to whole seconds: milliseconds are divided by 1000 and the extra's
        // microseconds by 1000000. MILLISECOND is never cleared, so 5_000_123 ms and 5_000_000_000
        // µs both give 5000.
        assertEquals(today.getTimeInMillis() / 1000, started.getLongExtra("messageTime", 0) / 1000000);

        GroupChatActivity chat = open(GroupChatActivity.class, started).get();
        ListView messages = chat.lvMsgList;
        waitFor(() -> messages.getAdapter().getCount() > 0);
        // The day's message comes first, so the chat opens from the picked day's start.
        assertEquals("g-day", ((QDMessage) messages.getAdapter().getItem(0)).getMsgId());
    }

    @Test
    public void aPictureSentInTheGroupIsListedAmongItsPicturesAndVideos() throws Exception {
        GroupChatActivity chat = openChat();
        // A small temporary file stands for the picked photo; only its path is handed to the chat.
        File picture = File.createTempFile("photo", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Starts the photo picker; its intent is answered below as if the file had been chosen.
        chat.onFuncItemClick(R.mipmap.im_chat_func_image);
        Intent picker = shadowOf(chat).getNextStartedActivity();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(picture.getPath());
        // The path travels under the key selectedPhotos, as a list with one entry.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectedPhotos", photos).putExtra("isArtwork", true));
        // Returns the id of the image once it has gone out, so the grid's item can be matched
        // against it.
        String msgId = waitForSent(chat, "image");

        SearchProxyActivity<?> search = openSearch();
        tap(search.findViewById(R.id.tv_img_video));
        GroupChatImgVideoActivity pictures = openStarted(search, GroupChatImgVideoActivity.class);
        RecyclerView grid = pictures.rvImgVideo;
        // Exactly one item, since this picture is the only image or video sent to the group in
        // this test.
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(msgId, ((QDMessage) pictures.imgVideoAdapter.getItem(0)).getMsgId());
        // Also waits for position 0 to be bound to a view, not just counted by the adapter.
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
    }

    @Test
    public void aFileSentInTheGroupIsListedUnderItsFiles() throws Exception {
        GroupChatActivity chat = openChat();
        // The file name is what the files list must show, so it is made in the app's cache
        // directory under that name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "值班安排.xlsx");
        Files.write(file.toPath(), new byte[]{'P', 'K', 3, 4, 1, 2, 3});
        // Sends the file straight through doSendFile, without going through a file picker.
        chat.doSendFile(file, "[文件]", "file");
        waitForSent(chat, "file");

        SearchProxyActivity<?> search = openSearch();
        tap(search.findViewById(R.id.tv_file));
        SearchProxyActivity<?> files = openStarted(search, SearchProxyActivity.class);
        RecyclerView list = list(files);
        // The row's label is the file name, not the "[文件]" text given at send time.
        waitFor(() -> shown(list, "值班安排.xlsx") != null);
        // under the day it was sent on
        assertNotNull(shown(list, "今天"));
    }

    @Test
    public void aLinkSentInTheGroupIsListedUnderItsLinks() throws Exception {
        // A link card as the app's share writes it.
        QDParamsGMSG link = new QDParamsGMSG();
        link.setGroupID("g1");
        link.setMsgType("link");
        link.setMsgFlag("0");
        link.setSubject("工会章程修订稿");
        // The card's content is built by IMProvider.createLinkMessage, so it has the same form as
        // a link the app shares.
        link.setContent(IMProvider.createLinkMessage("工会章程修订稿", "第三章", "workbench/notification?noticeId=9002", "", "").getContent());
        link.setContentType("Text/Json");
        // The same card is sent twice under different ids, each awaited, so the list holds two
        // rows from the same day.
        for (String id : new String[]{"g-link", "g-link2"}) {
            link.setMsgID(id);
            lisi.send(new QDRequestGMSG(link));
            waitFor(() -> QDMessageHelper.getMessageById(id) != null);
        }

        SearchProxyActivity<?> search = openSearch();
        tap(search.findViewById(R.id.tv_link));
        SearchProxyActivity<?> links = openStarted(search, SearchProxyActivity.class);
        RecyclerView list = list(links);
        waitFor(() -> shown(list, "[链接] 工会章程修订稿") != null && list.getChildCount() == 2);
        // both sent today: the section's label heads its first row only
        assertEquals(1, Collections.frequency(Arrays.asList(texts(list).split("\n")), "今天"));
    }

    @Test
    public void anAppSentInTheGroupIsListedUnderItsApps() throws Exception {
        // The app list offers 通讯录 only once the menu holds the mine/contacts protocol.
        waitFor(() -> MenuProvider.get().containsProtocol("mine/contacts"));
        GroupChatActivity chat = openChat();
        chat.onFuncItemClick(R.mipmap.ic_send_app_msg);
        SendAppListActivity apps = openStarted(chat, SendAppListActivity.class);
        RecyclerView rows = apps.getRecyclerView();
        waitFor(() -> ImTestSupport.scrollTo(rows, "通讯录") != null);
        // Tapping the row's ll_workbench_app view selects the app; submit then sends it and closes
        // the list.
        tap(ImTestSupport.row(rows, "通讯录").findViewById(R.id.ll_workbench_app));
        tap(apps.findViewById(R.id.tv_submit));
        waitFor(apps::isFinishing);
        // the IM server puts the card into the group's messages, which the chat pulls
        waitFor(() -> QDMessageHelper.getMessageLimitWithGroupId("g1").size() == 1);

        SearchProxyActivity<?> search = openSearch();
        tap(search.findViewById(R.id.tv_app));
        SearchProxyActivity<?> found = openStarted(search, SearchProxyActivity.class);
        RecyclerView hits = list(found);
        waitFor(() -> shown(hits, "通讯录") != null);
    }

    /**
     * The group's chat, opened as its conversation is.
     */
    private static GroupChatActivity openChat() {
        // Opens the chat with only chatId g1, as a conversation row would open it; get() returns
        // the created activity.
        return open(GroupChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class).putExtra("chatId", "g1")).get();
    }

    /**
     * Waits for the chat's last message, of the type, to be sent; its id.
     */
    private static String waitForSent(GroupChatActivity chat, String type) {
        // The wait checks the count first, because last() reads position count - 1 and would fail
        // on an empty list.
        ListView messages = chat.lvMsgList;
        // Waits until the last message has the given type and status 1, the state this wait treats
        // as sent.
        waitFor(() -> messages.getAdapter().getCount() > 0 && type.equals(last(messages).getMsgType()) && last(messages).getStatus() == 1);
        return last(messages).getMsgId();
    }

    private static QDMessage last(ListView messages) {
        // The newest message is the adapter's last item, at position count - 1.
        return (QDMessage) messages.getAdapter().getItem(messages.getAdapter().getCount() - 1);
    }

    /**
     * The calendar's cell of the day, once it shows.
     */
    private static View waitForDay(RecyclerView calendar, int day) {
        // A one-element array lets the lambda hand the found cell back, since a lambda cannot
        // assign a local variable.
        View[] cell = new View[1];
        waitFor(() -> {
            cell[0] = dayCell(calendar, String.valueOf(day));
            return cell[0] != null;
        });
        return cell[0];
    }

    private static View dayCell(View root, String day) {
        // Depth-first search that returns the first TextView whose whole text equals day, so "1"
        // does not match "12".
        if (root instanceof TextView && day.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = dayCell(((ViewGroup) root).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The group's info screen, from its chat's 详情, its 查找聊天记录 row tapped: the search it opens.
     */
    private static SearchProxyActivity<?> openSearch() throws Exception {
        // openDetail goes from the chat's 详情 to GroupInfoActivity, and the history row is tapped
        // there.
        GroupInfoActivity info = ImTestSupport.openDetail(openChat(), GroupInfoActivity.class);
        tap(info.findViewById(R.id.view_gi_history));
        return openStarted(info, SearchProxyActivity.class);
    }

    private static RecyclerView list(SearchProxyActivity<?> search) {
        // The search shows its results in the first fragment, a RvLazyFragment; any other first
        // fragment would fail this cast.
        return ((RvLazyFragment<?, ?>) search.getSupportFragmentManager().getFragments().get(0)).getRecyclerView();
    }

    /**
     * The row of the list that shows the text, or null.
     */
    private static View shown(RecyclerView list, String text) {
        // Searches the list's views for the text with findText and returns what it finds.
        return findText(list, text);
    }
}
