/*
 * Connects the filter page's view fields and click handlers to the views in its layout, and undoes
 * that in unbind. The one-argument constructor searches the window's decor view, while the other
 * accepts any root view. Each lookup is required, so a missing view id fails during binding
 * instead of leaving a null field.
 */
package cn.sydavo.xmgh.project.view.apply.overtime.record;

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

public class OvertimeApplyRecordsFilterActivity_ViewBinding implements Unbinder {
  private OvertimeApplyRecordsFilterActivity target;

  /**
   * Kept so that unbind can remove the click listeners set here.
   */
  private View resetView;

  private View submitView;

  @UiThread
  public OvertimeApplyRecordsFilterActivity_ViewBinding(OvertimeApplyRecordsFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OvertimeApplyRecordsFilterActivity_ViewBinding(final OvertimeApplyRecordsFilterActivity target, View source) {
    this.target = target;

    View view;
    target.applyTime = Utils.findRequiredViewAsType(source, R.id.tfv_apply_time, "field 'applyTime'", TimeFilterView.class);
    target.overTime = Utils.findRequiredViewAsType(source, R.id.tfv_over_time, "field 'overTime'", TimeFilterView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.ofv_status, "field 'status'", OptionFilterView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
    resetView = view;
    // Debouncing listeners drop rapid repeat taps, so a double tap on submit does not call
    // setResult and finish twice.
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
    OvertimeApplyRecordsFilterActivity target = this.target;
    // The target is cleared first, so a second unbind fails with IllegalStateException instead of
    // touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyTime = null;
    target.overTime = null;
    target.status = null;
    target.etReason = null;

    resetView.setOnClickListener(null);
    resetView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
