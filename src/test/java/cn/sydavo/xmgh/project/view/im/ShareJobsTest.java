/*
 * These Robolectric tests sign 张三 in, wait until the IM client is online, and open an IM peer for
 * 李四 whose first text gives 张三 a chat with him. Each test creates content through the service API:
 * a daily report in one, an uploaded cloud file in the other. It then opens that content's screen,
 * triggers its share and walks the contact picker to a recipient. Finally it polls cardReached
 * until a link message carrying the content's route is stored with status 1 and 李四's peer has
 * received it. tearDown closes the peer before logging out of IM and stopping the servers.
 */
package cn.sydavo.xmgh.project.view.im;

import static cn.sydavo.xmgh.project.view.im.ImTestSupport.logout;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.open;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.tapInDialog;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.bean.dto.respone.CloudSpaceResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryDailyBean;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.cloud.CloudSpaceActivity;
import cn.sydavo.xmgh.project.view.diary.daily.DiaryDailyDetailActivity;
import cn.sydavo.xmgh.project.view.im.ImTestSupport.Peer;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.eldanix.base.QDClient;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDMessageHelper;

/**
 * A daily report and a cloud file shared from their screens into the chat with
 * 李四 (the file to him as the address book finds him), who receives the card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ShareJobsTest {

    /**
     * Test servers and helpers; its im server is what 李四's peer and the logout connect to, and
     * stop() in tearDown shuts them down.
     */
    private AccountTestSupport support;
    /**
     * 李四's own IM connection, authenticated with his token; it seeds the chat and is asked in
     * cardReached whether a given message reached him.
     */
    private Peer lisi;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
        // the account's sign-in logs 张三 into IM with its token
        AccountTestSupport.signIn("zhangsan");
        // 李四's text is sent only after 张三 is online, so it arrives at a connected client instead
        // of racing the sign-in.
        AccountTestSupport.waitFor(() -> QDClient.getInstance().isOnline());
        lisi = new Peer(support.im, "im-token-lisi");
        // This message makes the chat with 李四 that the forward picker later lists as its first
        // conversation.
        lisi.sendText("m-ask", "材料发我一份");
    }

    @After
    public void tearDown() throws IOException {
        // The peer is closed first, while the IM server it talks to is still running; the servers
        // are stopped last.
        lisi.close();
        logout(support.im);
        support.stop();
    }

    @Test
    public void aDailyReportSharedFromItsDetailReachesTheChat() throws Exception {
        Map<String, String> report = new HashMap<>();
        // The report is dated today, formatted as yyyy-MM-dd from the current clock.
        report.put("dateReport", FormHelper.format("yyyy-MM-dd", System.currentTimeMillis()));
        report.put("content", "接待来访职工");
        report.put("iswritten", "1");
        // blockingGet makes the submit finish before the list is read back on the next line.
        Api.getDiaryService().submitDailyReport(report).compose(RxUtil.filterService()).blockingGet();
        // The first row of the list is taken as the report just saved; its id opens the detail
        // screen and ends the card path checked at the end.
        DiaryDailyBean saved = Api.getDiaryService().getDailyReportList(new HashMap<>())
                .compose(RxUtil.filterService()).blockingGet().rows.get(0);

        Activity detail = Robolectric.buildActivity(DiaryDailyDetailActivity.class,
                DiaryDailyDetailActivity.startIntent(RuntimeEnvironment.getApplication(), saved.id)).setup().get();
        // Share is tapped only once the report's content is on screen, so the detail has loaded
        // the report it will share.
        AccountTestSupport.waitFor(() -> ImTestSupport.findText(detail.getWindow().getDecorView(), "接待来访职工") != null);
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        forwardToTheFirstChat(detail);
        AccountTestSupport.waitFor(() -> cardReached("workbench/workDiary/daily?reportId\\u003d" + saved.id));
    }

    @Test
    public void aCloudFileSharedFromItsMenuReachesTheChat() throws Exception {
        List<okhttp3.MultipartBody.Part> parts = new ArrayList<>();
        // The file part named "file" carries 章程.txt with a UTF-8 body and no media type.
        parts.add(okhttp3.MultipartBody.Part.createFormData("file", "章程.txt",
                okhttp3.RequestBody.create(null, "第一章".getBytes(StandardCharsets.UTF_8))));
        // A second, unnamed part carries the form fields fileState, spaceType and folderId, each
        // "0".
        parts.add(okhttp3.MultipartBody.Part.create(new okhttp3.FormBody.Builder()
                .add("fileState", "0").add("spaceType", "0").add("folderId", "0").build()));
        Api.getCloudService().upload(parts).blockingGet();
        // The cloud screen is built only after the menus include the personal cloud space
        // protocol.
        AccountTestSupport.waitFor(() -> MenuProvider.get().containsProtocol("workbench/cloudSpace/person"));

        // The space type "0" matches the spaceType the upload sent, so the screen lists the
        // uploaded file.
        ActivityController<CloudSpaceActivity> screen = Robolectric.buildActivity(CloudSpaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CloudSpaceActivity.class).putExtra(CloudSpaceActivity.EXTRA_SPACE_TYPE, "0")).setup();
        Activity space = screen.get();
        AccountTestSupport.waitFor(() -> ImTestSupport.findText(space.getWindow().getDecorView(), "章程.txt") != null);
        // findViewById returns the first iv_more in the window, which is the only file's row here.
        AccountTestSupport.tap(space.findViewById(R.id.iv_more));
        AccountTestSupport.idle();
        // the row's menu pops up with its share
        android.view.View share = ImTestSupport.findText(
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "分享");
        AccountTestSupport.tap(share);
        // The share starts the contact picker; the test waits for that start before taking the
        // intent.
        AccountTestSupport.waitFor(() -> shadowOf(space).peekNextStartedActivity() != null);
        // 李四 picked in the address book: his company, his department, his row
        SelectContactActivity select = open(SelectContactActivity.class, shadowOf(space).getNextStartedActivity()).get();
        // Instead of a conversation, the address book is opened from the picker.
        AccountTestSupport.tap(select.findViewById(R.id.rl_sc_contact));
        ContactActivity book = AccountTestSupport.openStarted(select, ContactActivity.class);
        // Each level is waited for before it is tapped, because the list reloads after each tap;
        // name is a fresh variable per pass, so the lambda can capture it.
        for (String name : new String[]{"厦门市总工会", "办公室", "李四"}) {
            AccountTestSupport.waitFor(() -> ImTestSupport.positionOf(book.lvList, name) >= 0);
            AccountTestSupport.tap(book.lvList, ImTestSupport.positionOf(book.lvList, name));
        }
        tapInDialog("确定");
        // Only the part of the card route before the escaped '=' is matched, since the file id
        // that follows is not known to the test.
        AccountTestSupport.waitFor(() -> cardReached("workbench/cloudSpace?id"));
        // The screen built through its controller is taken down through the rest of its lifecycle.
        screen.pause().stop().destroy();
    }

    /** Picks the chat with 李四 in the contact picker the share opened, and confirms the forward. */
    private static void forwardToTheFirstChat(Activity from) throws Exception {
        // getNextStartedActivity consumes the intent the share started, which is the picker's.
        Intent started = shadowOf(from).getNextStartedActivity();
        SelectContactActivity select = open(SelectContactActivity.class, started).get();
        ListView conversations = select.lvList;
        // Row 0 is tapped only once the conversation adapter exists and has at least one row.
        AccountTestSupport.waitFor(() -> conversations.getAdapter() != null && conversations.getAdapter().getCount() > 0);
        AccountTestSupport.tap(conversations, 0);
        // The confirmation dialog's 转发 button sends the card.
        tapInDialog("转发");
    }

    /** Whether the link card opening the page reached 李四: sent from the chat and noticed to him. */
    private boolean cardReached(String targetPath) {
        // The messages read here are those stored for user id "2", the chat with 李四.
        for (QDMessage message : QDMessageHelper.getMessageWithUserId("2")) {
            // The first link message whose content holds the path decides the result; later
            // matches are never looked at.
            if ("link".equals(message.getMsgType()) && message.getContent().contains(targetPath)) {
                // Both must hold: the stored status equals 1 and 李四's peer has received a message
                // with the same msgId.
                return message.getStatus() == 1 && lisi.got(message.getMsgId());
            }
        }
        // No matching link yet returns false, so waitFor keeps polling.
        return false;
    }
}
