package cn.sydavo.xmgh.project.view.apply;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.idle;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.texts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveSaveBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.widget.form.ItemView;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * What the approval-flow and application tests share besides AccountTestSupport (the stand-ins,
 * the sign-in, waiting): opening a screen and reading what it shows.
 */
public final class ApplyTestSupport {

    private ApplyTestSupport() {
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null
                ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        T activity = controller.setup().get();
        idle();
        return activity;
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
        return submitLeave("事假", reason);
    }

    /** 张三's leave of the type, of two days, submitted to 李四 as {@link #submitLeave(String)}. */
    static String submitLeave(String type, String reason) {
        Map<String, String> form = new HashMap<>();
        form.put("leaveType", type);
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

    /** Lays the window out again at its screen's size (a list lays out the rows it now has). */
    static void layoutScreen(View root) {
        root.requestLayout();
        idle();
    }

    /** Taps the row of the list that shows the text. */
    static void clickRow(RecyclerView list, String text) {
        clickRow(list, text, View.NO_ID);
    }

    /** Taps the row of the list that shows the text, on its view with the id where it has one. */
    static void clickRow(RecyclerView list, String text, int anchorId) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            if (row != null && texts(row).contains(text)) {
                View anchor = anchorId == View.NO_ID ? null : row.findViewById(anchorId);
                tap(anchor != null ? anchor : row);
                idle();
                return;
            }
        }
        fail("no row shows " + text + ": " + texts(list));
    }

    /** The row of the list at the position, scrolled to. */
    static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layoutScreen(list.getRootView());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the shown text where it takes taps: on itself or the nearest parent that does. */
    static void clickText(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        layoutScreen(root);
        View found = findText(root, text);
        assertNotNull("the screen does not show " + text, found);
        while (!found.isClickable() && found.getParent() instanceof View) found = (View) found.getParent();
        tap(found);
        idle();
    }

    /** The visible TextView showing exactly the text, or null. */
    public static View findText(View view, String text) {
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
}
