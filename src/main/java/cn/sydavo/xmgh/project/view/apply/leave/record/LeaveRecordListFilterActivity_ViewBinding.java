/*
 * Binds LeaveRecordListFilterActivity's views and click handlers with ButterKnife. The constructor
 * looks up the five annotated fields by id and wires the reset and submit buttons. unbind undoes
 * both, so the activity no longer holds the views. The click views are kept in fields so unbind
 * can detach their listeners.
 */
package cn.sydavo.xmgh.project.view.apply.leave.record;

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

public class LeaveRecordListFilterActivity_ViewBinding implements Unbinder {
  private LeaveRecordListFilterActivity target;

  private View resetView;

  private View submitView;

  @UiThread
  public LeaveRecordListFilterActivity_ViewBinding(LeaveRecordListFilterActivity target) {
    // The single-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveRecordListFilterActivity_ViewBinding(final LeaveRecordListFilterActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // has another type.
    target.tfvApplyTime = Utils.findRequiredViewAsType(source, R.id.tfv_apply, "field 'tfvApplyTime'", TimeFilterView.class);
    target.tfvLeaveTime = Utils.findRequiredViewAsType(source, R.id.tfv_leave_time, "field 'tfvLeaveTime'", TimeFilterView.class);
    target.ofvLeaveType = Utils.findRequiredViewAsType(source, R.id.ofv_leave_type, "field 'ofvLeaveType'", OptionFilterView.class);
    target.ofvLeaveStatus = Utils.findRequiredViewAsType(source, R.id.ofv_leave_status, "field 'ofvLeaveStatus'", OptionFilterView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
    resetView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, so a fast double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveRecordListFilterActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tfvApplyTime = null;
    target.tfvLeaveTime = null;
    target.ofvLeaveType = null;
    target.ofvLeaveStatus = null;
    target.etReason = null;

    resetView.setOnClickListener(null);
    resetView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
