/*
 * Binds the termination-leave detail form's views into TerminateLeaveApplyDetailActivity, on top
 * of the workflow bindings from WorkFlowDetailActivity_ViewBinding. The constructor lets the
 * parent bind its views first, then looks up the fourteen form views. unbind nulls these fields
 * first and then hands off to the parent. A second unbind call throws, because the stored target
 * is cleared on the first call.
 */
package cn.sydavo.xmgh.project.view.apply.terminate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity_ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public class TerminateLeaveApplyDetailActivity_ViewBinding extends WorkFlowDetailActivity_ViewBinding {
    /**
     * A typed reference to the detail activity, needed to reach the form fields that the parent
     * binding does not assign.
     */
    private TerminateLeaveApplyDetailActivity target;

    @UiThread
    public TerminateLeaveApplyDetailActivity_ViewBinding(TerminateLeaveApplyDetailActivity target) {
        // The decor view covers the whole window, so the form layout must already be inflated into
        // it before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TerminateLeaveApplyDetailActivity_ViewBinding(TerminateLeaveApplyDetailActivity target, View source) {
        // Calling super first binds the workflow views, so a workflow view missing from the layout
        // throws before this class assigns anything.
        super(target, source);
        this.target = target;

        // Every id here must exist in the source view tree with exactly this type, or the lookup
        // throws and names the field.
        target.sdvAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdvAvatar'", SimpleDraweeView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
        target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
        target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrgName'", TextView.class);
        target.tvLeaveType = Utils.findRequiredViewAsType(source, R.id.tv_leave_type, "field 'tvLeaveType'", TextView.class);
        target.tvLeaveBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_begin_time, "field 'tvLeaveBeginTime'", TextView.class);
        target.tvLeaveEndTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_end_time, "field 'tvLeaveEndTime'", TextView.class);
        target.tvLeaveReason = Utils.findRequiredViewAsType(source, R.id.tv_leave_reason, "field 'tvLeaveReason'", TextView.class);
        target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.attrRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_attr, "field 'attrRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TerminateLeaveApplyDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before touching the fields makes a repeated unbind fail at the check
        // above instead of nulling fields twice.
        this.target = null;

        target.sdvAvatar = null;
        target.tvName = null;
        target.tvActivity = null;
        target.tvApplyTime = null;
        target.tvOrgName = null;
        target.tvLeaveType = null;
        target.tvLeaveBeginTime = null;
        target.tvLeaveEndTime = null;
        target.tvLeaveReason = null;
        target.tvBeginTime = null;
        target.tvEndTime = null;
        target.tvDays = null;
        target.tvReason = null;
        target.attrRecycler = null;

        // Called last, so the parent binding releases its own views after this class has released
        // the form views.
        super.unbind();
    }
}
