package cn.sydavo.xmgh.project.view.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.google.gson.JsonObject;

import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockBasicBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.widget.clock.ClockActionView;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

/**
 * The attendance jobs (issue 11) from the clock screen, with the phone's position from the
 * LocationManager (through the AMap client's test shadow) and both shifts of the day open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, shadows = ShadowAMapLocationClient.class)
public class ClockJobsTest {
    private AccountTestSupport servers;

    @Before
    public void start() throws Exception {
        servers = new AccountTestSupport();
        AccountTestSupport.signIn("zhangsan");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE);
        // both shifts may be punched all day, and a check-in now is on time
        for (JsonObject shift : servers.rest.store.all("clockShift")) {
            shift.addProperty("start", "00:00:00");
            shift.addProperty("end", "23:59:59");
            if ("1".equals(shift.get("typeOnOff").getAsString())) shift.addProperty("time", "23:59:59");
        }
        standAt(24.4798, 118.0894, "厦门市思明区湖滨南路", "厦门市总工会");
    }

    @After
    public void stop() {
        servers.stop();
    }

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

    /** The clock button of the screen once it reads the title. */
    private static ClockActionView button(ClockActivity clock, String title) {
        ClockActionView[] found = new ClockActionView[1];
        try {
            AccountTestSupport.waitFor(() -> {
                found[0] = find(clock.llClockContainer, title);
                return found[0] != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no " + title + " on the clock screen:\n" + texts(clock.llClockContainer), e);
        }
        return found[0];
    }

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

    private static ClockBasicBean.PunchInformation punchOfToday(int index) {
        Map<String, String> query = new HashMap<>();
        query.put("punchMode", "0");
        query.put("punchDate", FormHelper.format("yyyy-MM-dd", System.currentTimeMillis()));
        return Api.getAttendanceService().basicInfo(query)
                .compose(RxUtil.<ClockBasicBean>filterService()).blockingGet().punchInformation.get(index);
    }

    private static ClockActivity openClock() {
        ClockActivity clock = Robolectric.buildActivity(ClockActivity.class).setup().get();
        AccountTestSupport.idle();
        return clock;
    }

    @Test
    public void clockInAndOutAtTheOffice() {
        ClockActivity clock = openClock();
        button(clock, "上班打卡").rllContent.performClick();
        ClockActionView out = button(clock, "下班打卡");
        assertEquals("厦门市思明区湖滨南路", punchOfToday(0).checkedLocation.locName);
        assertEquals("正常", punchOfToday(0).labelOfDone);
        assertTrue(texts(clock.llClockContainer).contains("厦门市思明区湖滨南路"));

        out.rllContent.performClick();
        AccountTestSupport.waitFor(() -> punchOfToday(1).userPunchTime != null);
    }
}
