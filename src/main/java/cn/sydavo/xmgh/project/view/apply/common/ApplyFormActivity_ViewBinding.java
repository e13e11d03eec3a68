/*
 * Connects ApplyFormActivity's attachment views to its layout. It finds the attachment list and
 * the operate container by id, assigns them to the activity's fields, and routes clicks on the
 * camera, album and file buttons to onAttrChoice. unbind undoes all of this and may run only once.
 */
package cn.sydavo.xmgh.project.view.apply.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class ApplyFormActivity_ViewBinding implements Unbinder {
    private ApplyFormActivity target;

    private View flCameraView;

    private View flImageView;

    private View flAttrView;

    @UiThread
    public ApplyFormActivity_ViewBinding(ApplyFormActivity target) {
        // The one-argument constructor searches the window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyFormActivity_ViewBinding(final ApplyFormActivity target, View source) {
        this.target = target;

        // Every lookup is required, so a layout missing one of these ids fails at bind time with
        // an exception that names the field or method.
        target.attrRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_attr, "field 'attrRecycler'", RecyclerView.class);
        target.attrOperateContainer = Utils.findRequiredView(source, R.id.fl_attr_operate_container, "field 'attrOperateContainer'");
        flCameraView = Utils.findRequiredView(source, R.id.fl_camera, "method 'onAttrChoice'");
        // The debouncing listener ignores extra clicks that arrive in quick succession, so one tap
        // opens one picker.
        flCameraView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAttrChoice(clicked);
            }
        });
        flImageView = Utils.findRequiredView(source, R.id.fl_image, "method 'onAttrChoice'");
        flImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAttrChoice(clicked);
            }
        });
        flAttrView = Utils.findRequiredView(source, R.id.fl_attr, "method 'onAttrChoice'");
        flAttrView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAttrChoice(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyFormActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching views that are
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.attrRecycler = null;
        target.attrOperateContainer = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        flCameraView.setOnClickListener(null);
        flCameraView = null;
        flImageView.setOnClickListener(null);
        flImageView = null;
        flAttrView.setOnClickListener(null);
        flAttrView = null;
    }
}
