/*
 * Robolectric tests that drive the notice screens end to end against the REST server held by
 * AccountTestSupport. Each test seeds records as JsonObjects in rest.store, signs an account in,
 * opens screens from the bare host activity or from the screen before, and acts on them through
 * Robolectric shadows. Assertions check both the text shown and the stored records. findBy returns
 * the stored object itself: tests change fields on it after adding it, and some wait for the app's
 * requests to change it. The private helpers at the end find lists, rows, dialogs and pop-ups by
 * their shown text, re-laying the screen out so that rows bound in the background show up.
 */
package cn.sydavo.xmgh.project.view.notice;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.idle;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.openStarted;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.signIn;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eldanix.base.dao.QDMessage;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.bean.SelectedIDBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.SearchNameResponse;
import cn.sydavo.xmgh.project.model.datasource.EnvProvider;
import cn.sydavo.xmgh.project.model.datasource.OrgInfoProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.common.tools.DocPreviewActivity;
import cn.sydavo.xmgh.project.view.account.MessageMainActivity;
import cn.sydavo.xmgh.project.view.account.MessageRecordsActivity;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.h5.DeviceMedia;
import cn.sydavo.xmgh.project.view.im.SelectContactActivity;
import cn.sydavo.xmgh.project.view.mine.MineJobsTest;
import cn.sydavo.xmgh.project.widget.edittag.EditTag;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemView;
import stubs.rest.RestStandIn;

/**
 * The notice jobs: the received list read and a notice opened and shared, a notice
 * published from the form to one receiver, its publisher's records and their actions, drafts,
 * receipts, and the publish form's required fields; against the REST and IM stand-ins, signed in
 * as the login screen signs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class NoticeJobsTest {
    /**
     * Built fresh before each test and stopped after it; it owns the REST server and the sign-in
     * helpers used through the static imports.
     */
    private AccountTestSupport support;
    /**
     * Shortcut to support.rest, whose store the tests read and write directly instead of going
     * through the app.
     */
    private RestStandIn rest;
    /**
     * A plain activity that other screens are started from, so openStarted(host, ...) can pick
     * them up.
     */
    private Activity host;

    /**
     * Runs before every test, so each test gets its own support object, server and host activity.
     */
    @Before
    public void startServers() throws Exception {
        support = new AccountTestSupport();
        rest = support.rest;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServers() {
        // EnvProvider.get() is shared beyond one test, so the environment is set back to the
        // outside one before the servers stop, whichever environment the test left behind.
        EnvProvider.get().setOutsideEnv();
        support.stop();
    }

    /**
     * Two notices in different categories, classify "1" and "3", plus one attachment on the first.
     * The list opens on the tab holding the meeting, and the 通知 tab holds the holiday notice.
     * Reading that notice records the reader in readBy and leaves the other notice unread.
     */
    @Test
    public void receivedNoticesAreListedAndReadingOneMarksItRead() {
        publishedNotice("关于端午节放假的通知", "1");
        publishedNotice("工会年度会议安排", "3");
        JsonObject attachment = new JsonObject();
        // The attachment is tied to its notice only through noticeId, copied from the stored
        // notice, which is how the detail's attachment list finds it.
        attachment.addProperty("id", rest.store.nextId());
        attachment.addProperty("noticeId", rest.store.findBy("notice", "title", "关于端午节放假的通知").get("noticeId").getAsString());
        attachment.addProperty("name", "值班表.xlsx");
        attachment.addProperty("httpPath", "/files/duty.xlsx");
        rest.store.add("file", attachment);
        // Signing in comes after seeding, so the first list request already sees both notices.
        signIn("zhangsan");

        NoticeActivity.start(host);
        Activity notices = openStarted(host, NoticeActivity.class);
        // one tab a category: the meeting's tab lists the meeting only
        listShowing(notices, "工会年度会议安排");
        // Checked against the whole window, not just one list, so the holiday notice must be
        // absent from every page that has been built so far.
        assertFalse(texts(notices.getWindow().getDecorView()).contains("关于端午节放假的通知"));
        selectCategory(notices, "通知");
        RecyclerView list = listShowing(notices, "关于端午节放假的通知");
        assertFalse(texts(list).contains("工会年度会议安排"));

        clickRow(list, "关于端午节放假的通知");
        Activity detail = openStarted(notices, NoticeDetailActivity.class);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("关于端午节放假的通知"));
        // its attachment is listed under 附件:共1个 and opens in the preview
        assertTrue(texts(detail.getWindow().getDecorView()).contains("附件:共1个"));
        // The first row of the attachment list; getNextStartedActivity below takes the started
        // intent off the queue, so it can be asserted only once.
        tap(((RecyclerView) detail.findViewById(R.id.rv_attr)).getChildAt(0));
        assertEquals(DocPreviewActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        JsonObject stored = rest.store.findBy("notice", "title", "关于端午节放假的通知");
        // String.valueOf gives the JSON element's text, quotes included, or "null" if the field is
        // missing. A contains check for "1" therefore passes when the reader's id appears anywhere
        // in it.
        assertTrue(String.valueOf(stored.get("readBy")).contains("1"));
        assertFalse(String.valueOf(rest.store.findBy("notice", "title", "工会年度会议安排").get("readBy")).contains("1"));
    }

    @Test
    public void noticePublishedFromTheFormReachesItsReceiverOnly() {
        signIn("zhangsan");
        Activity form = newNoticeForm("办公室周五大扫除");
        // 李四 as the only receiver, found by his name
        ((EditTag) form.findViewById(R.id.edittag)).getEditText().setText("李四");
        // The name search answers asynchronously, and popup() stays null until its window shows,
        // so both the window and the name in it are awaited.
        waitFor(() -> popup() != null && texts(popup()).contains("李四"));
        clickRow(popup().findViewById(R.id.recyclerView), "李四");
        publish(form);
        // Read after publish, because the record only exists once the form's request has stored
        // it.
        String noticeId = rest.store.findBy("notice", "title", "办公室周五大扫除").get("noticeId").getAsString();

        // 王五 is not a receiver; 李四 finds its title among his 通知公告消息 (the intranet mine
        // page's 我的消息) and reads it from there
        signIn("wangwu");
        // Calls the notice service directly and searches the whole response serialized by Gson, so
        // the title must not appear in any field for wangwu.
        assertFalse(new Gson().toJson(Api.getNoticeService().getNoticeList(new HashMap<>()).blockingGet()).contains("办公室周五大扫除"));
        signIn("lisi");
        Fragment mine = MineJobsTest.intranetMineTab();
        tap(mine.getView().findViewById(R.id.llMyMsg));
        Activity centre = openStarted(mine.getActivity(), MessageMainActivity.class);
        // The message centre's category row, found in the first visible list that shows its label.
        tap(row(listShowing(centre, "通知公告消息"), "通知公告消息"));
        Activity messages = openStarted(centre, MessageRecordsActivity.class);
        // The click goes to ll_msg_list inside the row, not to the row itself.
        tap(row(listShowing(messages, "办公室周五大扫除"), "办公室周五大扫除").findViewById(R.id.ll_msg_list));
        // Opening the detail follows an asynchronous step, so the started intent is awaited with
        // peek, which leaves it queued for openStarted to take.
        waitFor(() -> shadowOf(messages).peekNextStartedActivity() != null);
        Activity read = openStarted(messages, NoticeDetailActivity.class);
        waitFor(() -> texts(read.getWindow().getDecorView()).contains("办公室周五大扫除"));
        // lisi's read is recorded on the same stored notice; the id expected in readBy here is
        // "2".
        assertTrue(String.valueOf(rest.store.findBy("notice", "noticeId", noticeId).get("readBy")).contains("2"));
    }

    /**
     * A personal group created by "1" whose userIds holds only "2". Picking that group as the
     * range must deliver the notice to lisi but not to wangwu.
     */
    @Test
    public void noticeForAPersonalGroupReachesItsMembersOnly() {
        // 张三's group 工会小组 holds 李四, not 王五
        JsonObject group = new JsonObject();
        group.addProperty("id", rest.store.nextId());
        group.addProperty("groupName", "工会小组");
        group.addProperty("creater", "1");
        group.addProperty("userIds", "2");
        rest.store.add("selfGroup", group);
        signIn("zhangsan");
        Activity form = newNoticeForm("小组学习安排");
        tap(form.findViewById(R.id.iv_range_add));
        // Peeked before openStarted takes it, because receiveResult later needs this exact request
        // intent to hand the picker's result back to the form.
        Intent asked = shadowOf(form).peekNextStartedActivityForResult().intent;
        SelectActivity picker = openStarted(form, SelectActivity.class);
        TabLayout tabs = picker.findViewById(R.id.tabLayout);
        // The picker adds its tabs after loading, so four tabs are awaited before the third one
        // (index 2) is tapped for the groups.
        waitFor(() -> tabs.getTabCount() == 4);
        tap(tabs.getTabAt(2).view);
        RecyclerView groups = listShowing(picker, "工会小组");
        // iv_cb_list is the row's tick box; tapping the row elsewhere is not what selects a group
        // here.
        tap(row(groups, "工会小组").findViewById(R.id.iv_cb_list));
        tap(picker.findViewById(R.id.rtv_confirm));
        // Robolectric does not carry one activity's result into another, so the picker's result
        // code and intent are fed to the form by hand.
        shadowOf(form).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        publish(form);

        signIn("wangwu");
        assertFalse(new Gson().toJson(Api.getNoticeService().getNoticeList(new HashMap<>()).blockingGet()).contains("小组学习安排"));
        signIn("lisi");
        assertTrue(new Gson().toJson(Api.getNoticeService().getNoticeList(new HashMap<>()).blockingGet()).contains("小组学习安排"));
    }

    /**
     * The person list loaded with the flag true is cached. A person added afterwards must still
     * appear when loading with false, so the second call cannot be served from the first call's
     * cached list.
     */
    @Test
    public void peoplePickedWithoutPermissionAreNotTheListCachedWithPermission() {
        signIn("zhangsan");
        List<List<SearchNameResponse>> loaded = new ArrayList<>();
        // Each emitted list is collected; loaded.size() counts emissions, so waiting for 1 and
        // then 2 pairs each wait with one call.
        OrgInfoProvider.get().loadAllPersons(true).subscribe(list -> loaded.add(list));
        waitFor(() -> loaded.size() == 1);
        JsonObject user = new JsonObject();
        user.addProperty("userId", rest.store.nextId());
        user.addProperty("fullName", "赵七");
        // The new user's type and org are given so that the person query can pick the user up;
        // "101" is the org used elsewhere as 办公室.
        user.addProperty("userTypeCode", "2");
        user.addProperty("currentOrgId", "101");
        rest.store.add("user", user);
        // If the false call reused the cached list, loaded.get(1) would lack the name added after
        // the first load.
        OrgInfoProvider.get().loadAllPersons(false).subscribe(list -> loaded.add(list));
        waitFor(() -> loaded.size() == 2);
        assertTrue(new Gson().toJson(loaded.get(1)).contains("赵七"));
    }

    @Test
    public void pickerGivenGroupsButNoPeopleOpens() {
        signIn("zhangsan");
        SelectedIDBean given = new SelectedIDBean();
        // Only a group id is set on the selection, with no person ids, so the picker must cope
        // with empty person fields. Reaching four tabs is the whole check.
        given.group = "5";
        Intent intent = new Intent(host, SelectActivity.class);
        intent.putExtra(SelectActivity.SELECTED_ID, given);
        intent.putExtra(SelectActivity.EXTRA_FROM_TYPE, SelectActivity.TYPE_PERSON_MORE);
        host.startActivity(intent);
        SelectActivity picker = openStarted(host, SelectActivity.class);
        TabLayout tabs = picker.findViewById(R.id.tabLayout);
        waitFor(() -> tabs.getTabCount() == 4);
    }

    /** A new notice form opened from the notice list's menu, with its title and the first category. */
    private Activity newNoticeForm(String title) {
        NoticeActivity.start(host);
        Activity notices = openStarted(host, NoticeActivity.class);
        // The form is opened through the list's new-notice menu item, the way a user reaches it.
        shadowOf(notices).clickMenuItem(R.id.action_new);
        Activity form = openStarted(notices, NoticePublicActivity.class);
        // ll_category only shows once the form has finished its start-up requests, so its fields
        // are filled only after that.
        waitFor(() -> form.findViewById(R.id.ll_category).isShown());
        // a user with no draft gets a new form, with no question about one
        assertFalse(dialogShows("您上回有未填写完成内容"));
        ((ItemAreaView) form.findViewById(R.id.iav_title)).getEditText().setText(title);
        tap(form.findViewById(R.id.ll_category));
        // Confirming the category dialog without scrolling keeps its first entry, which the next
        // line checks was written to tv_category.
        tap(textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // An empty text would mean the dialog closed without setting a category, and publishing
        // would then stop on the category check.
        assertFalse(((TextView) form.findViewById(R.id.tv_category)).getText().toString().isEmpty());
        return form;
    }

    /** Publishes the form, confirmed, with the content its editor's page answers (as its script would). */
    private static void publish(Activity form) {
        shadowOf(form).clickMenuItem(R.id.action_public);
        // Lets the main looper run so that the confirmation dialog exists before
        // ShadowDialog.getLatestDialog reads it.
        idle();
        // The confirmation's positive button; the form then asks its WebView editor for the body.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        // evaluateJavascript hands its callback a JSON value, so the body is answered as a quoted
        // JSON string. The form's own stored callback gets it, which lets the publish request go
        // out.
        shadowOf((WebView) form.findViewById(R.id.edit_webview)).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("\"<p>正文</p>\"");
        // isFinishing turns true only after the publish request has come back, so later store
        // reads see the notice.
        waitFor(form::isFinishing);
    }

    /** The list's row that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only rows the RecyclerView currently has as children are searched, and the first that
        // contains the text wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The failure lists every text in the list, so a missing row can be told apart from a list
        // that is still empty.
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /**
     * The notice is made zhangsan's by publishId "1", sent to person "2" and dept "101", and
     * already read by "2". Its record offers the published actions, the reader list and recall.
     */
    @Test
    public void publishedNoticeRecordOffersItsActionsReadersAndRecall() {
        publishedNotice("办公室周五大扫除", "1");
        JsonObject notice = rest.store.findBy("notice", "title", "办公室周五大扫除");
        // publishId is changed on the stored object after add, which works because findBy hands
        // back the live record.
        notice.addProperty("publishId", "1");
        notice.addProperty("selectedPerson", "2;101");
        notice.addProperty("readBy", ",2");
        String noticeId = notice.get("noticeId").getAsString();
        signIn("zhangsan");
        NoticeActivity.start(host);
        Activity notices = openStarted(host, NoticeActivity.class);
        shadowOf(notices).clickMenuItem(R.id.action_record);
        Activity records = openStarted(notices, NoticeRecordActivity.class);

        // the published row's pop-up: what the menus grant for a published notice
        RecyclerView list = listShowing(records, "办公室周五大扫除");
        // Only the first row is used; the list holds just this notice.
        tap(list.getChildAt(0).findViewById(R.id.iv_more_record));
        // texts joins the pop-up's texts with line breaks, so splitting gives one entry per action
        // label.
        List<String> actions = Arrays.asList(texts(popup()).split("\n"));
        assertTrue(actions.toString(), actions.containsAll(Arrays.asList("撤回", "查看回执", "阅读情况", "置顶", "彻底删除")));
        // Edit, publish and plain delete belong to other states, so a published notice's pop-up
        // must not offer them.
        assertFalse(actions.contains("修改") || actions.contains("发布") || actions.contains("删除"));
        // who has read it
        tap(textView(popup(), "阅读情况"));
        // 阅读情况 starts the reader list from the records screen, not from the pop-up.
        Activity readers = openStarted(records, ReadStatusActivity.class);
        // The count of readers comes from readBy ",2", one reader, shown as 已读(1).
        waitFor(() -> texts(readers.getWindow().getDecorView()).contains("已读(1)"));
        listShowing(readers, "李四");

        // the row opens the notice, which its publisher recalls
        clickRow(list, "办公室周五大扫除");
        Activity record = openStarted(records, NoticeDetailActivity.class);
        waitFor(() -> texts(record.getWindow().getDecorView()).contains("办公室周五大扫除"));
        // The menu was built before the detail loaded. Invalidating and idling rebuilds it, so
        // that action_recall exists when it is clicked.
        record.invalidateOptionsMenu();
        idle();
        shadowOf(record).clickMenuItem(R.id.action_recall);
        // Recall is asynchronous; it is done when the app's request has set publishStatus to "2"
        // on the stored notice.
        waitFor(() -> "2".equals(notice.get("publishStatus").getAsString()));
    }

    @Test
    public void noticeIsSharedIntoAChatFromItsDetail() {
        publishedNotice("关于端午节放假的通知", "1");
        String noticeId = rest.store.findBy("notice", "title", "关于端午节放假的通知").get("noticeId").getAsString();
        signIn("lisi");
        NoticeActivity.start(host);
        Activity notices = openStarted(host, NoticeActivity.class);
        selectCategory(notices, "通知");
        clickRow(listShowing(notices, "关于端午节放假的通知"), "关于端午节放假的通知");
        Activity detail = openStarted(notices, NoticeDetailActivity.class);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("关于端午节放假的通知"));
        // the share rests on the account's menus, which come after the sign-in
        waitFor(() -> cn.sydavo.xmgh.project.model.datasource.MenuProvider.get().containsButtonByProtocol("workbench/notification/detail/share"));
        // Invalidated only after the share button is known to be granted, so the rebuilt menu can
        // show action_share.
        detail.invalidateOptionsMenu();
        idle();
        assertTrue(shadowOf(detail).getOptionsMenu().findItem(R.id.action_share).isVisible());
        shadowOf(detail).clickMenuItem(R.id.action_share);

        // the contact picker gets the notice as a link that opens it
        SelectContactActivity contacts = openStarted(detail, SelectContactActivity.class);
        // The message to share travels as the "message" extra of the contact picker's intent.
        QDMessage message = contacts.getIntent().getParcelableExtra("message");
        assertEquals("link", message.getMsgType());
        // The link message's content is JSON; desc carries the title and url_mobile the route that
        // reopens the notice by its id.
        JsonObject link = new Gson().fromJson(message.getContent(), JsonObject.class);
        assertEquals("关于端午节放假的通知", link.get("desc").getAsString());
        assertEquals("workbench/notification?noticeId=" + noticeId, link.get("url_mobile").getAsString());
    }

    @Test
    public void recalledNoticeIsLabelledAndDoesNotOpen() {
        publishedNotice("食堂暂停供应晚餐", "1");
        JsonObject recalled = rest.store.findBy("notice", "title", "食堂暂停供应晚餐");
        // Recalled through both fields; the list marks such a row and refuses to open it.
        recalled.addProperty("status", "2");
        recalled.addProperty("publishStatus", "2");
        signIn("lisi");

        NoticeActivity.start(host);
        Activity notices = openStarted(host, NoticeActivity.class);
        selectCategory(notices, "通知");
        RecyclerView list = listShowing(notices, "食堂暂停供应晚餐");
        // 已撤回 is the label the list adds to a recalled row.
        assertTrue(texts(list).contains("已撤回"));
        clickRow(list, "食堂暂停供应晚餐");
        // Clicking the recalled row only shows a toast.
        assertEquals("该通知已撤回", ShadowToast.getTextOfLatestToast());
        // No activity starts, so the queue of started intents is empty.
        assertEquals(null, shadowOf(notices).getNextStartedActivity());
    }

    @Test
    public void searchFindsTheNoticesByTitle() {
        publishedNotice("关于端午节放假的通知", "1");
        publishedNotice("工会年度会议安排", "3");
        signIn("zhangsan");
        NoticeActivity.start(host);
        Activity notices = openStarted(host, NoticeActivity.class);
        shadowOf(notices).clickMenuItem(R.id.action_search);
        Activity search = openStarted(notices, SearchProxyActivity.class);
        EditText condition = search.findViewById(R.id.et_condition);
        condition.setText("端午");
        // onEditorAction with IME_ACTION_SEARCH runs the search the way the keyboard's search key
        // would.
        condition.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = listShowing(search, "关于端午节放假的通知");
        assertFalse(texts(found).contains("工会年度会议安排"));
    }

    @Test
    public void noticeDefaultsAreKeptForTheNextVisit() {
        signIn("zhangsan");
        NoticeSettingActivity.start(host);
        Activity settings = openStarted(host, NoticeSettingActivity.class);
        // The starting state is read rather than assumed, so the check holds whichever default the
        // SMS option has.
        boolean sms = ((CheckedTextView) settings.findViewById(R.id.ctv_sms)).isChecked();
        tap(settings.findViewById(R.id.ctv_sms));

        NoticeSettingActivity.start(host);
        Activity again = openStarted(host, NoticeSettingActivity.class);
        // A second screen shows the flipped value, and so does NoticeProvider, where the choice is
        // kept between visits.
        assertEquals(!sms, ((CheckedTextView) again.findViewById(R.id.ctv_sms)).isChecked());
        assertEquals(!sms, NoticeProvider.getNoticeSetMobileMsg());
    }

    @Test
    public void receiptSubmittedIsListedForThePublisher() {
        publishedNotice("工会年度会议安排", "3");
        String noticeId = rest.store.findBy("notice", "title", "工会年度会议安排").get("noticeId").getAsString();
        signIn("lisi");
        // a receipt by content, as the notice's detail opens it
        NoticeReportActivity.start(host, noticeId, noticeId, "2", null, null);
        // The receipt screen is opened with the same arguments the notice detail passes to it.
        Activity report = openStarted(host, NoticeReportActivity.class);
        // 附件 opens the attachment picker
        tap(report.findViewById(R.id.fl_attr));
        // Tapping 附件 starts the attachment picker; the intent is taken here and the picker is
        // never run.
        assertEquals(NoticeAttrActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        ((EditText) report.findViewById(R.id.et_content)).setText("李四准时参加");
        // Submitting is asynchronous; isFinishing marks the moment the receipt has been accepted.
        shadowOf(report).clickMenuItem(R.id.action_submit);
        waitFor(report::isFinishing);

        // the publisher sees it among the receipts given, and 张三 among those still owed
        signIn("wangwu");
        // wangwu is the publisher every publishedNotice record names, so the receipts are listed
        // for that account.
        ReportListActivity.start(host, noticeId);
        ReportListActivity receipts = openStarted(host, ReportListActivity.class);
        listShowing(receipts, "李四准时参加");
        // a receipt with no attachments opens with its content shown
        clickRow(listShowing(receipts, "李四准时参加"), "李四准时参加");
        Activity receipt = openStarted(receipts, ViewReportActivity.class);
        // The content view fills in after a request, so visibility and the exact text are awaited
        // together.
        waitFor(() -> receipt.findViewById(R.id.tv_content).isShown()
                && "李四准时参加".contentEquals(((TextView) receipt.findViewById(R.id.tv_content)).getText()));
        // With no attachments the attachment heading stays hidden.
        assertFalse(receipt.findViewById(R.id.tv_attr_title).isShown());

        // The second tab lists those who still owe a receipt; zhangsan appears there and lisi, who
        // has answered, does not.
        receipts.tabLayout.getTabAt(1).select();
        RecyclerView owed = listShowing(receipts, "张三");
        assertFalse(texts(owed).contains("李四"));

        // 张三 writes his own receipt, not over 李四's
        signIn("zhangsan");
        // Same arguments as lisi's receipt, so only the signed-in account tells the two receipts
        // apart.
        NoticeReportActivity.start(host, noticeId, noticeId, "2", null, null);
        Activity own = openStarted(host, NoticeReportActivity.class);
        ((EditText) own.findViewById(R.id.et_content)).setText("张三请假");
        shadowOf(own).clickMenuItem(R.id.action_submit);
        waitFor(own::isFinishing);
        // Two collect records for the notice: zhangsan's receipt is added beside lisi's, not
        // written over it.
        assertEquals(2, rest.store.where("collect", "noticeId", noticeId).size());
    }

    @Test
    public void photosPickedTogetherAreAllAttachedToTheReceipt() throws Exception {
        publishedNotice("工会年度会议安排", "3");
        String noticeId = rest.store.findBy("notice", "title", "工会年度会议安排").get("noticeId").getAsString();
        DeviceMedia.install();
        // Two photos in one ClipData, the shape a chooser returns when several items are picked
        // together.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(DeviceMedia.addPhoto("会场.jpg")));
        picked.addItem(new ClipData.Item(Uri.fromFile(DeviceMedia.addPhoto("合影.jpg"))));
        Intent chosen = new Intent();
        chosen.setClipData(picked);
        signIn("lisi");
        NoticeReportActivity.start(host, noticeId, noticeId, "2", null, null);
        Activity report = openStarted(host, NoticeReportActivity.class);
        // 图片 opens the album, where both photos are picked at once
        tap(report.findViewById(R.id.fl_image));
        // The album request is answered directly with the clip, without running any chooser.
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent, Activity.RESULT_OK, chosen);
        RecyclerView attachments = report.findViewById(R.id.recycler_attr);
        // Both clip items are expected in the attachment adapter; taking only the intent's data
        // would give one.
        waitFor(() -> attachments.getAdapter().getItemCount() == 2);
    }

    @Test
    public void fileUploadedFromTheAttachmentPickerInsideACloudFolderLandsInThatFolder() throws Exception {
        signIn("lisi");
        // A root folder is made through the cloud service; filterService passes only successful
        // answers, and blockingGet waits for the store to hold the folder.
        Api.getCloudService().createCloudFolder("0", "0", "0", "资料", "", "").compose(RxUtil.filterService()).blockingGet();
        // The folder's stored id is the value an upload made inside it should carry as folderId.
        String folder = rest.store.findBy("cloudFile", "fileName", "资料").get("id").getAsString();
        Activity picker = Robolectric.buildActivity(NoticeAttrActivity.class).setup().get();
        enterEmptyFolder(picker, "资料");
        uploadFromPicker(picker, "议程.txt");
        // The uploaded file is stored by its name without the extension, so "议程.txt" is looked up
        // as "议程".
        assertEquals(folder, rest.store.findBy("cloudFile", "fileName", "议程").get("folderId").getAsString());
    }

    @Test
    public void fileUploadedFromTheAttachmentPickerAfterAnUploadInAFolderLandsInTheRootThenShown() throws Exception {
        signIn("lisi");
        Api.getCloudService().createCloudFolder("0", "0", "0", "资料", "", "").compose(RxUtil.filterService()).blockingGet();
        Activity picker = Robolectric.buildActivity(NoticeAttrActivity.class).setup().get();
        enterEmptyFolder(picker, "资料");
        uploadFromPicker(picker, "议程.txt");
        // the upload done, the picker shows the root again, where the next file goes
        listShowing(picker, "资料");
        // Once the first upload is done the picker shows the root again, with 资料 listed in it, and
        // the next upload goes there.
        uploadFromPicker(picker, "名单.txt");
        // folderId "0" is the root, the same value the folder itself was created under.
        assertEquals("0", rest.store.findBy("cloudFile", "fileName", "名单").get("folderId").getAsString());
    }

    @Test
    public void fileUploadedFromTheAttachmentPickerBackFromThePhoneLandsInTheRootThenShown() throws Exception {
        signIn("lisi");
        Api.getCloudService().createCloudFolder("0", "0", "0", "资料", "", "").compose(RxUtil.filterService()).blockingGet();
        NoticeAttrActivity picker = Robolectric.buildActivity(NoticeAttrActivity.class).setup().get();
        enterEmptyFolder(picker, "资料");
        // 手机储存, then 个人云空间 again, which shows its root
        tap(picker.findViewById(R.id.ctv_space));
        // NoticeAttrPop is the space chooser; performItemClick switches to the phone's storage and
        // then back to the cloud.
        picker.NoticeAttrPop.performItemClick(NoticeAttrActivity.TYPE_LOCAL);
        tap(picker.findViewById(R.id.ctv_space));
        // Switching back to the cloud shows its root rather than the folder entered before.
        picker.NoticeAttrPop.performItemClick(NoticeAttrActivity.TYPE_CLOUD);
        listShowing(picker, "资料");
        uploadFromPicker(picker, "名单.txt");
        assertEquals("0", rest.store.findBy("cloudFile", "fileName", "名单").get("folderId").getAsString());
    }

    @Test
    public void phoneFileUntickedInTheAttachmentPickerLeavesTheOtherTicked() throws Exception {
        signIn("lisi");
        // Files are written to external storage, where the picker's phone view lists them.
        java.io.File agenda = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "议程.txt");
        // Any content will do; the files only need to exist.
        java.nio.file.Files.write(agenda.toPath(), new byte[]{1});
        java.nio.file.Files.write(new java.io.File(agenda.getParentFile(), "名单.txt").toPath(), new byte[]{2});
        NoticeAttrActivity picker = Robolectric.buildActivity(NoticeAttrActivity.class).setup().get();
        // The picker's space label shows 个人云空间 once it is set up, and only then is the space
        // switched.
        waitFor(() -> "个人云空间".contentEquals(picker.ctvSpace.getText()));
        tap(picker.ctvSpace);
        picker.NoticeAttrPop.performItemClick(NoticeAttrActivity.TYPE_LOCAL);
        // 议程 and 名单 ticked, then 名单 unticked
        tick(listShowing(picker, "议程.txt"), "议程.txt");
        tick(listShowing(picker, "名单.txt"), "名单.txt");
        // Ticked a second time, the same row is unticked again, so only 议程.txt stays picked.
        tick(listShowing(picker, "名单.txt"), "名单.txt");
        tap(picker.findViewById(R.id.rtv_confirm));
        // The result carries the picked entries as a parcelable list under "cloudAttr"; the one
        // left must point at the agenda file's path.
        List<cn.sydavo.xmgh.project.model.bean.CloudAttr> attached = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("cloudAttr");
        assertEquals(1, attached.size());
        assertEquals(agenda.getPath(), attached.get(0).filePath);
    }

    /** Opens the picker's cloud folder of the name, once its rows show, and waits for its empty list. */
    private static void enterEmptyFolder(Activity picker, String name) {
        RecyclerView list = listShowing(picker, name);
        clickRow(list, name);
        // The same RecyclerView now shows the folder's contents, and for a new folder its adapter
        // count drops to zero.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    /**
     * Taps the tick box of every laid-out row whose text contains the name. Each tap toggles that
     * row, so calling it twice for the same name unticks it.
     */
    private static void tick(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching uses contains, so a name that is part of another row's text would tick that
            // row too.
            if (texts(list.getChildAt(i)).contains(name)) tap(list.getChildAt(i).findViewById(R.id.iv_checkbox));
        }
    }

    /** Uploads a new file of the name, picked on the phone, from the picker's + button. */
    private void uploadFromPicker(Activity picker, String name) throws Exception {
        // The file is written to the cache dir with its own name as its content, so it has a size
        // when uploaded.
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.nio.file.Files.write(file.toPath(), name.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        tap(picker.findViewById(R.id.iv_add_cloud));
        tap(popup().findViewById(R.id.rfl_file));
        // The file chooser's request is taken from the queue and answered with a file Uri as its
        // data, as a chooser would.
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The stored name is the file name without its extension, e.g. "名单.txt" gives "名单". Each
        // name passed here must contain a dot, since lastIndexOf returns -1 otherwise and
        // substring would throw.
        String uploaded = name.substring(0, name.lastIndexOf('.'));
        // The upload is done once the store holds a record by that name.
        waitFor(() -> rest.store.findBy("cloudFile", "fileName", uploaded) != null);
    }

    @Test
    public void receiptAfterItsDeadlineIsRefused() {
        publishedNotice("工会年度会议安排", "3");
        String noticeId = rest.store.findBy("notice", "title", "工会年度会议安排").get("noticeId").getAsString();
        signIn("lisi");
        // The last argument is a receipt deadline already in the past, so submitting must be
        // refused before any request is made.
        NoticeReportActivity.start(host, noticeId, noticeId, "2", null, "2020-01-01 00:00:00");
        Activity report = openStarted(host, NoticeReportActivity.class);
        ((EditText) report.findViewById(R.id.et_content)).setText("李四准时参加");
        shadowOf(report).clickMenuItem(R.id.action_submit);
        idle();
        // The refusal is a toast, and the screen stays open.
        assertEquals("已超过回执提交截止时间,不能提交", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        // No collect record is stored for the notice.
        assertTrue(rest.store.where("collect", "noticeId", noticeId).isEmpty());
    }

    @Test
    public void publishFormRefusesANoticeWithoutCategoryOrRange() {
        signIn("zhangsan");
        NoticePublicActivity.start(host);
        Activity form = openStarted(host, NoticePublicActivity.class);
        // the form shows once its new notice's id has come
        waitFor(() -> form.findViewById(R.id.ll_category).isShown());
        // a notice without a title is refused, the title saying so
        shadowOf(form).clickMenuItem(R.id.action_public);
        // Lets the checks run and show their markers before they are read.
        idle();
        assertTrue(texts(form.findViewById(R.id.iav_title)).contains("必填项不能为空~"));
        // With the title missing, the category tip stays hidden; the checks stop at the first
        // empty field.
        assertFalse(form.findViewById(R.id.tv_category_tip).isShown());

        ((ItemAreaView) form.findViewById(R.id.iav_title)).getEditText().setText("食堂试营业");
        // Second attempt with a title, which now fails on the category.
        shadowOf(form).clickMenuItem(R.id.action_public);
        idle();
        assertFalse(texts(form.findViewById(R.id.iav_title)).contains("必填项不能为空~"));
        // The category tip shows while nothing is stored under the new title.
        assertTrue(form.findViewById(R.id.tv_category_tip).isShown());
        assertEquals(null, rest.store.findBy("notice", "title", "食堂试营业"));

        ((TextView) form.findViewById(R.id.tv_category)).setText("通知");
        // Setting tv_category's text directly is enough to pass the category check, so this
        // attempt fails on the range.
        shadowOf(form).clickMenuItem(R.id.action_public);
        idle();
        // The range tip shows, and still no notice is stored.
        assertTrue(form.findViewById(R.id.tv_range_tip).isShown());
        assertEquals(null, rest.store.findBy("notice", "title", "食堂试营业"));
    }

    @Test
    public void editedNoticeBodyOfTwoParagraphsIsHandedWholeToTheEditor() {
        publishedNotice("食堂试营业", "1");
        JsonObject notice = rest.store.findBy("notice", "title", "食堂试营业");
        notice.addProperty("content", "<p>食堂周一起试营业</p>\n<p>欢迎职工就餐</p>");
        signIn("zhangsan");
        NoticePublicActivity.start(host, true, notice.get("noticeId").getAsString());
        Activity form = openStarted(host, NoticePublicActivity.class);
        WebView editor = form.findViewById(R.id.edit_webview);
        // The editor gets its body through evaluated script once the notice has loaded, so the
        // first script seen is awaited.
        waitFor(() -> shadowOf(editor).getLastEvaluatedJavascript() != null);
        // The text passed as setContent's argument is taken from between "setContent(" and the
        // last ')' of the script.
        String script = shadowOf(editor).getLastEvaluatedJavascript();
        // the body goes in as one string literal of the script, which reads back as the body
        String literal = script.substring(script.indexOf("setContent(") + "setContent(".length(), script.lastIndexOf(')'));
        // A raw line break inside the literal would split it across lines of script.
        assertFalse(literal.contains("\n"));
        // Parsing the literal back as a JSON string must give the stored body. For
        // "<p>a</p>\n<p>b</p>" the literal is the quoted text with the line break written as \n,
        // which parses back to both paragraphs.
        assertEquals(notice.get("content").getAsString(), new Gson().fromJson(literal, String.class));
    }

    @Test
    public void editorImageChooserCancelledIsAnsweredToThePage() {
        signIn("zhangsan");
        NoticePublicActivity.start(host);
        Activity form = openStarted(host, NoticePublicActivity.class);
        WebView editor = form.findViewById(R.id.edit_webview);
        // the editor's page asks for an image, and the user backs out of the chooser
        List<Object> answers = new ArrayList<>();
        // answers::add serves as the page's ValueCallback; the chooser parameters are passed as
        // null.
        shadowOf(editor).getWebChromeClient().onShowFileChooser(editor, answers::add, null);
        // The chooser the form started is answered RESULT_CANCELED with no data.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The page gets exactly one answer, null. The cast makes asList build a one-element list
        // rather than take null as its array.
        assertEquals(Arrays.asList((Object) null), answers);
    }

    @Test
    public void draftSavedOnLeavingTheFormIsOfferedByTheNextOne() {
        signIn("zhangsan");
        NoticePublicActivity.start(host);
        Activity form = openStarted(host, NoticePublicActivity.class);
        waitFor(() -> form.findViewById(R.id.ll_category).isShown());
        ((ItemAreaView) form.findViewById(R.id.iav_title)).getEditText().setText("食堂试营业");
        tap(form.findViewById(R.id.ll_category));
        tap(textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        String category = ((TextView) form.findViewById(R.id.tv_category)).getText().toString();
        // leaving asks to keep what was written: kept as a draft
        form.onBackPressed();
        // Pressing back on a form with a title and a category asks whether to keep it.
        assertTrue(dialogShows("是否保存"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        // The editor's page answers an empty body, a JSON string with nothing in it, and the draft
        // is saved anyway.
        shadowOf((WebView) form.findViewById(R.id.edit_webview)).getLastEvaluatedJavascriptCallback().onReceiveValue("\"\"");
        waitFor(form::isFinishing);
        // isDraft "1" marks the stored notice as a draft rather than a published one.
        assertEquals("1", rest.store.findBy("notice", "title", "食堂试营业").get("isDraft").getAsString());

        NoticePublicActivity.start(host);
        Activity next = openStarted(host, NoticePublicActivity.class);
        // The next form asks about the unfinished draft once its start-up requests are done.
        waitFor(() -> dialogShows("您上回有未填写完成内容"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        ItemAreaView title = next.findViewById(R.id.iav_title);
        // Accepting refills the title and the category from the draft.
        waitFor(() -> "食堂试营业".equals(title.getItem().value));
        assertEquals(category, ((TextView) next.findViewById(R.id.tv_category)).getText().toString());
    }

    @Test
    public void recalledNoticeEditedFromTheRecordsIsPublishedAgain() {
        publishedNotice("食堂试营业", "1");
        JsonObject notice = rest.store.findBy("notice", "title", "食堂试营业");
        notice.addProperty("status", "2");
        notice.addProperty("publishStatus", "2");
        notice.addProperty("publishId", "1");
        notice.addProperty("classifyName", "通知");
        notice.addProperty("selectedDept", "101");
        notice.addProperty("selectedDeptName", "办公室");
        signIn("zhangsan");

        // the recalled row of the publisher's records opens the form with the notice filled in
        NoticeRecordActivity.start(host);
        Activity records = openStarted(host, NoticeRecordActivity.class);
        // A recalled row opens the form for editing, not the detail.
        clickRow(listShowing(records, "食堂试营业"), "食堂试营业");
        Activity form = openStarted(records, NoticePublicActivity.class);
        ItemView title = form.findViewById(R.id.iav_title);
        // The form fills in after loading; the category comes from classifyName.
        waitFor(() -> "食堂试营业".equals(title.getItem().value));
        assertEquals("通知", ((TextView) form.findViewById(R.id.tv_category)).getText().toString());

        // setItem takes both shown text and value, so the edited title is sent as the value.
        title.setItem("食堂正式营业", "食堂正式营业");
        shadowOf(form).clickMenuItem(R.id.action_public);
        idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        // The confirmation's tap leads to the editor being asked for its body, which needs the
        // looper to run first.
        idle();
        // the editor's page answers its content, as its script would
        shadowOf((WebView) form.findViewById(R.id.edit_webview)).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("\"<p>食堂周一起正式营业</p>\"");
        waitFor(form::isFinishing);
        // The edit is saved onto the same stored notice, its title and publishStatus back at "1".
        assertEquals("食堂正式营业", notice.get("title").getAsString());
        assertEquals("1", notice.get("publishStatus").getAsString());
        assertEquals("<p>食堂周一起正式营业</p>", notice.get("content").getAsString());
    }

    @Test
    public void editedNoticeKeepsItsPublishTimeForTheDueTimeCheck() {
        publishedNotice("食堂试营业", "1");
        JsonObject notice = rest.store.findBy("notice", "title", "食堂试营业");
        // to be published next year
        String publishTime = (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-06-01 09:00:00";
        // One year after the current one, e.g. "2026-06-01 09:00:00" when run in 2025, so it
        // always lies after now.
        notice.addProperty("publishTime", publishTime);
        signIn("zhangsan");
        NoticePublicActivity.start(host, true, notice.get("noticeId").getAsString());
        Activity form = openStarted(host, NoticePublicActivity.class);
        // The form shows the loaded publish time unchanged.
        waitFor(() -> publishTime.contentEquals(((TextView) form.findViewById(R.id.tv_public_time)).getText()));

        // a due time of now, before that publish time, is refused
        tap(form.findViewById(R.id.tv_show_more));
        // The due-time field sits in the section tv_show_more opens.
        tap(form.findViewById(R.id.ll_end_time));
        tap(textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // Confirming the date dialog without change picks now, which is before the publish time,
        // so it is refused with a toast.
        assertEquals("到期时间不能早于发布时间~", ShadowToast.getTextOfLatestToast());
        // The expire time stays empty after the refusal.
        assertEquals("", ((TextView) form.findViewById(R.id.tv_expire_time)).getText().toString());
    }

    @Test
    public void editedNoticeKeepsItsReceiptsByAttachment() {
        publishedNotice("工会年度会议安排", "3");
        JsonObject notice = rest.store.findBy("notice", "title", "工会年度会议安排");
        notice.addProperty("classifyName", "会议");
        notice.addProperty("selectedDept", "101");
        notice.addProperty("selectedDeptName", "办公室");
        // its receipts are given as attachments
        notice.addProperty("report", "1");
        notice.addProperty("reportMethod", "1");
        // Receipts are switched on with method "1", shown on the form as 附件, within the given
        // window.
        notice.addProperty("reportBeginTime", "2026-12-14 09:00:00");
        notice.addProperty("reportEndTime", "2026-12-31 18:00:00");
        signIn("zhangsan");
        NoticePublicActivity.start(host, true, notice.get("noticeId").getAsString());
        Activity form = openStarted(host, NoticePublicActivity.class);
        // The form shows the receipt method as 附件 once loaded.
        waitFor(() -> "附件".contentEquals(((TextView) form.findViewById(R.id.tv_report_way)).getText()));
        publish(form);
        // Publishing the edit leaves the method stored as "1".
        assertEquals("1", notice.get("reportMethod").getAsString());
    }

    @Test
    public void coverDeletedWhileAnEarlierOneIsBeingDeletedIsTheOneRemoved() throws Exception {
        List<String> ids = new ArrayList<>();
        NoticePublicActivity form = formWithThreeCovers(ids);
        RecyclerView covers = form.findViewById(R.id.rv_cover);
        idle();

        // the first cover deleted, then the second while the first's answer waits to be shown
        covers.getChildAt(0).findViewById(R.id.iv_del).performClick();
        // Waits up to ten seconds for the first cover's file to be gone from the store while the
        // main looper still holds the answer, unrun. performClick does not run the looper, so the
        // answer waits.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && (rest.store.find("file", ids.get(0)) != null || shadowOf(Looper.getMainLooper()).isIdle()); ) {
            Thread.sleep(20);
        }
        // The second cover is deleted while the first one's removal has not been shown yet.
        covers.getChildAt(1).findViewById(R.id.iv_del).performClick();
        // Both files must be gone from the store, and the adapter left with one cover.
        waitFor(() -> rest.store.find("file", ids.get(0)) == null && rest.store.find("file", ids.get(1)) == null
                && form.coverAdapter.getItemCount() == 1);
        // The cover left is the third one, so the second delete removed the second cover and not a
        // shifted neighbour.
        assertEquals(ids.get(2), form.coverAdapter.getItem(0).id);
    }

    @Test
    public void coversMovedWhenTheirOrderCannotBeSavedStayListed() {
        List<String> ids = new ArrayList<>();
        NoticePublicActivity form = formWithThreeCovers(ids);
        RecyclerView covers = form.findViewById(R.id.rv_cover);

        // the first cover held and dragged onto the second, with the server gone: the order
        // moved to is not kept, and the covers go back to theirs
        rest.stop();
        // Stopping the server first makes the save of the new order fail.
        View first = covers.getChildAt(0);
        // The drag runs through the middle of the first cover, moving along x only.
        float y = first.getTop() + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The touch events share one down time, as a single gesture's events do.
        covers.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, first.getWidth() / 2f, y, 0));
        // Holding past the long-press delay lets the drag start.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The finger moves in steps of 10 pixels up to one and a half cover widths, across the
        // second cover.
        for (int x = 0; x <= first.getWidth() * 3 / 2; x += 10) {
            covers.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, first.getWidth() / 2f + x, y, 0));
        }
        // getCoverIds gives the ids in shown order joined by commas. For ids a, b and c the drag
        // yields "b,a,c".
        String moved = form.getCoverIds();
        assertEquals(ids.get(1) + "," + ids.get(0) + "," + ids.get(2), moved);
        // When the save fails the order is put back, so the test waits for the ids to change from
        // the moved order.
        waitFor(() -> !moved.equals(form.getCoverIds()));
        // The finger lifts only after the order was put back.
        covers.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, first.getWidth() * 2f, y, 0));
        idle();
        // The covers end in their first order, "a,b,c".
        assertEquals(String.join(",", ids), form.getCoverIds());
    }

    /**
     * A published notice with three covers (their ids added to ids), opened for editing with its
     * covers shown.
     */
    private NoticePublicActivity formWithThreeCovers(List<String> ids) {
        publishedNotice("食堂试营业", "1");
        String noticeId = rest.store.findBy("notice", "title", "食堂试营业").get("noticeId").getAsString();
        // Three file records on the notice, with uploadType "2" marking them as covers.
        for (int i = 0; i < 3; i++) {
            JsonObject cover = new JsonObject();
            cover.addProperty("noticeId", noticeId);
            cover.addProperty("uploadType", "2");
            // add returns the stored object with its id assigned, and the ids are kept in
            // insertion order.
            ids.add(rest.store.add("file", cover).get("id").getAsString());
        }
        signIn("zhangsan");
        NoticePublicActivity.start(host, true, noticeId);
        NoticePublicActivity form = openStarted(host, NoticePublicActivity.class);
        RecyclerView covers = form.findViewById(R.id.rv_cover);
        // The adapter gets its covers after loading.
        waitFor(() -> form.coverAdapter.getItemCount() == 3);
        // The covers sit in the section tv_show_more opens; only once it is shown are their views
        // laid out.
        tap(form.findViewById(R.id.tv_show_more));
        // Three child views are needed for the tests to reach each cover by index.
        waitFor(() -> covers.getChildCount() == 3);
        return form;
    }

    @Test
    public void statisticsShowTheYearAndOpenTheMostReceivedCategory() {
        publishedNotice("关于端午节放假的通知", "1");
        publishedNotice("工会年度会议安排", "3");
        publishedNotice("工会季度会议安排", "3");
        signIn("zhangsan");
        NoticeActivity.start(host);
        Activity notices = openStarted(host, NoticeActivity.class);
        shadowOf(notices).clickMenuItem(R.id.action_statistics);
        Activity statistics = openStarted(notices, NoticeStatisticsActivity.class);
        // The period shown runs from the first day of the year to today, both in the formats
        // Kits.Date gives.
        assertEquals(Kits.Date.getFirstOfYearYmd(), ((TextView) statistics.findViewById(R.id.rtv_date_begin)).getText().toString());
        assertEquals(Kits.Date.getYmd(), ((TextView) statistics.findViewById(R.id.rtv_date_end)).getText().toString());

        // the received figures, most first: a tap on the first bar lists the meetings (two);
        // the figures come in the background, so the bar is tapped until they are drawn
        View chart = statistics.findViewById(R.id.chart_receive);
        // 60dp turned into pixels by the display density, a point over the first bar.
        float x = 60 * statistics.getResources().getDisplayMetrics().density;
        // The chart's figures arrive in the background, so the screen is laid out and the chart
        // tapped again until a screen starts.
        waitFor(() -> {
            // Laying out again lets the chart take its size and the figures drawn.
            layout(statistics.getWindow().getDecorView());
            long now = SystemClock.uptimeMillis();
            chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
            chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
            return shadowOf(statistics).peekNextStartedActivity() != null;
        });
        Activity meetings = openStarted(statistics, NoticeActivity.class);
        RecyclerView list = listShowing(meetings, "工会年度会议安排");
        assertTrue(texts(list).contains("工会季度会议安排"));
        assertFalse(texts(list).contains("关于端午节放假的通知"));
    }

    /** Selects the category's tab of the notice list. */
    private static void selectCategory(Activity notices, String category) {
        TabLayout categories = notices.findViewById(R.id.stl_notice);
        // The tabs come from a request, so at least one is awaited.
        waitFor(() -> categories.getTabCount() > 0);
        for (int i = 0; i < categories.getTabCount(); i++) {
            // Every tab whose label equals the category is selected in turn, the last one winning.
            if (category.contentEquals(categories.getTabAt(i).getText())) categories.getTabAt(i).select();
        }
        // Lets the page change and its list load start.
        idle();
    }

    /** A published notice open to everyone, as the stand-in keeps one. */
    private void publishedNotice(String title, String classify) {
        JsonObject notice = new JsonObject();
        // One nextId serves as both id and noticeId.
        String id = rest.store.nextId();
        notice.addProperty("id", id);
        notice.addProperty("noticeId", id);
        notice.addProperty("title", title);
        // classify "1" is the notice shown on the 通知 tab, and "3" a meeting.
        notice.addProperty("classify", classify);
        notice.addProperty("type", "1");
        notice.addProperty("status", "1");
        notice.addProperty("publishStatus", "1");
        notice.addProperty("report", "0");
        // Published by "3" under the name 王五, the wangwu account, which the receipt test uses as
        // the publisher.
        notice.addProperty("publishId", "3");
        notice.addProperty("publishName", "王五");
        notice.addProperty("content", "<p>" + title + "</p>");
        // An empty readBy: nobody has read it yet.
        notice.addProperty("readBy", "");
        notice.addProperty("publishTime", "2026-12-14 09:00:00");
        rest.store.add("notice", notice);
    }

    /** Whether a dialog that says the text is showing. */
    private static boolean dialogShows(String text) {
        // Only the dialog shown last is looked at, so an older dialog under it does not count.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // False when no dialog has shown yet, or when the last one was closed.
        return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text);
    }

    /** The content of the pop-up shown last, while it shows. */
    private static View popup() {
        // The last pop-up window the application has shown.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null while none shows, which lets callers wait for it to open.
        return window == null || !window.isShowing() ? null : window.getContentView();
    }

    /** The shown text under the root that says the text. */
    private static TextView textView(View root, String text) {
        // A view that is invisible or gone is skipped with all its children.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The text must match exactly, not just be contained.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        // Children are searched depth first in order, and the first match is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first list on the screen that shows the text, once it does. */
    private static RecyclerView listShowing(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        // A one-element array, since the lambda cannot assign to a local variable.
        RecyclerView[] found = new RecyclerView[1];
        try {
            // Each try lays the screen out again, so rows bound since the last pass are counted.
            waitFor(() -> {
                layout(root);
                return (found[0] = find(root, text)) != null;
            });
        } catch (AssertionError e) {
            // On timeout the screen's texts are added to the error, to tell the list that is
            // missing from one still loading.
            throw new AssertionError("no list shows " + text + ":\n" + texts(root), e);
        }
        return found[0];
    }

    private static RecyclerView find(View view, String text) {
        // A hidden view and all it holds are skipped.
        if (view.getVisibility() != View.VISIBLE) return null;
        // a pager's pages beside the one shown are laid out off the screen
        if (view instanceof RecyclerView && texts(view).contains(text) && view.getGlobalVisibleRect(new Rect())) {
            return (RecyclerView) view;
        }
        // Otherwise the children are searched in order, and the first list found is returned.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Clicks the first laid-out row containing the text and lets the looper run; fails naming the
     * list's texts when no row has it.
     */
    private static void clickRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                // the list's rows take a click on their notice area
                View area = row.findViewById(R.id.ll_notice);
                // Rows with an ll_notice area get the tap there, all others on the row.
                tap(area != null ? area : row);
                // Lets the click's work run before the caller looks for what it started.
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /**
     * Lays the screen out again at its size, for the rows a list has just got, and moves its pagers
     * on to the page picked, as the frames drawn meanwhile would.
     */
    private static void layout(View root) {
        // Measured exactly at the root's current size, so the screen is laid out again without
        // changing its bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        // Lays out the children, binding new list rows into views.
        root.layout(0, 0, root.getWidth(), root.getHeight());
        // Advances running scrolls on every view after the layout.
        scroll(root);
    }

    /**
     * Calls computeScroll on the view and on all its children, depth first.
     */
    private static void scroll(View view) {
        // computeScroll is where a view moves a running Scroller one step, so pagers move toward
        // the page picked.
        view.computeScroll();
        // Only ViewGroups have children to walk.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scroll(((ViewGroup) view).getChildAt(i));
        }
    }
}
