/*
 * Checks that the daily report form checks its date with the server. Once the form has settled on
 * today, a date one day ahead is set. The server's refusal reason must then show as a warning
 * under the date field, and submitting must leave the form open.
 */
package cn.sydavo.xmgh.project.view.diary.daily;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;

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
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

/**
 * The report date check the daily form rests on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class DiaryJobsTest {

    /**
     * Created before each test and stopped after it.
     */
    private AccountTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
        // The form runs as this signed-in account.
        AccountTestSupport.signIn("zhangsan");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void aReportDateTheServerRefusesShowsItsReasonAndIsNotSubmitted() {
        // Formatted with the same pattern as the form's date value, so the two strings can be
        // compared.
        String today = FormHelper.format("yyyy-MM-dd", System.currentTimeMillis());
        // Today plus one day of milliseconds gives tomorrow's date in the same pattern.
        String tomorrow = FormHelper.format("yyyy-MM-dd", System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
        DiaryDailyFormActivity form = Robolectric.buildActivity(DiaryDailyFormActivity.class,
                DiaryDailyFormActivity.startIntent(RuntimeEnvironment.getApplication(), "")).setup().get();
        // The form sets its date to today once it has loaded.
        AccountTestSupport.waitFor(() -> today.equals(form.iovDiaryTime.getItem().value));
        // a day the server refuses, as the date picker hands it in
        form.iovDiaryTime.setItem(tomorrow, tomorrow);
        // The warning text view inside the date item.
        TextView tip = form.iovDiaryTime.findViewById(R.id.tv_warn_tip);
        // The warning must be both shown and hold the refusal text, so it is visible and not
        // merely set.
        AccountTestSupport.waitFor(() -> tip.isShown() && "不能填写未来日期的日志".contentEquals(tip.getText()));
        shadowOf(form).clickMenuItem(R.id.action_submit);
        // Lets any submit work on the main looper run before the check.
        AccountTestSupport.idle();
        // Still open, because the refused date blocked the submit.
        assertFalse(form.isFinishing());
    }
}
