package cn.sydavo.xmgh.project.view.apply;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.model.bean.dto.respone.LoginBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveSaveBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.widget.form.ItemView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.im.ImServer;
import stubs.im.ImStandIn;
import stubs.rest.AppSettings;
import stubs.rest.RestStandIn;

/**
 * What the approval-flow and application tests share: signing in through the app's own login
 * call, waiting for the app's background requests, opening the screen an activity started and
 * reading what a screen shows.
 */
final class ApplyTestSupport {

    static final String PASSWORD = "Xmgh@123";

    private ApplyTestSupport() {
    }

    /** The REST and IM stand-ins, with the app's settings pointing at them. */
    static final class Servers {
        final RestStandIn rest;
        final ImServer im;

        Servers() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            try {
                // App bound the IM service in onCreate, before a test could register a binder, so
                // Robolectric answers that bind with none, which QDClient can't take. These jobs
                // use no chat; the IM stand-in only keeps the app's IM address on loopback.
                idle();
            } catch (NullPointerException bindWithoutBinder) {
                // the IM client stays unbound
            }
            im = ImStandIn.start(app);
            AppSettings.pointImAt("127.0.0.1", im.getPort());
            rest = AppSettings.startRest();
        }

        void stop() {
            rest.stop();
            im.stop();
        }
    }

    /** Signs the user in as the login screen does: loginApp, then the profile by the new token. */
    static void signIn(String account) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", account);
        params.put("password", PASSWORD);
        params.put("loginType", "2");
        LoginBean login = Api.getAccountService().loginApp(params)
                .compose(RxUtil.<LoginBean>filterService()).blockingGet();
        UserBean user = AccountProvider.requestUserInfo(login.authToken).blockingGet();
        AccountProvider.get().login(login.authToken, user);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's requests run on IO threads). */
    static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null
                ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    /** Opens the activity the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openStarted(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", started);
        if (!type.getName().equals(started.getComponent().getClassName())) {
            fail("started " + started.getComponent().getClassName() + ", not " + type.getName());
        }
        return open(type, started);
    }

    /** The form item of the screen with the id. */
    static ItemView item(Activity activity, int id) {
        return (ItemView) activity.findViewById(id);
    }

    /** The first list of the screen that shows the text, once it does. */
    static RecyclerView listShowing(Activity activity, String text) {
        waitForText(activity, text);
        return listShowing(activity.getWindow().getDecorView(), text);
    }

    /** The first list under the view that shows the text. */
    static RecyclerView listShowing(View root, String text) {
        layoutScreen(root);
        RecyclerView[] found = new RecyclerView[1];
        find(root, text, found);
        assertNotNull("no list shows " + text, found[0]);
        return found[0];
    }

    private static void find(View view, String text, RecyclerView[] found) {
        if (found[0] != null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RecyclerView && texts(view).contains(text)) {
            found[0] = (RecyclerView) view;
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) find(group.getChildAt(i), text, found);
        }
    }

    /**
     * 张三's 事假 of two days, saved and submitted to his leader 李四 through the app's services,
     * as the leave form and its submit page send it. Returns the flow instance id (wiid).
     */
    static String submitLeave(String reason) {
        Map<String, String> form = new HashMap<>();
        form.put("leaveType", "事假");
        form.put("beginTime", "2026-12-21 09:00:00");
        form.put("endTime", "2026-12-22 18:00:00");
        form.put("days", "2");
        form.put("reason", reason);
        LeaveSaveBean saved = Api.getApplyService().saveLeaveApply(form)
                .compose(RxUtil.<LeaveSaveBean>filterService()).blockingGet();
        Map<String, String> submit = new HashMap<>();
        submit.put("myId", saved.myId);
        submit.put("wiid", saved.wiId);
        submit.put("isSubmit", "1");
        submit.put("activityCode", "leader");
        submit.put("toListUser[0].userId", "2");
        submit.put("toListUser[0].realName", "李四");
        Api.getApplyService().submitLeaveApply(submit).compose(RxUtil.<String>filterService()).blockingGet();
        return saved.wiId;
    }

    /** Waits for the screen to show the text somewhere. */
    static void waitForText(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        try {
            waitFor(() -> {
                layoutScreen(root);
                return texts(root).contains(text);
            });
        } catch (AssertionError e) {
            throw new AssertionError("the screen does not show " + text + ":\n" + texts(root), e);
        }
    }

    /** Lays a window out as a phone's screen. */
    static void layoutScreen(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Lays the view out at a phone's width, as tall as its content (all rows of a list). */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1080, Math.max(view.getMeasuredHeight(), 1920));
    }

    /** Clicks the row of the list that shows the text. */
    static void clickRow(RecyclerView list, String text) {
        clickRow(list, text, View.NO_ID);
    }

    /** Clicks the row of the list that shows the text, on its view with the id where it has one. */
    static void clickRow(RecyclerView list, String text, int anchorId) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                View anchor = anchorId == View.NO_ID ? null : row.findViewById(anchorId);
                (anchor != null ? anchor : row).performClick();
                idle();
                return;
            }
        }
        fail("no row shows " + text + ": " + texts(list));
    }

    /** Taps the shown text where it takes taps: on itself or the nearest parent that does. */
    static void clickText(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        layoutScreen(root);
        View found = findText(root, text);
        assertNotNull("the screen does not show " + text, found);
        while (!found.isClickable() && found.getParent() instanceof View) found = (View) found.getParent();
        found.performClick();
        idle();
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** All the text a view and its children show, one piece a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
