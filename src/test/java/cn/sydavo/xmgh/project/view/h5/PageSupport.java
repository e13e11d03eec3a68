package cn.sydavo.xmgh.project.view.h5;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.sydavo.xmgh.project.model.bean.dto.respone.LoginBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.eldanix.base.QDClient;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.im.ImServer;
import stubs.im.ImStandIn;
import stubs.rest.AppSettings;
import stubs.rest.RestStandIn;

/**
 * What the H5, Weex and signature tests share: the stand-ins, the app's own sign-in, a page's call
 * of a bridge handler (as WebViewJavascriptBridge.callHandler makes it) and its answer.
 */
public final class PageSupport {
    private static final AtomicInteger CALLS = new AtomicInteger();

    private PageSupport() {
    }

    /** The REST and IM stand-ins, with the app's settings pointing at them. */
    public static final class Servers {
        public final RestStandIn rest;
        final ImServer im;

        public Servers() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // before the first idle, when App's bind of the IM service is answered
            im = ImStandIn.start(app);
            QDClient.getInstance().init(app);
            idle();
            AppSettings.pointImAt("127.0.0.1", im.getPort());
            rest = AppSettings.startRest();
        }

        public void stop() {
            rest.stop();
            im.stop();
        }
    }

    /** Signs the user in as the login screen does: loginApp, then the profile by the new token. */
    public static void signIn(String account) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", account);
        params.put("password", "Xmgh@123");
        params.put("loginType", "2");
        LoginBean login = Api.getAccountService().loginApp(params)
                .compose(RxUtil.<LoginBean>filterService()).blockingGet();
        UserBean user = AccountProvider.requestUserInfo(login.authToken).blockingGet();
        AccountProvider.get().login(login.authToken, user);
        idle();
    }

    /** The page calls the handler with data; returns what the handler hands to the page's callback. */
    public static String callHandler(BridgeWebView webView, String handler, String data) {
        return answer(webView, call(webView, handler, data));
    }

    /** The page calls the handler with data (and a callback): returns the callback's id. */
    public static String call(BridgeWebView webView, String handler, String data) {
        String callbackId = "cb_" + CALLS.incrementAndGet();
        try {
            Object page = shadowOf(webView).getJavascriptInterface("__jsbridge_native");
            assertNotNull("the page has no bridge", page);
            Method call = page.getClass().getMethod("call", String.class, String.class, String.class);
            call.setAccessible(true);
            call.invoke(page, handler, data, callbackId);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
        return callbackId;
    }

    /** Waits for the answer to the page's callback. */
    public static String answer(BridgeWebView webView, String callbackId) {
        String prefix = "_handleResponse(\"" + callbackId + "\",";
        waitFor(() -> {
            String script = shadowOf(webView).getLastEvaluatedJavascript();
            return script != null && script.contains(prefix);
        });
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String literal = script.substring(script.indexOf(prefix) + prefix.length(), script.lastIndexOf(");"));
        return new Gson().fromJson(literal, String.class);
    }

    /** Taps 确定 on the picker (or dialog) shown last. */
    public static void confirmLatestDialog() {
        tapInLatestDialog("确定");
    }

    /** Taps the button with this text on the dialog shown last. */
    public static void tapInLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        View button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("the dialog has no " + text, button);
        button.performClick();
        idle();
    }

    /** Taps the row with this text in the list of the dialog shown last (a chooser's). */
    public static void tapRowInLatestDialog(String text) {
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertNotNull("the dialog has no list", list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        fail("no row " + text);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's requests run on IO threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }
}
