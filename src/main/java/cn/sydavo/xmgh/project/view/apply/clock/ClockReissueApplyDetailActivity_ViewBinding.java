/*
 * Connects the detail activity's view fields to views in a view tree and later clears them. The
 * one-argument constructor uses the activity window's decor view as the source. The two-argument
 * constructor lets the parent binding bind its own fields first, then looks up each view by id and
 * expected type. unbind may run only once: it nulls this class's fields before the parent clears
 * its own.
 */
package cn.sydavo.xmgh.project.view.apply.clock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity_ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public class ClockReissueApplyDetailActivity_ViewBinding extends WorkFlowDetailActivity_ViewBinding {
    /**
     * Holds the bound activity until unbind, and is null after that.
     */
    private ClockReissueApplyDetailActivity target;

    @UiThread
    public ClockReissueApplyDetailActivity_ViewBinding(ClockReissueApplyDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClockReissueApplyDetailActivity_ViewBinding(ClockReissueApplyDetailActivity target, View source) {
        // The parent's fields are bound first, so the workflow parts of the layout are ready
        // before the form-specific views are looked up.
        super(target, source);

        this.target = target;

        // Each lookup fails with an exception if the id is missing from the source tree or the
        // view has a different type, so the layout must contain all ten views.
        target.sdvAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdvAvatar'", SimpleDraweeView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
        target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
        target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrgName'", TextView.class);
        target.tvShiftTime = Utils.findRequiredViewAsType(source, R.id.tv_shift_time, "field 'tvShiftTime'", TextView.class);
        target.tvClockTime = Utils.findRequiredViewAsType(source, R.id.tv_clock_time, "field 'tvClockTime'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.attrRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_attr, "field 'attrRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ClockReissueApplyDetailActivity target = this.target;
        // A second unbind finds the target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sdvAvatar = null;
        target.tvName = null;
        target.tvActivity = null;
        target.tvApplyTime = null;
        target.tvOrgName = null;
        target.tvShiftTime = null;
        target.tvClockTime = null;
        target.tvUnit = null;
        target.tvReason = null;
        target.attrRecycler = null;

        // The parent unbinds last, after every field of this class has been released.
        super.unbind();
    }
}
