package cn.sydavo.xmgh.project.view.meal;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.texts;
import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.bean.dto.respone.CanteenMealBean;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

/**
 * The meal jobs (issue 11): registering at the canteen, its deadline, the canteen's statistics and
 * my meal history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MealJobsTest {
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
        return Api.getMealService().getCanteenMeal(day, "1")
                .compose(RxUtil.<List<CanteenMealBean>>filterService()).blockingGet();
    }

    private static MealRegistrationActivity openRegistration(Intent intent) {
        MealRegistrationActivity meals = Robolectric.buildActivity(MealRegistrationActivity.class, intent).setup().get();
        try {
            AccountTestSupport.waitFor(() -> "机关食堂".contentEquals(meals.ctvCanteen.getText())
                    && meals.tvSubmit.getText().length() > 0);
        } catch (AssertionError e) {
            throw new AssertionError(texts(meals.getWindow().getDecorView()), e);
        }
        return meals;
    }

    @Test
    public void breakfastAndSupperAreRegisteredForTheNextOpenDay() {
        MealRegistrationActivity meals = openRegistration(new Intent(RuntimeEnvironment.getApplication(), MealRegistrationActivity.class));
        String day = meals.tvTime.getText().toString();
        assertEquals(View.VISIBLE, meals.tvSubmit.getVisibility());
        meals.cbBreakfast.setChecked(true);
        meals.cbDinner.setChecked(true);
        meals.tvSubmit.performClick();
        AccountTestSupport.waitFor(() -> mealsOf(day).size() == 2);
        assertEquals("0", mealsOf(day).get(0).dinnerType);
        assertEquals("2", mealsOf(day).get(1).dinnerType);
        // shown again as registered, to be changed
        AccountTestSupport.waitFor(() -> "修改".contentEquals(meals.tvSubmit.getText()));
        assertTrue(meals.cbBreakfast.isChecked() && !meals.cbLunch.isChecked() && meals.cbDinner.isChecked());
    }

    @Test
    public void todayIsPastTheDeadlineOfTheDayBefore() {
        long today = System.currentTimeMillis();
        MealRegistrationActivity meals = openRegistration(
                MealRegistrationActivity.startIntent(RuntimeEnvironment.getApplication(), today));
        AccountTestSupport.waitFor(() -> meals.tvSubmit.getVisibility() == View.GONE);
        meals.cbLunch.setChecked(true);
        meals.tvSubmit.performClick();
        AccountTestSupport.idle();
        assertEquals("已过报餐时间~", ShadowToast.getTextOfLatestToast());
        assertTrue(mealsOf(FormHelper.format("yyyy-MM-dd", today)).isEmpty());
    }

    /** 张三's lunch of today, as the registration screen sends it. */
    private static void lunchToday() {
        Api.getMealService().saveMyDinner(FormHelper.format("yyyy-MM-dd", System.currentTimeMillis()), "1", "0", "0,1,0,0")
                .compose(RxUtil.<String>filterService()).blockingGet();
    }

    private static MealStatisticsActivity openStatistics() {
        MealStatisticsActivity stats = Robolectric.buildActivity(MealStatisticsActivity.class).setup().get();
        AccountTestSupport.waitFor(() -> stats.viewPager.getAdapter() != null && stats.viewPager.getAdapter().getCount() == 2);
        return stats;
    }

    private static void waitForText(View root, String text) {
        try {
            AccountTestSupport.waitFor(() -> texts(root).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in:\n" + texts(root), e);
        }
    }

    @Test
    public void theCanteensStatisticsCountTodaysLunch() {
        lunchToday();
        MealStatisticsActivity stats = openStatistics();
        assertEquals("统计", stats.viewPager.getAdapter().getPageTitle(0));
        waitForText(stats.viewPager, "(1人)");
    }

    @Test
    public void myMealHistoryCountsTodaysLunch() {
        lunchToday();
        MealStatisticsActivity stats = openStatistics();
        assertEquals("我的", stats.viewPager.getAdapter().getPageTitle(1));
        stats.viewPager.setCurrentItem(1);
        waitForText(stats.viewPager, "(1次)");
    }
}
