/*
 * Connects LeaveDetailActivity's view fields to the views in its layout. The constructor first
 * lets the workflow base binding fill its own fields, then looks up each view by id under the
 * given root and stores it in the activity. unbind does the reverse: it clears this class's fields
 * and then calls the base unbind. Each lookup is required, so a missing id or a view of the wrong
 * class fails while the binding is being built.
 */
package cn.sydavo.xmgh.project.view.apply.leave.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity_ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public class LeaveDetailActivity_ViewBinding extends WorkFlowDetailActivity_ViewBinding {
    /**
     * Holds the bound activity until unbind; null means the bindings have already been cleared.
     */
    private LeaveDetailActivity target;

    @UiThread
    public LeaveDetailActivity_ViewBinding(LeaveDetailActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeaveDetailActivity_ViewBinding(LeaveDetailActivity target, View source) {
        // The base binding runs first, so inherited fields are set before these ones.
        super(target, source);

        this.target = target;

        // If the id is absent or the view is not of the given class, the lookup throws
        // IllegalStateException, and the quoted field name appears in its message.
        target.sdvAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdvAvatar'", SimpleDraweeView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
        target.tvLeaveType = Utils.findRequiredViewAsType(source, R.id.tv_leave_type, "field 'tvLeaveType'", TextView.class);
        target.tvLeaveBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_begin_time, "field 'tvLeaveBeginTime'", TextView.class);
        target.tvLeaveEndTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_end_time, "field 'tvLeaveEndTime'", TextView.class);
        target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
        target.tvTimeLength = Utils.findRequiredViewAsType(source, R.id.tv_time_length, "field 'tvTimeLength'", TextView.class);
        // The layout must hold a ViewGroup at each of the four section container ids, or the cast
        // check fails.
        target.llContinuously = Utils.findRequiredViewAsType(source, R.id.ll_continuously, "field 'llContinuously'", ViewGroup.class);
        target.tvContinuously = Utils.findRequiredViewAsType(source, R.id.tv_continuously, "field 'tvContinuously'", TextView.class);
        target.llDutyRecord = Utils.findRequiredViewAsType(source, R.id.ll_duty_record, "field 'llDutyRecord'", ViewGroup.class);
        target.tvDutyRecord = Utils.findRequiredViewAsType(source, R.id.tv_duty_record, "field 'tvDutyRecord'", TextView.class);
        target.llOvertimeRecord = Utils.findRequiredViewAsType(source, R.id.ll_overtime_record, "field 'llOvertimeRecord'", ViewGroup.class);
        target.tvOvertimeRecord = Utils.findRequiredViewAsType(source, R.id.tv_overtime_record, "field 'tvOvertimeRecord'", TextView.class);
        target.llBreastfeed = Utils.findRequiredViewAsType(source, R.id.ll_breastfeed, "field 'llBreastfeed'", ViewGroup.class);
        target.tvBreastfeed = Utils.findRequiredViewAsType(source, R.id.tv_breastfeed, "field 'tvBreastfeed'", TextView.class);
        target.llBgan = Utils.findRequiredViewAsType(source, R.id.ll_b_person, "field 'llBgan'", ViewGroup.class);
        target.tvBgan = Utils.findRequiredViewAsType(source, R.id.tv_b_gang, "field 'tvBgan'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        // The field is a plain View, so no type check is made, only a presence check.
        target.llHoursContainer = Utils.findRequiredView(source, R.id.ll_hours_container, "field 'llHoursContainer'");
        target.attrRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_attr, "field 'attrRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Copying the target to a local and then nulling the member makes a second unbind throw
        // instead of running twice.
        LeaveDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields leaves the activity with no references to the old views.
        target.sdvAvatar = null;
        target.tvName = null;
        target.tvActivity = null;
        target.tvLeaveType = null;
        target.tvLeaveBeginTime = null;
        target.tvLeaveEndTime = null;
        target.tvDays = null;
        target.tvTimeLength = null;
        target.llContinuously = null;
        target.tvContinuously = null;
        target.llDutyRecord = null;
        target.tvDutyRecord = null;
        target.llOvertimeRecord = null;
        target.tvOvertimeRecord = null;
        target.llBreastfeed = null;
        target.tvBreastfeed = null;
        target.llBgan = null;
        target.tvBgan = null;
        target.tvReason = null;
        target.tvDepartment = null;
        target.tvUnit = null;
        target.llHoursContainer = null;
        target.attrRecycler = null;

        // The base unbind runs last, the reverse of the constructor order.
        super.unbind();
    }
}
