/*
 * Drives the app from its launch activity under Robolectric, with the REST and IM servers from the
 * stubs packages running on the loopback address for each test. Each test grants permissions,
 * marks the launch as not the first, builds SplashActivity and polls until it starts another
 * activity, then builds that activity from the captured intent. One test reads the visible text of
 * the main screen and saves it as a PNG. The other walks from the tab bar through LoginActivity
 * and checks the signed-in profile. The static helpers share no state; the two server fields live
 * only from the @Before method to the @After method.
 */
package cn.sydavo.xmgh.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;
import cn.sydavo.xmgh.project.view.MainActivity;
import cn.sydavo.xmgh.project.view.SplashActivity;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.account.LoginActivity;
import stubs.im.ImServer;
import stubs.im.ImStandIn;
import stubs.rest.AppSettings;
import stubs.rest.RestStandIn;

/**
 * The program's start, as the launcher starts it: the stand-in servers, App, the splash, then the
 * main tabs. Run alone it is the README's start command: it prints the screen it reaches and saves
 * a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * Created in startServers and stopped in stopServers, so each test gets servers of its own.
     */
    private RestStandIn rest;
    private ImServer im;

    @Before
    public void startServers() throws Exception {
        // The runtime application is an App (TestApp under Robolectric), which ImStandIn.start
        // needs.
        App app = (App) RuntimeEnvironment.getApplication();
        im = ImStandIn.start(app);
        rest = AppSettings.startRest();
        // The app's settings are given the IM server's own port. acceptTokensOf takes both
        // servers, so it can only run after both have started.
        AppSettings.pointImAt("127.0.0.1", im.getPort());
        ImStandIn.acceptTokensOf(im, rest);
    }

    @After
    public void stopServers() {
        // @After runs even when a test fails, so neither server outlives its test; IM is stopped
        // first.
        im.stop();
        rest.stop();
    }

    @Test
    public void launcherReachesTheMainTabs() throws Exception {
        // the user allows what the splash asks for; the app has run before, so no splash animation
        // (a GIF that Fresco's native decoder plays, which the JVM host has not)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.INTERNET,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.SYSTEM_ALERT_WINDOW,
                android.Manifest.permission.ACCESS_WIFI_STATE);
        // Set before the splash is built, so that the splash's setup() already sees it.
        SettingProvider.setFirstLaunch(false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls for up to 60 seconds. A null here means the splash started nothing in that time,
        // which the next assertion reports.
        Intent next = waitForStartedActivity(splash, 60);
        assertNotNull("the splash goes on to the main screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built from the splash's own intent, so MainActivity receives whatever extras the splash
        // put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The tab labels appear asynchronously, so the text is polled until the label is there
        // rather than read once after setup.
        AccountTestSupport.waitFor(() -> visibleTexts(main.getWindow().getDecorView()).contains("我的"));
        List<String> texts = visibleTexts(main.getWindow().getDecorView());
        System.out.println("Screen: " + main.getClass().getName());
        System.out.println("Visible text: " + texts);
        // The screenshot is written before the assertions, so it exists even when they fail.
        saveScreenshot(main.getWindow().getDecorView(), new File("target/start-screen.png"));
        // Each assertion's message is the whole text list, so a failure shows what the screen did
        // contain.
        assertTrue(texts.toString(), texts.contains("我的"));
        assertTrue(texts.toString(), texts.contains("消息"));
    }

    @Test
    public void userSignsInFromTheMineTab() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        SettingProvider.setFirstLaunch(false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, waitForStartedActivity(splash, 60)).setup().get();
        // Waits until the ViewPager has an adapter, so the tab tap below has pages to switch to.
        AccountTestSupport.waitFor(() -> ((ViewPager) main.findViewById(R.id.hvp_content)).getAdapter() != null);

        // 我的, then its login entry, the agreement, account and password, 登录
        AccountTestSupport.tapTab(main, 4);
        // The info row belongs to the tab's page and is found only once that page exists, so it is
        // polled for before it is tapped.
        AccountTestSupport.waitFor(() -> main.findViewById(R.id.rl_info) != null);
        AccountTestSupport.tap(main.findViewById(R.id.rl_info));
        Intent started;
        // getNextStartedActivity removes each intent it returns, so this loop discards whatever
        // MainActivity started earlier until it reaches the LoginActivity intent. If none is left,
        // started becomes null and the loop throws.
        do {
            started = shadowOf(main).getNextStartedActivity();
        } while (!LoginActivity.class.getName().equals(started.getComponent().getClassName()));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        // The agreement checkbox is ticked before the login button is tapped, in the order a user
        // must follow.
        AccountTestSupport.tap(login.findViewById(R.id.checkbox_agreement));
        ((EditText) login.findViewById(R.id.et_name)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText(AccountTestSupport.PASSWORD);
        AccountTestSupport.tap(login.findViewById(R.id.tv_login));
        // The activity finishing marks a completed sign-in. The profile check below depends on the
        // sign-in having stored the user.
        AccountTestSupport.waitFor(login::isFinishing);
        assertEquals("张三", AccountProvider.get().getUserBean().fullName);
        // Overwrites the token this sign-in saved, so it does not carry into other tests that read
        // the same preferences.
        SharedPreferencesUtil2.putData("getToken", "");
    }

    private static Intent waitForStartedActivity(Activity activity, int seconds) throws InterruptedException {
        // The deadline is in wall-clock time, because the splash's work partly runs on real
        // threads and real sockets.
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds);
        while (System.currentTimeMillis() < end) {
            // Advances Robolectric's main looper by 100 ms of simulated time and runs the messages
            // due by then. The 50 ms sleep below then gives background threads real time. Each
            // round costs about 50 ms of real time plus the work it runs.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            // Returns and removes the oldest intent the activity started, so the next call sees
            // the one after it.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Texts come out in view-tree order, depth first, as collect visits them.
     */
    private static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * A view that is not shown is skipped together with all its children, since isShown also
     * checks every ancestor. Only TextViews with non-empty text are added, and EditTexts count
     * because they are TextViews.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Measures and lays out the root again at its current size, so the drawing reflects the latest
     * state of the views.
     */
    private static void saveScreenshot(View root, File file) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        // Each side is at least 1 pixel, because a bitmap with a zero side cannot be created when
        // the root has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the target directory if it is missing; the path given here always has a parent.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
