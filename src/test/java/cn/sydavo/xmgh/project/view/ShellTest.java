/*
 * Robolectric tests of the app shell. They cover the splash screen gated by the day stored under
 * "last_launch_date", the start tab MainActivity takes from the getAppIndex row, the protocols
 * RouterHelper maps to screens, the return to LoginActivity after the server ends the session, a
 * deep link opened while signed out, and the environment settings dialog. The tests build real
 * activities and read the intents they start through Robolectric shadows. They poll with
 * AccountTestSupport.waitFor wherever work finishes asynchronously. The setup grants permissions
 * and marks the app as already launched before each test, and the teardown stops the servers.
 */
package cn.sydavo.xmgh.project.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.pelnetro.image.FrescoUtil;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import cn.sydavo.xmgh.cache.SharedPref;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;
import cn.sydavo.xmgh.project.utils.router.RouterHelper;
import cn.sydavo.xmgh.project.view.account.LoginActivity;
import cn.sydavo.xmgh.project.view.clock.ClockActivity;
import cn.sydavo.xmgh.project.view.common.BrowserActivity;
import cn.sydavo.xmgh.project.view.contracts.AddressListActivity;
import cn.sydavo.xmgh.project.view.contracts.MemoActivity;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.meal.MealStatisticsActivity;
import cn.sydavo.xmgh.project.view.notice.NoticeActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

/**
 * The app shell: the once-a-day splash and its ad, the start tab the server names, the router's
 * protocol table, re-login on an expired session and the environment settings of test builds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ShellTest {
    /**
     * Owns the REST server; stop() shuts it down after each test.
     */
    private AccountTestSupport servers;

    @Before
    public void start() throws Exception {
        servers = new AccountTestSupport();
        // Granting these permissions up front lets the app's permission checks pass without a
        // prompt.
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
        // the app has run before: no first-launch animation (a GIF the JVM host can't decode)
        SettingProvider.setFirstLaunch(false);
    }

    @After
    public void stop() {
        servers.stop();
    }

    @Test
    public void mainOpensOnTheTabTheServerNames() {
        // appIndex 1..5 → tabs 3, 0, 1, 2, 4
        servers.rest.store.list("getAppIndex").get(0).addProperty("appIndex", 1);
        // A new MainActivity is built after each change, so each one reads the updated row. Values
        // 1 and 5 cover both ends of the range.
        assertEquals(3, startTabOf(Robolectric.buildActivity(MainActivity.class).setup().get()));
        servers.rest.store.list("getAppIndex").get(0).addProperty("appIndex", 5);
        assertEquals(4, startTabOf(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void splashShowsOnceADay() {
        // launched yesterday: today's first launch shows the splash and notes the day
        SharedPref.getInstance().putString("last_launch_date", FormHelper.format("yyyy-MM-dd", System.currentTimeMillis() - 86_400_000L));
        // With yesterday stored, the splash stays open instead of finishing.
        Activity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(first.isFinishing());
        // The stored day must equal today's date in the seeded pattern, or the second launch below
        // would show the splash again.
        assertEquals(FormHelper.format("yyyy-MM-dd"), SharedPref.getInstance().getString("last_launch_date", ""));

        // a second launch the same day goes straight on to main
        Activity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The same-day launch finishes at once and starts MainActivity.
        assertTrue(second.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    // real graphics: Fresco decodes into a bitmap of its pool, which the default host's decoder ignores
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void splashShowsTheAdItsSkipGoesOnAndItsTapOpensTheLink() throws Exception {
        // The returned Runnable is run in finally, so it runs even when an assertion fails.
        Runnable appFresco = AccountTestSupport.javaMemoryFresco();
        try {
            // the stand-in's ad: its picture, skippable (canClose "1")
            SplashActivity splash = splashWithAd();
            // The cast fails unless the view holds a bitmap drawable. 64 is the width expected of
            // the ad's picture.
            assertEquals(64, ((BitmapDrawable) splash.ivAdv.getDrawable()).getBitmap().getWidth());
            AccountTestSupport.tap(splash.tvSkip);
            AccountTestSupport.waitFor(splash::isFinishing);
            // If the countdown had reached "跳过 0", the timer rather than the skip tap could have
            // started main.
            assertFalse("main came before the countdown's end", "跳过 0".equals(splash.tvSkip.getText().toString()));
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

            // tapping the ad opens main, then the ad's link (workbench/notification: the notices) above it
            SplashActivity tapped = splashWithAd();
            AccountTestSupport.tap(tapped.ivAdv);
            // Robolectric returns the most recent intent first. NoticeActivity, started last,
            // therefore comes before MainActivity.
            assertEquals(NoticeActivity.class.getName(), shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
            assertEquals(MainActivity.class.getName(), shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
        } finally {
            appFresco.run();
        }
    }

    @Test
    public void routerOpensTheScreenOfEachProtocol() {
        // A bare activity that serves only as the router's context.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertRoutes(host, "workbench/workAttendance/workAttendance", ClockActivity.class);
        assertRoutes(host, "workbench/mealsRegistration/statistic", MealStatisticsActivity.class);
        assertRoutes(host, "workbench/memorandum", MemoActivity.class);
        assertRoutes(host, "mine/contacts", AddressListActivity.class);
        Intent browser = assertRoutes(host, "unionWelfare/springFestival", BrowserActivity.class);
        // For this protocol the router passes the protocol itself as "webURL", inside the
        // "fragment_bundle" bundle.
        assertEquals("unionWelfare/springFestival", browser.getBundleExtra("fragment_bundle").getString("webURL"));
    }

    @Test
    public void expiredSessionAsksToSignInAgain() {
        AccountTestSupport.signIn("zhangsan");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pager's adapter is set once main has finished loading. Clearing the intents
        // afterwards leaves only those started after the logout.
        AccountTestSupport.waitFor(() -> ((ViewPager) main.findViewById(R.id.hvp_content)).getAdapter() != null);
        shadowOf(main).clearNextStartedActivities();

        // the server ends the session; the app's next request with the old token is refused
        Api.getAccountService().logout().blockingFirst();
        AtomicReference<Intent> login = new AtomicReference<>();
        // Both handlers are empty: the test relies only on the side effect of the refused request.
        AccountProvider.get().requestUserInfo().subscribe(user -> { }, error -> { });
        // Intents other than LoginActivity are consumed and dropped while polling.
        AccountTestSupport.waitFor(() -> {
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started != null && LoginActivity.class.getName().equals(started.getComponent().getClassName())) {
                login.set(started);
            }
            return login.get() != null;
        });
        // The default "x" tells an absent key apart from a token cleared to "".
        assertEquals("", SharedPreferencesUtil2.getData("getToken", "x"));
    }

    @Test
    public void aLinkOpenedSignedOutOpensItsPageOnceSignedIn() {
        // the app opened from an outside link while signed out: the sign-in comes first
        AccountProvider.get().clearAccountInfo();
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setData(Uri.parse("xmgh://open?url=" + Uri.encode("https://127.0.0.1/page?id=1")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // With no account, main starts LoginActivity before anything else.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // then the linked page opens
        AccountTestSupport.signIn("zhangsan");
        AtomicReference<Intent> page = new AtomicReference<>();
        AccountTestSupport.waitFor(() -> {
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started != null && BrowserActivity.class.getName().equals(started.getComponent().getClassName())) {
                page.set(started);
            }
            return page.get() != null;
        });
        // The page receives the decoded link as its "webURL".
        assertEquals("https://127.0.0.1/page?id=1", page.get().getBundleExtra("fragment_bundle").getString("webURL"));
    }

    @Test
    public void envSettingsSaveTheBaseUrls() {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The logo is tapped only after main has set up its pager.
        AccountTestSupport.waitFor(() -> ((ViewPager) main.findViewById(R.id.hvp_content)).getAdapter() != null);
        AccountTestSupport.tap(main.findViewById(R.id.ll_logo));
        // idle() runs the pending fragment transaction, so the dialog fragment can be found by its
        // tag.
        AccountTestSupport.idle();
        EnvSettingDialogFragment settings = (EnvSettingDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("EnvSettingDialogFragment");
        assertNotNull("the logo opens the environment settings", settings);
        View form = settings.getDialog().getWindow().getDecorView();

        // All three fields are derived from the live server's base URL, so the saved values can be
        // checked exactly.
        String base = servers.rest.baseUrl();
        ((EditText) form.findViewById(R.id.et_base_url)).setText(base + "v2/");
        ((EditText) form.findViewById(R.id.et_base_oa_url)).setText(base + "v2/OA/");
        ((EditText) form.findViewById(R.id.et_h5_base_url)).setText(base + "v2/dist/#");
        AccountTestSupport.tap(form.findViewById(R.id.btn_save));
        AccountTestSupport.idle();
        // Save opens a confirmation dialog, and its "保存并重启" button applies the settings.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        assertTrue(clickText(confirm.getWindow().getDecorView(), "保存并重启"));

        // The Constants.Url getters must return the new values right after the confirmation.
        assertEquals(base + "v2/", Constants.Url.getBaseUrl());
        assertEquals(base + "v2/OA/", Constants.Url.getBaseOaUrl());
        assertEquals(base + "v2/dist/#", Constants.Url.getH5BaseUrl());
        // then the app restarts on its new settings
        AccountTestSupport.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Today's first launch, waited for until it shows its ad. */
    private static SplashActivity splashWithAd() {
        // a new day's launch finds no decoded ad in memory (the ad's load recycles the one it got)
        FrescoUtil.clearMemoryCaches();
        // An empty stored day makes this launch the first of the day, so the splash shows its ad.
        SharedPref.getInstance().putString("last_launch_date", "");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The ad loads asynchronously, and its container becomes visible only once the ad has
        // loaded.
        AccountTestSupport.waitFor(() -> splash.flAdvContainer.getVisibility() == View.VISIBLE);
        return splash;
    }

    private static int startTabOf(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.hvp_content);
        // The current item is meaningful only after the adapter is set.
        AccountTestSupport.waitFor(() -> pager.getAdapter() != null);
        BottomNavigationBar bar = main.findViewById(R.id.navigation);
        // The bottom bar and the pager must agree, or the reported tab would not be the one shown.
        assertEquals("the bottom bar marks the tab shown", pager.getCurrentItem(), bar.getCurrentSelectedPosition());
        return pager.getCurrentItem();
    }

    private static Intent assertRoutes(Activity host, String protocol, Class<?> screen) {
        // The router starts its screen from host. The shadow then yields that intent, or null when
        // the protocol opened nothing.
        RouterHelper.router(host, protocol);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(protocol + " opens nothing", started);
        assertEquals(protocol, screen.getName(), started.getComponent().getClassName());
        return started;
    }

    private static boolean clickText(View view, String text) {
        // contentEquals compares the CharSequence as text. The first match found depth-first is
        // tapped, and the search stops there.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            AccountTestSupport.tap(view);
            AccountTestSupport.idle();
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // false tells the caller that no view carried the text.
        return false;
    }
}
