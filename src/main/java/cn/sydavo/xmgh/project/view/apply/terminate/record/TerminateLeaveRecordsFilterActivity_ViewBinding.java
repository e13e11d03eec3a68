/*
 * Binds the filter screen's four filter views to the activity's fields and connects the reset and
 * submit buttons to the activity's reset and submit methods. Each lookup is required, and clicks
 * go through DebouncingOnClickListener. unbind detaches all of this and may run only once.
 */
package cn.sydavo.xmgh.project.view.apply.terminate.record;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.filter.OptionFilterView;
import cn.sydavo.xmgh.project.widget.filter.TimeFilterView;

public class TerminateLeaveRecordsFilterActivity_ViewBinding implements Unbinder {
  private TerminateLeaveRecordsFilterActivity target;

  private View view2131298932;

  private View view2131299015;

  @UiThread
  public TerminateLeaveRecordsFilterActivity_ViewBinding(
      TerminateLeaveRecordsFilterActivity target) {
    // Uses the window's decor view as the root to search for views, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TerminateLeaveRecordsFilterActivity_ViewBinding(
      final TerminateLeaveRecordsFilterActivity target, View source) {
    this.target = target;

    View view;
    target.tfvLeaveTime = Utils.findRequiredViewAsType(source, R.id.tfv_leave_time, "field 'tfvLeaveTime'", TimeFilterView.class);
    target.ofvLeaveType = Utils.findRequiredViewAsType(source, R.id.ofv_leave_type, "field 'ofvLeaveType'", OptionFilterView.class);
    target.ofvLeaveStatus = Utils.findRequiredViewAsType(source, R.id.ofv_flow_status, "field 'ofvLeaveStatus'", OptionFilterView.class);
    target.ofvTerminateStatus = Utils.findRequiredViewAsType(source, R.id.ofv_terminate_status, "field 'ofvTerminateStatus'", OptionFilterView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
    view2131298932 = view;
    // The listener holds the final target, and unbind removes it so the activity is no longer
    // referenced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view2131299015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TerminateLeaveRecordsFilterActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tfvLeaveTime = null;
    target.ofvLeaveType = null;
    target.ofvLeaveStatus = null;
    target.ofvTerminateStatus = null;

    view2131298932.setOnClickListener(null);
    view2131298932 = null;
    view2131299015.setOnClickListener(null);
    view2131299015 = null;
  }
}
