/*
 * Runs the report journeys against the test server for the signed-in account. A daily report is
 * written, submitted and found in the records; it is then opened, commented on twice, praised and
 * shared, and given a picture through its edit form. An attachment remark typed in steps must be
 * saved as the final text. The day's statistics must list the writer as filled in and another
 * colleague as not. Monthly and yearly reports are submitted, opened from their records, praised
 * and found in the previous period's statistics. The helpers tap a view by its text, walking up to
 * a clickable ancestor, and let the main looper and background threads run for real seconds.
 */
package cn.sydavo.xmgh.project.view.diary.daily;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.diary.DiaryStatActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import com.eldanix.base.dao.QDMessage;

/**
 * A daily report written and submitted in the form shows in the daily records; opened
 * from there, it is praised and commented on; the day's count of who filled one in and who did not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class DiaryRecordsJobTest {

    /**
     * Created before each test and stopped after it.
     */
    private AccountTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
        // Every report is written as this signed-in account.
        AccountTestSupport.signIn("zhangsan");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void aSubmittedDailyReportShowsInTheRecords() throws Exception {
        // Same pattern as the form's date value, so the two can be compared.
        String today = FormHelper.format("yyyy-MM-dd", System.currentTimeMillis());
        // The controller is kept so the form can still be read after it finishes.
        ActivityController<DiaryDailyFormActivity> form = Robolectric.buildActivity(DiaryDailyFormActivity.class,
                DiaryDailyFormActivity.startIntent(RuntimeEnvironment.getApplication(), "")).setup();
        // the form opens on today, loading that day's report under 加载中 (none yet: a blank one of the day), then the text is written
        AccountTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        // The date item holds today before any text is typed.
        assertEquals(today, form.get().iovDiaryTime.getItem().value);
        ((ItemAreaView) form.get().ivContent).getEditText().setText("整理会议材料");
        // Submitting must finish the form with RESULT_OK.
        shadowOf(form.get()).clickMenuItem(R.id.action_submit);
        AccountTestSupport.waitFor(() -> form.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form.get()).getResultCode());

        // Opened after the submit, so its first load includes the new report.
        DiaryDailyRecordsActivity records = Robolectric.buildActivity(DiaryDailyRecordsActivity.class).setup().get();
        AccountTestSupport.waitFor(() -> texts(records.getWindow().getDecorView()).contains("整理会议材料"));
        // with the time it was submitted
        assertTrue(texts(records.getWindow().getDecorView()).contains(today + " "));

        // the row opens the report, which is praised and commented on
        click(records.getWindow().getDecorView(), "整理会议材料");
        // Built from the intent that the row's tap started.
        DiaryDailyDetailActivity detail = Robolectric.buildActivity(DiaryDailyDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        // The praise count starts at zero.
        AccountTestSupport.waitFor(() -> texts(detail.getWindow().getDecorView()).contains("0人"));
        // each comment is listed under the report, the page scrolling to the later ones
        for (String text : new String[]{"材料很全", "辛苦了"}) {
            // The comment button opens a dialog; idle(1) lets it show before the latest dialog is
            // taken.
            AccountTestSupport.tap(detail.findViewById(R.id.tv_comment));
            idle(1);
            // The latest dialog is the comment box just opened; the text is written into it and
            // sent.
            Dialog comment = ShadowDialog.getLatestDialog();
            ((EditText) comment.findViewById(R.id.et_comment)).setText(text);
            AccountTestSupport.tap(comment.findViewById(R.id.tv_send));
            // Waits until this comment is listed before the next one is written.
            AccountTestSupport.waitFor(() -> texts(detail.getWindow().getDecorView()).contains(text));
        }
        AccountTestSupport.tap(detail.findViewById(R.id.ctv_praise));
        // One praise raises the count to one.
        AccountTestSupport.waitFor(() -> texts(detail.getWindow().getDecorView()).contains("1人"));

        // the report is stored with its day, which its share card names
        assertTrue(texts(detail.getWindow().getDecorView()).contains(today));
        // The share item starts an activity whose intent carries the message card.
        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(detail).getNextStartedActivity();
        // The card's content names the day, followed by the daily-share wording.
        QDMessage card = share.getParcelableExtra("message");
        assertTrue(card.getContent(), card.getContent().contains(today + "日报分享"));

        // a picture added on the report's edit form (修改) is counted on the report once saved
        AccountTestSupport.waitFor(() -> shadowOf(detail).getOptionsMenu().findItem(R.id.action_modify).isVisible());
        // Modify starts the edit form, which is built below from that intent.
        shadowOf(detail).clickMenuItem(R.id.action_modify);
        Intent modify = shadowOf(detail).getNextStartedActivity();
        DiaryDailyFormActivity edit = Robolectric.buildActivity(DiaryDailyFormActivity.class, modify).setup().get();
        AccountTestSupport.waitFor(() -> texts(edit.getWindow().getDecorView()).contains("整理会议材料"));
        // Tapping the image area starts a picker, whose started intent is answered below.
        AccountTestSupport.tap(edit.findViewById(R.id.fl_image));
        // Three arbitrary bytes are enough for a picked file, because only the attachment count is
        // checked.
        File picture = File.createTempFile("photo", ".png");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // A RESULT_OK carrying the temp file's Uri, delivered as the picker's answer.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The form's attachment summary must show one file.
        AccountTestSupport.waitFor(() -> texts(edit.getWindow().getDecorView()).contains("附件:共1个"));
        shadowOf(edit).clickMenuItem(R.id.action_submit);
        AccountTestSupport.waitFor(edit::isFinishing);
        // The edit form's result code goes back to the detail page, which must then show one
        // attachment.
        shadowOf(detail).receiveResult(modify, shadowOf(edit).getResultCode(), null);
        AccountTestSupport.waitFor(() -> texts(detail.getWindow().getDecorView()).contains("共1个"));
    }

    @Test
    public void aRemarkTypedOnAnAttachmentIsSavedWhole() throws Exception {
        Map<String, String> report = new HashMap<>();
        report.put("dateReport", FormHelper.format("yyyy-MM-dd", System.currentTimeMillis()));
        report.put("content", "整理会议材料");
        report.put("iswritten", "1");
        // A report for today saved straight through the API; blockingGet waits for the call to
        // finish.
        Api.getDiaryService().submitDailyReport(report).compose(RxUtil.filterService()).blockingGet();
        // The server store supplies the new report's id, found by its content.
        String id = support.rest.store.findBy("dayReport", "content", "整理会议材料").get("id").getAsString();
        // Opened with that id, so the form works on the saved report rather than starting empty.
        DiaryDailyFormActivity edit = Robolectric.buildActivity(DiaryDailyFormActivity.class,
                DiaryDailyFormActivity.startIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        AccountTestSupport.waitFor(() -> texts(edit.getWindow().getDecorView()).contains("整理会议材料"));
        AccountTestSupport.tap(edit.findViewById(R.id.fl_image));
        File picture = File.createTempFile("photo", ".png");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The remark field exists only once the picked attachment has been added.
        AccountTestSupport.waitFor(() -> edit.findViewById(R.id.et_remark) != null);
        idle(1);
        // the attachment's remark, typed a letter at a time
        EditText remark = edit.findViewById(R.id.et_remark);
        // Each step replaces the whole text, the way typing a letter at a time would: one, then
        // two, three and four characters.
        for (String typed : new String[]{"会", "会议", "会议纪", "会议纪要"}) {
            remark.setText(typed);
        }
        // The file record's note must equal the full final text, so a save that kept only an
        // earlier, partial value would not pass.
        AccountTestSupport.waitFor(() -> support.rest.store.findBy("file", "note", "会议纪要") != null);
    }

    @Test
    public void theDaysStatListsWhoFilledInOpeningTheReportAndWhoDidNot() throws Exception {
        Map<String, String> report = new HashMap<>();
        report.put("dateReport", FormHelper.format("yyyy-MM-dd", System.currentTimeMillis()));
        report.put("content", "接待来访职工");
        report.put("iswritten", "1");
        // Submitted through the API, so today's statistics have one filled-in report.
        Api.getDiaryService().submitDailyReport(report).compose(RxUtil.filterService()).blockingGet();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryStatActivity.class)
                .putExtra(DiaryStatActivity.EXTRA_TYPE, DiaryStatActivity.Type.DAY);
        DiaryStatActivity stat = Robolectric.buildActivity(DiaryStatActivity.class, intent).setup().get();
        // The writer must show among those who filled in.
        AccountTestSupport.waitFor(() -> texts(stat.getWindow().getDecorView()).contains("张三"));
        click(stat.getWindow().getDecorView(), "张三");
        // Tapping the writer must start the daily detail page.
        assertEquals(DiaryDailyDetailActivity.class.getName(), shadowOf(stat).getNextStartedActivity().getComponent().getClassName());

        ((androidx.viewpager.widget.ViewPager) stat.findViewById(R.id.viewPager)).setCurrentItem(1); // 未填写
        // The second pager page must list a colleague with no report today.
        AccountTestSupport.waitFor(() -> texts(stat.getWindow().getDecorView()).contains("李四"));
    }

    @Test
    public void aSubmittedMonthlyReportShowsInTheRecordsAndIsPraised() throws Exception {
        ActivityController<cn.sydavo.xmgh.project.view.diary.monthly.DiaryMonthlyFormActivity> form = Robolectric.buildActivity(
                cn.sydavo.xmgh.project.view.diary.monthly.DiaryMonthlyFormActivity.class,
                cn.sydavo.xmgh.project.view.diary.monthly.DiaryMonthlyFormActivity.startIntent(RuntimeEnvironment.getApplication(), "")).setup();
        // the form opens on the first month left to fill in
        AccountTestSupport.waitFor(() -> !((cn.sydavo.xmgh.project.widget.form.ItemView) form.get().findViewById(R.id.iov_diary_time)).getItem().isEmpty());
        // The month the form opened on, read once it has loaded.
        String month = ((cn.sydavo.xmgh.project.widget.form.ItemView) form.get().findViewById(R.id.iov_diary_time)).getItem().value;
        ((cn.sydavo.xmgh.project.widget.form.ItemEditView) form.get().findViewById(R.id.iev_zzjs_zdjh)).getEditText().setText("3");
        ((ItemAreaView) form.get().findViewById(R.id.iav_jjjsxx)).getEditText().setText("走访困难职工");
        shadowOf(form.get()).clickMenuItem(R.id.action_submit);
        AccountTestSupport.waitFor(() -> form.get().isFinishing());

        Activity records = Robolectric.buildActivity(cn.sydavo.xmgh.project.view.diary.monthly.DiaryMonthlyRecordsActivity.class).setup().get();
        // Records show the month with slashes, so a value of the form yyyy-MM is looked for as
        // yyyy/MM.
        String shown = month.replace("-", "/");
        AccountTestSupport.waitFor(() -> texts(records.getWindow().getDecorView()).contains(shown));
        click(records.getWindow().getDecorView(), shown);
        // Opened from the intent the records row started; praise then goes from zero to one.
        Activity detail = Robolectric.buildActivity(cn.sydavo.xmgh.project.view.diary.monthly.DiaryMonthlyDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        AccountTestSupport.waitFor(() -> texts(detail.getWindow().getDecorView()).contains("0人"));
        AccountTestSupport.tap(detail.findViewById(R.id.ctv_praise));
        AccountTestSupport.waitFor(() -> texts(detail.getWindow().getDecorView()).contains("1人"));

        // the month's statistics (the month before this one) count it
        assertFilledIn(DiaryStatActivity.Type.MONTH, cn.sydavo.xmgh.project.view.diary.monthly.DiaryMonthlyDetailActivity.class);
    }

    @Test
    public void aSubmittedYearlyReportShowsInTheRecordsAndIsPraised() throws Exception {
        ActivityController<cn.sydavo.xmgh.project.view.diary.yearly.DiaryYearlyFormActivity> form = Robolectric.buildActivity(
                cn.sydavo.xmgh.project.view.diary.yearly.DiaryYearlyFormActivity.class,
                cn.sydavo.xmgh.project.view.diary.yearly.DiaryYearlyFormActivity.startIntent(RuntimeEnvironment.getApplication(), "")).setup();
        // the form opens on the year left to fill in
        AccountTestSupport.waitFor(() -> !((cn.sydavo.xmgh.project.widget.form.ItemView) form.get().findViewById(R.id.iov_diary_time)).getItem().isEmpty());
        // The year the form opened on; the records show it unchanged.
        String year = ((cn.sydavo.xmgh.project.widget.form.ItemView) form.get().findViewById(R.id.iov_diary_time)).getItem().value;
        ((cn.sydavo.xmgh.project.widget.form.ItemEditView) form.get().findViewById(R.id.iev_zzjs_zdjh)).getEditText().setText("12");
        ((ItemAreaView) form.get().findViewById(R.id.iav_jjjsxx)).getEditText().setText("全年走访企业");
        shadowOf(form.get()).clickMenuItem(R.id.action_submit);
        AccountTestSupport.waitFor(() -> form.get().isFinishing());

        Activity records = Robolectric.buildActivity(cn.sydavo.xmgh.project.view.diary.yearly.DiaryYearlyRecordsActivity.class).setup().get();
        AccountTestSupport.waitFor(() -> texts(records.getWindow().getDecorView()).contains(year));
        click(records.getWindow().getDecorView(), year);
        // Opened from the intent the records row started; praise then goes from zero to one.
        Activity detail = Robolectric.buildActivity(cn.sydavo.xmgh.project.view.diary.yearly.DiaryYearlyDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        AccountTestSupport.waitFor(() -> texts(detail.getWindow().getDecorView()).contains("0人"));
        AccountTestSupport.tap(detail.findViewById(R.id.ctv_praise));
        AccountTestSupport.waitFor(() -> texts(detail.getWindow().getDecorView()).contains("1人"));

        // the year's statistics (the year before this one) count it
        assertFilledIn(DiaryStatActivity.Type.YEAR, cn.sydavo.xmgh.project.view.diary.yearly.DiaryYearlyDetailActivity.class);
    }

    /** The statistics of the period before this one list 张三 as filled in, his row opening the report. */
    private static void assertFilledIn(String type, Class<? extends Activity> detail) {
        // The statistics page of the given type, daily, monthly or yearly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryStatActivity.class).putExtra(DiaryStatActivity.EXTRA_TYPE, type);
        DiaryStatActivity stat = Robolectric.buildActivity(DiaryStatActivity.class, intent).setup().get();
        // Lets the first load settle before stepping back one period.
        AccountTestSupport.idle();
        // The previous-period arrow.
        AccountTestSupport.tap(stat.findViewById(R.id.iv_time_pre));
        AccountTestSupport.waitFor(() -> texts(stat.getWindow().getDecorView()).contains("张三"));
        click(stat.getWindow().getDecorView(), "张三");
        // The row's tap must start the given detail activity.
        assertEquals(detail.getName(), shadowOf(stat).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the text, as a finger on it reaches the view that listens for taps. */
    private static void click(View view, String text) {
        // A TextView with exactly this text is tapped through its nearest ancestor that has a
        // click listener, the view itself included.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            AccountTestSupport.tap(view);
        } else if (view instanceof ViewGroup) {
            // Otherwise every child is searched, so each matching text anywhere in the tree is
            // tapped.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) click(((ViewGroup) view).getChildAt(i), text);
        }
    }

    private static void idle(int seconds) throws InterruptedException {
        // A wall-clock deadline, not looper time.
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds);
        while (System.currentTimeMillis() < end) {
            // Each pass runs 100 ms of main-looper time, then sleeps 20 ms so background threads
            // can make progress. With seconds = 1 there are at most 50 passes, so looper time
            // moves forward by at most about 5 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
