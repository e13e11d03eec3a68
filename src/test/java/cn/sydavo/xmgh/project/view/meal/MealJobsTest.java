/*
 * Tests the meal screens against the meal service: each test signs 张三 in and waits until the menus
 * include meal registration. openRegistration and openStatistics build a screen and wait until it
 * has loaded. mealsOf reads a day's registrations straight from the service, so what a screen
 * submits can be checked on the server side. lunchToday saves a registration through the API
 * before the statistics screens are opened, and those screens must then count it. On a timeout,
 * openRegistration and waitForText rethrow with the screen's text dump attached.
 */
package cn.sydavo.xmgh.project.view.meal;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.bean.dto.respone.CanteenMealBean;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

/**
 * The meal jobs: registering at the canteen, its deadline, the canteen's statistics and
 * my meal history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MealJobsTest {
    /**
     * Test servers started before each test and stopped after it.
     */
    private AccountTestSupport servers;

    @Before
    public void start() throws Exception {
        servers = new AccountTestSupport();
        AccountTestSupport.signIn("zhangsan");
        AccountTestSupport.waitFor(() -> MenuProvider.get().containsMenuByProtocol("workbench/mealsRegistration"));
    }

    @After
    public void stop() {
        servers.stop();
    }

    private static List<CanteenMealBean> mealsOf(String day) {
        // The second argument "1" is also what lunchToday passes in the same place to
        // saveMyDinner.
        return Api.getMealService().getCanteenMeal(day, "1")
                .compose(RxUtil.<List<CanteenMealBean>>filterService()).blockingGet();
    }

    private static MealRegistrationActivity openRegistration(Intent intent) {
        MealRegistrationActivity meals = Robolectric.buildActivity(MealRegistrationActivity.class, intent).setup().get();
        try {
            // The screen counts as loaded once the canteen shows 机关食堂 and the submit button has
            // its label.
            AccountTestSupport.waitFor(() -> "机关食堂".contentEquals(meals.ctvCanteen.getText())
                    && meals.tvSubmit.getText().length() > 0);
        } catch (AssertionError e) {
            // The original timeout stays as the cause; the message becomes every text on the
            // screen.
            throw new AssertionError(texts(meals.getWindow().getDecorView()), e);
        }
        return meals;
    }

    @Test
    public void breakfastAndSupperAreRegisteredForTheNextOpenDay() {
        MealRegistrationActivity meals = openRegistration(new Intent(RuntimeEnvironment.getApplication(), MealRegistrationActivity.class));
        // The date the screen opened on is read from tvTime and used for the server query.
        String day = meals.tvTime.getText().toString();
        assertEquals(View.VISIBLE, meals.tvSubmit.getVisibility());
        AccountTestSupport.tap(meals.cbBreakfast);
        AccountTestSupport.tap(meals.cbDinner);
        AccountTestSupport.tap(meals.tvSubmit);
        // The two registrations that were ticked must both be on the server.
        AccountTestSupport.waitFor(() -> mealsOf(day).size() == 2);
        // Breakfast comes back first with dinnerType "0" and supper second with "2", matching the
        // two boxes ticked.
        assertEquals("0", mealsOf(day).get(0).dinnerType);
        assertEquals("2", mealsOf(day).get(1).dinnerType);
        // shown again as registered, to be changed
        AccountTestSupport.waitFor(() -> "修改".contentEquals(meals.tvSubmit.getText()));
        // Only breakfast and supper are ticked after the reload; lunch stays unticked.
        assertTrue(meals.cbBreakfast.isChecked() && !meals.cbLunch.isChecked() && meals.cbDinner.isChecked());
    }

    @Test
    public void todayIsPastTheDeadlineOfTheDayBefore() {
        // The registration screen is opened for today, which is past its deadline.
        long today = System.currentTimeMillis();
        MealRegistrationActivity meals = openRegistration(
                MealRegistrationActivity.startIntent(RuntimeEnvironment.getApplication(), today));
        // the day is shown read-only: nothing to submit, the meals can't be ticked
        AccountTestSupport.waitFor(() -> meals.tvSubmit.getVisibility() == View.GONE);
        // The week-same option is hidden and lunch can't be ticked.
        assertFalse(meals.ctvWeekSame.isShown());
        assertFalse(meals.cbLunch.isClickable());
        // Nothing was registered for today on the server.
        assertTrue(mealsOf(FormHelper.format("yyyy-MM-dd", today)).isEmpty());
    }

    /** 张三's lunch of today, as the registration screen sends it. */
    private static void lunchToday() {
        // Arguments: today's date, "1", "0", and a four-place mask with only its second place set,
        // which the comment above calls lunch.
        Api.getMealService().saveMyDinner(FormHelper.format("yyyy-MM-dd", System.currentTimeMillis()), "1", "0", "0,1,0,0")
                .compose(RxUtil.<String>filterService()).blockingGet();
    }

    private static MealStatisticsActivity openStatistics() {
        MealStatisticsActivity stats = Robolectric.buildActivity(MealStatisticsActivity.class).setup().get();
        // The pager is usable once its adapter exists with both pages, 统计 and 我的.
        AccountTestSupport.waitFor(() -> stats.viewPager.getAdapter() != null && stats.viewPager.getAdapter().getCount() == 2);
        return stats;
    }

    /** Taps the tab; the pager scrolls to its page as its frames are drawn. */
    private static void openTab(MealStatisticsActivity stats, int page) {
        // The tab's own view is tapped as a finger would tap it.
        AccountTestSupport.tap(stats.tabLayout.getTabAt(page).view);
        AccountTestSupport.waitFor(() -> {
            // computeScroll advances the pager's scroller on each poll; done means scrollX equals
            // page × width, e.g. page 1 of a pager 480 wide is 480.
            stats.viewPager.computeScroll();
            return stats.viewPager.getScrollX() == page * stats.viewPager.getWidth();
        });
    }

    private static void waitForText(View root, String text) {
        try {
            AccountTestSupport.waitFor(() -> texts(root).contains(text));
        } catch (AssertionError e) {
            // The message names the missing text and lists everything shown under root.
            throw new AssertionError("no " + text + " in:\n" + texts(root), e);
        }
    }

    @Test
    public void theCanteensStatisticsCountTodaysLunchAndWhoEats() {
        // The lunch is saved before the screen opens, so its first load already counts it.
        lunchToday();
        MealStatisticsActivity stats = openStatistics();
        assertEquals("统计", stats.viewPager.getAdapter().getPageTitle(0));
        // (1人) is the one person, 张三, registered for the lunch.
        waitForText(stats.viewPager, "(1人)");
        // the lunch's figure opens who eats it
        AccountTestSupport.tap(stats.viewPager.findViewById(R.id.ly_wu));
        // The lunch figure opens the list of who eats it, where 张三 must appear.
        MealNumbersActivity numbers = AccountTestSupport.openStarted(stats, MealNumbersActivity.class);
        waitForText(numbers.getWindow().getDecorView(), "张三");
    }

    @Test
    public void myMealHistoryCountsTodaysLunchUnderLunch() {
        lunchToday();
        MealStatisticsActivity stats = openStatistics();
        // Page 1 is 我的, the history of my own meals.
        assertEquals("我的", stats.viewPager.getAdapter().getPageTitle(1));
        openTab(stats, 1);
        // Both pages hold an ly_wu, so the search starts from tv_calendar's parent; that finds the
        // one on the 我的 page rather than the statistics one.
        View lunch = ((View) stats.viewPager.findViewById(R.id.tv_calendar).getParent()).findViewById(R.id.ly_wu);
        waitForText(lunch, "(1次)");
        // texts writes each text followed by a newline, hence "午餐\n(1次)\n".
        assertEquals("午餐\n(1次)\n", texts(lunch));
    }
}
