package cn.sydavo.xmgh.project.view.h5;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.idle;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.shadows.ShadowDialog;

/**
 * What the H5, Weex and signature tests share besides AccountTestSupport (the stand-ins, the
 * sign-in, waiting): a page's call of a bridge handler (as WebViewJavascriptBridge.callHandler
 * makes it) and its answer.
 */
public final class PageSupport {
    private static final AtomicInteger CALLS = new AtomicInteger();

    private PageSupport() {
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
        tap(button);
        idle();
    }

    /** Taps the row with this text in the list of the dialog shown last (a chooser's). */
    public static void tapRowInLatestDialog(String text) {
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertNotNull("the dialog has no list", list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                tap(list, i);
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
}
