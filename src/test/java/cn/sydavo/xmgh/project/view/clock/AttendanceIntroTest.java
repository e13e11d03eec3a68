/*
 * Drives the attendance phone flow end to end under Robolectric. A signed-in user opens the clock
 * settings from a bare host activity and taps the attendance phone row on the settings page that
 * is on screen. The test then taps the linked words in the phone screen's note and checks that the
 * intro screen opens with its title and fragment container shown. The servers are created before
 * each test and stopped after it.
 */
package cn.sydavo.xmgh.project.view.clock;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.openStarted;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.signIn;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The attendance phone screen, opened from the clock settings, whose note links to the
 * attendance phone's description.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AttendanceIntroTest {
    /**
     * Fake back-end servers for one test; they are created in start and stopped in stop, so every
     * test gets fresh ones.
     */
    private AccountTestSupport servers;

    @Before
    public void start() throws Exception {
        servers = new AccountTestSupport();
        // Signing in comes after the servers are created, because the sign-in talks to them.
        signIn("zhangsan");
    }

    @After
    public void stop() {
        servers.stop();
    }

    @Test
    public void theNotesLinkOpensTheAttendancePhonesDescription() {
        // the clock settings' 考勤手机 row, on the page shown
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ClockSettingsActivity.start(host);
        ClockSettingsActivity settings = openStarted(host, ClockSettingsActivity.class);
        // A one-element holder lets the waitFor lambda hand the found row out, since a local
        // captured by a lambda must be effectively final.
        View[] row = new View[1];
        waitFor(() -> {
            for (Fragment page : settings.getSupportFragmentManager().getFragments()) {
                // Only a resumed, user-visible settings page counts, so the row tapped is never
                // one from a page that is off screen.
                if (page instanceof ClockSettingsActivity.SettingsFragment && page.isResumed() && page.getUserVisibleHint()
                        && page.getView().findViewById(R.id.ll_mine_attendance_phone) != null) {
                    row[0] = page.getView().findViewById(R.id.ll_mine_attendance_phone);
                }
            }
            return row[0] != null;
        });
        tap(row[0]);
        AttendancePhoneActivity phone = openStarted(settings, AttendancePhoneActivity.class);
        // the note shows, laid out, once the phone's binding has come
        waitFor(() -> phone.tvNode.isShown() && phone.tvNode.getWidth() > 0);

        // tapWord taps the given words inside the note's text, which is why the wait above needs
        // the note laid out with a nonzero width.
        AccountTestSupport.tapWord(phone.tvNode, "了解详情");
        AttendanceIntroActivity intro = openStarted(phone, AttendanceIntroActivity.class);
        // Waits until the intro screen has set its title before checking its container.
        waitFor(() -> "考勤手机说明".contentEquals(intro.getTitle()));
        assertTrue(intro.findViewById(R.id.fl_fragment_container).isShown());
    }
}
