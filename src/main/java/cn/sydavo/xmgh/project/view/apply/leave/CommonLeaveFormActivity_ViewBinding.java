/*
 * Connects each view field of CommonLeaveFormActivity to the view with the matching id under a
 * root view, on top of the fields LeaveFormActivity_ViewBinding connects, and clears them again on
 * unbind. The constructor runs the parent lookup first and then assigns this class's fields.
 * unbind runs in the reverse order: it nulls this class's fields, then hands over to the parent.
 */
package cn.sydavo.xmgh.project.view.apply.leave;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.leave.common.LeaveFormActivity_ViewBinding;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;

public class CommonLeaveFormActivity_ViewBinding extends LeaveFormActivity_ViewBinding {
  private CommonLeaveFormActivity target;

  @UiThread
  public CommonLeaveFormActivity_ViewBinding(CommonLeaveFormActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonLeaveFormActivity_ViewBinding(CommonLeaveFormActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ievType = Utils.findRequiredViewAsType(source, R.id.iev_type, "field 'ievType'", ItemEditView.class);
    target.iovDystocia = Utils.findRequiredViewAsType(source, R.id.iop_dystocia, "field 'iovDystocia'", ItemOptionView.class);
    target.iEvBabiesNum = Utils.findRequiredViewAsType(source, R.id.iev_babiesNum, "field 'iEvBabiesNum'", ItemEditView.class);
    target.iopBeginTime = Utils.findRequiredViewAsType(source, R.id.iop_begin_time, "field 'iopBeginTime'", ItemOptionView.class);
    target.iopEndTime = Utils.findRequiredViewAsType(source, R.id.iop_end_time, "field 'iopEndTime'", ItemOptionView.class);
    target.iopBeginYear = Utils.findRequiredViewAsType(source, R.id.iop_begin_year, "field 'iopBeginYear'", ItemOptionView.class);
    target.iopEndYear = Utils.findRequiredViewAsType(source, R.id.iop_end_year, "field 'iopEndYear'", ItemOptionView.class);
    target.ievNumberOfDays = Utils.findRequiredViewAsType(source, R.id.iev_number_of_days, "field 'ievNumberOfDays'", ItemEditView.class);
    target.ievReplacePerson = Utils.findRequiredViewAsType(source, R.id.iev_replace_person, "field 'ievReplacePerson'", ItemEditView.class);
    target.iAvReason = Utils.findRequiredViewAsType(source, R.id.iav_reason, "field 'iAvReason'", ItemAreaView.class);
  }

  @Override
  public void unbind() {
    CommonLeaveFormActivity target = this.target;
    // Clearing target below makes a second unbind call fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.ievType = null;
    target.iovDystocia = null;
    target.iEvBabiesNum = null;
    target.iopBeginTime = null;
    target.iopEndTime = null;
    target.iopBeginYear = null;
    target.iopEndYear = null;
    target.ievNumberOfDays = null;
    target.ievReplacePerson = null;
    target.iAvReason = null;

    // The parent's fields are cleared only after this class's own fields.
    super.unbind();
  }
}
