/*
 * Connects WorkflowChatActivity's vBack field and its back and rotate click handlers to views in
 * the layout, and undoes that wiring on unbind.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class WorkflowChatActivity_ViewBinding implements Unbinder {
    private WorkflowChatActivity target;

    private View backClickView;
    private View rotateClickView;

    @UiThread
    public WorkflowChatActivity_ViewBinding(WorkflowChatActivity target) {
        // Binds against the activity's whole decor view, so both IDs must exist somewhere in its
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkflowChatActivity_ViewBinding(final WorkflowChatActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the ID is absent, so a layout without
        // rfl_back fails at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.rfl_back, "field 'vBack' and method 'onBackPressed'");
        target.vBack = view;
        backClickView = view;
        // The debouncing listener ignores repeated clicks in quick succession, which prevents a
        // double back or double rotate.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.rfl_screen_rotate, "method 'onRotate'");
        rotateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRotate();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkflowChatActivity target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target, the field and both listeners drops every reference to the activity
        // once it is destroyed.
        this.target = null;

        target.vBack = null;

        backClickView.setOnClickListener(null);
        backClickView = null;
        rotateClickView.setOnClickListener(null);
        rotateClickView = null;
    }
}
