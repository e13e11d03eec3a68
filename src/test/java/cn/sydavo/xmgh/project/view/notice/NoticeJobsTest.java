package cn.sydavo.xmgh.project.view.notice;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.idle;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.openStarted;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.signIn;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.widget.form.ItemView;
import stubs.rest.RestStandIn;

/**
 * The notice jobs (J1, J3, J7 to J9): the received list read and a notice opened, a notice
 * published to one receiver, in its publisher's records, read and recalled, and the publish
 * form's required fields; against the REST and IM stand-ins, signed in as the login screen signs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class NoticeJobsTest {
    private AccountTestSupport support;
    private RestStandIn rest;
    private Activity host;

    @Before
    public void startServers() throws Exception {
        support = new AccountTestSupport();
        rest = support.rest;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServers() {
        support.stop();
    }

    @Test
    public void receivedNoticesAreListedAndReadingOneMarksItRead() {
        publishedNotice("关于端午节放假的通知", "1");
        publishedNotice("工会年度会议安排", "3");
        signIn("zhangsan");

        NoticeActivity.start(host);
        Activity notices = openStarted(host, NoticeActivity.class);
        // one tab a category: the meeting's tab lists the meeting only
        listShowing(notices, "工会年度会议安排");
        assertFalse(texts(notices.getWindow().getDecorView()).contains("关于端午节放假的通知"));
        selectCategory(notices, "通知");
        RecyclerView list = listShowing(notices, "关于端午节放假的通知");
        assertFalse(texts(list).contains("工会年度会议安排"));

        clickRow(list, "关于端午节放假的通知");
        Activity detail = openStarted(notices, NoticeDetailActivity.class);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("关于端午节放假的通知"));
        JsonObject stored = rest.store.findBy("notice", "title", "关于端午节放假的通知");
        assertTrue(String.valueOf(stored.get("readBy")).contains("1"));
        assertFalse(String.valueOf(rest.store.findBy("notice", "title", "工会年度会议安排").get("readBy")).contains("1"));
    }

    @Test
    public void noticePublishedToOneReceiverIsRecordedReadAndRecalled() {
        signIn("zhangsan");
        // what the publish form sends for 李四 as the only receiver
        Map<String, String> form = new HashMap<>();
        form.put("title", "办公室周五大扫除");
        form.put("content", "<p>周五下午大扫除</p>");
        form.put("classify", "1");
        form.put("classifyName", "通知");
        form.put("type", "1");
        form.put("report", "0");
        form.put("selectedPerson", "2");
        form.put("selectedPersonName", "李四");
        form.put("publishId", "1");
        form.put("publishName", "张三");
        form.put("status", "1");
        String noticeId = Api.getNoticeService().saveNotice(form).compose(RxUtil.<String>filterService()).blockingGet();

        NoticeRecordActivity.start(host);
        listShowing(openStarted(host, NoticeRecordActivity.class), "办公室周五大扫除");

        // 王五 is not a receiver; 李四 finds it in his list and reads it
        signIn("wangwu");
        assertFalse(new Gson().toJson(Api.getNoticeService().getNoticeList(new HashMap<>()).blockingGet()).contains("办公室周五大扫除"));
        signIn("lisi");
        NoticeActivity.start(host);
        Activity notices = openStarted(host, NoticeActivity.class);
        selectCategory(notices, "通知");
        clickRow(listShowing(notices, "办公室周五大扫除"), "办公室周五大扫除");
        Activity read = openStarted(notices, NoticeDetailActivity.class);
        waitFor(() -> texts(read.getWindow().getDecorView()).contains("办公室周五大扫除"));
        assertTrue(String.valueOf(rest.store.findBy("notice", "noticeId", noticeId).get("readBy")).contains("2"));

        // who has read it, as its publisher sees
        signIn("zhangsan");
        ReadStatusActivity.start(host, noticeId);
        Activity readers = openStarted(host, ReadStatusActivity.class);
        waitFor(() -> texts(readers.getWindow().getDecorView()).contains("已读(1)"));
        listShowing(readers, "李四");

        // the publisher recalls it from its record
        NoticeDetailActivity.startFromRecord(host, noticeId);
        Activity record = openStarted(host, NoticeDetailActivity.class);
        waitFor(() -> texts(record.getWindow().getDecorView()).contains("办公室周五大扫除"));
        record.invalidateOptionsMenu();
        idle();
        shadowOf(record).clickMenuItem(R.id.action_recall);
        waitFor(() -> "2".equals(rest.store.findBy("notice", "noticeId", noticeId).get("publishStatus").getAsString()));
    }

    @Test
    public void recalledNoticeIsLabelledAndDoesNotOpen() {
        publishedNotice("食堂暂停供应晚餐", "1");
        JsonObject recalled = rest.store.findBy("notice", "title", "食堂暂停供应晚餐");
        recalled.addProperty("status", "2");
        recalled.addProperty("publishStatus", "2");
        signIn("lisi");

        NoticeActivity.start(host);
        Activity notices = openStarted(host, NoticeActivity.class);
        selectCategory(notices, "通知");
        RecyclerView list = listShowing(notices, "食堂暂停供应晚餐");
        assertTrue(texts(list).contains("已撤回"));
        clickRow(list, "食堂暂停供应晚餐");
        assertEquals("该通知已撤回", ShadowToast.getTextOfLatestToast());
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
        condition.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = listShowing(search, "关于端午节放假的通知");
        assertFalse(texts(found).contains("工会年度会议安排"));
    }

    @Test
    public void noticeDefaultsAreKeptForTheNextVisit() {
        signIn("zhangsan");
        NoticeSettingActivity.start(host);
        Activity settings = openStarted(host, NoticeSettingActivity.class);
        boolean sms = ((CheckedTextView) settings.findViewById(R.id.ctv_sms)).isChecked();
        settings.findViewById(R.id.ctv_sms).performClick();

        NoticeSettingActivity.start(host);
        Activity again = openStarted(host, NoticeSettingActivity.class);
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
        Activity report = openStarted(host, NoticeReportActivity.class);
        ((EditText) report.findViewById(R.id.et_content)).setText("李四准时参加");
        shadowOf(report).clickMenuItem(R.id.action_submit);
        waitFor(report::isFinishing);

        // the publisher sees it among the receipts given, and 张三 among those still owed
        signIn("wangwu");
        ReportListActivity.start(host, noticeId);
        ReportListActivity receipts = openStarted(host, ReportListActivity.class);
        listShowing(receipts, "李四准时参加");
        receipts.tabLayout.getTabAt(1).select();
        RecyclerView owed = listShowing(receipts, "张三");
        assertFalse(texts(owed).contains("李四"));
    }

    @Test
    public void receiptAfterItsDeadlineIsRefused() {
        publishedNotice("工会年度会议安排", "3");
        String noticeId = rest.store.findBy("notice", "title", "工会年度会议安排").get("noticeId").getAsString();
        signIn("lisi");
        NoticeReportActivity.start(host, noticeId, noticeId, "2", null, "2020-01-01 00:00:00");
        Activity report = openStarted(host, NoticeReportActivity.class);
        ((EditText) report.findViewById(R.id.et_content)).setText("李四准时参加");
        shadowOf(report).clickMenuItem(R.id.action_submit);
        idle();
        assertEquals("已超过回执提交截止时间,不能提交", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        assertTrue(rest.store.where("collect", "noticeId", noticeId).isEmpty());
    }

    @Test
    public void publishFormRefusesANoticeWithoutCategoryOrRange() {
        signIn("zhangsan");
        NoticePublicActivity.start(host);
        Activity form = openStarted(host, NoticePublicActivity.class);
        ((ItemView) form.findViewById(R.id.iav_title)).setItem("食堂试营业", "食堂试营业");
        idle();

        shadowOf(form).clickMenuItem(R.id.action_public);
        idle();
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_category_tip).getVisibility());
        assertEquals(null, rest.store.findBy("notice", "title", "食堂试营业"));

        ((TextView) form.findViewById(R.id.tv_category)).setText("通知");
        shadowOf(form).clickMenuItem(R.id.action_public);
        idle();
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_range_tip).getVisibility());
        assertEquals(null, rest.store.findBy("notice", "title", "食堂试营业"));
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
        clickRow(listShowing(records, "食堂试营业"), "食堂试营业");
        Activity form = openStarted(records, NoticePublicActivity.class);
        ItemView title = form.findViewById(R.id.iav_title);
        waitFor(() -> "食堂试营业".equals(title.getItem().value));
        assertEquals("通知", ((TextView) form.findViewById(R.id.tv_category)).getText().toString());

        title.setItem("食堂正式营业", "食堂正式营业");
        shadowOf(form).clickMenuItem(R.id.action_public);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        idle();
        // the editor's page answers its content, as its script would
        shadowOf((WebView) form.findViewById(R.id.edit_webview)).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("\"<p>食堂周一起正式营业</p>\"");
        waitFor(form::isFinishing);
        assertEquals("食堂正式营业", notice.get("title").getAsString());
        assertEquals("1", notice.get("publishStatus").getAsString());
        assertEquals("<p>食堂周一起正式营业</p>", notice.get("content").getAsString());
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
        assertEquals(Kits.Date.getFirstOfYearYmd(), ((TextView) statistics.findViewById(R.id.rtv_date_begin)).getText().toString());
        assertEquals(Kits.Date.getYmd(), ((TextView) statistics.findViewById(R.id.rtv_date_end)).getText().toString());

        // the received figures, most first: a tap on the first bar lists the meetings (two);
        // the figures come in the background, so the bar is tapped until they are drawn
        View chart = statistics.findViewById(R.id.chart_receive);
        float x = 60 * statistics.getResources().getDisplayMetrics().density;
        waitFor(() -> {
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
        waitFor(() -> categories.getTabCount() > 0);
        for (int i = 0; i < categories.getTabCount(); i++) {
            if (category.contentEquals(categories.getTabAt(i).getText())) categories.getTabAt(i).select();
        }
        idle();
    }

    /** A published notice open to everyone, as the stand-in keeps one. */
    private void publishedNotice(String title, String classify) {
        JsonObject notice = new JsonObject();
        String id = rest.store.nextId();
        notice.addProperty("id", id);
        notice.addProperty("noticeId", id);
        notice.addProperty("title", title);
        notice.addProperty("classify", classify);
        notice.addProperty("type", "1");
        notice.addProperty("status", "1");
        notice.addProperty("publishStatus", "1");
        notice.addProperty("report", "0");
        notice.addProperty("publishId", "3");
        notice.addProperty("publishName", "王五");
        notice.addProperty("content", "<p>" + title + "</p>");
        notice.addProperty("readBy", "");
        notice.addProperty("publishTime", "2026-12-14 09:00:00");
        rest.store.add("notice", notice);
    }

    /** The first list of the screen that shows the text, once it does. */
    private static RecyclerView listShowing(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        RecyclerView[] found = new RecyclerView[1];
        try {
            waitFor(() -> {
                layout(root);
                return (found[0] = find(root, text)) != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no list shows " + text + ":\n" + texts(root), e);
        }
        return found[0];
    }

    private static RecyclerView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof RecyclerView && texts(view).contains(text)) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void clickRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                // the list's rows take a click on their notice area
                View area = row.findViewById(R.id.ll_notice);
                (area != null ? area : row).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
