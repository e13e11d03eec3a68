package cn.sydavo.xmgh.project.view.workbench;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.openStarted;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.signIn;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

/**
 * E5: the workbench's 我的事务 opens the page where the user picks the counters the workbench
 * shows, one to four of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CountersChoiceTest {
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
        signIn("zhangsan");
        waitFor(() -> MenuProvider.get().containsProtocol("workbench/workAttendance/workAttendance"));
        EnvProvider.get().setInsideEnv();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.hvp_content);
        waitFor(() -> pager.getAdapter() != null);
        tap(((ViewGroup) main.findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(3));
        waitFor(() -> workbench(main) != null && workbench(main).getView() != null);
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

    private static WorkbenchFragment workbench(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WorkbenchFragment) return (WorkbenchFragment) fragment;
        }
        return null;
    }
}
