/*
 * Binds the duty-leave form's eight widgets from a root view onto the activity's fields, layered
 * on top of the shared leave-form bindings, and clears them again on unbind. The one-argument
 * constructor uses the window's decor view as that root. The constructor calls super first, so the
 * parent's views are bound before these. unbind nulls this class's fields and then delegates to
 * the parent.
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

public class DutyLeaveFormActivity_ViewBinding extends LeaveFormActivity_ViewBinding {
  private DutyLeaveFormActivity target;

  @UiThread
  public DutyLeaveFormActivity_ViewBinding(DutyLeaveFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DutyLeaveFormActivity_ViewBinding(DutyLeaveFormActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing from the
    // layout or the view is not of the given class.
    target.ievType = Utils.findRequiredViewAsType(source, R.id.iev_type, "field 'ievType'", ItemEditView.class);
    target.iopBeginTime = Utils.findRequiredViewAsType(source, R.id.iop_begin_time, "field 'iopBeginTime'", ItemOptionView.class);
    target.iopEndTime = Utils.findRequiredViewAsType(source, R.id.iop_end_time, "field 'iopEndTime'", ItemOptionView.class);
    target.ievNumberOfDays = Utils.findRequiredViewAsType(source, R.id.iev_number_of_days, "field 'ievNumberOfDays'", ItemEditView.class);
    target.ievReplacePerson = Utils.findRequiredViewAsType(source, R.id.iev_replace_person, "field 'ievReplacePerson'", ItemEditView.class);
    target.iAvReason = Utils.findRequiredViewAsType(source, R.id.iav_reason, "field 'iAvReason'", ItemAreaView.class);
    target.iovDutyRecord = Utils.findRequiredViewAsType(source, R.id.iov_duty_record, "field 'iovDutyRecord'", ItemOptionView.class);
    target.recyclerDetail = Utils.findRequiredViewAsType(source, R.id.recycler_detail, "field 'recyclerDetail'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DutyLeaveFormActivity target = this.target;
    // The target reference doubles as the bound flag, so a second unbind throws instead of
    // silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ievType = null;
    target.iopBeginTime = null;
    target.iopEndTime = null;
    target.ievNumberOfDays = null;
    target.ievReplacePerson = null;
    target.iAvReason = null;
    target.iovDutyRecord = null;
    target.recyclerDetail = null;

    // The parent is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
