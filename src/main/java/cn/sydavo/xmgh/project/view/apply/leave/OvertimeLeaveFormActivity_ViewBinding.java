/*
 * Binds the overtime leave form's own views onto the activity's fields and clears them again. The
 * one-argument constructor searches under the activity window's decor view. The two-argument
 * constructor first lets the parent binding attach the shared leave-form fields, then resolves
 * nine more views by id and casts each to its widget type. unbind() does the reverse: it drops its
 * target reference, nulls the nine fields, and then calls the parent's unbind.
 */
package cn.sydavo.xmgh.project.view.apply.leave;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.leave.common.LeaveFormActivity_ViewBinding;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;

public class OvertimeLeaveFormActivity_ViewBinding extends LeaveFormActivity_ViewBinding {
    private OvertimeLeaveFormActivity target;

    @UiThread
    public OvertimeLeaveFormActivity_ViewBinding(OvertimeLeaveFormActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OvertimeLeaveFormActivity_ViewBinding(OvertimeLeaveFormActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from the layout or the view
        // has a different type. Renaming, removing or retyping any of these ids in the layout
        // therefore makes the screen fail while binding.
        target.ievType = Utils.findRequiredViewAsType(source, R.id.iev_type, "field 'ievType'", ItemEditView.class);
        target.iopBeginTime = Utils.findRequiredViewAsType(source, R.id.iop_begin_time, "field 'iopBeginTime'", ItemOptionView.class);
        target.iopEndTime = Utils.findRequiredViewAsType(source, R.id.iop_end_time, "field 'iopEndTime'", ItemOptionView.class);
        target.ievNumberOfDays = Utils.findRequiredViewAsType(source, R.id.iev_number_of_days, "field 'ievNumberOfDays'", ItemEditView.class);
        target.ievTimeLength = Utils.findRequiredViewAsType(source, R.id.iev_time_length, "field 'ievTimeLength'", ItemEditView.class);
        target.ievReplacePerson = Utils.findRequiredViewAsType(source, R.id.iev_replace_person, "field 'ievReplacePerson'", ItemEditView.class);
        target.iAvReason = Utils.findRequiredViewAsType(source, R.id.iav_reason, "field 'iAvReason'", ItemAreaView.class);
        target.iovOverTimeRecord = Utils.findRequiredViewAsType(source, R.id.iov_overtime_record, "field 'iovOverTimeRecord'", ItemOptionView.class);
        target.recyclerDetail = Utils.findRequiredViewAsType(source, R.id.recycler_detail, "field 'recyclerDetail'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OvertimeLeaveFormActivity target = this.target;
        // A null target means unbind already ran, so a second call fails loudly instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ievType = null;
        target.iopBeginTime = null;
        target.iopEndTime = null;
        target.ievNumberOfDays = null;
        target.ievTimeLength = null;
        target.ievReplacePerson = null;
        target.iAvReason = null;
        target.iovOverTimeRecord = null;
        target.recyclerDetail = null;

        // The parent's fields are cleared only after this class has cleared its own.
        super.unbind();
    }
}
