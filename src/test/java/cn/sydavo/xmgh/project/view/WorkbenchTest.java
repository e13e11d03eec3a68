package cn.sydavo.xmgh.project.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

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

import cn.sydavo.xmgh.cache.SharedPref;
import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.datasource.EnvProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.view.clock.ClockActivity;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

/**
 * The workbench (tab 3 in the intranet) after login: the server's menus in its grids, a tapped
 * menu opening its screen through the router; and the once-a-day rules of its popups.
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

    @Test
    public void workbenchShowsTheServerMenusAndOpensATappedOne() {
        AccountTestSupport.signIn("zhangsan");
        AccountTestSupport.waitFor(() -> MenuProvider.get().containsProtocol("workbench/workAttendance/workAttendance"));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.hvp_content);
        AccountTestSupport.waitFor(() -> pager.getAdapter() != null);

        // the intranet answers: the app switches to the inside environment, tab 3 is the workbench
        EnvProvider.get().setInsideEnv();
        ((BottomNavigationBar) main.findViewById(R.id.navigation)).selectTab(3);
        AccountTestSupport.idle();
        assertEquals(3, pager.getCurrentItem());
        RecyclerView common = main.findViewById(R.id.recycler_common);
        assertNotNull("tab 3 shows the workbench", common);
        // 常用应用 are the server's menus 1001, 1010, 1021, 1031
        AccountTestSupport.waitFor(() -> texts(common).contains("我要报餐"));
        List<String> names = texts(common);
        assertTrue(names.toString(), names.contains("打卡"));
        assertTrue(names.toString(), names.contains("请假申请"));
        assertTrue(names.toString(), names.contains("发布通知"));

        shadowOf(main).clearNextStartedActivities();
        View clockIn = common.getChildAt(names.indexOf("打卡"));
        Intent started = null;
        // a tap made while the click debounce of an earlier one is still pending is dropped: tap again
        for (int i = 0; i < 3 && started == null; i++) {
            clockIn.performClick();
            AccountTestSupport.idle();
            started = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("the tapped menu opens nothing", started);
        assertEquals(ClockActivity.class.getName(), started.getComponent().getClassName());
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
        // the grid as a screen lays it out (fragment_work's placeholder layout leaves it no height)
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1200);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tv_name);
            names.add(name == null ? "" : name.getText().toString());
        }
        return names;
    }
}
