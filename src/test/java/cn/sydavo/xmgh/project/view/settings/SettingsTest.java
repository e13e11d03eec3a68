/*
 * Covers account and general settings of a signed-in user under Robolectric, against the test
 * servers of AccountTestSupport: password change and its input rules, logout, phone change by SMS
 * code, confirming a PC login, and the text size and notification settings. Screens are reached by
 * taps from SettingsActivity. The helpers safeSettings and barTitle are static and
 * package-visible, so SettingsScreensTest reuses them. The server side is checked through
 * servers.rest, which lets a test read stored records, the last code sent to a number, and whether
 * a password still signs in.
 */
package cn.sydavo.xmgh.project.view.settings;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;
import cn.sydavo.xmgh.project.view.MainActivity;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.account.LoginActivity;
import cn.sydavo.xmgh.project.view.account.PcLoginTipActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * From the settings screens of a signed-in 张三: change the password
 * (and its rule: at least 8, letters and digits), log out (the IM too), confirm a PC login, and the
 * text size and notification settings saved and read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class SettingsTest {
    /**
     * Created in setUp and stopped in tearDown, so every test starts on fresh servers.
     */
    private AccountTestSupport servers;

    @Before
    public void setUp() throws Exception {
        servers = new AccountTestSupport();
        signIn("zhangsan");
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    /** The title the screen's bar shows (a screen that sets none shows its label, else the app's name). */
    static String barTitle(Activity screen) {
        TextView title = screen.findViewById(R.id.tv_toolbar_title);
        assertTrue(title.isShown());
        return title.getText().toString();
    }

    @Test
    public void settingsOpenedFromTheMineTabAreNamedInTheBar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tabs can only be tapped once the pager has its adapter, which is set after the main
        // screen has loaded.
        waitFor(() -> ((ViewPager) main.findViewById(R.id.hvp_content)).getAdapter() != null);
        // Index 4 is passed to tapTab to reach the tab that holds the settings entry.
        tapTab(main, 4);
        // The wait lasts until the tab's content includes the settings row.
        waitFor(() -> main.findViewById(R.id.tv_settings) != null);
        tap(main.findViewById(R.id.tv_settings));
        Intent started;
        // Drains the main screen's started intents until the SettingsActivity one turns up, so
        // other activities started on the way are skipped.
        do {
            started = shadowOf(main).getNextStartedActivity();
        } while (!SettingsActivity.class.getName().equals(started.getComponent().getClassName()));
        // Building with the intent that was actually started gives the settings screen the same
        // extras it would get in the app.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        assertEquals("设置", barTitle(settings));

        tap(settings.findViewById(R.id.tv_safe_settings));
        assertEquals("安全设置", barTitle(openStarted(settings, SafeSettingsActivity.class)));
    }

    /** 设置 → 安全设置, as a user opens it. */
    static SafeSettingsActivity safeSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.tv_safe_settings));
        return openStarted(settings, SafeSettingsActivity.class);
    }

    private ModifyPwdActivity openModifyPwd() {
        SafeSettingsActivity safe = safeSettings();
        tap(safe.findViewById(R.id.tv_modify_pwd));
        return openStarted(safe, ModifyPwdActivity.class);
    }

    /**
     * Fills the old, new and repeat fields, then submits. Checks are left to the caller, because a
     * submit may be refused locally, be sent to the server, or succeed.
     */
    private static void type(ModifyPwdActivity screen, String old, String fresh, String again) {
        ((EditText) screen.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText(fresh);
        ((EditText) screen.findViewById(R.id.et_new_pwd_again)).setText(again);
        tap(screen.findViewById(R.id.tv_submit));
    }

    @Test
    public void changedPasswordIsTheOneThatSignsIn() {
        ModifyPwdActivity screen = openModifyPwd();
        type(screen, PASSWORD, "Xmgh@456", "Xmgh@456");
        // The screen finishes only after the server accepted the change.
        waitFor(screen::isFinishing);

        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // passwordWorks asks the server, so these two checks show that the new password signs in
        // and the old one no longer does.
        assertTrue(passwordWorks("zhangsan", "Xmgh@456"));
        assertFalse(passwordWorks("zhangsan", PASSWORD));
    }

    @Test
    public void newPasswordMustHaveEightLettersAndDigits() {
        ModifyPwdActivity screen = openModifyPwd();
        // Each input breaks a different part of the rule: seven characters with digits, eight
        // letters only, and eight digits only. All three get the same toast.
        for (String weak : new String[]{"abc1234", "abcdefgh", "12345678"}) {
            // The same screen is reused for each attempt, because a refusal leaves it open.
            type(screen, PASSWORD, weak, weak);
            idle();
            assertEquals(weak, "请输入不少于8位，包含数字和英文字母的密码", ShadowToast.getTextOfLatestToast());
        }
        // Both new passwords meet the rule but differ in the last character, so only the mismatch
        // message can apply.
        type(screen, PASSWORD, "abcd1234", "abcd1235");
        idle();
        assertEquals("两次输入的新密码不一样", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // None of the refused attempts may reach the server; the original password still signs in.
        assertTrue("the server's password is unchanged", passwordWorks("zhangsan", PASSWORD));
    }

    @Test
    public void wrongOldPasswordShowsTheServersError() {
        ModifyPwdActivity screen = openModifyPwd();
        type(screen, "Wrong1234", "Xmgh@456", "Xmgh@456");
        // The error comes from the server, so the test waits for the toast instead of checking it
        // right after idling.
        waitFor(() -> "原密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void logoutEndsTheSessionAndTheImAndOpensLogin() {
        // The IM must be online for user id "1" first; otherwise the check that it goes offline
        // later would prove nothing.
        waitFor(() -> servers.im.isOnline("1"));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.tv_logout));
        // Logout is confirmed through the dialog's positive button.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        waitFor(settings::isFinishing);

        assertEquals(LoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SharedPreferencesUtil2.isLogin());
        assertFalse(AccountProvider.get().isLogin());
        // An empty token shows that the stored session was removed, not merely marked as logged
        // out.
        assertEquals("", AccountProvider.getTokenByImmediate());
        waitFor(() -> !servers.im.isOnline("1"));

        // the next sign-in in the same process brings the IM back at once
        long start = System.currentTimeMillis();
        signIn("zhangsan");
        waitFor(() -> servers.im.isOnline("1"));
        assertTrue(System.currentTimeMillis() - start < 3000);
    }

    @Test
    public void phoneIsChangedWithTheCodeSentToTheNewOne() {
        SafeSettingsActivity safe = safeSettings();
        tap(safe.findViewById(R.id.tv_modify_phone));
        MinePhoneActivity mine = openStarted(safe, MinePhoneActivity.class);
        TextView bound = mine.findViewById(R.id.tv_bind_mobile);
        // The bound number is loaded from the server, and the wait ends once it shows the
        // account's current phone.
        waitFor(() -> "13800000001".equals(bound.getText().toString()));
        tap(mine.findViewById(R.id.tv_modify_phone));
        ModifyPhoneActivity modify = openStarted(mine, ModifyPhoneActivity.class);
        ((EditText) modify.findViewById(R.id.et_phone)).setText("13900000009");
        // Idling lets the screen react to the typed number before the send-code tap.
        idle();
        tap(modify.findViewById(R.id.tv_code));
        // lastCode returns the code the server sent to that number; a non-null value means the
        // request arrived.
        waitFor(() -> servers.rest.lastCode("13900000009") != null);

        ((EditText) modify.findViewById(R.id.et_code)).setText("000000".equals(servers.rest.lastCode("13900000009")) ? "111111" : "000000");
        tap(modify.findViewById(R.id.tv_submit));
        waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A wrong code keeps the screen open so the user can retry.
        assertFalse(modify.isFinishing());

        ((EditText) modify.findViewById(R.id.et_code)).setText(servers.rest.lastCode("13900000009"));
        tap(modify.findViewById(R.id.tv_submit));
        waitFor(modify::isFinishing);
        MinePhoneActivity again = Robolectric.buildActivity(MinePhoneActivity.class).setup().get();
        TextView shown = again.findViewById(R.id.tv_bind_mobile);
        // A fresh screen loads the number from the server, which shows the change was saved there.
        waitFor(() -> "13900000009".equals(shown.getText().toString()));
    }

    @Test
    public void aPcLoginCodeScannedIsConfirmedOnThePhone() {
        // The payload a login QR code carries. Its fields end up in the record the phone sends.
        String code = "{\"type\":\"login\",\"memberId\":\"m001\",\"time\":\"1700000000\"}";
        // the screen the scanner opens for a login code
        android.content.Intent confirm = new cn.sydavo.xmgh.project.utils.QrParser(org.robolectric.RuntimeEnvironment.getApplication(), "http://127.0.0.1/qr?param="
                + android.util.Base64.encodeToString(code.getBytes(), android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP)).intent();
        // Building the tip screen from that intent is the same as opening it after a scan.
        PcLoginTipActivity tip = Robolectric.buildActivity(PcLoginTipActivity.class, confirm).setup().get();
        tap(tip.findViewById(R.id.tv_login));
        waitFor(tip::isFinishing);

        // Confirming ends the screen with RESULT_OK for whoever opened it.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(tip).getResultCode());
        // The first record in the account store is the confirmation this test sent.
        com.google.gson.JsonObject sent = servers.rest.store.all("account").get(0);
        assertEquals("m001", sent.get("memberId").getAsString());
        // creater is "1", the same id the IM presence checks use for this user.
        assertEquals("1", sent.get("creater").getAsString());
    }

    @Test
    public void textSizeIsSavedAndShownAgain() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.tv_text_size_settings));
        TextSizeActivity screen = openStarted(settings, TextSizeActivity.class);
        SeekBar bar = screen.findViewById(R.id.seekBar);
        // Progress 1 is the 标准 step the screen starts on.
        assertEquals("标准 at the start", 1, bar.getProgress());
        bar.setProgress(3);
        // Advancing the main looper by 400 ms lets any delayed saving or applying of the new size
        // run before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);

        // Step 3 is stored as a text scale of 1.2.
        assertEquals(1.2f, SettingProvider.getSettingsTextScale(), 0.001f);
        TextSizeActivity again = Robolectric.buildActivity(TextSizeActivity.class).setup().get();
        // A new screen places the bar at the stored step, so the setting was saved and not only
        // shown.
        assertEquals(3, ((SeekBar) again.findViewById(R.id.seekBar)).getProgress());
    }

    @Test
    public void notificationSettingIsSavedAndShownAgain() {
        // Switching twice tests both directions: the first switch flips the stored value, the
        // second shows that flipped value and flips it back.
        boolean first = switchNotification();
        assertEquals(!first, SettingProvider.notificationReceive());
        assertEquals("shown switched over when opened again", !first, switchNotification());
        // After the second switch the stored value is back where it started.
        assertEquals(first, SettingProvider.notificationReceive());
    }

    /** Opens the notification settings, switches them over and saves; returns what it showed. */
    private static boolean switchNotification() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.tv_notify_settings));
        NotificationSettingsActivity screen = openStarted(settings, NotificationSettingsActivity.class);
        CheckedTextView notify = screen.findViewById(R.id.ctv_notify);
        boolean shown = notify.isChecked();
        tap(notify);
        // The setting is saved by the complete menu item, not by the tap on the switch.
        shadowOf(screen).clickMenuItem(R.id.action_complete);
        // The wait lasts until the screen finishes after saving, so the next reading of
        // SettingProvider sees the new value.
        waitFor(screen::isFinishing);
        return shown;
    }
}
