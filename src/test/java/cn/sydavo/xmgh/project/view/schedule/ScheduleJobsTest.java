/*
 * Robolectric tests that drive the schedule screens the way a user would and then check the
 * outcome both on screen and through the schedule service that `Api` returns. Each test builds its
 * activities with `Robolectric.buildActivity`. Where one screen starts another, the test takes the
 * recorded intent from `shadowOf(...).getNextStartedActivityForResult()` and passes results back
 * by hand with `receiveResult`. Work that finishes later is awaited with
 * `AccountTestSupport.waitFor` or `idle`. The helpers `save` and `day` call the service directly,
 * with blocking calls, to seed items and to read back what was stored, while `find`, `click`,
 * `wheel` and `tab` search view trees for the views a test needs.
 */
package cn.sydavo.xmgh.project.view.schedule;

import cn.sydavo.xmgh.project.TestApp;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.texts;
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
import org.robolectric.shadows.ShadowDialog;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleDetailBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ScheduleHelper;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

/**
 * A schedule item written in the form shows in the list, month and day tabs (one with
 * no content is refused); changed, marked done and deleted from its detail; the filter by status;
 * the reminder settings; then the repeat rules the list rests on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ScheduleJobsTest {

    /**
     * Helper shared by every test in the class: `setUp` creates a new one before each test and
     * `tearDown` stops it after each test.
     */
    private AccountTestSupport support;

    @Before
    public void setUp() throws Exception {
        // The support object is created before `signIn` is called, so `tearDown` always has an
        // instance to stop.
        support = new AccountTestSupport();
        AccountTestSupport.signIn("zhangsan");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * The only test that follows the whole round trip: the item is written through the form opened
     * from the manager's new button, and the test ends only when that item's text appears in the
     * manager's list tab.
     */
    @Test
    public void anItemSavedInTheFormShowsInTheDaysList() throws Exception {
        String today = FormHelper.format("yyyy-MM-dd", System.currentTimeMillis());
        ScheduleManagerActivity from = Robolectric.buildActivity(ScheduleManagerActivity.class).setup().get();
        AccountTestSupport.tap(from.findViewById(R.id.iv_new));
        // The form is built from the intent the manager recorded when the button was tapped, so it
        // opens with whatever extras the manager put on it.
        ActivityController<ScheduleFormActivity> form = Robolectric.buildActivity(ScheduleFormActivity.class,
                shadowOf(from).getNextStartedActivityForResult().intent).setup();
        // the new form shows its defaults (read on an IO thread) before it is written in
        AccountTestSupport.waitFor(() -> texts(form.get().iovRepeatType).contains("一次性"));
        form.get().iavContent.getEditText().setText("部门例会");
        // the times as the pickers give them
        form.get().iovBeginDate.setItem(today + " 09:00:00", today + " 09:00:00");
        form.get().iovEndDate.setItem(today + " 10:00:00", today + " 10:00:00");
        form.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // Saving completes asynchronously, so the test waits for the form to finish before it
        // reads its result code.
        AccountTestSupport.waitFor(() -> form.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form.get()).getResultCode());

        // A second manager is built, so the list is loaded fresh from the service rather than from
        // the first manager's state.
        ScheduleManagerActivity manager = Robolectric.buildActivity(ScheduleManagerActivity.class).setup().get();
        manager.viewPager.setCurrentItem(2); // 列表
        AccountTestSupport.waitFor(() -> texts(manager.getWindow().getDecorView()).contains("部门例会"));
    }

    @Test
    public void aDailyItemWrittenInTheFormShowsInTheListFromItsStartForItsDuration() throws Exception {
        String today = FormHelper.format("yyyy-MM-dd", System.currentTimeMillis());
        ScheduleFormActivity form = Robolectric.buildActivity(ScheduleFormActivity.class).setup().get();
        AccountTestSupport.waitFor(() -> texts(form.iovRepeatType).contains("一次性"));
        form.iavContent.getEditText().setText("晨读");
        // 每天 picked from the repeat list; it lasts the form's default hour
        AccountTestSupport.tap(form.iovRepeatType.getContentView());
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Selects the second entry of the repeat wheel. The wait that follows confirms that this
        // entry is 每天.
        wheel(picker).setCurrentItem(1);
        AccountTestSupport.tap(find(picker, "确定"));
        AccountTestSupport.waitFor(() -> texts(form.iovRepeatType).contains("每天"));
        // Only the begin time is set. The expected row text "07:00~08:00" therefore comes from
        // 07:00 plus the form's default length of one hour.
        form.iovBeginDate.setItem(today + " 07:00:00", today + " 07:00:00");
        form.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        AccountTestSupport.waitFor(form::isFinishing);

        ScheduleManagerActivity manager = Robolectric.buildActivity(ScheduleManagerActivity.class).setup().get();
        manager.viewPager.setCurrentItem(2); // 列表
        // The expected text is the title and the time range separated by a newline, the way
        // `texts` joins the list row's texts.
        AccountTestSupport.waitFor(() -> texts(tab(manager, ScheduleListFragment.class)).contains("晨读\n07:00~08:00"));
    }

    @Test
    public void thePlaceTypedInTheFormShowsInTheDetailWithTheTypeAndInTheFormAgain() throws Exception {
        String today = FormHelper.format("yyyy-MM-dd", System.currentTimeMillis());
        ScheduleFormActivity form = Robolectric.buildActivity(ScheduleFormActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScheduleFormActivity.class).putExtra(ScheduleFormActivity.EXTRA_DATE, today)).setup().get();
        AccountTestSupport.waitFor(() -> texts(form.iovLabel).contains("普通事项"));
        form.iavContent.getEditText().setText("职工座谈");
        // The address field is filled only after `tv_more` has been tapped.
        AccountTestSupport.tap(form.findViewById(R.id.tv_more));
        form.iavAddress.getEditText().setText("思明区工人文化宫");
        form.iovBeginDate.setItem(today + " 09:00:00", today + " 09:00:00");
        form.iovEndDate.setItem(today + " 10:00:00", today + " 10:00:00");
        form.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        AccountTestSupport.waitFor(form::isFinishing);

        // Opens the detail with the first item the service returns for today. This is the item
        // just saved, because this test saves nothing else.
        Intent open = ScheduleHelper.viewScheduleDetailPage(RuntimeEnvironment.getApplication(), today, day(today).get(0));
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, open).setup().get();
        AccountTestSupport.waitFor(() -> texts(detail.getWindow().getDecorView()).contains("职工座谈"));
        assertEquals("思明区工人文化宫", ((TextView) detail.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("普通事项", ((TextView) detail.findViewById(R.id.tv_label)).getText().toString());
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_modify));
        ScheduleFormActivity again = Robolectric.buildActivity(ScheduleFormActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        // The form opened from the detail's modify action must reload the saved address into its
        // own field, so the test waits for the value rather than reading it at once.
        AccountTestSupport.waitFor(() -> "思明区工人文化宫".equals(again.iavAddress.getItem().value));
    }

    @Test
    public void anItemWithoutItsContentIsRefused() throws Exception {
        String today = FormHelper.format("yyyy-MM-dd", System.currentTimeMillis());
        ScheduleFormActivity form = Robolectric.buildActivity(ScheduleFormActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScheduleFormActivity.class).putExtra(ScheduleFormActivity.EXTRA_DATE, today)).setup().get();
        AccountTestSupport.waitFor(() -> texts(form.iovRepeatType).contains("一次性"));
        form.iovBeginDate.setItem(today + " 09:00:00", today + " 09:00:00");
        form.iovEndDate.setItem(today + " 10:00:00", today + " 10:00:00");
        form.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // Gives validation a second to act. No wait condition exists here, because a refused save
        // leaves nothing that could be waited for.
        idle(1);

        TextView tip = form.iavContent.findViewById(R.id.tv_warn_tip);
        assertTrue(tip.isShown());
        assertEquals("必填项不能为空~", tip.getText().toString());
        assertTrue(!form.isFinishing());
        // An empty day shows that the refused item never reached the service, not just that the
        // form stayed open.
        assertTrue(day(today).isEmpty());
    }

    @Test
    public void aSavedItemShowsOnTheMonthAndDayTabs() throws Exception {
        String today = FormHelper.format("yyyy-MM-dd", System.currentTimeMillis());
        // Both items are seeded through the service with `save`, so this test checks only how the
        // tabs display them.
        save("午间学习", today, "12:00:00", today, "13:00:00");
        save("部门例会", today, "15:00:00", today, "16:00:00");

        ScheduleManagerActivity manager = Robolectric.buildActivity(ScheduleManagerActivity.class,
                ScheduleManagerActivity.startIntent(RuntimeEnvironment.getApplication(), "")).setup().get();
        AccountTestSupport.waitFor(() -> texts(tab(manager, ScheduleMonthlyFragment.class)).contains("部门例会"));
        // the day's items stand one under another, the second as wide as the list
        AccountTestSupport.idle();
        ViewGroup items = tab(manager, ScheduleMonthlyFragment.class).findViewById(R.id.lineConnectLayout);
        // The second child of the day's item container must be as wide as the container itself.
        // This is how the test checks that the items are stacked one under another rather than set
        // side by side.
        assertEquals(items.getWidth(), items.getChildAt(1).getWidth());
        // Index 1 is the day tab and index 2 is the list tab, as the comments on these calls mark.
        manager.viewPager.setCurrentItem(1); // 日
        AccountTestSupport.waitFor(() -> texts(tab(manager, ScheduleDailyFragment.class)).contains("午间学习"));
    }

    @Test
    public void anItemOpenedFromTheDaysListIsMarkedDoneThenDeleted() throws Exception {
        String today = FormHelper.format("yyyy-MM-dd", System.currentTimeMillis());
        // A late slot (23:00 to 23:30) is used, likely so the item stays ahead of the current time
        // on the day the test runs.
        save("季度总结", today, "23:00:00", today, "23:30:00");
        // as the tabs open a tapped item
        Intent open = ScheduleHelper.viewScheduleDetailPage(RuntimeEnvironment.getApplication(), today, day(today).get(0));
        ActivityController<ScheduleDetailActivity> detail = Robolectric.buildActivity(ScheduleDetailActivity.class, open).setup();
        AccountTestSupport.waitFor(() -> texts(detail.get().getWindow().getDecorView()).contains("季度总结"));
        // a one-off item: whole day or not under its field's name, and no duration
        assertEquals("全天\n否\n", texts(detail.get().findViewById(R.id.ll_whole_day_container)));
        assertTrue(!detail.get().findViewById(R.id.tv_duration).isShown());

        // The primary action opens a confirmation dialog, and its positive button has to be tapped
        // before the item is marked done.
        AccountTestSupport.tap(detail.get().findViewById(R.id.tv_primary_operate));
        AccountTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        // The test treats status "1" from the service as the sign that the item was marked done.
        AccountTestSupport.waitFor(() -> "1".equals(day(today).get(0).status));

        detail.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        // Deleting also asks for confirmation. The detail finishes once the deletion goes through,
        // and the day is then empty.
        AccountTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        AccountTestSupport.waitFor(() -> detail.get().isFinishing());
        assertTrue(day(today).isEmpty());
    }

    @Test
    public void anItemMarkedDoneFromTheListTabIsListedAgainAfterIt() throws Exception {
        String today = FormHelper.format("yyyy-MM-dd", System.currentTimeMillis());
        save("季度总结", today, "23:00:00", today, "23:30:00");
        ScheduleManagerActivity manager = Robolectric.buildActivity(ScheduleManagerActivity.class).setup().get();
        // Passing `false` switches to the list tab without a smooth scroll.
        manager.viewPager.setCurrentItem(2, false); // 列表
        AccountTestSupport.waitFor(() -> texts(tab(manager, ScheduleListFragment.class)).contains("季度总结"));
        click(tab(manager, ScheduleListFragment.class), "季度总结");
        Intent toDetail = shadowOf(manager).getNextStartedActivityForResult().intent;
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, toDetail).setup().get();
        AccountTestSupport.waitFor(() -> texts(detail.getWindow().getDecorView()).contains("季度总结"));
        AccountTestSupport.tap(detail.findViewById(R.id.tv_primary_operate));
        AccountTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        AccountTestSupport.waitFor(() -> "1".equals(day(today).get(0).status));
        // The detail's result code is handed back to the manager by hand. The manager's reaction
        // to that result is what the last wait checks: the list shows the item again.
        shadowOf(manager).receiveResult(toDetail, shadowOf(detail).getResultCode(), null);
        // back on the list, its month is loaded again and shown
        AccountTestSupport.waitFor(() -> texts(tab(manager, ScheduleListFragment.class)).contains("季度总结"));
    }

    @Test
    public void anItemChangedInTheFormFromItsDetailShowsTheChange() throws Exception {
        String today = FormHelper.format("yyyy-MM-dd", System.currentTimeMillis());
        // The returned bean supplies the id that the detail's start intent needs.
        ScheduleBean saved = save("周会", today, "23:00:00", today, "23:30:00");
        ActivityController<ScheduleDetailActivity> detail = Robolectric.buildActivity(ScheduleDetailActivity.class,
                ScheduleDetailActivity.startIntent(RuntimeEnvironment.getApplication(), saved.id, today)).setup();
        AccountTestSupport.waitFor(() -> texts(detail.get().getWindow().getDecorView()).contains("周会"));

        detail.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_modify));
        Intent toForm = shadowOf(detail.get()).getNextStartedActivityForResult().intent;
        ActivityController<ScheduleFormActivity> form = Robolectric.buildActivity(ScheduleFormActivity.class, toForm).setup();
        AccountTestSupport.waitFor(() -> "周会".equals(form.get().iavContent.getItem().value));
        form.get().iavContent.getEditText().setText("周会(改到周五)");
        form.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        AccountTestSupport.waitFor(() -> form.get().isFinishing());
        // Both the result code and the result intent of the form are forwarded to the detail. The
        // wait that follows checks that the detail then shows the changed title.
        shadowOf(detail.get()).receiveResult(toForm, shadowOf(form.get()).getResultCode(), shadowOf(form.get()).getResultIntent());

        AccountTestSupport.waitFor(() -> texts(detail.get().getWindow().getDecorView()).contains("周会(改到周五)"));
        assertEquals("周会(改到周五)", day(today).get(0).title);
    }

    @Test
    public void theFilterForFinishedItemsLeavesTheOthersOutOfTheList() throws Exception {
        String today = FormHelper.format("yyyy-MM-dd", System.currentTimeMillis());
        ScheduleBean done = save("已办事项", today, "23:00:00", today, "23:30:00");
        save("待办事项", today, "23:00:00", today, "23:30:00");
        // One of the two items is marked done directly through the service, so the status filter
        // has one finished item and one unfinished item to tell apart.
        Api.getScheduleService().finishSchedule(done.id, today).compose(RxUtil.filterService()).blockingGet();

        ScheduleManagerActivity manager = Robolectric.buildActivity(ScheduleManagerActivity.class).setup().get();
        manager.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        Intent toFilter = shadowOf(manager).getNextStartedActivityForResult().intent;
        ScheduleFilterActivity filter = Robolectric.buildActivity(ScheduleFilterActivity.class, toFilter).setup().get();
        AccountTestSupport.waitFor(() -> texts(filter.ofvStatus).contains("完成"));
        click(filter.ofvStatus, "完成");
        AccountTestSupport.tap(filter.findViewById(R.id.tv_submit));
        // The filter's result intent is delivered with `RESULT_OK` set explicitly, not with the
        // filter's own result code.
        shadowOf(manager).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        manager.viewPager.setCurrentItem(2); // 列表
        AccountTestSupport.waitFor(() -> texts(tab(manager, ScheduleListFragment.class)).contains("已办事项"));
        assertTrue(!texts(tab(manager, ScheduleListFragment.class)).contains("待办事项"));
    }

    @Test
    public void aReminderWayTurnedOnInTheSettingsIsTheNewFormsDefault() throws Exception {
        ScheduleManagerActivity manager = Robolectric.buildActivity(ScheduleManagerActivity.class).setup().get();
        shadowOf(manager).clickMenuItem(R.id.action_settings);
        ScheduleSettingsActivity settings = AccountTestSupport.openStarted(manager, ScheduleSettingsActivity.class);
        // the settings shown (read on an IO thread) with their reminder rows
        AccountTestSupport.waitFor(() -> settings.recyclerRemindTimeBefore.getChildCount() > 0);
        assertTrue(!settings.isvRemindSms.isChecked());
        // The tap goes to the switch view inside the SMS row. The assertion just before it shows
        // that the switch starts off.
        AccountTestSupport.tap(settings.findViewById(R.id.isv_remind_sms).findViewById(R.id.ctv_switcher));
        idle(1);
        // a reminder before the start, its time picked from the row's list
        androidx.recyclerview.widget.RecyclerView before = settings.findViewById(R.id.recycler_remind_time_before);
        cn.sydavo.xmgh.project.widget.form.ItemOptionView row = before.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iov_remind_time);
        AccountTestSupport.tap(row.getContentView());
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Picks the second time in the row's wheel. The new form is later expected to show "10分钟前"
        // as its default reminder time.
        wheel(picker).setCurrentItem(1);
        AccountTestSupport.tap(find(picker, "确定"));
        idle(1);

        // A new form, opened after the settings changed, should take the reminder method and the
        // reminder time from those settings.
        ScheduleFormActivity form = Robolectric.buildActivity(ScheduleFormActivity.class).setup().get();
        AccountTestSupport.waitFor(() -> String.valueOf(form.iovRemindFun.getItem().display).contains("手机短信"));
        // The stored value of the reminder method is expected to contain "1" once SMS has been
        // turned on.
        assertTrue(form.iovRemindFun.getItem().value.contains("1"));
        AccountTestSupport.waitFor(() -> texts(form.recyclerRemindTimeBefore).contains("10分钟前"));
    }

    /**
     * Depth-first search through the view tree. It returns the first `WheelView`, which is the
     * view itself if it is one, or null when the subtree has none.
     */
    private static com.contrarywind.view.WheelView wheel(View view) {
        if (view instanceof com.contrarywind.view.WheelView) return (com.contrarywind.view.WheelView) view;
        // The `instanceof ViewGroup` check sits in the loop condition, so a plain `View` ends the
        // loop without its children ever being read.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            com.contrarywind.view.WheelView found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aCloudFilePickedFromTheFormIsAttachedToTheSavedItem() throws Exception {
        // Uploads a small text file to the cloud service first, so that the picker opened from the
        // form has a file to list.
        List<okhttp3.MultipartBody.Part> parts = new ArrayList<>();
        parts.add(okhttp3.MultipartBody.Part.createFormData("file", "议程.txt",
                okhttp3.RequestBody.create(null, "议程".getBytes(java.nio.charset.StandardCharsets.UTF_8))));
        parts.add(okhttp3.MultipartBody.Part.create(new okhttp3.FormBody.Builder()
                .add("fileState", "0").add("spaceType", "0").add("folderId", "0").build()));
        Api.getCloudService().upload(parts).blockingGet();
        String today = FormHelper.format("yyyy-MM-dd", System.currentTimeMillis());
        ScheduleFormActivity form = Robolectric.buildActivity(ScheduleFormActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScheduleFormActivity.class).putExtra(ScheduleFormActivity.EXTRA_DATE, today)).setup().get();
        AccountTestSupport.waitFor(() -> texts(form.iovRepeatType).contains("一次性"));

        // the form's attachment button opens the cloud picker, where the file is ticked
        AccountTestSupport.tap(form.findViewById(R.id.fl_attr));
        org.robolectric.shadows.ShadowActivity.IntentForResult toPicker = shadowOf(form).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(cn.sydavo.xmgh.project.view.notice.NoticeAttrActivity.class, toPicker.intent).setup().get();
        // the picker's list shows after its refresh, which runs on the clock
        AccountTestSupport.waitFor(() -> find(picker.getWindow().getDecorView(), "议程.txt") != null);
        View row = find(picker.getWindow().getDecorView(), "议程.txt");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        AccountTestSupport.tap(row.findViewById(R.id.iv_checkbox));
        AccountTestSupport.tap(picker.findViewById(R.id.rtv_confirm));
        // The picker's result code and result intent are passed to the form by hand, the same way
        // the other tests return results between activities.
        shadowOf(form).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The form has to show both the file name, followed by a newline, and the attachment count
        // before it is saved.
        AccountTestSupport.waitFor(() -> texts(form.getWindow().getDecorView()).contains("议程.txt\n") && texts(form.getWindow().getDecorView()).contains("附件:1个"));

        form.iavContent.getEditText().setText("读书会");
        form.iovBeginDate.setItem(today + " 15:00:00", today + " 15:00:00");
        form.iovEndDate.setItem(today + " 16:00:00", today + " 16:00:00");
        form.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        AccountTestSupport.waitFor(form::isFinishing);
        // saved, the item carries the cloud file as its attachment
        String id = day(today).get(0).id;
        List<ScheduleDetailBean.Attach> attached = Api.getScheduleService().getScheduleInfo(id, today)
                .compose(RxUtil.<ScheduleDetailBean>filterService()).blockingGet().attachList;
        assertEquals("议程.txt", attached.get(0).name);
    }

    @Test
    public void aWeeklyItemFallsOnItsWeekdayUntilItsEndDate() {
        // The rule is saved through the service with no end time, and the result is checked
        // without any screen.
        Map<String, String> params = new HashMap<>();
        params.put("scheduleContent", "周三学习");
        params.put("repeatType", "2");
        params.put("repeatLab", "3");
        params.put("startDate", "2026-03-02");
        params.put("startTime", "09:00:00");
        params.put("endDate", "2026-03-20");
        Api.getScheduleService().saveSchedule(params).compose(RxUtil.<ScheduleBean>filterService()).blockingGet();

        // The month bounds are given twice: in milliseconds for `classifyByTheDay` and as date
        // strings for the service query. The two must describe the same range.
        long start = FormHelper.parse("yyyy-MM-dd", "2026-03-01");
        long end = FormHelper.parse("yyyy-MM-dd", "2026-03-31");
        Map<String, String> query = new HashMap<>();
        query.put("start", "2026-03-01");
        query.put("end", "2026-03-31");
        List<ScheduleBean> items = Api.getScheduleService().getScheduleJson(query)
                .compose(RxUtil.<List<ScheduleBean>>filterService()).blockingGet();
        List<String> days = new ArrayList<>();
        // `classifyByTheDay` returns one pair per date, holding the date string and that date's
        // items. Only dates with at least one item are collected.
        for (Pair<String, List<ScheduleBean>> day : ScheduleHelper.classifyByTheDay(start, end, items)) {
            if (!day.second.isEmpty()) days.add(day.first);
        }
        // Wednesdays from the start date to the end date, not the 25th after it
        assertEquals("[2026-03-04, 2026-03-11, 2026-03-18]", days.toString());
    }

    /** The items of the day, as the tabs ask for them. */
    private static List<ScheduleBean> day(String date) {
        // Asks for a range that starts and ends on the same date, so the result holds exactly that
        // date's items. Callers that take `get(0)` rely on having saved only one item that day.
        Map<String, String> query = new HashMap<>();
        query.put("start", date);
        query.put("end", date);
        return Api.getScheduleService().getScheduleJson(query).compose(RxUtil.<List<ScheduleBean>>filterService()).blockingGet();
    }

    /**
     * Depth-first search for the first `TextView` whose whole text equals `text`. It returns null
     * when no view matches, which lets `waitFor` use it as a condition that becomes true later.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the text, as a finger on it reaches the view that listens for taps. */
    private static void click(View view, String text) {
        // Unlike `find`, this keeps searching after a match, so every `TextView` with this text
        // gets tapped, not just the first one.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            AccountTestSupport.tap(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) click(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** The view of the manager's tab of that class. */
    static View tab(ScheduleManagerActivity manager, Class<?> type) {
        // Returns the view of the first attached fragment of the requested class. The tab has to
        // have been created already, or the `AssertionError` below ends the test.
        for (androidx.fragment.app.Fragment fragment : manager.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** A one-off item, as the form's save sends it. */
    private static ScheduleBean save(String content, String startDate, String startTime, String endDate, String endTime) {
        // Sends a one-off item (`repeatType` "0") with content, start and end in the same form the
        // form's save uses. This seeds data without going through any screen.
        Map<String, String> params = new HashMap<>();
        params.put("scheduleContent", content);
        params.put("repeatType", "0");
        params.put("startDate", startDate);
        params.put("startTime", startTime);
        params.put("endDate", endDate);
        params.put("endTime", endTime);
        // The saved bean is returned, so tests can use its `id` to open the detail or to mark the
        // item done.
        return Api.getScheduleService().saveSchedule(params).compose(RxUtil.<ScheduleBean>filterService()).blockingGet();
    }

    private static void idle(int seconds) throws InterruptedException {
        // Runs for one second of real time per requested second. Each round moves the main
        // looper's clock forward 100 ms and sleeps 20 ms, so `idle(1)` runs about 50 rounds and
        // advances the looper's clock by roughly five seconds, while background threads get real
        // time to finish.
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
