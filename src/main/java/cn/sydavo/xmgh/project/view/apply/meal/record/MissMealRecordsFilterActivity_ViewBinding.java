/*
 * Connects MissMealRecordsFilterActivity's four annotated fields to views found in the layout, and
 * routes clicks on tv_reset and tv_submit to reset and submit. The one-argument constructor
 * searches the activity's decor view. unbind reverses all of it: it nulls the fields, removes both
 * click listeners, and throws if called a second time.
 */
package cn.sydavo.xmgh.project.view.apply.meal.record;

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

public class MissMealRecordsFilterActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private MissMealRecordsFilterActivity target;

  private View view7f090a74;

  private View view7f090ac7;

  @UiThread
  public MissMealRecordsFilterActivity_ViewBinding(MissMealRecordsFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissMealRecordsFilterActivity_ViewBinding(final MissMealRecordsFilterActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type. A layout change therefore breaks binding at once instead of leaving a null
    // field.
    target.tfvApplyTime = Utils.findRequiredViewAsType(source, R.id.tfv_apply, "field 'tfvApplyTime'", TimeFilterView.class);
    target.ofvLeaveStatus = Utils.findRequiredViewAsType(source, R.id.ofv_leave_status, "field 'ofvLeaveStatus'", OptionFilterView.class);
    target.ofvApplyMonthStatus = Utils.findRequiredViewAsType(source, R.id.ofv_apply_month, "field 'ofvApplyMonthStatus'", OptionFilterView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
    view7f090a74 = view;
    // DebouncingOnClickListener drops clicks that come too soon after one it accepted, so a fast
    // double tap does not call the target method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view7f090ac7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MissMealRecordsFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tfvApplyTime = null;
    target.ofvLeaveStatus = null;
    target.ofvApplyMonthStatus = null;
    target.etReason = null;

    // Listeners are removed so the views no longer call into the released activity.
    view7f090a74.setOnClickListener(null);
    view7f090a74 = null;
    view7f090ac7.setOnClickListener(null);
    view7f090ac7 = null;
  }
}
