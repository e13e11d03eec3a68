package cn.sydavo.xmgh.project.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Layout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.sydavo.xmgh.cache.SharedPref;
import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.datasource.EnvProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.model.datasource.WorkbenchProvider;
import cn.sydavo.xmgh.project.view.clock.ClockActivity;
import cn.sydavo.xmgh.project.view.notice.NoticeActivity;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.workbench.TransactionActivity;
import cn.sydavo.xmgh.project.view.workbench.WorkbenchShortcutEditActivity;
import cn.sydavo.xmgh.project.view.contracts.MemoActivity;
import cn.sydavo.xmgh.project.view.schedule.ScheduleManagerActivity;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.apply.ApplyTestSupport;

/**
 * The workbench (tab 3 in the intranet) after login: the server's menus in its grids, a tapped
 * menu opening its screen through the router, its links (编辑, search, the stage title), its popups
 * closed by their icon, the once-a-day rules of the popups, and the whole names of its 业务办理
 * tiles; the pages it opens: the editor of 常用应用, 我的事务, where the user picks the
 * counters the workbench shows, one to four of them, the search of apps (their whole names)
 * and messages, and the memo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class WorkbenchTest {
    private AccountTestSupport servers;
    private ActivityController<MainActivity> controller;

    @Before
    public void start() throws Exception {
        servers = new AccountTestSupport();
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        EnvProvider.get().setOutsideEnv();
        servers.stop();
    }

    /** 张三 on the intranet, tab 3 (工作台) tapped once the server's menus are in. */
    private MainActivity workbench() {
        AccountTestSupport.signIn("zhangsan");
        AccountTestSupport.waitFor(() -> MenuProvider.get().containsProtocol("workbench/workAttendance/workAttendance"));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.hvp_content);
        AccountTestSupport.waitFor(() -> pager.getAdapter() != null);
        // switched to the intranet on 我的, tab 3 is the workbench
        AccountTestSupport.toIntranet(main);
        AccountTestSupport.tapTab(main, 3);
        assertEquals(3, pager.getCurrentItem());
        AccountTestSupport.waitFor(() -> workbenchFragment(main) != null);
        return main;
    }

    /** A view of the workbench tab shown. */
    private static <T extends View> T find(MainActivity main, int id) {
        return workbenchFragment(main).getView().findViewById(id);
    }

    @Test
    public void workbenchShowsTheServerMenusAndOpensATappedOne() {
        MainActivity main = workbench();
        RecyclerView common = find(main, R.id.recycler_common);
        // 常用应用 are the server's menus 1001, 1010, 1021, 1031
        AccountTestSupport.waitFor(() -> texts(common).contains("我要报餐"));
        List<String> names = texts(common);
        assertTrue(names.toString(), names.contains("打卡"));
        assertTrue(names.toString(), names.contains("请假申请"));
        assertTrue(names.toString(), names.contains("发布通知"));

        shadowOf(main).clearNextStartedActivities();
        AccountTestSupport.tap(common.getChildAt(names.indexOf("打卡")));
        // the router asks first whether the intranet answers (the menu is an intranet system's)
        AccountTestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ClockActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void workbenchLinksOpenTheEditorTheSearchAndTheStages() {
        MainActivity main = workbench();
        AccountTestSupport.waitFor(() -> texts(find(main, R.id.recycler_common)).contains("打卡"));
        shadowOf(main).clearNextStartedActivities();

        // 编辑 of 常用应用, the search icon
        AccountTestSupport.tap(find(main, R.id.tv_edit_common_shortcut));
        Intent edit = shadowOf(main).peekNextStartedActivity();
        assertEquals(WorkbenchShortcutEditActivity.class.getName(), nextStarted(main));
        // the editor lays out every menu under its group, the last ones reached by scrolling the page
        RecyclerView apps = Robolectric.buildActivity(WorkbenchShortcutEditActivity.class, edit).setup().get().findViewById(R.id.recycler_app);
        AccountTestSupport.waitFor(() -> apps.getAdapter().getItemCount() > 0 && apps.getChildCount() == apps.getAdapter().getItemCount());
        // a group's header (its name) takes the whole row of the 4-column grid
        assertEquals(apps.getWidth() - apps.getPaddingLeft() - apps.getPaddingRight(), apps.getChildAt(0).getWidth());
        AccountTestSupport.tap(find(main, R.id.iv_search_work));
        assertEquals(SearchProxyActivity.class.getName(), nextStarted(main));

        // the stage title offers 工作台 and 驾驶舱; the one picked is the title
        TextView stage = find(main, R.id.tv_stage);
        assertEquals("工作台", stage.getText().toString());
        AccountTestSupport.tap(stage);
        WorkbenchFragment workbench = workbenchFragment(main);
        AccountTestSupport.tap(workbench.workbenchStagePopWindow.getListView(), 1);
        assertEquals("驾驶舱", stage.getText().toString());
    }

    @Test
    @Config(qualifiers = "h360dp") // a short screen, where the popup notice's long texts leave its box room
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as the device does
    public void popupNoticeAndAdWindowCloseByTheirIconAndStayClosedToday() {
        JsonObject window = new JsonObject();
        window.addProperty("id", "w1");
        window.addProperty("windowName", "工会会员日");
        window.addProperty("note", "会员日活动报名开始了");
        window.addProperty("showMode", "1");
        servers.rest.store.add("popWindow", window);
        JsonObject notice = new JsonObject();
        notice.addProperty("noticeId", "n9");
        notice.addProperty("title", "关于元旦放假通知的补充说明及节后各部门工作安排");
        notice.addProperty("summary", "1月1日放假一天，12月31日下午提前下班，请各部门做好节前安全检查，"
                + "值班人员按排班表到岗，节后第一天上午召开工作部署会，请各部门负责人准时参加并汇报节日期间情况。");
        notice.addProperty("status", "1");
        notice.addProperty("popup", "1");
        servers.rest.store.add("notice", notice);
        MainActivity main = workbench();

        // the popup notice (the unread notices marked popup), its long title and summary cut to leave
        // 今日不再提示 its room, is ticked and closes by its icon
        AccountTestSupport.waitFor(() -> noticePopup(main) != null);
        assertTrue(AccountTestSupport.texts(noticePopup(main).getDialog().getWindow().getDecorView()).contains("元旦放假通知"));
        AccountTestSupport.tap(noticePopup(main).getDialog().findViewById(R.id.checkbox));
        AccountTestSupport.tap(noticePopup(main).getDialog().findViewById(R.id.iv_close_msg));
        AccountTestSupport.waitFor(() -> noticePopup(main) == null);
        assertFalse("today's popup notice was put away", SettingProvider.noticePopWindowAbleByToday());

        // the ad window closes by its icon
        AccountTestSupport.waitFor(() -> adWindow(main) != null);
        DialogFragment ad = adWindow(main);
        View card = ad.getDialog().getWindow().getDecorView();
        assertTrue(AccountTestSupport.texts(card).contains("工会会员日"));
        AccountTestSupport.tap(card.findViewById(R.id.checkbox));
        while (adWindow(main) != null) {
            AccountTestSupport.tap(adWindow(main).getDialog().findViewById(R.id.iv_close_msg));
            AccountTestSupport.idle();
        }
        assertFalse("today's ad window was put away", SettingProvider.workbenchWindowAbleByToday());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as the device does
    public void businessTilesShowTheirWholeNames() {
        View workbench = workbenchFragment(workbench()).getView();
        AccountTestSupport.waitFor(() -> ApplyTestSupport.findText(workbench, "业务办理") != null);
        AccountTestSupport.tap((View) ApplyTestSupport.findText(workbench, "业务办理").getParent());
        // names wider than a tile (these two differ in their last two characters) wrap, not cut
        AccountTestSupport.waitFor(() -> ApplyTestSupport.findText(workbench, "平安返厦业务分发") != null);
        assertShownWhole(workbench, "平安返厦业务审核", "平安返厦业务分发");
    }

    /** Each name is laid out whole within its view's height. */
    private static void assertShownWhole(View screen, String... names) {
        for (String name : names) {
            TextView shown = (TextView) ApplyTestSupport.findText(screen, name);
            Layout lines = shown.getLayout();
            int last = lines.getLineCount() - 1;
            assertEquals(name, shown.length(), lines.getLineEnd(last));
            assertTrue(name, lines.getLineBottom(last) <= shown.getHeight() - shown.getTotalPaddingTop() - shown.getTotalPaddingBottom());
        }
    }

    private static DialogFragment noticePopup(MainActivity main) {
        DialogFragment popup = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(NoticeActivity.PopupWindowFragment.TAG);
        return popup != null && popup.getDialog() != null && popup.getDialog().isShowing() ? popup : null;
    }

    private static DialogFragment adWindow(MainActivity main) {
        WorkbenchFragment workbench = workbenchFragment(main);
        if (workbench == null) return null;
        for (Fragment f : workbench.getChildFragmentManager().getFragments()) {
            if (f instanceof WorkbenchFragment.PopWindowAdvFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** The workbench fragment that the pager shows. */
    private static WorkbenchFragment workbenchFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkbenchFragment && f.getView() != null && f.getView().isShown()
                    && f.getView().findViewById(R.id.recycler_common) != null) {
                return (WorkbenchFragment) f;
            }
        }
        return null;
    }

    @Test
    public void countersPickedOnTheWorkbenchAreKeptOneToFour() {
        MainActivity main = workbench();
        // the server's five counters, the workbench shows four of them at most
        AccountTestSupport.waitFor(() -> "1,2,3,4,5".equals(WorkbenchProvider.get("mineTranslation")));
        AccountTestSupport.tap(find(main, R.id.rl_deal));
        Activity deal = AccountTestSupport.openStarted(main, TransactionActivity.class);
        AccountTestSupport.waitFor(() -> ((TextView) deal.findViewById(R.id.tv_my_apply)).getText().toString().startsWith("我的申请["));

        CheckBox schedule = deal.findViewById(R.id.cb_today_schedule);
        assertTrue(schedule.isChecked());
        AccountTestSupport.tap(schedule);
        AccountTestSupport.waitFor(() -> "移除工作台成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1,2,3,5", WorkbenchProvider.get("mineTranslation"));
        assertEquals(Activity.RESULT_OK, shadowOf(deal).getResultCode());

        // a fifth is refused and its box unticked again
        AccountTestSupport.tap(schedule);
        assertEquals("添加失败,最多只能添加4个", ShadowToast.getTextOfLatestToast());
        assertFalse(schedule.isChecked());
        assertEquals("1,2,3,5", WorkbenchProvider.get("mineTranslation"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as the device does
    public void anAppFoundByTheWorkbenchSearchOpensAndTheWordIsKept() {
        MainActivity main = workbench();
        AccountTestSupport.waitFor(() -> find(main, R.id.iv_search_work).isShown());
        AccountTestSupport.tap(find(main, R.id.iv_search_work));
        SearchProxyActivity<?> search = AccountTestSupport.openStarted(main, SearchProxyActivity.class);
        EditText condition = search.findViewById(R.id.et_condition);
        condition.setText("打卡");
        condition.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView apps = search.findViewById(R.id.rv_apply_search);
        AccountTestSupport.waitFor(() -> apps.getAdapter().getItemCount() > 0);
        AccountTestSupport.idle();
        assertTrue(((TextView) search.findViewById(R.id.tv_app_all)).getText().toString().startsWith("全部("));
        AccountTestSupport.tap(row(apps, "打卡"));
        AccountTestSupport.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals(ClockActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // emptied, the search shows the word among its history
        condition.setText("");
        AccountTestSupport.waitFor(() -> search.findViewById(R.id.ll_history_search).isShown()
                && AccountTestSupport.texts(search.findViewById(R.id.flow_search)).contains("打卡"));

        // names wider than a cell (these two differ in their last two characters) wrap, not cut
        condition.setText("求学圆梦补助");
        condition.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AccountTestSupport.waitFor(() -> ApplyTestSupport.findText(apps, "求学圆梦补助项目") != null);
        assertShownWhole(apps, "求学圆梦补助记录", "求学圆梦补助项目");
    }

    @Test
    public void theMemoIsKeptOnLeavingAndSearchedIn() {
        AccountTestSupport.signIn("zhangsan");
        ScheduleManagerActivity schedule = Robolectric.buildActivity(ScheduleManagerActivity.class).setup().get();
        shadowOf(schedule).clickMenuItem(R.id.action_memorandum);
        MemoActivity memo = AccountTestSupport.openStarted(schedule, MemoActivity.class);
        AccountTestSupport.waitFor(() -> memo.findViewById(R.id.et_memo).isShown());
        EditText text = memo.findViewById(R.id.et_memo);
        text.setText("周五交季度报表");
        AccountTestSupport.tap(memo.findViewById(R.id.ll_back));
        assertTrue(memo.isFinishing());
        AccountTestSupport.waitFor(() -> servers.rest.store.findBy("memo", "userId", "1") != null
                && "周五交季度报表".equals(servers.rest.store.findBy("memo", "userId", "1").get("content").getAsString()));

        shadowOf(schedule).clickMenuItem(R.id.action_memorandum);
        MemoActivity again = AccountTestSupport.openStarted(schedule, MemoActivity.class);
        AccountTestSupport.waitFor(() -> "周五交季度报表".equals(((EditText) again.findViewById(R.id.et_memo)).getText().toString()));
        // 搜索 swaps the title bar for the search box, 取消 swaps it back
        AccountTestSupport.tap(again.findViewById(R.id.ll_search));
        assertTrue(again.findViewById(R.id.et_condition).isShown());
        assertFalse(again.findViewById(R.id.tv_title).isShown());
        AccountTestSupport.tap(again.findViewById(R.id.tv_cancel));
        assertTrue(again.findViewById(R.id.tv_title).isShown());
    }

    /** The row of the list whose name is the text. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name.equals(shown.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row named " + name);
    }

    private static String nextStarted(MainActivity main) {
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("nothing opened", started);
        return started.getComponent().getClassName();
    }

    @Test
    public void popupsShowOnceADayAfterDoNotShowAgain() {
        assertTrue(SettingProvider.noticePopWindowAbleByToday());
        assertTrue(SettingProvider.workbenchWindowAbleByToday());

        SettingProvider.noticeWindowDoNotShowAgainByToday();
        assertFalse(SettingProvider.noticePopWindowAbleByToday());
        assertTrue("the two popups keep their own day", SettingProvider.workbenchWindowAbleByToday());
        SettingProvider.workbenchWindowDoNotShowAgainByToday();
        assertFalse(SettingProvider.workbenchWindowAbleByToday());

        // closed yesterday: they show again today
        String yesterday = Kits.Date.getYmd(System.currentTimeMillis() - 86_400_000L);
        SharedPref.getInstance().putString("setting_notice_window_closed_day", yesterday);
        SharedPref.getInstance().putString("setting_workbench_window_closed_day", yesterday);
        assertTrue(SettingProvider.noticePopWindowAbleByToday());
        assertTrue(SettingProvider.workbenchWindowAbleByToday());
    }

    private static List<String> texts(RecyclerView grid) {
        AccountTestSupport.idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tv_name);
            names.add(name == null ? "" : name.getText().toString());
        }
        return names;
    }
}
