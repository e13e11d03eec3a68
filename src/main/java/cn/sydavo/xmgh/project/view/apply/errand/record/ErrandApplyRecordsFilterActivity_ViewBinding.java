/*
 * Binds ErrandApplyRecordsFilterActivity's fields and click handlers to its views with
 * ButterKnife. The constructor finds the two time filters, the status option filter and the reason
 * text box, then wires the reset and submit views to the activity's reset() and submit(). The two
 * click views are kept in fields so unbind() can detach their listeners later; unbind() may run
 * only once per binding.
 */
package cn.sydavo.xmgh.project.view.apply.errand.record;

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

public class ErrandApplyRecordsFilterActivity_ViewBinding implements Unbinder {
  private ErrandApplyRecordsFilterActivity target;

  private View viewReset;

  private View viewSubmit;

  @UiThread
  public ErrandApplyRecordsFilterActivity_ViewBinding(
      ErrandApplyRecordsFilterActivity target) {
    // This overload searches from the window's decor view, so every view in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrandApplyRecordsFilterActivity_ViewBinding(
      final ErrandApplyRecordsFilterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // mismatch fails here at bind time, not later on first use.
    target.applyTime = Utils.findRequiredViewAsType(source, R.id.tfv_apply_time, "field 'applyTime'", TimeFilterView.class);
    target.overTime = Utils.findRequiredViewAsType(source, R.id.tfv_over_time, "field 'overTime'", TimeFilterView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.ofv_status, "field 'status'", OptionFilterView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
    viewReset = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs reset() or
    // submit() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    viewSubmit = view;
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
    ErrandApplyRecordsFilterActivity target = this.target;
    // target is cleared before anything else, so a second unbind() throws here instead of clearing
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyTime = null;
    target.overTime = null;
    target.status = null;
    target.etReason = null;

    viewReset.setOnClickListener(null);
    viewReset = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
