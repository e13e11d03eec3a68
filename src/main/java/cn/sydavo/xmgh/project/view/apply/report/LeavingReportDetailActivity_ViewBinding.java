/*
 * Binds the detail screen's views by id and releases them again. The constructor first lets the
 * workflow base binding attach its own views, then looks up twelve views in the given source view
 * and assigns them to the activity's fields. unbind reverses this: it nulls those fields and then
 * calls the base unbind. It may run only once per binding.
 */
package cn.sydavo.xmgh.project.view.apply.report;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity_ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public class LeavingReportDetailActivity_ViewBinding extends WorkFlowDetailActivity_ViewBinding {
    /**
     * Held only so unbind can clear the fields. Once unbind nulls it, it also marks the binding as
     * released.
     */
    private LeavingReportDetailActivity target;

    @UiThread
    public LeavingReportDetailActivity_ViewBinding(LeavingReportDetailActivity target) {
        // With no explicit source, lookups search the window's whole decor view, so the layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeavingReportDetailActivity_ViewBinding(LeavingReportDetailActivity target, View source) {
        // The base class binds its fields first, so its views are available before this class's
        // lookups run.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the requested
        // type. The quoted field name appears in that error message.
        target.sdvAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdvAvatar'", SimpleDraweeView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
        target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
        target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrgName'", TextView.class);
        target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
        target.tvLeavingAddress = Utils.findRequiredViewAsType(source, R.id.tv_leaving_address, "field 'tvLeavingAddress'", TextView.class);
        target.tvLeavingReason = Utils.findRequiredViewAsType(source, R.id.tv_leaving_reason, "field 'tvLeavingReason'", TextView.class);
        target.tvTimeLength = Utils.findRequiredViewAsType(source, R.id.tv_time_length, "field 'tvTimeLength'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    }

    @Override
    public void unbind() {
        LeavingReportDetailActivity target = this.target;
        // A second unbind fails here instead of silently nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are touched, so the guard above also catches a re-entrant
        // call.
        this.target = null;

        target.sdvAvatar = null;
        target.tvName = null;
        target.tvActivity = null;
        target.tvApplyTime = null;
        target.tvOrgName = null;
        target.tvBeginTime = null;
        target.tvEndTime = null;
        target.tvDays = null;
        target.tvLeavingAddress = null;
        target.tvLeavingReason = null;
        target.tvTimeLength = null;
        target.tvReason = null;

        // The base views are released last, the reverse of the order in the constructor.
        super.unbind();
    }
}
