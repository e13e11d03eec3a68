/*
 * Robolectric tests that open screens reached from the mine page, the message centre, the
 * attendance statistics and the IM settings. Each test seeds rows into the REST store, calls the
 * screen's static start method on a bare host activity, and then builds the started activity from
 * the intent the host recorded, using open(). Assertions read the shown texts through visibleTexts
 * and collect. Loading is asynchronous, so the tests poll with waitFor before asserting. The setup
 * signs in and waits for the menus for every test, and the teardown stops the servers.
 */
package cn.sydavo.xmgh.project.view;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import cn.sydavo.xmgh.project.App;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockBasicBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.DptDailyStatisticsBean;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.account.MessageMainActivity;
import cn.sydavo.xmgh.project.view.apply.MineCarbonCopyActivity;
import cn.sydavo.xmgh.project.view.clock.ClockDailyStatDetailActivity;
import cn.sydavo.xmgh.project.view.clock.ClockDetailActivity;
import cn.sydavo.xmgh.project.view.common.tools.FileBrowserActivity;
import cn.sydavo.xmgh.project.view.notice.NoticeDetailActivity;
import cn.sydavo.xmgh.project.view.settings.im.MyCollectFileActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import stubs.rest.RestStandIn;

/**
 * The screens opened from the mine page, the message centre, the attendance statistics and the IM
 * settings, each started as its caller starts it, with 张三 signed in to the REST and IM stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ScreensTest {
    /**
     * The application, used by the file browser test to reach its files directory.
     */
    private App app;
    /**
     * Owns the REST server used by every test; stop() shuts it down after each test.
     */
    private AccountTestSupport servers;
    private RestStandIn rest;
    /**
     * A bare activity that serves only as the caller of each start method. Its shadow records the
     * started intents, which open() consumes.
     */
    private Activity host;

    @Before
    public void signIn() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        servers = new AccountTestSupport();
        rest = servers.rest;
        AccountTestSupport.signIn("zhangsan");
        // Sign-in loads the menus asynchronously, so screens open only once the "mine/message"
        // protocol is known to MenuProvider.
        waitFor(() -> MenuProvider.get().containsProtocol("mine/message"));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        servers.stop();
    }

    @Test
    public void noticeDetailShowsTheNoticeAndStoresIt() throws Exception {
        JsonObject notice = new JsonObject();
        notice.addProperty("noticeId", "9001");
        notice.addProperty("title", "关于端午节放假的通知");
        notice.addProperty("classifyName", "通知");
        notice.addProperty("type", "1");
        notice.addProperty("status", "1");
        notice.addProperty("report", "0");
        notice.addProperty("content", "<p>端午节放假三天</p>");
        // The detail screen fetches this row by the id "9001" passed to start below.
        rest.store.add("notice", notice);

        NoticeDetailActivity.start(host, "9001");
        Activity detail = open();
        waitFor(() -> visibleTexts(detail).contains("关于端午节放假的通知"));
        assertTrue(visibleTexts(detail).contains("通知"));

        // The store action should write a noticeStore row for this notice. Its creater is "1", the
        // user id the seeded rows in this class use for the signed-in user.
        shadowOf(detail).clickMenuItem(R.id.action_store);
        waitFor(() -> !rest.store.where("noticeStore", "noticeId", "9001").isEmpty());
        assertEquals("1", rest.store.where("noticeStore", "noticeId", "9001").get(0).get("creater").getAsString());
    }

    @Test
    public void messageCentreShowsTheCategoriesWithUnreadCounts() throws Exception {
        // Two unread rows ("sendSysStatus" "0") of the same business type, so that category shows
        // the count "2" asserted below.
        for (int i = 0; i < 2; i++) {
            JsonObject message = new JsonObject();
            message.addProperty("creater", "1");
            message.addProperty("businessType", "通知公告消息");
            message.addProperty("sendSysStatus", "0");
            rest.store.add("message", message);
        }

        MessageMainActivity.start(host);
        Activity centre = open();
        waitFor(() -> visibleTexts(centre).contains("通知公告消息"));
        List<String> texts = visibleTexts(centre);
        assertTrue(texts.toString(), texts.contains("我的消息"));
        assertTrue(texts.toString(), texts.contains("流程消息"));
        assertTrue(texts.toString(), texts.contains("2"));
        // notification, workflow, business and schedule
        RecyclerView categories = centre.findViewById(R.id.recyclerView);
        assertEquals(4, categories.getAdapter().getItemCount());
    }

    @Test
    public void carbonCopyShowsBothAreasWithTheirCounts() throws Exception {
        MineCarbonCopyActivity.start(host);
        Activity copies = open();
        // With no circulate rows seeded, every count of the page reads zero.
        waitFor(() -> visibleTexts(copies).contains("全部(0)"));
        List<String> texts = visibleTexts(copies);
        assertTrue(texts.toString(), texts.contains("抄送我的"));
        assertTrue(texts.toString(), texts.contains("业务管理"));
        assertTrue(texts.toString(), texts.contains("未读(0)"));
        assertTrue(texts.toString(), texts.contains("已读(0)"));
    }

    @Test
    public void carbonCopyTabsListOnlyTheirCopies() throws Exception {
        // One unread and one read copy, so each tab's filter can be told apart.
        copiedFlow("请假申请(张三)", false);
        copiedFlow("加班申请(张三)", true);
        MineCarbonCopyActivity.start(host);
        MineCarbonCopyActivity copies = (MineCarbonCopyActivity) open();
        // "已读(1)" appears only once both copies are loaded and counted.
        waitFor(() -> visibleTexts(copies).contains("已读(1)"));
        ((TabLayout) copies.findViewById(R.id.tabLayout1)).getTabAt(1).select();
        copies.tabLayout.getTabAt(2).select();
        // The pager may not have created the fragment's view yet, so the wait below also checks
        // getView() for null.
        Fragment read = ((FragmentStatePagerAdapterEx) copies.viewPager.getAdapter()).findFragmentByPosition(2);
        waitFor(() -> read.getView() != null && texts(read.getView()).contains("加班申请(张三)"));
        assertFalse(texts(read.getView()).contains("请假申请(张三)"));
    }

    @Test
    public void dailyStatDetailOpensOnTheTappedCategory() throws Exception {
        DptDailyStatisticsBean.ShiftDaily shift = new DptDailyStatisticsBean.ShiftDaily();
        shift.shiftName = "早班";
        shift.beginTime = "09:00";
        shift.endTime = "18:00";

        // the late count of the day's statistics opens the checked-in page on "迟到"
        ClockDailyStatDetailActivity.start(host, Calendar.getInstance(), shift, 0, 3);
        Activity detail = open();
        waitFor(() -> visibleTexts(detail).contains("迟到(0)"));
        assertTrue(visibleTexts(detail).contains("已打卡(0)"));
        TabLayout categories = detail.findViewById(R.id.tabLayout_sub);
        // 3 is the last argument given to start above.
        assertEquals(3, categories.getSelectedTabPosition());
        // visibleTexts skips views that are not shown, so a tab label that is absent from the
        // shown tree fails this check too.
        assertFalse(visibleTexts(detail).contains("旷工(0)"));
    }

    @Test
    public void myFilesShowTheFileKinds() throws Exception {
        MyCollectFileActivity.start(host);
        Activity files = open();
        waitFor(() -> visibleTexts(files).contains("我的文件"));
        List<String> texts = visibleTexts(files);
        for (String kind : new String[]{"全部", "图片", "文档", "视频", "其他"}) {
            assertTrue(texts.toString(), texts.contains(kind));
        }
    }

    @Test
    public void fileBrowserOpensATextFileAndRefusesOtherKinds() throws Exception {
        // The file name, not only its contents, must appear on the browser screen.
        File text = new File(app.getFilesDir(), "会议纪要.txt");
        Files.write(text.toPath(), "下午三点开会".getBytes(StandardCharsets.UTF_8));
        FileBrowserActivity.start(host, text.getPath());
        Activity browser = open();
        // There is no wait here: the name is expected to be shown as soon as setup returns.
        assertTrue(visibleTexts(browser).contains("会议纪要.txt"));
        assertFalse(browser.isFinishing());

        File other = new File(app.getFilesDir(), "图纸.dwg");
        Files.write(other.toPath(), new byte[]{1, 2, 3});
        // A .dwg file with arbitrary bytes is expected to be refused: a toast is shown and the
        // screen finishes at once.
        FileBrowserActivity.start(host, other.getPath());
        Activity refused = open();
        assertEquals("暂不支持打开此类文件", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
    }

    @Test
    public void mapClockInNeedsThePosition() throws Exception {
        // The allowed window runs from one hour ago to one hour ahead, and the shift time is two
        // hours ahead. A tap now therefore falls inside the window. All three values use the
        // pattern "yyyy/MM/dd HH:mm:ss".
        long now = System.currentTimeMillis();
        ClockBasicBean.PunchInformation punch = new ClockBasicBean.PunchInformation();
        punch.startTimeOfAllowedPunch = FormHelper.format("yyyy/MM/dd HH:mm:ss", now - TimeUnit.HOURS.toMillis(1));
        punch.endTimeOfAllowedPunch = FormHelper.format("yyyy/MM/dd HH:mm:ss", now + TimeUnit.HOURS.toMillis(1));
        punch.shiftTime = FormHelper.format("yyyy/MM/dd HH:mm:ss", now + TimeUnit.HOURS.toMillis(2));
        punch.punchType = "1";
        punch.isFieldAllowed = "1";

        // Here start returns an intent rather than starting the screen itself. The host starts it
        // for a result with request code 1, and open() then picks it up like any other start.
        host.startActivityForResult(ClockDetailActivity.start(host, punch), 1);
        Activity detail = open();
        assertEquals("打卡", ((TextView) detail.findViewById(R.id.tv_submit_tip)).getText().toString());
        AccountTestSupport.tap(detail.findViewById(R.id.rll_submit));
        // The test environment supplies no location, so the tap ends in this toast and the screen
        // stays open.
        waitFor(() -> ShadowToast.showedToast("未获取到当前位置,请稍后再试~"));
        assertFalse(detail.isFinishing());
    }

    /** A flow copied to 张三, as the stand-in keeps one when a flow is circulated. */
    private void copiedFlow(String title, boolean read) {
        JsonObject copy = new JsonObject();
        // nextId gives each copy its own taskId, so the two copies stay distinct rows.
        copy.addProperty("taskId", rest.store.nextId());
        copy.addProperty("userId", "1");
        copy.addProperty("workflowTitle", title);
        // "1" marks the copy read and "0" marks it unread. statusText follows the same flag.
        copy.addProperty("status", read ? "1" : "0");
        copy.addProperty("statusText", read ? "已阅" : "未阅");
        rest.store.add("circulate", copy);
    }

    private Activity open() {
        // Robolectric consumes the most recently started intent. Each open() therefore pairs with
        // the start call just before it. With nothing started, intent is null and the next line
        // throws.
        Intent intent = shadowOf(host).getNextStartedActivity();
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent is passed along so the screen receives its extras. setup() drives the
            // activity through create, start and resume.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion error rather than a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Texts are gathered depth-first from the window's decor view, so the list follows the view
     * tree's order.
     */
    private static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown also requires every ancestor to be visible. A hidden view is skipped together
        // with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are left out, so blank labels never appear in the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
