package cn.sydavo.xmgh.project.view.schedule;

import cn.sydavo.xmgh.project.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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

import cn.sydavo.xmgh.project.App;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LoginBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ScheduleHelper;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import stubs.im.ImServer;
import stubs.im.ImStandIn;
import stubs.rest.AppSettings;
import stubs.rest.RestStandIn;

/**
 * Jobs M1/M2: a schedule item written in the form shows in the day's list of the schedule screen;
 * then the repeat rules the list rests on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ScheduleJobsTest {

    private ImServer im;
    private RestStandIn rest;

    @Before
    public void setUp() throws Exception {
        im = ImStandIn.start(RuntimeEnvironment.getApplication());
        rest = AppSettings.startRest();
        Map<String, String> params = new HashMap<>();
        params.put("userName", "zhangsan");
        params.put("password", "Xmgh@123");
        params.put("loginType", "2");
        LoginBean login = Api.getAccountService().loginApp(params).compose(RxUtil.<LoginBean>filterService()).blockingGet();
        // as LoginPresent keeps it
        SharedPreferencesUtil2.putData("getToken", login.authToken);
        AccountProvider.requestUserInfo(login.authToken).blockingGet();
    }

    @After
    public void tearDown() {
        rest.stop();
        im.stop();
    }

    @Test
    public void anItemSavedInTheFormShowsInTheDaysList() throws Exception {
        String today = FormHelper.format("yyyy-MM-dd", System.currentTimeMillis());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleFormActivity.class)
                .putExtra(ScheduleFormActivity.EXTRA_DATE, today);
        ActivityController<ScheduleFormActivity> form = Robolectric.buildActivity(ScheduleFormActivity.class, intent).setup();
        idle(2);
        form.get().iavContent.getEditText().setText("部门例会");
        // the times as the pickers give them
        form.get().iovBeginDate.setItem(today + " 09:00:00", today + " 09:00:00");
        form.get().iovEndDate.setItem(today + " 10:00:00", today + " 10:00:00");
        form.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        waitFor(() -> form.get().isFinishing(), 10);
        assertEquals(Activity.RESULT_OK, shadowOf(form.get()).getResultCode());

        ScheduleManagerActivity manager = Robolectric.buildActivity(ScheduleManagerActivity.class).setup().get();
        manager.viewPager.setCurrentItem(2); // 列表
        waitFor(() -> texts(manager.getWindow().getDecorView()).contains("部门例会"), 10);
    }

    @Test
    public void aSavedItemShowsOnTheMonthAndDayTabs() throws Exception {
        String today = FormHelper.format("yyyy-MM-dd", System.currentTimeMillis());
        save("午间学习", today, "12:00:00", today, "13:00:00");

        ScheduleManagerActivity manager = Robolectric.buildActivity(ScheduleManagerActivity.class,
                ScheduleManagerActivity.startIntent(RuntimeEnvironment.getApplication(), "")).setup().get();
        waitFor(() -> texts(tab(manager, ScheduleMonthlyFragment.class)).toString().contains("午间学习"), 10);
        manager.viewPager.setCurrentItem(1); // 日
        waitFor(() -> texts(tab(manager, ScheduleDailyFragment.class)).toString().contains("午间学习"), 10);
    }

    @Test
    public void aWeeklyItemFallsOnItsWeekdayUntilItsEndDate() {
        Map<String, String> params = new HashMap<>();
        params.put("scheduleContent", "周三学习");
        params.put("repeatType", "2");
        params.put("repeatLab", "3");
        params.put("startDate", "2026-03-02");
        params.put("startTime", "09:00:00");
        params.put("endDate", "2026-03-20");
        Api.getScheduleService().saveSchedule(params).compose(RxUtil.<ScheduleBean>filterService()).blockingGet();

        long start = FormHelper.parse("yyyy-MM-dd", "2026-03-01");
        long end = FormHelper.parse("yyyy-MM-dd", "2026-03-31");
        Map<String, String> query = new HashMap<>();
        query.put("start", "2026-03-01");
        query.put("end", "2026-03-31");
        List<ScheduleBean> items = Api.getScheduleService().getScheduleJson(query)
                .compose(RxUtil.<List<ScheduleBean>>filterService()).blockingGet();
        List<String> days = new ArrayList<>();
        for (Pair<String, List<ScheduleBean>> day : ScheduleHelper.classifyByTheDay(start, end, items)) {
            if (!day.second.isEmpty()) days.add(day.first);
        }
        // Wednesdays from the start date to the end date, not the 25th after it
        assertEquals("[2026-03-04, 2026-03-11, 2026-03-18]", days.toString());
    }

    /** The view of the manager's tab of that class. */
    static View tab(ScheduleManagerActivity manager, Class<?> type) {
        for (androidx.fragment.app.Fragment fragment : manager.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** A one-off item, as the form's save sends it. */
    private static ScheduleBean save(String content, String startDate, String startTime, String endDate, String endTime) {
        Map<String, String> params = new HashMap<>();
        params.put("scheduleContent", content);
        params.put("repeatType", "0");
        params.put("startDate", startDate);
        params.put("startTime", startTime);
        params.put("endDate", endDate);
        params.put("endTime", endTime);
        return Api.getScheduleService().saveSchedule(params).compose(RxUtil.<ScheduleBean>filterService()).blockingGet();
    }

    private static void idle(int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds);
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
