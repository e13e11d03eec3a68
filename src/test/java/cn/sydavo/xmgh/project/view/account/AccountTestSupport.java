package cn.sydavo.xmgh.project.view.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cn.sydavo.xmgh.project.model.bean.dto.respone.LoginBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.EnvProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;

import com.eldanix.base.QDClient;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.qd.eldanix.config.QDLanderInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.im.ImServer;
import stubs.im.ImStandIn;
import stubs.rest.AppSettings;
import stubs.rest.RestStandIn;

/**
 * What the tests that start the app share: the REST and IM stand-ins with the app pointed at them
 * (stop() in @After), the sign-in, opening the screen an activity or the app started, and waiting
 * for background requests.
 */
public final class AccountTestSupport {

    public static final String PASSWORD = "Xmgh@123";

    public final RestStandIn rest;
    public final ImServer im;

    public AccountTestSupport() throws Exception {
        // the jobs' data is today's: a test started in a day's last two minutes waits for the next
        java.time.LocalTime now = java.time.LocalTime.now();
        if (now.isAfter(java.time.LocalTime.of(23, 58))) {
            Thread.sleep(java.time.Duration.between(now, java.time.LocalTime.MAX).toMillis() + 1_000);
        }
        Application app = RuntimeEnvironment.getApplication();
        im = ImStandIn.start(app);
        rest = AppSettings.startRest();
        AppSettings.pointImAt("127.0.0.1", im.getPort());
        ImStandIn.acceptTokensOf(im, rest);
        // IMProvider copied the IM address at start, before the stand-in had its port
        QDLanderInfo.getInstance().setAddress("127.0.0.1");
        QDLanderInfo.getInstance().setPort(im.getPort());
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
    }

    public void stop() {
        // the app's store of the sign-in lives on in a static between tests
        SharedPreferencesUtil2.putData("getToken", "");
        // so does the IM client's web API client, built on this test's stand-in: logout drops it
        QDClient.getInstance().loginOut();
        // the IM stand-in first: it may be forwarding a web API call to the REST one, which must answer it
        im.stop();
        rest.stop();
    }

    /** Signs the user in with the calls the login screen makes (loginApp, then the profile). */
    public static void signIn(String account) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", account);
        params.put("password", PASSWORD);
        params.put("loginType", "2");
        LoginBean login = Api.getAccountService().loginApp(params)
                .compose(RxUtil.<LoginBean>filterService()).blockingGet();
        SharedPreferencesUtil2.putData("getToken", login.authToken);
        UserBean user = AccountProvider.requestUserInfo(login.authToken).blockingGet();
        AccountProvider.get().login(login.authToken, user);
        idle();
    }

    /** Whether the stand-in lets the account in with the password. */
    public static boolean passwordWorks(String account, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", account);
        params.put("password", password);
        params.put("loginType", "2");
        try {
            Api.getAccountService().loginApp(params).compose(RxUtil.<LoginBean>filterService()).blockingGet();
            return true;
        } catch (RuntimeException refused) {
            return false;
        }
    }

    /** Signs the union in as a legal person, with the calls its login screen makes. */
    public static LoginBean signInUnion() {
        Map<String, String> params = new HashMap<>();
        params.put("labourUnionUnifiedCode", "91350200MA0000001X");
        params.put("password", "Xmgh@123");
        LoginBean login = Api.getCreditService().loginLegalPersonByPwd(params)
                .compose(RxUtil.<LoginBean>filterService()).blockingGet();
        AccountProvider.get().setLawAuthToken(login.lawAuthToken);
        AccountProvider.get().loginLegalPerson(AccountProvider.requestLegalPersonUserInfo().blockingGet());
        return login;
    }

    /** Opens the activity the given one (or the app, when null) started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openStarted(Activity from, Class<T> type) {
        Intent started = from == null
                ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started).setup().get();
        idle();
        return activity;
    }

    /**
     * Taps the view as a user would: refused when it isn't shown, has no width or height, or can't
     * be scrolled onto the screen. A row of a list view is tapped as the list's item.
     */
    public static void tap(View view) {
        assertNotNull("no such view", view);
        idle();
        try {
            // what the screen lays out or shows once its data came is waited for, as a user would
            waitFor(() -> view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        } catch (AssertionError notShown) {
            // told below
        }
        String name = view.toString();
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size: " + view.getWidth() + "x" + view.getHeight(),
                view.getWidth() > 0 && view.getHeight() > 0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        assertTrue(name + " is off the screen", view.getGlobalVisibleRect(new Rect()));
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /** A finger on the middle of the word where the text view draws it, as LinkMovementMethod reads a tap on a link. */
    public static void tapWord(TextView view, String word) {
        idle();
        assertTrue(view + " is not shown", view.isShown());
        int at = view.getText().toString().indexOf(word) + word.length() / 2;
        assertTrue(word + " is not in " + view.getText(), at >= word.length() / 2);
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(at);
        float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at);
        float y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Taps the main screen's bottom tab at the index (0 消息, 1 发现, 2 logo, 3 工作台, 4 我的). */
    public static void tapTab(Activity main, int index) {
        tap(((ViewGroup) main.findViewById(cn.sydavo.xmgh.project.R.id.bottom_navigation_bar_item_container)).getChildAt(index));
    }

    /**
     * Staff on the outside network reach the intranet on the main screen's 我的 tab: 切换内网, and 切换
     * in the question (the app then finds the intranet's address, the stand-in's, answering).
     */
    public static void toIntranet(Activity main) {
        tapTab(main, 4);
        waitFor(() -> main.findViewById(cn.sydavo.xmgh.project.R.id.tv_env_public) != null);
        tap(main.findViewById(cn.sydavo.xmgh.project.R.id.tv_env_public));
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(ask).contains("是否切换至内网环境?"));
        tap(ask.findViewById(cn.sydavo.xmgh.project.R.id.tv_positive));
        waitFor(EnvProvider.get()::isInside);
    }

    /** Taps the row of the list at the position, scrolled into view first. */
    public static void tap(AdapterView<?> list, int position) {
        list.setSelection(position);
        idle();
        tap(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (the app's requests run on IO threads), its
     * clock going on meanwhile as the wall clock does (for what the app posts with a delay). Up to
     * a minute: on a busy machine a first image decode or a fresh JVM's class loading takes long.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long last = System.currentTimeMillis();
        long end = last + 60_000;
        try {
            while (System.currentTimeMillis() < end) {
                long now = System.currentTimeMillis();
                shadowOf(Looper.getMainLooper()).idleFor(now - last, TimeUnit.MILLISECONDS);
                last = now;
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    /**
     * Fresco as the app sets it up keeps image bytes in native memory, which the JVM host has no
     * library for: set up again with them in Java buffers. Gives what puts the app's own back (or
     * none, for the app to set its own up at its next screen, when it had none yet).
     */
    public static Runnable javaMemoryFresco() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        boolean appHadOne = Fresco.hasBeenInitialized();
        ImagePipelineFactory appPipeline = ImagePipelineFactory.hasBeenInitialized() ? ImagePipelineFactory.getInstance() : null;
        PipelineDraweeControllerBuilderSupplier appDrawees = Fresco.getDraweeControllerBuilderSupplier();
        Fresco.shutDown();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        Field drawees = Fresco.class.getDeclaredField("sDraweeControllerBuilderSupplier");
        Field initialized = Fresco.class.getDeclaredField("sIsInitialized");
        drawees.setAccessible(true);
        initialized.setAccessible(true);
        return () -> {
            ImagePipelineFactory.setInstance(appPipeline);
            SimpleDraweeView.initialize(appDrawees);
            try {
                drawees.set(null, appDrawees);
                initialized.set(null, appHadOne);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        };
    }

    /** The texts the view and its visible children show, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
