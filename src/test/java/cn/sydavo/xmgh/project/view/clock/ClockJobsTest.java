/*
 * Exercises the clock screen's attendance jobs under Robolectric against fake servers: punching,
 * meal registration, updating a check-out, remarks and pictures, other days, missed-punch
 * applications, rules, statistics, settings, phone binding, quick clock and field punches with a
 * photo. start signs in, waits for the menus, grants location and storage permissions, opens every
 * shift for the whole day in the server's store and sets the phone's GPS fix to the office. The
 * helpers punch through the same service calls the app uses and read the day's punches back with
 * blocking calls, so the server state can be checked directly. View helpers search the view trees
 * by type or text and wait until a screen shows what a test expects.
 */
package cn.sydavo.xmgh.project.view.clock;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.haibin.calendarview.CalendarView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.bean.LocationBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.CanteenMealBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.meal.CanteenNextDateBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockBasicBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockSettingsBean;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveSaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyTodoListResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.apply.ApplyTestSupport;
import cn.sydavo.xmgh.project.view.apply.clock.ClockReissueApplyFormActivity;
import cn.sydavo.xmgh.project.view.common.tools.FragmentProxyActivity;
import cn.sydavo.xmgh.project.view.h5.PageSupport;
import cn.sydavo.xmgh.project.widget.clock.ClockActionView;
import cn.sydavo.xmgh.project.widget.clock.ClockRecordView;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

/**
 * The attendance jobs from the clock screen, with the phone's position from the
 * LocationManager (through the AMap client's test shadow) and both shifts of the day open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, shadows = {ShadowAMapLocationClient.class, ShadowMapView.class})
public class ClockJobsTest {
    // Fake servers with a record store; tests edit records in servers.rest.store directly, and the
    // next service call sees the change without going through the app.
    private AccountTestSupport servers;

    @Before
    public void start() throws Exception {
        servers = new AccountTestSupport();
        AccountTestSupport.signIn("zhangsan");
        // the menus a sign-in loads decide the meal dialog and the statistics entry
        AccountTestSupport.waitFor(() -> MenuProvider.get().containsMenuByProtocol("workbench/mealsRegistration"));
        // Permissions are granted up front so the screens can read location, network and storage
        // without prompting; the camera permission is granted only in the field-punch test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE);
        // both shifts may be punched all day, and a check-in now is on time
        for (JsonObject shift : servers.rest.store.all("clockShift")) {
            shift.addProperty("start", "00:00:00");
            shift.addProperty("end", "23:59:59");
            // Only shifts whose typeOnOff is "1" get a due time at the day's last second;
            // checkInIsDueTenMinutesAgo later rewrites the time of this same shift type to make a
            // check-in late.
            if ("1".equals(shift.get("typeOnOff").getAsString())) shift.addProperty("time", "23:59:59");
        }
        // The office fix is set before any screen opens, so each test starts at the address later
        // asserted as a punch's location unless it calls standAt again.
        standAt(24.4798, 118.0894, "厦门市思明区湖滨南路", "厦门市总工会");
        // the app's file provider, like Constants.Dir, keeps the folders of the class's first test
        // (a phone has one set for the app's life), so the camera's photo in PIC_DIR is served
        androidx.core.content.FileProvider.getUriForFile(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageName() + ".fileprovider",
                new java.io.File(cn.sydavo.xmgh.project.common.Constants.Dir.PIC_DIR));
    }

    @After
    public void stop() {
        servers.stop();
    }

    // Puts a position into the shadowed LocationManager as its last known GPS fix, stamped with
    // the current time and carrying the address and place name as string extras under "address"
    // and "poiName".
    private static void standAt(double latitude, double longitude, String address, String poiName) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        extras.putString("address", address);
        extras.putString("poiName", poiName);
        fix.setExtras(extras);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The clock button of the screen once it reads the title. */
    private static ClockActionView button(ClockActivity clock, String title) {
        // A one-element holder lets the waitFor lambda pass the found button out, since a captured
        // local must be effectively final.
        ClockActionView[] found = new ClockActionView[1];
        try {
            AccountTestSupport.waitFor(() -> {
                found[0] = find(clock.llClockContainer, title);
                // The button counts only once its content row is shown, not just present in the
                // tree, so a tap never lands on a hidden view.
                return found[0] != null && found[0].rllContent.isShown();
            });
        } catch (AssertionError e) {
            // On timeout the error carries every text under the clock container, so a failure
            // shows what the screen held instead.
            throw new AssertionError("no " + title + " on the clock screen:\n" + texts(clock.llClockContainer), e);
        }
        return found[0];
    }

    // Depth-first search by title: a ClockActionView returns itself only when its title matches
    // and is never searched inside; any other ViewGroup is searched child by child in order, the
    // first match wins, and null comes back when nothing matches.
    private static ClockActionView find(View view, String title) {
        if (view instanceof ClockActionView) {
            return title.contentEquals(((ClockActionView) view).tvTitle.getText()) ? (ClockActionView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ClockActionView found = find(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The punch record a shift row shows. */
    private static ClockRecordView record(View row) {
        // The same depth-first walk as find but by type only: the first ClockRecordView at or
        // under the row, or null.
        if (row instanceof ClockRecordView) return (ClockRecordView) row;
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                ClockRecordView found = record(((ViewGroup) row).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // Reads today's punch at the index straight from the attendance service, blocking on the test
    // thread; the tests pass 0 alongside the check-in button and 1 alongside the check-out button.
    private static ClockBasicBean.PunchInformation punchOfToday(int index) {
        Map<String, String> query = new HashMap<>();
        query.put("punchMode", "0");
        query.put("punchDate", FormHelper.format("yyyy-MM-dd", System.currentTimeMillis()));
        // filterService unwraps the service's reply and blockingGet waits for it, so each call
        // reads fresh server state; tests rely on this when they poll it after a tap.
        return Api.getAttendanceService().basicInfo(query)
                .compose(RxUtil.<ClockBasicBean>filterService()).blockingGet().punchInformation.get(index);
    }

    private static ClockActivity openClock() {
        // setup runs create, start and resume; idle is then called so the work posted during setup
        // can run before the test looks at the screen.
        ClockActivity clock = Robolectric.buildActivity(ClockActivity.class).setup().get();
        AccountTestSupport.idle();
        return clock;
    }

    @Test
    public void clockInAndOutAtTheOffice() {
        ClockActivity clock = openClock();
        AccountTestSupport.tap(button(clock, "上班打卡").rllContent);
        // The wait is on the screen showing the address, so the server is read only after the
        // punch has gone through.
        AccountTestSupport.waitFor(() -> texts(clock.llClockContainer).contains("厦门市思明区湖滨南路"));
        assertEquals("厦门市思明区湖滨南路", punchOfToday(0).checkedLocation.locName);
        // "正常" is the label a punch gets inside the all-day shift and the office position set in
        // start.
        assertEquals("正常", punchOfToday(0).labelOfDone);

        AccountTestSupport.tap(button(clock, "下班打卡").rllContent);
        // Only the check-out's time being set is awaited; its location is not checked.
        AccountTestSupport.waitFor(() -> punchOfToday(1).userPunchTime != null);
    }

    @Test
    public void afterTheDaysFirstPunchTheNextMealsAreRegistered() {
        ClockActivity clock = openClock();
        AccountTestSupport.tap(button(clock, "上班打卡").rllContent);
        // The holder passes the dialog out of the polling lambda.
        TodayMealsDialogFragment[] meals = new TodayMealsDialogFragment[1];
        AccountTestSupport.waitFor(() -> {
            meals[0] = (TodayMealsDialogFragment) clock.getSupportFragmentManager().findFragmentByTag("TodayMealsDialogFragment");
            // The dialog is found by its tag, and its title must already begin with "请选择", so its
            // content is bound before the lunch box is tapped.
            return meals[0] != null && meals[0].tvTitle != null && meals[0].tvTitle.getText().toString().startsWith("请选择");
        });
        AccountTestSupport.tap(meals[0].ctvLunch);
        AccountTestSupport.tap(meals[0].tvSubmit);
        // The next canteen date is read with the same argument "1" used to read the registrations
        // below, giving the day the registration is checked on.
        String day = Api.getMealService().getCanteenNextDate("1")
                .compose(RxUtil.<CanteenNextDateBean>filterService()).blockingGet().date;
        AccountTestSupport.waitFor(() -> {
            List<CanteenMealBean> registered = Api.getMealService().getCanteenMeal(day, "1")
                    .compose(RxUtil.<List<CanteenMealBean>>filterService()).blockingGet();
            // Ticking only lunch must give exactly one registration, and its dinnerType must be
            // "1"; the server is polled until it does.
            return registered.size() == 1 && "1".equals(registered.get(0).dinnerType);
        });
    }

    /** A punch of the day made as ClockHelper builds it, with the note and pictures a field punch carries. */
    private static void punch(String day, int index, String note, List<ClockBasicBean.PictureUrlPath> pictures) {
        Map<String, String> query = new HashMap<>();
        query.put("punchMode", "0");
        query.put("punchDate", day);
        ClockBasicBean.PunchInformation punch = Api.getAttendanceService().basicInfo(query)
                .compose(RxUtil.<ClockBasicBean>filterService()).blockingGet().punchInformation.get(index);
        // The same coordinates and address that start puts into the GPS fix.
        LocationBean office = new LocationBean(24.4798, 118.0894, "厦门市思明区湖滨南路");
        Api.getAttendanceService().checkInOut(ClockHelper.buildClockParams(RuntimeEnvironment.getApplication(),
                false, office, punch, pictures, note)).compose(RxUtil.filterService()).blockingGet();
    }

    // Today in yyyy-MM-dd, the form punchDate takes and the calendar label is compared with.
    private static String today() {
        return FormHelper.format("yyyy-MM-dd", System.currentTimeMillis());
    }

    @Test
    public void aCheckOutIsUpdated() {
        // Punching before the screen opens makes it show the check-out as done, with an update in
        // place of the clock button, which the wait below checks.
        punch(today(), 1, null, null);
        // The first time is kept to compare after the update; compareTo on these strings orders
        // them by time as long as both share one zero-padded date-time layout.
        String first = punchOfToday(1).userPunchTime;
        ClockActivity clock = openClock();
        AccountTestSupport.waitFor(() -> find(clock.llClockContainer, "下班打卡") == null
                && texts(clock.llClockContainer).contains("更新打卡"));
        // Child 1 of the container is the check-out row and child 0 the check-in row, as the other
        // tests read them.
        ClockRecordView checkOut = record(clock.llClockContainer.getChildAt(1));
        // the update is a second later than the first punch (times are kept to the second)
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        AccountTestSupport.tap(checkOut.tvReclock);
        // getLatestDialog is null before any dialog is shown; the text check makes sure the
        // confirmation dialog is the one answered, not an earlier one.
        AccountTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定要更新打卡信息吗?"));
        PageSupport.tapInLatestDialog("更新打卡");
        AccountTestSupport.waitFor(() -> "更新打卡记录成功".equals(ShadowToast.getTextOfLatestToast()));
        // The update must move the stored check-out time past the first punch, which the sleep of
        // more than a second makes possible.
        assertTrue(punchOfToday(1).userPunchTime.compareTo(first) > 0);
    }

    @Test
    public void aPunchsRemarkAndPicturesAreShown() {
        // One picture with a name and URL; only the number of pictures shown is checked later.
        ClockBasicBean.PictureUrlPath picture = new ClockBasicBean.PictureUrlPath();
        picture.fileName = "门口.png";
        picture.fileUrl = "http://127.0.0.1/files/door.png";
        punch(today(), 0, "在门口拜访客户", java.util.Collections.singletonList(picture));
        ClockActivity clock = openClock();
        // "查看备注" appears once a punch carrying a remark is on screen.
        AccountTestSupport.waitFor(() -> texts(clock.llClockContainer).contains("查看备注"));
        ClockRecordView checkIn = record(clock.llClockContainer.getChildAt(0));
        AccountTestSupport.tap(checkIn.tvRemark);
        AccountTestSupport.idle();
        // The dialog is looked up by its TAG after idle has let the show transaction run.
        ClockActivity.RemarkDialogFragment remark = (ClockActivity.RemarkDialogFragment)
                clock.getSupportFragmentManager().findFragmentByTag(ClockActivity.RemarkDialogFragment.TAG);
        assertEquals("在门口拜访客户", remark.tvRemark.getText().toString());
        // The address shown is the location name sent with the punch.
        assertEquals("厦门市思明区湖滨南路", remark.tvAddress.getText().toString());
        // The single picture given to punch shows as one item.
        assertEquals(1, remark.picRecycler.getAdapter().getItemCount());
    }

    @Test
    public void anotherDaysPunchesAreShownFromTheCalendar() {
        java.util.Calendar other = java.util.Calendar.getInstance();
        // a day of this month other than today: yesterday, or tomorrow on the first
        other.add(java.util.Calendar.DATE, other.get(java.util.Calendar.DAY_OF_MONTH) > 1 ? -1 : 1);
        // The same string is the punchDate sent and the text the calendar label must show after
        // the change.
        String day = FormHelper.format("yyyy-MM-dd", other.getTimeInMillis());
        punch(day, 0, null, null);
        ClockActivity clock = openClock();
        // Waiting for the check-in button means today's shifts have loaded before the calendar
        // opens, so the later wait sees the switch to the other day.
        AccountTestSupport.waitFor(() -> find(clock.llClockContainer, "上班打卡") != null);
        AccountTestSupport.tap(clock.tvCalendar);
        AccountTestSupport.idle();
        ClockActivity.ChoiceDayDialogFragment dialog = (ClockActivity.ChoiceDayDialogFragment)
                clock.getSupportFragmentManager().findFragmentByTag(ClockActivity.ChoiceDayDialogFragment.TAG);
        tapDay(dialog.calendarView, other);
        // tv_sure confirms the picked day, after which the screen must show that day's label and
        // the punch's address.
        AccountTestSupport.tap(dialog.getView().findViewById(R.id.tv_sure));
        AccountTestSupport.waitFor(() -> day.equals(clock.tvCalendar.getText().toString())
                && texts(clock.llClockContainer).contains("厦门市思明区湖滨南路"));
        // a past or coming day has no clock button
        assertEquals(null, find(clock.llClockContainer, "下班打卡"));
    }

    /** Taps the day on the month the calendar shows, swiping back a month first when it isn't on it. */
    public static void tapDay(CalendarView calendarView, java.util.Calendar day) {
        // The cells of the month the calendar is showing, in display order.
        List<com.haibin.calendarview.Calendar> days = calendarView.getCurrentMonthCalendars();
        int index = -1;
        for (int i = 0; i < days.size(); i++) {
            com.haibin.calendarview.Calendar d = days.get(i);
            // java.util.Calendar counts months from 0, hence the + 1 against the cell's month; no
            // match leaves index at -1.
            if (d.getYear() == day.get(java.util.Calendar.YEAR) && d.getMonth() == day.get(java.util.Calendar.MONTH) + 1
                    && d.getDay() == day.get(java.util.Calendar.DAY_OF_MONTH)) index = i;
        }
        View month = null;
        // The last MonthView child of the calendar is the one touched.
        for (int i = 0; i < calendarView.getChildCount(); i++) {
            if (calendarView.getChildAt(i) instanceof com.haibin.calendarview.MonthView) month = calendarView.getChildAt(i);
        }
        // Measuring at exactly 1050 px wide with an open height and laying out at that size gives
        // the grid fixed dimensions, so touch points can be computed without a real screen.
        month.measure(View.MeasureSpec.makeMeasureSpec(1050, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        month.layout(0, 0, 1050, month.getMeasuredHeight());
        // Seven columns of 150 px each.
        float cell = 1050 / 7f;
        // The cell count is rounded up to whole weeks: 35 cells give (35 + 6) / 7 = 5 rows and 36
        // give 6.
        float rowHeight = month.getMeasuredHeight() / (float) ((days.size() + 6) / 7);
        // Worked example: index 9 lies in column 9 % 7 = 2 and row 9 / 7 = 1, so x = 2.5 × 150 =
        // 375 and y = 1.5 × rowHeight, the cell's centre.
        float x = (index % 7 + 0.5f) * cell;
        float y = (index / 7 + 0.5f) * rowHeight;
        long now = SystemClock.uptimeMillis();
        // A day not on this month gives index -1: a drag from x = 150 to x = 750 at y = one row
        // height swipes back a month, and the method then calls itself on the new month; the x and
        // y above go unused on this path.
        if (index < 0) {
            month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cell, rowHeight, 0));
            month.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5 * cell, rowHeight, 0));
            tapDay(calendarView, day);
            return;
        }
        // A down and an up at the same point 50 ms apart make a tap on the cell's centre.
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aMissedPunchIsAppliedForFromTheClockScreen() {
        ClockActivity clock = openClock();
        // The apply-for menu item shows the dialog looked up below by its TAG once idle has run.
        shadowOf(clock).clickMenuItem(R.id.action_apply_for);
        AccountTestSupport.idle();
        ApplyLackDialogFragment lack = (ApplyLackDialogFragment) clock.getSupportFragmentManager().findFragmentByTag(ApplyLackDialogFragment.TAG);
        RecyclerView menus = (RecyclerView) lack.getView().findViewById(R.id.recycler);
        // Rows exist only after the adapter is set and children are attached, so the search below
        // waits for both.
        AccountTestSupport.waitFor(() -> menus.getAdapter() != null && menus.getChildCount() > 0);
        View row = null;
        for (int i = 0; i < menus.getChildCount(); i++) {
            // The last row whose texts contain "补卡" is kept.
            if (texts(menus.getChildAt(i)).contains("补卡")) row = menus.getChildAt(i);
        }
        AccountTestSupport.tap(row);
        AccountTestSupport.idle();
        // getNextStartedActivity takes the intent off the application's queue; only its target
        // class is checked, and the form screen itself is not started.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ClockReissueApplyFormActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theAttendanceAndDutyRulesAreRead() {
        ClockActivity clock = openClock();
        // The group name inside ruleView shows once the clock screen has loaded the rules.
        AccountTestSupport.waitFor(() -> "机关考勤组".contentEquals(((TextView) clock.ruleView.findViewById(R.id.tv_attend_group_name)).getText()));
        // The drawer switcher opens the side view holding the rule links before they are tapped.
        AccountTestSupport.tap(clock.ctvDrawerSwitcher);
        AccountTestSupport.tap(clock.ruleView.findViewById(R.id.tv_clock_rule));
        ClockRuleActivity rule = AccountTestSupport.openStarted(clock, ClockRuleActivity.class);
        AccountTestSupport.waitFor(() -> "机关考勤组".contentEquals(rule.tvGroupName.getText()));
        // the range and the humane rules show under their switchers
        AccountTestSupport.tap(rule.findViewById(R.id.ctv_clock_scrope_rule_switcher));
        AccountTestSupport.tap(rule.findViewById(R.id.ctv_clock_friendly_rule_switcher));
        assertTrue(rule.llLocationContainer.isShown() && rule.tvHumaneRule.isShown());
        assertTrue(texts(rule.llLocationContainer).contains("厦门市总工会"));
        assertTrue(texts(rule.llWifiContainer).contains("XMGH-OFFICE"));
        assertTrue(rule.tvHumaneRule.getText().toString().contains("每月可补卡3次"));

        // idle lets the rule screen finish starting before the duty link is tapped back on the
        // clock screen.
        AccountTestSupport.idle();
        AccountTestSupport.tap(clock.ruleView.findViewById(R.id.tv_duty_rule));
        DutyRuleActivity duty = AccountTestSupport.openStarted(clock, DutyRuleActivity.class);
        // the duty group's own rules: its name and duty shift
        AccountTestSupport.waitFor(() -> "机关值班组".contentEquals(duty.tvGroupName.getText()));
        // The actual hours are passed as the failure message.
        assertTrue(duty.tvWorkingHours.getText().toString(), duty.tvWorkingHours.getText().toString().contains("值班 17:30-次日08:30"));
    }

    /** The statistics screen from the clock screen's menu, on its tab with the title. */
    private static ClockStatisticsActivity openStatisticsTab(String title) {
        ClockActivity clock = openClock();
        // The statistics item is clicked on each poll until a screen has been started; peek leaves
        // the intent in place for openStarted to take.
        AccountTestSupport.waitFor(() -> {
            shadowOf(clock).clickMenuItem(R.id.action_statistics);
            return shadowOf(clock).peekNextStartedActivity() != null;
        });
        ClockStatisticsActivity stats = AccountTestSupport.openStarted(clock, ClockStatisticsActivity.class);
        // Exactly three pages must exist before their titles are searched.
        AccountTestSupport.waitFor(() -> stats.viewPager.getAdapter() != null && stats.viewPager.getAdapter().getCount() == 3);
        for (int i = 0; i < 3; i++) {
            // A title matching none of the three leaves the screen on the page it opened with.
            if (title.contentEquals(stats.viewPager.getAdapter().getPageTitle(i))) {
                AccountTestSupport.tap(stats.tabLayout.getTabAt(i).view);
                // An effectively final copy of i for the lambda below.
                int page = i;
                // the pager scrolls to the page as its frames are drawn
                AccountTestSupport.waitFor(() -> {
                    // computeScroll moves the pager's scroll on by hand; the page is reached when
                    // scrollX equals its index times the pager width, for example 2160 for page 2
                    // of a 1080 px wide pager.
                    stats.viewPager.computeScroll();
                    return stats.viewPager.getScrollX() == page * stats.viewPager.getWidth();
                });
            }
        }
        return stats;
    }

    // Waits until the tree's texts contain the text; on timeout the error lists what the tree held
    // instead.
    private static void waitForText(View root, String text) {
        try {
            AccountTestSupport.waitFor(() -> texts(root).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in:\n" + texts(root), e);
        }
    }

    /** The check-in shift ten minutes ago (or at midnight, when that is later): a check-in now is late. */
    private void checkInIsDueTenMinutesAgo() {
        // The due time is ten minutes ago but never before today's midnight: at 00:05 ten minutes
        // ago is yesterday, so the parsed start of today is used instead.
        long due = Math.max(System.currentTimeMillis() - 600_000, FormHelper.parse("yyyy-MM-dd", today()));
        for (JsonObject shift : servers.rest.store.all("clockShift")) {
            // Only the check-in shift type's time changes, written as HH:mm:ss like the times
            // start set.
            if ("1".equals(shift.get("typeOnOff").getAsString())) shift.addProperty("time", FormHelper.format("HH:mm:ss", due));
        }
    }

    @Test
    public void myCalendarAndSummaryShowAPunchByItsState() {
        // Moving the due time into the past first makes the punch below a late one.
        checkInIsDueTenMinutesAgo();
        punch(today(), 0, null, null);
        // Characters 11 to 16 are the hours and minutes, for example "08:05" from a time laid out
        // as yyyy-MM-dd HH:mm:ss.
        String time = punchOfToday(0).userPunchTime.substring(11, 16);
        ClockStatisticsActivity stats = openStatisticsTab("我的");
        // the day's punch at its time, tagged late
        waitForText(stats.viewPager, "打卡时间 " + time);
        assertTrue(texts(stats.viewPager), texts(stats.viewPager).contains("迟到"));
        // tv_summary on the "我的" page opens the user's summary screen.
        AccountTestSupport.tap(stats.viewPager.findViewById(R.id.tv_summary));
        ClockUserSummaryActivity summary = AccountTestSupport.openStarted(stats, ClockUserSummaryActivity.class);
        // the summary counts it under its state's heading
        waitForText(summary.getWindow().getDecorView(), "迟到\n1次");
    }

    @Test
    public void aMissedPunchOnApprovedLeaveReadsLeave() {
        // 张三's leave over the last working day, which his leader 李四 sends to the end
        java.time.LocalDate missed = java.time.LocalDate.now().minusDays(1);
        while (missed.getDayOfWeek().getValue() > 5) missed = missed.minusDays(1);
        Map<String, String> leave = new HashMap<>();
        leave.put("leaveType", "事假");
        // LocalDate prints as yyyy-MM-dd, so the leave spans the whole missed day.
        leave.put("beginTime", missed + " 00:00:00");
        leave.put("endTime", missed + " 23:59:59");
        // Saving returns the draft's myId, which the same map then carries into the submit call.
        leave.put("myId", Api.getApplyService().saveLeaveApply(leave).compose(RxUtil.<LeaveSaveBean>filterService()).blockingGet().myId);
        Api.getApplyService().submitLeaveApply(leave).compose(RxUtil.<String>filterService()).blockingGet();
        AccountTestSupport.signIn("lisi");
        Map<String, String> send = new HashMap<>();
        // The approver takes the first item of its to-do list as the submitted leave's task.
        send.put("taskId", Api.getWorkflowService().getMyTodoList(new HashMap<>()).compose(RxUtil.<MyTodoListResponse>filterService()).blockingGet().items.get(0).taskId);
        send.put("activityCode", "end");
        Api.getWorkflowService().sendTaskToActivity(send).compose(RxUtil.<String>filterService()).blockingGet();
        // Signing back in as the applicant makes the statistics screen show that user's days.
        AccountTestSupport.signIn("zhangsan");
        ClockStatisticsActivity stats = openStatisticsTab("我的");
        // The LocalDate becomes a GregorianCalendar at the system zone's start of day so tapDay
        // can match year, month and day; when the missed day falls in the previous month, tapDay
        // swipes back to it.
        tapDay(stats.viewPager.findViewById(R.id.calendar), java.util.GregorianCalendar.from(missed.atStartOfDay(java.time.ZoneId.systemDefault())));
        // the day's missed punches read 请假, not 缺卡
        waitForText(stats.viewPager.findViewById(R.id.ll_clock_record), "请假");
    }

    @Test
    public void theDepartmentsDailyFiguresCountALateFieldPunch() {
        // a late check-in out of range (1.1 km north of the office)
        checkInIsDueTenMinutesAgo();
        // This call passes no note or pictures, so the punch is sent plain.
        Api.getAttendanceService().checkInOut(ClockHelper.buildClockParams(RuntimeEnvironment.getApplication(), false,
                new LocationBean(24.4898, 118.0894, "莲坂"), punchOfToday(0))).compose(RxUtil.filterService()).blockingGet();
        // the clock shows both its tags, 迟到 beside 外勤
        ClockActivity clock = openClock();
        // findText locates the tag's view; idle then lays it out, and a nonzero width below shows
        // the tag is drawn, not just in the tree.
        AccountTestSupport.waitFor(() -> ApplyTestSupport.findText(clock.llClockContainer, "迟到") != null);
        AccountTestSupport.idle();
        assertTrue(ApplyTestSupport.findText(clock.llClockContainer, "迟到").getWidth() > 0);
        ClockStatisticsActivity stats = openStatisticsTab("日统计");
        waitForText(stats.viewPager, "1/3");
        waitForText(stats.viewPager, "0/3"); // the check-out shift's row below it
        // ll_late is the first late cell in the pager, the check-in row's; its parent row also
        // holds that row's field-punch count.
        View checkIn = stats.viewPager.findViewById(R.id.ll_late);
        assertEquals("1", ((TextView) checkIn.findViewById(R.id.tv_late)).getText().toString());
        assertEquals("1", ((TextView) ((View) checkIn.getParent()).findViewById(R.id.tv_outwork)).getText().toString());
        AccountTestSupport.tap(checkIn);
        ClockDailyStatDetailActivity late = AccountTestSupport.openStarted(stats, ClockDailyStatDetailActivity.class);
        waitForText(late.getWindow().getDecorView(), "张三");
        // The detail lists the user's states joined by a comma.
        assertTrue(texts(late.getWindow().getDecorView()), texts(late.getWindow().getDecorView()).contains("迟到,外勤"));

        // on a rest day (the month's first Saturday, or its second when that is today) the staff rest
        ClockDailyStatisticsFragment daily = null;
        // The daily fragment is picked out of the screen's fragments; the last match wins.
        for (androidx.fragment.app.Fragment f : stats.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClockDailyStatisticsFragment) daily = (ClockDailyStatisticsFragment) f;
        }
        java.util.Calendar saturday = java.util.Calendar.getInstance();
        // Stepping a day at a time from the 1st finds the month's first Saturday in at most six
        // steps; if that is today, the next Saturday is used so the picked day differs from today.
        saturday.set(java.util.Calendar.DAY_OF_MONTH, 1);
        while (saturday.get(java.util.Calendar.DAY_OF_WEEK) != java.util.Calendar.SATURDAY) saturday.add(java.util.Calendar.DATE, 1);
        if (FormHelper.format("yyyy-MM-dd", saturday.getTimeInMillis()).equals(today())) saturday.add(java.util.Calendar.DATE, 7);
        AccountTestSupport.tap(daily.tvDay);
        AccountTestSupport.idle();
        // The day dialog lives in the fragment's child manager, not the activity's.
        ClockDailyStatisticsFragment.ChoiceDayDialogFragment dialog = (ClockDailyStatisticsFragment.ChoiceDayDialogFragment)
                daily.getChildFragmentManager().findFragmentByTag(ClockDailyStatisticsFragment.ChoiceDayDialogFragment.TAG);
        tapDay(dialog.calendarView, saturday);
        AccountTestSupport.tap(dialog.getView().findViewById(R.id.tv_sure));
        // "休息(3)" is awaited as the rest figure for that day before its entry is tapped.
        waitForText(daily.getView(), "休息(3)");
        AccountTestSupport.tap(daily.getView().findViewById(R.id.tv_rest));
        ClockRestListActivity rest = AccountTestSupport.openStarted(stats, ClockRestListActivity.class);
        waitForText(rest.getWindow().getDecorView(), "张三");
        assertTrue(texts(rest.getWindow().getDecorView()).contains("休息"));
    }

    /** The row of the list that shows the text, scrolled to as a user would. */
    private static View rowShowing(RecyclerView list, String text) {
        // Each position is scrolled to and laid out in turn, and every attached row is searched,
        // so rows below the screen are reached too; the first row showing the text is returned,
        // else an AssertionError.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            AccountTestSupport.idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void theDepartmentsWeeklyFiguresLeadToAMembersCalendar() {
        // a late check-in out of range (1.1 km north of the office) is a field punch
        checkInIsDueTenMinutesAgo();
        ClockBasicBean.PunchInformation checkIn = punchOfToday(0);
        Api.getAttendanceService().checkInOut(ClockHelper.buildClockParams(RuntimeEnvironment.getApplication(), false,
                new LocationBean(24.4898, 118.0894, "莲坂"), checkIn)).compose(RxUtil.filterService()).blockingGet();
        ClockStatisticsActivity stats = openStatisticsTab("周月统计");
        ClockWeekMonthStatisticsFragment weekly = null;
        for (androidx.fragment.app.Fragment f : stats.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClockWeekMonthStatisticsFragment) weekly = (ClockWeekMonthStatisticsFragment) f;
        }
        View week = weekly.getView();
        waitForText(week, "迟到\n1人");
        RecyclerView members = weekly.getRecyclerView();
        // Only checks that a field-punch row with one member exists.
        rowShowing(members, "外勤\n1人");
        // After the late row is tapped, the test waits for the member's name to show before
        // tapping that member.
        AccountTestSupport.tap(rowShowing(members, "迟到"));
        waitForText(week, "张三");
        AccountTestSupport.tap(rowShowing(members, "张三"));
        AccountTestSupport.idle();
        Intent calendar = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The member's screen starts through FragmentProxyActivity, and its fragment bundle must
        // carry user_id "1".
        assertEquals("1", calendar.getBundleExtra(FragmentProxyActivity.EXTRA_FRAGMENT_BUNDLE).getString("user_id"));
    }

    /** The clock settings' first page, from the clock screen's menu, once it shows the settings. */
    private static ClockSettingsActivity.SettingsFragment openSettings() {
        ClockActivity clock = openClock();
        shadowOf(clock).clickMenuItem(R.id.action_settings);
        // The page is returned only once settingsPage has seen it bound.
        return settingsPage(AccountTestSupport.openStarted(clock, ClockSettingsActivity.class));
    }

    // A page counts only when its reminder switch exists and is checked, which shows the settings
    // have been bound; if several match, the last one wins.
    private static ClockSettingsActivity.SettingsFragment settingsPage(ClockSettingsActivity settings) {
        ClockSettingsActivity.SettingsFragment[] page = new ClockSettingsActivity.SettingsFragment[1];
        AccountTestSupport.waitFor(() -> {
            for (androidx.fragment.app.Fragment f : settings.getSupportFragmentManager().getFragments()) {
                if (f instanceof ClockSettingsActivity.SettingsFragment && ((ClockSettingsActivity.SettingsFragment) f).ctvRemindAlarmSwitcher != null
                        && ((ClockSettingsActivity.SettingsFragment) f).ctvRemindAlarmSwitcher.isChecked()) {
                    page[0] = (ClockSettingsActivity.SettingsFragment) f;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    @Test
    public void theCheckInReminderIsTurnedOff() {
        ClockSettingsActivity.SettingsFragment[] page = {openSettings()};
        // The reminder lead time shown before any change is "10分钟".
        assertEquals("10分钟", page[0].iovRemindPre.getItem().display);
        // Tapping the checked switch turns the check-in reminder off; the server is polled until
        // startWork.status reads "N".
        AccountTestSupport.tap(page[0].ctvRemindAlarmSwitcher);
        AccountTestSupport.waitFor(() -> "N".equals(Api.getAttendanceService().remindConfigInfo()
                .compose(RxUtil.<ClockSettingsBean>filterService()).blockingGet().startWork.status));
    }

    @Test
    public void thePhoneIsBoundForAttendanceAndUnbound() {
        ClockSettingsActivity.SettingsFragment settings = openSettings();
        AccountTestSupport.tap(settings.getView().findViewById(R.id.ll_mine_attendance_phone));
        AttendancePhoneActivity phone = AccountTestSupport.openStarted(settings.getActivity(), AttendancePhoneActivity.class);
        // The phone screen first shows no bound phone.
        AccountTestSupport.waitFor(() -> "未绑定".contentEquals(phone.tvPhone.getText()));
        AccountTestSupport.tap(phone.tvBind);
        PageSupport.tapInLatestDialog("绑定");
        // Once bound, the phone's label includes the device's Build.MODEL.
        AccountTestSupport.waitFor(() -> phone.tvPhone.getText().toString().contains(android.os.Build.MODEL));
        AccountTestSupport.idle();
        // A 700 ms sleep between two idles lets work posted with a short delay run before the
        // unbind is tapped.
        SystemClock.sleep(700);
        AccountTestSupport.idle();
        AccountTestSupport.tap(phone.tvUnbind);
        PageSupport.tapInLatestDialog("删除");
        AccountTestSupport.waitFor(() -> "未绑定".contentEquals(phone.tvPhone.getText())
                && phone.recyclerHistory.getAdapter().getItemCount() == 1);
    }

    @Test
    public void inTheQuickClockWindowComingBackToTheAppPunches() throws Exception {
        // the check-in shift is a minute from now, at the latest the day's last second (the quick clock looks at today's shifts only);
        // the app read the day's shifts before they changed here
        long due = Math.min(System.currentTimeMillis() + 60_000, FormHelper.parse("yyyy-MM-dd HH:mm:ss", today() + " 23:59:59"));
        for (JsonObject shift : servers.rest.store.all("clockShift")) {
            if ("1".equals(shift.get("typeOnOff").getAsString())) {
                shift.addProperty("time", FormHelper.format("HH:mm:ss", due));
            }
        }
        // The cached clock records are cleared so the app fetches the shifts again with the new
        // due time.
        cn.sydavo.xmgh.project.model.datasource.ClockRecordProvider.get().clear();
        // the app's count of started screens is static: the screens earlier tests left started would keep it in front
        java.lang.reflect.Field depth = cn.sydavo.xmgh.project.utils.AppDisplayHelper.class.getDeclaredField("mPageDepth");
        depth.setAccessible(true);
        // Setting the field to 0 makes the app count no started screens before this test's own
        // screen starts.
        depth.setInt(cn.sydavo.xmgh.project.utils.AppDisplayHelper.getInstance(), 0);
        org.robolectric.android.controller.ActivityController<ClockActivity> screen = Robolectric.buildActivity(ClockActivity.class).setup();
        ClockActivity clock = screen.get();
        // Waiting for the button means today's shifts are loaded before the settings are changed.
        button(clock, "上班打卡");
        // quick clock-in for the check-in is turned on in the settings (10 minutes before, 5 after), and the settings closed
        // once the app holds the change (closing the screen drops the save's answer, which renews the settings the app keeps)
        shadowOf(clock).clickMenuItem(R.id.action_settings);
        org.robolectric.android.controller.ActivityController<ClockSettingsActivity> settingsScreen =
                Robolectric.buildActivity(ClockSettingsActivity.class, shadowOf(clock).getNextStartedActivity()).setup();
        AccountTestSupport.tap(settingsPage(settingsScreen.get()).ctvQuickClockSwitcher);
        // The setting provider is polled until the quick clock-in status reads "Y".
        AccountTestSupport.waitFor(() -> "Y".equals(cn.sydavo.xmgh.project.model.datasource.ClockSettingProvider.get()
                .requestClockSettingInfo().blockingGet().startWorkClock.status));
        settingsScreen.pause().stop().destroy();
        // The clock screen must still show the check-in button before it goes to the background.
        button(clock, "上班打卡");
        // Pausing and stopping puts the clock screen in the background, so the restart below
        // brings it back to the front.
        screen.pause().stop();
        // brought back to the front inside the window: the check-in is punched where the phone is
        screen.restart().start().resume();
        AccountTestSupport.waitFor(() -> find(clock.llClockContainer, "上班打卡") == null
                && texts(clock.llClockContainer).contains("厦门市思明区湖滨南路"));
        // The server records the quick punch at the phone's position.
        assertEquals("厦门市思明区湖滨南路", punchOfToday(0).checkedLocation.locName);
    }

    @Test
    public void aPunchOutOfRangeCarriesAPhotoAndARemark() throws Exception {
        // Moves the GPS fix 0.01° of latitude north of the office, so the clock screen offers a
        // field punch.
        standAt(24.4898, 118.0894, "厦门市湖里区莲坂", "莲坂");
        ClockActivity clock = openClock();
        AccountTestSupport.tap(button(clock, "外勤打卡").rllContent);
        ClockDetailActivity detail = AccountTestSupport.openStarted(clock, ClockDetailActivity.class);
        AccountTestSupport.waitFor(() -> "厦门市湖里区莲坂".contentEquals(detail.tvClockScope.getText()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Tapping fl_pic starts the camera for a result; the intent's EXTRA_OUTPUT is the Uri the
        // photo must be written to.
        AccountTestSupport.tap(detail.findViewById(R.id.fl_pic));
        AccountTestSupport.idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(detail).getNextStartedActivityForResult();
        android.net.Uri photo = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // the camera app writes the photo through the app's file provider, with leave to write it
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".fileprovider", photo.getAuthority());
        assertTrue((camera.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // The test writes the photo bytes through the content resolver itself, as the camera app
        // would, before reporting RESULT_OK.
        try (java.io.OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // receiveResult delivers the camera's result to the detail screen as if the camera had
        // returned.
        shadowOf(detail).receiveResult(camera.intent, android.app.Activity.RESULT_OK, null);
        // the group asks a field punch for a remark
        AccountTestSupport.tap(detail.rllSubmit);
        AccountTestSupport.waitFor(() -> "外勤打卡请填写备注".equals(ShadowToast.getTextOfLatestToast()));
        // Without a remark the submit is refused and no punch time is stored.
        assertEquals(null, punchOfToday(0).userPunchTime);
        detail.etRemark.setText("拜访客户");
        AccountTestSupport.tap(detail.rllSubmit);
        // The detail screen finishes after a successful submit; its result intent is then handed
        // to the clock screen with receiveResult, as the system would on return.
        AccountTestSupport.waitFor(detail::isFinishing);
        shadowOf(clock).receiveResult(new Intent(clock, ClockDetailActivity.class), android.app.Activity.RESULT_OK,
                shadowOf(detail).getResultIntent());
        AccountTestSupport.waitFor(() -> texts(clock.llClockContainer).contains("外勤") && texts(clock.llClockContainer).contains("查看备注"));
        assertEquals("拜访客户", punchOfToday(0).checkedRemarks);
        // The one photo taken is stored with the punch.
        assertEquals(1, punchOfToday(0).pictureUrlPathArray.size());
    }
}
