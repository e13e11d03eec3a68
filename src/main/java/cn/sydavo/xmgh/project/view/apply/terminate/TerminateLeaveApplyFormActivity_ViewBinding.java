/*
 * Butter Knife binding for TerminateLeaveApplyFormActivity. The constructor lets the superclass
 * bind its views, then looks up each form view by id and assigns it to the activity's
 * package-private field. unbind reverses this and then calls the superclass.
 */
package cn.sydavo.xmgh.project.view.apply.terminate;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.common.ApplyFormActivity_ViewBinding;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemSwitcherView;

public class TerminateLeaveApplyFormActivity_ViewBinding extends ApplyFormActivity_ViewBinding {
  private TerminateLeaveApplyFormActivity target;

  @UiThread
  public TerminateLeaveApplyFormActivity_ViewBinding(TerminateLeaveApplyFormActivity target) {
    // Searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TerminateLeaveApplyFormActivity_ViewBinding(TerminateLeaveApplyFormActivity target,
      View source) {
    // Superclass fields are bound before this class's fields.
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception naming the field if the view is missing or of the wrong
    // type.
    target.ievLeaveType = Utils.findRequiredViewAsType(source, R.id.iev_leave_type, "field 'ievLeaveType'", ItemEditView.class);
    target.iovLeaveBeginTime = Utils.findRequiredViewAsType(source, R.id.iov_leave_begin_time, "field 'iovLeaveBeginTime'", ItemOptionView.class);
    target.iovLeaveEndTime = Utils.findRequiredViewAsType(source, R.id.iov_leave_end_time, "field 'iovLeaveEndTime'", ItemOptionView.class);
    target.iavLeaveReason = Utils.findRequiredViewAsType(source, R.id.iav_leave_reason, "field 'iavLeaveReason'", ItemAreaView.class);
    // The field is named iovBegin but bound to iov_begin_time; iovEnd is bound the same way to
    // iov_end_time.
    target.iovBegin = Utils.findRequiredViewAsType(source, R.id.iov_begin_time, "field 'iovBegin'", ItemOptionView.class);
    target.iovEnd = Utils.findRequiredViewAsType(source, R.id.iov_end_time, "field 'iovEnd'", ItemOptionView.class);
    target.ievDays = Utils.findRequiredViewAsType(source, R.id.iev_days, "field 'ievDays'", ItemEditView.class);
    target.ievTimeLength = Utils.findRequiredViewAsType(source, R.id.iev_time_length, "field 'ievTimeLength'", ItemEditView.class);
    target.ievOrg = Utils.findRequiredViewAsType(source, R.id.iev_org, "field 'ievOrg'", ItemEditView.class);
    target.iavReason = Utils.findRequiredViewAsType(source, R.id.iav_reason, "field 'iavReason'", ItemAreaView.class);
    target.isvSeparateOa = Utils.findRequiredViewAsType(source, R.id.isw_separateOa, "field 'isvSeparateOa'", ItemSwitcherView.class);
    target.recyclerDetail = Utils.findRequiredViewAsType(source, R.id.recycler_detail, "field 'recyclerDetail'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TerminateLeaveApplyFormActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ievLeaveType = null;
    target.iovLeaveBeginTime = null;
    target.iovLeaveEndTime = null;
    target.iavLeaveReason = null;
    target.iovBegin = null;
    target.iovEnd = null;
    target.ievDays = null;
    target.ievTimeLength = null;
    target.ievOrg = null;
    target.iavReason = null;
    target.isvSeparateOa = null;
    target.recyclerDetail = null;

    // Superclass bindings are cleared after this class's fields.
    super.unbind();
  }
}
