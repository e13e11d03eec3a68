/*
 * Binds MessageFragment's title text and message tag view from a given root view and attaches
 * debounced click listeners that call the fragment's handlers. The title triggers tryToLogin, the
 * contact and more icons call toContactPage and onMenuMore, and two separate views both call
 * toSearch. Each clickable view is kept in its own field so unbind can detach its listener. unbind
 * also nulls the fragment's bound fields and throws if the bindings were already cleared.
 */
package cn.sydavo.xmgh.project.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    private View view7f09093d;
    private View view7f0903ed;
    private View view7f0903ee;
    private View view7f090bca;
    private View view7f090429;

    /**
     * Only this two-argument constructor exists, so the caller must pass the fragment's inflated
     * view as source; if any required id is missing, findRequiredView fails.
     */
    @UiThread
    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        View view;
        // A single lookup serves both the field and the click method, and castView checks that the
        // found view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_im_title, "field 'tvTitle' and method 'tryToLogin'");
        target.tvTitle = Utils.castView(view, R.id.tv_im_title, "field 'tvTitle'", TextView.class);
        view7f09093d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tryToLogin();
            }
        });
        // vMsgTag is bound only as a field and gets no listener, so unbind has no stored view to
        // clear for it.
        target.vMsgTag = Utils.findRequiredView(source, R.id.v_msg_tag, "field 'vMsgTag'");
        view = Utils.findRequiredView(source, R.id.iv_menu_contact, "method 'toContactPage'");
        view7f0903ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toContactPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_menu_more, "method 'onMenuMore'");
        view7f0903ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuMore();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_main_search, "method 'toSearch'");
        view7f090bca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSearch();
            }
        });
        // A second view also routes to toSearch, giving two entry points to the same handler, and
        // each needs its own stored view for unbinding.
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'toSearch'");
        view7f090429 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind call fail the null check above.
        this.target = null;

        target.tvTitle = null;
        target.vMsgTag = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // references the fragment and would keep it reachable from the views.
        view7f09093d.setOnClickListener(null);
        view7f09093d = null;
        view7f0903ed.setOnClickListener(null);
        view7f0903ed = null;
        view7f0903ee.setOnClickListener(null);
        view7f0903ee = null;
        view7f090bca.setOnClickListener(null);
        view7f090bca = null;
        view7f090429.setOnClickListener(null);
        view7f090429 = null;
    }
}
