/*
 * Binds MissMealSumRecordsFilterActivity's two filter views to its fields and attaches debounced
 * click listeners, so the reset and submit buttons call reset() and submit(). The one-argument
 * constructor uses the activity's window decor view as the root for the lookup. unbind clears the
 * fields and detaches both listeners. A second call to unbind throws IllegalStateException instead
 * of failing silently.
 */
package cn.sydavo.xmgh.project.view.apply.meal.record;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.filter.OptionFilterView;
import cn.sydavo.xmgh.project.widget.filter.TimeFilterView;

public class MissMealSumRecordsFilterActivity_ViewBinding implements Unbinder {
    private MissMealSumRecordsFilterActivity target;

    /**
     * The reset and submit views are kept so that unbind can remove their listeners.
     */
    private View view2131298932;
    private View view2131299015;

    @UiThread
    public MissMealSumRecordsFilterActivity_ViewBinding(MissMealSumRecordsFilterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MissMealSumRecordsFilterActivity_ViewBinding(final MissMealSumRecordsFilterActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent from the layout or has another type, and
        // the error message names the field or method.
        target.tfvApplyTime = Utils.findRequiredViewAsType(source, R.id.tfv_apply, "field 'tfvApplyTime'", TimeFilterView.class);
        target.ofvLeaveStatus = Utils.findRequiredViewAsType(source, R.id.ofv_leave_status, "field 'ofvLeaveStatus'", OptionFilterView.class);
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
        view2131298932 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reset();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
        view2131299015 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MissMealSumRecordsFilterActivity target = this.target;
        // Clearing target first makes a later unbind call reach this check and throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tfvApplyTime = null;
        target.ofvLeaveStatus = null;

        view2131298932.setOnClickListener(null);
        view2131298932 = null;
        view2131299015.setOnClickListener(null);
        view2131299015 = null;
    }
}
