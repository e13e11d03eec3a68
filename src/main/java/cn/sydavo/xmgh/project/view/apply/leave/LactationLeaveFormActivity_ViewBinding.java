/*
 * Connects the lactation form's view fields to the views found by id under a root view. The base
 * binding runs first for the shared form fields, then this class fills its own. unbind reverses
 * this: it clears its own fields before handing over to the base, and it refuses a second call.
 */
package cn.sydavo.xmgh.project.view.apply.leave;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.leave.common.LeaveFormActivity_ViewBinding;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;

public class LactationLeaveFormActivity_ViewBinding extends LeaveFormActivity_ViewBinding {
  /**
   * Kept only so unbind can reach the fields; it is set to null once unbinding starts.
   */
  private LactationLeaveFormActivity target;

  @UiThread
  public LactationLeaveFormActivity_ViewBinding(LactationLeaveFormActivity target) {
    // Uses the activity window's decor view as the root in which the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LactationLeaveFormActivity_ViewBinding(LactationLeaveFormActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup finds the view by id and casts it. Butter Knife's Utils throws if the view is
    // missing or of another type, and the quoted field name goes into that error.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ievType = Utils.findRequiredViewAsType(source, R.id.iev_type, "field 'ievType'", ItemEditView.class);
    target.ievBabies = Utils.findRequiredViewAsType(source, R.id.iev_babies, "field 'ievBabies'", ItemEditView.class);
    target.iopBeginTime = Utils.findRequiredViewAsType(source, R.id.iop_begin_time, "field 'iopBeginTime'", ItemOptionView.class);
    target.iopEndTime = Utils.findRequiredViewAsType(source, R.id.iop_end_time, "field 'iopEndTime'", ItemOptionView.class);
    target.ievNumberOfDays = Utils.findRequiredViewAsType(source, R.id.iev_number_of_days, "field 'ievNumberOfDays'", ItemEditView.class);
    target.ievTimeLength = Utils.findRequiredViewAsType(source, R.id.iev_time_length, "field 'ievTimeLength'", ItemEditView.class);
    target.ievReplacePerson = Utils.findRequiredViewAsType(source, R.id.iev_replace_person, "field 'ievReplacePerson'", ItemEditView.class);
    target.iAvReason = Utils.findRequiredViewAsType(source, R.id.iav_reason, "field 'iAvReason'", ItemAreaView.class);
    target.recyclerDetail = Utils.findRequiredViewAsType(source, R.id.recycler_detail, "field 'recyclerDetail'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LactationLeaveFormActivity target = this.target;
    // A second unbind call fails here, because the target reference was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.ievType = null;
    target.ievBabies = null;
    target.iopBeginTime = null;
    target.iopEndTime = null;
    target.ievNumberOfDays = null;
    target.ievTimeLength = null;
    target.ievReplacePerson = null;
    target.iAvReason = null;
    target.recyclerDetail = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
