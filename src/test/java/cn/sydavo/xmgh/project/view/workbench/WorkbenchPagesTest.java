package cn.sydavo.xmgh.project.view.workbench;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.idle;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.openStarted;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.signIn;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.texts;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.datasource.EnvProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.WorkbenchProvider;
import cn.sydavo.xmgh.project.view.MainActivity;
import cn.sydavo.xmgh.project.view.WorkbenchFragment;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.clock.ClockActivity;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.contracts.MemoActivity;
import cn.sydavo.xmgh.project.view.schedule.ScheduleManagerActivity;

/**
 * The pages the workbench opens: 我的事务, where the user picks the counters the workbench shows,
 * one to four of them (E5), the search of apps and messages (E7), and the memo (E14).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class WorkbenchPagesTest {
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

    @Test
    public void countersPickedOnTheWorkbenchAreKeptOneToFour() {
        MainActivity main = workbench();
        // the server's five counters, the workbench shows four of them at most
        waitFor(() -> "1,2,3,4,5".equals(WorkbenchProvider.get("mineTranslation")));
        tap(workbench(main).getView().findViewById(R.id.rl_deal));
        Activity deal = openStarted(main, TransactionActivity.class);
        waitFor(() -> ((TextView) deal.findViewById(R.id.tv_my_apply)).getText().toString().startsWith("我的申请["));

        CheckBox schedule = deal.findViewById(R.id.cb_today_schedule);
        assertTrue(schedule.isChecked());
        tap(schedule);
        waitFor(() -> "移除工作台成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1,2,3,5", WorkbenchProvider.get("mineTranslation"));
        assertEquals(Activity.RESULT_OK, shadowOf(deal).getResultCode());

        // a fifth is refused and its box unticked again
        tap(schedule);
        assertEquals("添加失败,最多只能添加4个", ShadowToast.getTextOfLatestToast());
        assertFalse(schedule.isChecked());
        assertEquals("1,2,3,5", WorkbenchProvider.get("mineTranslation"));
    }

    @Test
    public void anAppFoundByTheWorkbenchSearchOpensAndTheWordIsKept() {
        MainActivity main = workbench();
        waitFor(() -> workbench(main).getView().findViewById(R.id.iv_search_work).isShown());
        tap(workbench(main).getView().findViewById(R.id.iv_search_work));
        SearchProxyActivity<?> search = openStarted(main, SearchProxyActivity.class);
        EditText condition = search.findViewById(R.id.et_condition);
        condition.setText("打卡");
        condition.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView apps = search.findViewById(R.id.rv_apply_search);
        waitFor(() -> apps.getAdapter().getItemCount() > 0);
        idle();
        assertTrue(((TextView) search.findViewById(R.id.tv_app_all)).getText().toString().startsWith("全部("));
        tap(row(apps, "打卡"));
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals(ClockActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // emptied, the search shows the word among its history
        condition.setText("");
        waitFor(() -> search.findViewById(R.id.ll_history_search).isShown()
                && texts(search.findViewById(R.id.flow_search)).contains("打卡"));
    }

    @Test
    public void theMemoIsKeptOnLeavingAndSearchedIn() {
        signIn("zhangsan");
        ScheduleManagerActivity schedule = Robolectric.buildActivity(ScheduleManagerActivity.class).setup().get();
        shadowOf(schedule).clickMenuItem(R.id.action_memorandum);
        MemoActivity memo = openStarted(schedule, MemoActivity.class);
        waitFor(() -> memo.findViewById(R.id.et_memo).isShown());
        EditText text = memo.findViewById(R.id.et_memo);
        text.setText("周五交季度报表");
        tap(memo.findViewById(R.id.ll_back));
        assertTrue(memo.isFinishing());
        waitFor(() -> servers.rest.store.findBy("memo", "userId", "1") != null
                && "周五交季度报表".equals(servers.rest.store.findBy("memo", "userId", "1").get("content").getAsString()));

        shadowOf(schedule).clickMenuItem(R.id.action_memorandum);
        MemoActivity again = openStarted(schedule, MemoActivity.class);
        waitFor(() -> "周五交季度报表".equals(((EditText) again.findViewById(R.id.et_memo)).getText().toString()));
        // 搜索 swaps the title bar for the search box, 取消 swaps it back
        tap(again.findViewById(R.id.ll_search));
        assertTrue(again.findViewById(R.id.et_condition).isShown());
        assertFalse(again.findViewById(R.id.tv_title).isShown());
        tap(again.findViewById(R.id.tv_cancel));
        assertTrue(again.findViewById(R.id.tv_title).isShown());
    }

    /** 张三 on the intranet, tab 3 (工作台) tapped once the server's menus are in. */
    private MainActivity workbench() {
        signIn("zhangsan");
        waitFor(() -> MenuProvider.get().containsProtocol("workbench/workAttendance/workAttendance"));
        EnvProvider.get().setInsideEnv();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.hvp_content);
        waitFor(() -> pager.getAdapter() != null);
        tap(((ViewGroup) main.findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(3));
        // the page is on screen once the pager has laid it out
        waitFor(() -> workbench(main) != null && workbench(main).getView() != null
                && workbench(main).getView().isShown() && workbench(main).getView().getHeight() > 0);
        return main;
    }

    /** The row of the list whose name is the text. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name.equals(shown.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row named " + name);
    }

    private static WorkbenchFragment workbench(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WorkbenchFragment) return (WorkbenchFragment) fragment;
        }
        return null;
    }
}
