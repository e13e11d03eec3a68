/*
 * Connects ChooseSuppliesActivity's confirm button to the rtvConfirm field and sends its taps to
 * onViewClicked through a DebouncingOnClickListener. The binding keeps its own reference to the
 * view, so unbind can remove the listener and clear the field later.
 */
package cn.sydavo.xmgh.project.view.office.purchase;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.flyco.roundview.RoundTextView;

public class ChooseSuppliesActivity_ViewBinding implements Unbinder {
    private ChooseSuppliesActivity target;

    private View rtvConfirmView;

    @UiThread
    public ChooseSuppliesActivity_ViewBinding(ChooseSuppliesActivity target) {
        // Uses the window's decor view as the root, so the lookup searches the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseSuppliesActivity_ViewBinding(final ChooseSuppliesActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, using this description, if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.rtv_confirm, "field 'rtvConfirm' and method 'onViewClicked'");
        target.rtvConfirm = Utils.castView(view, R.id.rtv_confirm, "field 'rtvConfirm'", RoundTextView.class);
        // Kept apart from the field so unbind can still reach the view after target.rtvConfirm is
        // set to null.
        rtvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseSuppliesActivity target = this.target;
        // Calling unbind a second time throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rtvConfirm = null;

        rtvConfirmView.setOnClickListener(null);
        rtvConfirmView = null;
    }
}
