/*
 * Connects ClockReissueRecordsFilterActivity to its layout: it assigns the three filter views to
 * the activity's fields and routes the reset and submit buttons to its methods. The one-argument
 * constructor uses the window's decor view as the root for these lookups. Each lookup is required,
 * so a missing or wrongly typed view fails at bind time. unbind reverses the binding and may be
 * called only once.
 */
package cn.sydavo.xmgh.project.view.apply.clock.record;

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

public class ClockReissueRecordsFilterActivity_ViewBinding implements Unbinder {
  private ClockReissueRecordsFilterActivity target;

  /**
   * Both clicked views are stored so that unbind can remove their listeners.
   */
  private View view7f090a74;

  private View view7f090ac7;

  @UiThread
  public ClockReissueRecordsFilterActivity_ViewBinding(ClockReissueRecordsFilterActivity target) {
    // Searches the whole window hierarchy, so it must run after the content layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockReissueRecordsFilterActivity_ViewBinding(final ClockReissueRecordsFilterActivity target,
                                                       View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name if the id is absent or the view has another type.
    target.tfvApplyTime = Utils.findRequiredViewAsType(source, R.id.tfv_apply, "field 'tfvApplyTime'", TimeFilterView.class);
    target.ofvLeaveStatus = Utils.findRequiredViewAsType(source, R.id.ofv_leave_status, "field 'ofvLeaveStatus'", OptionFilterView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
    view7f090a74 = view;
    // Clicks go through ButterKnife's debouncing listener, which drops a repeat click arriving
    // while a previous one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view7f090ac7 = view;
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
    ClockReissueRecordsFilterActivity target = this.target;
    // A second unbind fails here instead of clearing the bindings twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the fields keeps the activity from holding views after unbind.
    target.tfvApplyTime = null;
    target.ofvLeaveStatus = null;
    target.etReason = null;

    view7f090a74.setOnClickListener(null);
    view7f090a74 = null;
    view7f090ac7.setOnClickListener(null);
    view7f090ac7 = null;
  }
}
