/*
 * Connects the confirm button in CloudOrgSwitchActivity to its onConfirmClick method and removes
 * that link on unbind.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class CloudOrgSwitchActivity_ViewBinding implements Unbinder {
    private CloudOrgSwitchActivity target;

    private View rtvConfirmView;

    @UiThread
    public CloudOrgSwitchActivity_ViewBinding(CloudOrgSwitchActivity target) {
        // Binds against the window's decor view, so the button is looked up in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudOrgSwitchActivity_ViewBinding(final CloudOrgSwitchActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rtv_confirm, "method 'onConfirmClick'");
        rtvConfirmView = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps triggers a single
        // confirm.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        rtvConfirmView.setOnClickListener(null);
        rtvConfirmView = null;
    }
}
