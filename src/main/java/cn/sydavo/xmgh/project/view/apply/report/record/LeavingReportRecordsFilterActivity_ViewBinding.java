/*
 * Connects LeavingReportRecordsFilterActivity to its layout. The constructor looks up the four
 * filter views by id and assigns them into the activity's fields. It then wires the reset and
 * submit buttons to the activity's reset() and submit(). unbind reverses this: it detaches both
 * click listeners and nulls every field, so the views are no longer reachable through the
 * activity.
 */
package cn.sydavo.xmgh.project.view.apply.report.record;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.filter.OptionFilterView;
import cn.sydavo.xmgh.project.widget.filter.TimeFilterView;

public class LeavingReportRecordsFilterActivity_ViewBinding implements Unbinder {
    private LeavingReportRecordsFilterActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View resetView;
    private View submitView;

    @UiThread
    public LeavingReportRecordsFilterActivity_ViewBinding(LeavingReportRecordsFilterActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeavingReportRecordsFilterActivity_ViewBinding(final LeavingReportRecordsFilterActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type,
        // and the message names the field.
        target.applyTime = Utils.findRequiredViewAsType(source, R.id.tfv_apply_time, "field 'applyTime'", TimeFilterView.class);
        target.leavingTime = Utils.findRequiredViewAsType(source, R.id.tfv_leaving_time, "field 'leavingTime'", TimeFilterView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.ofv_status, "field 'status'", OptionFilterView.class);
        target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
        resetView = view;
        // The debouncing listener ignores further taps until the main thread has run its posted
        // re-enable, which guards reset and submit against rapid double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reset();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    /**
     * A second call throws IllegalStateException, because the first call clears target.
     */
    @Override
    @CallSuper
    public void unbind() {
        LeavingReportRecordsFilterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.applyTime = null;
        target.leavingTime = null;
        target.status = null;
        target.etReason = null;

        // Removing the listeners drops the anonymous classes' hold on target, which they captured
        // in the constructor.
        resetView.setOnClickListener(null);
        resetView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
