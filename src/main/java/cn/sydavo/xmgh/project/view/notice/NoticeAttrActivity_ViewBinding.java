/*
 * Binds the confirm button and the add image of NoticeAttrActivity to its fields and sends their
 * clicks to onConfirm and onAddClick. The constructor finds each view under a root view and stores
 * it on the activity. It also keeps its own reference to each clickable view so that unbind can
 * detach the listener later. unbind clears all of this and may run only once.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.flyco.roundview.RoundTextView;

public class NoticeAttrActivity_ViewBinding implements Unbinder {
    private NoticeAttrActivity target;

    private View view7f0906eb;

    private View view7f090363;

    @UiThread
    public NoticeAttrActivity_ViewBinding(NoticeAttrActivity target) {
        // With no root given, the search runs over the window's decor view, so the activity's
        // layout must already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeAttrActivity_ViewBinding(final NoticeAttrActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rtv_confirm, "field 'rtvConfirm' and method 'onConfirm'");
        target.rtvConfirm = Utils.castView(view, R.id.rtv_confirm, "field 'rtvConfirm'", RoundTextView.class);
        view7f0906eb = view;
        // DebouncingOnClickListener filters clicks that arrive in quick succession, so a burst of
        // taps does not call onConfirm several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_cloud, "field 'ivAddCloud' and method 'onAddClick'");
        target.ivAddCloud = Utils.castView(view, R.id.iv_add_cloud, "field 'ivAddCloud'", ImageView.class);
        view7f090363 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeAttrActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound at
        // most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rtvConfirm = null;
        target.ivAddCloud = null;

        // The listeners are removed because they capture the activity, which would otherwise stay
        // reachable through the views.
        view7f0906eb.setOnClickListener(null);
        view7f0906eb = null;
        view7f090363.setOnClickListener(null);
        view7f090363 = null;
    }
}
