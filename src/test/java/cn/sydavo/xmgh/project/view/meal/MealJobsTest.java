package cn.sydavo.xmgh.project.view.meal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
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
}
