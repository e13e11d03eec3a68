/*
 * Checks the clock-in rules in ClockHelper and ClockPresenter against the test servers that
 * AccountTestSupport starts before each case, with the user zhangsan signed in, and stops after
 * it. Two cases go through the attendance service: today's punches are fetched, a clock-in or free
 * clock-in is sent, and the day is read back to see it recorded. The other cases call ClockHelper
 * directly with hand-made positions, a Wi-Fi connection set on Robolectric's WifiManager shadow,
 * or a punch built by hand. The free-schedule case empties the fake server's shift store first, so
 * the day's basic info comes back with no shifts.
 */
package cn.sydavo.xmgh.project.view.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.bean.LocationBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockBasicBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.FreePunchInformation;
import com.google.gson.JsonObject;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

/**
 * A clock-in, through the part of the clock code that takes a position (the AMap location client is not
 * run here, as it may ask its servers for a fix), then the rules it rests on: in range by distance
 * and by the office Wi-Fi, the late and absent marks, and the free-schedule branch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ClockRulesTest {
    /**
     * Fake back end for the current case; the free-schedule case edits its rest.store directly,
     * and it is stopped after each case.
     */
    private AccountTestSupport servers;

    @Before
    public void signIn() throws Exception {
        servers = new AccountTestSupport();
        AccountTestSupport.signIn("zhangsan");
    }

    @After
    public void stop() {
        servers.stop();
    }

    /**
     * Asks basicInfo for today with punchMode "0", blocks for the answer, and takes index 0 as the
     * on-duty punch; an empty punch list throws IndexOutOfBoundsException.
     */
    private ClockBasicBean.PunchInformation onDutyPunchOfToday() {
        Map<String, String> query = new HashMap<>();
        query.put("punchMode", "0");
        // The date comes from the real clock, so the punch returned is for the day the test runs.
        query.put("punchDate", FormHelper.format("yyyy-MM-dd", System.currentTimeMillis()));
        ClockBasicBean basic = Api.getAttendanceService().basicInfo(query)
                .compose(RxUtil.<ClockBasicBean>filterService()).blockingGet();
        return basic.punchInformation.get(0);
    }

    /**
     * Gives Robolectric's WifiManager a connection with this SSID and BSSID; callers pass the SSID
     * in quotes, the form WifiManager reports.
     */
    private static void connectWifi(String ssid, String bssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        // Replaces any earlier connection, so a second call within one case overrides the first.
        shadowOf(wifi).setConnectionInfo(info);
    }

    @Test
    public void aClockInAtTheOfficeShowsInTheDaysPunches() {
        ClockBasicBean.PunchInformation punch = onDutyPunchOfToday();
        LocationBean office = new LocationBean(24.4798, 118.0894, "厦门市总工会");
        // Right at the office, both flags are expected to be "0"; the Wi-Fi case below expects "1"
        // for isMacOrLoc when the match comes from the network instead of the distance.
        Map<String, String> params = ClockHelper.buildClockParams(RuntimeEnvironment.getApplication(), true, office, punch);
        assertEquals("0", params.get("isfieldwork"));
        assertEquals("0", params.get("isMacOrLoc"));
        Api.getAttendanceService().checkInOut(params).compose(RxUtil.filterService()).blockingGet();

        // Reads the day again after the send; the punch now carries a time and the name of the
        // place it was sent from.
        ClockBasicBean.PunchInformation done = onDutyPunchOfToday();
        assertNotNull(done.userPunchTime);
        assertEquals("厦门市总工会", done.checkedLocation.locName);
    }

    @Test
    public void inRangeByDistanceOrByTheOfficeWifi() {
        ClockBasicBean.PunchInformation punch = onDutyPunchOfToday();
        Context context = RuntimeEnvironment.getApplication();
        // 300 m north of the office is inside its 500 m range, 1.1 km is not
        LocationBean near = new LocationBean(24.4825, 118.0894, "湖滨南路");
        // Only the latitude differs from the office's 24.4798: 0.0027° × about 111 km per degree ≈
        // 300 m for 湖滨南路, and 0.0100° ≈ 1.1 km for 莲坂.
        LocationBean far = new LocationBean(24.4898, 118.0894, "莲坂");
        // matchPlace returns the group's place whose scope contains the position, or null when
        // none does.
        assertEquals("厦门市总工会", ClockHelper.matchPlace(near, punch.attendanceGroup, punch.allowClockInScope).name);
        assertNull(ClockHelper.matchPlace(far, punch.attendanceGroup, punch.allowClockInScope));
        // With no Wi-Fi connected yet, a position outside every place counts as a field clock-in.
        assertTrue(ClockHelper.isFieldClock(context, punch, far));

        // the office Wi-Fi, its MAC written another way, makes the far place a normal punch
        connectWifi("\"XMGH-OFFICE\"", "00-11-22-33-44-55");
        assertFalse(ClockHelper.isFieldClock(context, punch, far));
        Map<String, String> params = ClockHelper.buildClockParams(context, true, far, punch);
        assertEquals("1", params.get("isMacOrLoc"));
        assertEquals("0", params.get("isfieldwork"));
        // The BSSID was set with dashes, and the parameter carries it with colons.
        assertEquals("00:11:22:33:44:55", params.get("wifi"));

        // a network of the same name with another MAC is not the office's
        connectWifi("\"XMGH-OFFICE\"", "00:11:22:33:44:66");
        // Only the MAC differs from the office network, so the match rests on the MAC and the name
        // alone does not make the punch normal.
        assertTrue(ClockHelper.isFieldClock(context, punch, far));
    }

    @Test
    public void aCheckInAfterTheShiftIsLateAndAbsentAfterTheAllowedMinutes() {
        // Read once so every shift time below is offset from the same instant.
        long now = System.currentTimeMillis();
        ClockBasicBean.PunchInformation punch = new ClockBasicBean.PunchInformation();
        punch.punchType = "1";
        // With 30 allowed minutes: a shift 10 minutes ago is late but not absent (10 < 30), one 40
        // minutes ago is absent (40 > 30), and one 10 minutes ahead is not late.
        punch.minutesLateAbsenteeism = 30;
        // The shift time is given as text in yyyy/MM/dd HH:mm:ss; whole-minute offsets are well
        // clear of the seconds this format keeps.
        punch.shiftTime = FormHelper.format("yyyy/MM/dd HH:mm:ss", now - TimeUnit.MINUTES.toMillis(10));
        assertTrue(ClockHelper.isLate(punch));
        assertFalse(ClockHelper.isAbsent(punch));
        punch.shiftTime = FormHelper.format("yyyy/MM/dd HH:mm:ss", now - TimeUnit.MINUTES.toMillis(40));
        assertTrue(ClockHelper.isAbsent(punch));
        punch.shiftTime = FormHelper.format("yyyy/MM/dd HH:mm:ss", now + TimeUnit.MINUTES.toMillis(10));
        assertFalse(ClockHelper.isLate(punch));
        // a check-out after its shift time is never late
        punch.punchType = "2";
        punch.shiftTime = FormHelper.format("yyyy/MM/dd HH:mm:ss", now - TimeUnit.MINUTES.toMillis(10));
        assertFalse(ClockHelper.isLate(punch));
    }

    @Test
    public void withoutShiftsTheDayIsFreeAndAFreeClockInShowsInItsRecords() {
        // Removes every clockShift record from the fake server's store, so today's basic info has
        // no shifts.
        for (JsonObject shift : servers.rest.store.all("clockShift")) servers.rest.store.remove("clockShift", shift);
        String today = FormHelper.format("yyyy-MM-dd", System.currentTimeMillis());
        Map<String, String> query = new HashMap<>();
        query.put("punchMode", "0");
        query.put("punchDate", today);
        // Only punchInfos is filled in, as that is all isFreeClock is given here.
        ClockDTO day = new ClockDTO();
        day.punchInfos = Api.getAttendanceService().basicInfo(query)
                .compose(RxUtil.<ClockBasicBean>filterService()).blockingGet().punchInformation;
        assertTrue(new ClockPresenter().isFreeClock(day));

        // as ClockPresenter.doClockForFree sends a new on-duty punch
        Map<String, String> params = new HashMap<>();
        // The parameters carry latitude in locationX and longitude in locationY, and typeOnOff "1"
        // marks an on-duty punch.
        params.put("isRefresh", "0");
        params.put("locationName", "厦门市总工会");
        params.put("locationX", "24.4798");
        params.put("locationY", "118.0894");
        params.put("typeOnOff", "1");
        Api.getAttendanceService().checkInOutForFree(params).compose(RxUtil.filterService()).blockingGet();
        List<FreePunchInformation> records = Api.getAttendanceService().basicInfoForFree(today)
                .compose(RxUtil.<List<FreePunchInformation>>filterService()).blockingGet();
        // The punch just sent is the one record for today.
        assertEquals(1, records.size());
        assertEquals("1", records.get(0).typeOnOff);
        assertEquals("厦门市总工会", records.get(0).locationName);
    }
}
