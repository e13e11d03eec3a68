/*
 * Binds the notice text view and wires the confirm button to onPositive through a debouncing
 * listener, which drops rapid repeat taps. unbind clears both references and may run only once.
 */
package cn.sydavo.xmgh.project.view.im;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class ForceOutTipActivity_ViewBinding implements Unbinder {
    private ForceOutTipActivity target;

    private View positiveView;

    @UiThread
    public ForceOutTipActivity_ViewBinding(ForceOutTipActivity target) {
        // With no explicit root, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForceOutTipActivity_ViewBinding(final ForceOutTipActivity target, View source) {
        this.target = target;

        View view;
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_positive, "method 'onPositive'");
        positiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPositive();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForceOutTipActivity target = this.target;
        // A second unbind call fails here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMessage = null;

        // Removing the listener stops the button from calling back into the activity after unbind.
        positiveView.setOnClickListener(null);
        positiveView = null;
    }
}
