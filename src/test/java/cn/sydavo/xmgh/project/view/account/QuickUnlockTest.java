/*
 * Robolectric tests in which zhangsan is signed in through AccountTestSupport before each test;
 * each then drives the splash, security-settings, fingerprint or gesture screens. restart uses
 * reflection to clear AccountProvider's in-memory isLogin and userBean, so a new MainActivity
 * behaves as after a cold start while what was persisted stays. relaunch builds that MainActivity
 * and waits for the screen it starts. sensor configures Robolectric's fingerprint and
 * package-manager shadows, and draw feeds touch events to a LockPatternView. tearDown turns both
 * unlock switches off, since a switch left on would make a later test's MainActivity start an
 * unlock screen.
 */
package cn.sydavo.xmgh.project.view.account;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import cn.sydavo.xmgh.project.MineNoLoginFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.view.MainActivity;
import cn.sydavo.xmgh.project.view.SplashActivity;
import cn.sydavo.xmgh.project.view.settings.SafeSettingsActivity;
import cn.sydavo.xmgh.project.view.settings.fingerprint.FingerprintActivity;
import cn.sydavo.xmgh.project.view.settings.gesture.GestureActivity;
import cn.sydavo.xmgh.project.widget.lock.LockPatternView;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import stubs.keystore.KeyStoreStandIn;

/**
 * A signed-in user stays signed in at the next start, and unlocks with
 * the fingerprint or with the gesture, each switched on in the security settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class QuickUnlockTest {
    /**
     * Created anew for each test and stopped in tearDown.
     */
    private AccountTestSupport servers;

    @Before
    public void setUp() throws Exception {
        servers = new AccountTestSupport();
        // Every test starts with zhangsan signed in.
        signIn("zhangsan");
    }

    @After
    public void tearDown() {
        // the unlock settings live on in the app's store between tests
        SettingProvider.setFingerPrintSwitcher(false);
        SettingProvider.setGestureSwitcher(false);
        servers.stop();
    }

    @Test
    public void nextStartGoesStraightToTheSignedInMainScreen() throws Exception {
        // what the splash asks for is allowed; the app has run before (no splash animation)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.INTERNET,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.SYSTEM_ALERT_WINDOW,
                android.Manifest.permission.ACCESS_WIFI_STATE);
        SettingProvider.setFirstLaunch(false);
        restart();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash proceeds on delayed work, so the main looper is advanced 100 ms at a time
        // until it starts the next activity.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        MainActivity main = openStarted(null, MainActivity.class);
        // 记住登录 is on and no unlock is set: the saved token signs in silently
        waitFor(AccountProvider.get()::isLogin);
        waitFor(() -> !main.getSupportFragmentManager().getFragments().isEmpty());

        // MainActivity started nothing itself, so it opened neither the login screen nor an unlock
        // screen.
        assertNull("no login screen", shadowOf(main).peekNextStartedActivity());
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // MineNoLoginFragment is the signed-out Mine tab, so none of the tabs may be it.
            assertFalse(tab instanceof MineNoLoginFragment);
        }
    }

    /** The app started anew: its account layer is signed out and has no user, with only what the app saved (the token, 记住登录, the unlock settings). */
    private static void restart() throws Exception {
        // Each field is reset to its type's empty value: false for the boolean, null otherwise.
        // The token is not among them, so it survives the restart.
        for (String kept : new String[]{"isLogin", "userBean"}) {
            Field field = AccountProvider.class.getDeclaredField(kept);
            // getDeclaredField with setAccessible reaches the fields whatever their declared
            // access.
            field.setAccessible(true);
            field.set(AccountProvider.get(), field.getType() == boolean.class ? false : null);
        }
    }

    /** The main screen started anew, once its device check answered with the unlock it offers. */
    private static MainActivity relaunch() throws Exception {
        restart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once an unlock is switched on, MainActivity starts its unlock screen; the caller opens
        // that screen with openStarted.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return main;
    }

    /** The phone's fingerprint sensor, with one finger enrolled. */
    private static ShadowFingerprintManager sensor() {
        ShadowFingerprintManager sensor = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        // Hardware detected, one enrolled finger and FEATURE_FINGERPRINT together let the app's
        // device check offer the fingerprint.
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_FINGERPRINT, true);
        // KeyStoreStandIn is installed before any screen reaches for keys during authentication.
        KeyStoreStandIn.install();
        return sensor;
    }

    @Test
    public void fingerprintLoginIsSwitchedOnAfterAScanAndNeedsALockScreen() throws Exception {
        ShadowFingerprintManager sensor = sensor();
        SafeSettingsActivity safe = Robolectric.buildActivity(SafeSettingsActivity.class).setup().get();
        tap(safe.findViewById(R.id.tv_finger));
        FingerprintActivity settings = openStarted(safe, FingerprintActivity.class);
        CheckedTextView finger = settings.findViewById(R.id.ctv_finger);
        tap(finger);
        idle();
        // Without a secure keyguard the switch refuses with this toast and stays unchecked.
        assertEquals("您是系统没有开启锁屏密码", ShadowToast.getTextOfLatestToast());
        assertFalse(finger.isChecked());

        // With the keyguard marked secure, the second tap goes on to ask for a scan.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        tap(finger);
        idle();
        // The shadow reports a successful scan to the registered callback, which switches the
        // setting on.
        sensor.authenticationSucceeds();
        idle();
        assertEquals("指纹登录开启.", ShadowToast.getTextOfLatestToast());
        assertTrue(SettingProvider.getFingerPrintSwitcher());
        // A fresh FingerprintActivity shows the checked state read back from SettingProvider, not
        // from the previous screen.
        FingerprintActivity again = Robolectric.buildActivity(FingerprintActivity.class).setup().get();
        assertTrue(((CheckedTextView) again.findViewById(R.id.ctv_finger)).isChecked());
        // the next start offers the fingerprint unlock
        openStarted(relaunch(), FingerprintQuickActivity.class);
    }

    @Test
    public void fingerprintUnlocks() {
        ShadowFingerprintManager sensor = sensor();
        FingerprintQuickActivity quick = Robolectric.buildActivity(FingerprintQuickActivity.class).setup().get();
        assertEquals("张三", ((android.widget.TextView) quick.findViewById(R.id.tv_name)).getText().toString());

        // Worked numbers: one failed scan leaves two tries, so three attempts are allowed in all.
        sensor.authenticationFails();
        idle();
        assertEquals("指纹密码错误1次,还可尝试2次.", ShadowToast.getTextOfLatestToast());
        sensor.authenticationSucceeds();
        idle();
        assertTrue(quick.isFinishing());
        // Success finishes the unlock screen with RESULT_OK for the screen that asked for it.
        assertEquals(Activity.RESULT_OK, shadowOf(quick).getResultCode());
    }

    @Test
    public void gestureSetInSettingsUnlocksAndAWrongOneIsCounted() throws Exception {
        SafeSettingsActivity safe = Robolectric.buildActivity(SafeSettingsActivity.class).setup().get();
        tap(safe.findViewById(R.id.tv_gesture));
        GestureActivity settings = openStarted(safe, GestureActivity.class);
        // tv_gesture_path opens the setting dialog fragment whose LockPatternView is drawn on.
        tap(settings.findViewById(R.id.tv_gesture_path));
        idle();
        View dialog = ((DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag(GestureActivity.GestureSettingsDialogFragment.TAG)).getDialog().getWindow().getDecorView();
        LockPatternView lock = dialog.findViewById(R.id.lpv_lock);
        // With cells numbered row by row, 0, 3, 6 run down the left column and 7, 8 along the
        // bottom row, an L shape.
        draw(lock, 0, 3, 6, 7, 8);
        // Two seconds of looper time pass between the first drawing and the confirming one, so the
        // delayed work after the first runs before the second begins.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        draw(lock, 0, 3, 6, 7, 8);
        idle();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        tap(settings.findViewById(R.id.ctv_gesture));
        assertTrue(SettingProvider.getGestureSwitcher());

        // the next start offers the gesture unlock
        MainActivity main = relaunch();
        // The offer intent is kept so MainActivity can receive the unlock's result for that same
        // request below.
        Intent offer = shadowOf(main).peekNextStartedActivity();
        GestureQuickActivity quick = openStarted(main, GestureQuickActivity.class);
        LockPatternView quickLock = quick.findViewById(R.id.lpv_lock);
        // Cells 0, 1, 2, 5 are the top row then the right middle cell: a wrong pattern.
        draw(quickLock, 0, 1, 2, 5);
        assertEquals("手势密码错误1次,还可尝试2次.", ShadowToast.getTextOfLatestToast());
        assertFalse(quick.isFinishing());
        // The delayed work after the wrong attempt runs before the correct pattern is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        draw(quickLock, 0, 3, 6, 7, 8);
        assertTrue(quick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(quick).getResultCode());
        // unlocked, the main screen signs in with the saved token
        shadowOf(main).receiveResult(offer, Activity.RESULT_OK, null);
        waitFor(AccountProvider.get()::isLogin);
    }

    @Test
    public void aForgottenGestureLeadsToTheLogin() {
        GestureQuickActivity quick = Robolectric.buildActivity(GestureQuickActivity.class).setup().get();
        // Forgetting the gesture both opens LoginActivity and finishes the unlock screen.
        tap(quick.findViewById(R.id.tv_forget_gesture_pwd));
        assertEquals(LoginActivity.class.getName(), shadowOf(quick).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quick.isFinishing());
    }

    /** Draws through the cells (0..8, row by row) as a finger would. */
    private static void draw(LockPatternView lock, int... cells) {
        // A view that was never laid out has zero width, which would put every point at 0,0; it is
        // measured and laid out at 300×300 first.
        if (lock.getWidth() == 0) {
            lock.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            lock.layout(0, 0, 300, 300);
        }
        // Each cell is a third of the width, 100 px when the view is 300 px wide.
        float cell = lock.getWidth() / 3f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Column is cell % 3 and row is cell / 3, so cell 7 lands at the centre x = 150, y =
            // 250.
            float x = cell * (cells[i] % 3) + cell / 2;
            float y = cell * (cells[i] / 3) + cell / 2;
            // The first point presses down and later points move, so the whole path is one
            // continuous stroke.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Event times rise by one millisecond per point, keeping the events in order.
            lock.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, x, y, 0));
            if (i == cells.length - 1) {
                // Lifting at the last point ends the pattern, which the view then checks.
                lock.dispatchTouchEvent(MotionEvent.obtain(time, time + i, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        idle();
    }
}
