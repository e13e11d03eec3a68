/*
 * Connects MineApplyFilterActivity to its layout. The constructor looks up each annotated view,
 * stores it in the activity's fields, and wires the reset and submit buttons to their methods, and
 * unbind undoes all of it. The two button views are kept in fields so that unbind can remove their
 * listeners.
 */
package cn.sydavo.xmgh.project.view.apply;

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

public class MineApplyFilterActivity_ViewBinding implements Unbinder {
  private MineApplyFilterActivity target;

  private View resetView;
  private View submitView;

  @UiThread
  public MineApplyFilterActivity_ViewBinding(MineApplyFilterActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineApplyFilterActivity_ViewBinding(final MineApplyFilterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.ofvStatus = Utils.findRequiredViewAsType(source, R.id.ofv_status, "field 'ofvStatus'", OptionFilterView.class);
    target.tfvApplyTime = Utils.findRequiredViewAsType(source, R.id.tfv_apply_time, "field 'tfvApplyTime'", TimeFilterView.class);
    target.etNowLink = Utils.findRequiredViewAsType(source, R.id.et_now_link, "field 'etNowLink'", EditText.class);
    target.etNoOperator = Utils.findRequiredViewAsType(source, R.id.et_no_operator, "field 'etNoOperator'", EditText.class);
    target.etFlowCategory = Utils.findRequiredViewAsType(source, R.id.et_flow_category, "field 'etFlowCategory'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
    resetView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap does
    // not reset or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    submitView = view;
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
    MineApplyFilterActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.ofvStatus = null;
    target.tfvApplyTime = null;
    target.etNowLink = null;
    target.etNoOperator = null;
    target.etFlowCategory = null;

    // Clearing the listeners stops the button views from keeping a reference to the activity.
    resetView.setOnClickListener(null);
    resetView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
