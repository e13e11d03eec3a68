/*
 * Connects MyCopyFilterActivity's annotated fields and click methods to the views in its layout.
 * The constructor finds each field's view by id and wires the reset and submit views to debounced
 * click listeners. unbind() clears the fields and the listeners and may run only once. It keeps
 * the two clickable views so that unbind() can remove their listeners.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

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

public class MyCopyFilterActivity_ViewBinding implements Unbinder {
  private MyCopyFilterActivity target;

  private View viewReset;

  private View viewSubmit;

  @UiThread
  public MyCopyFilterActivity_ViewBinding(MyCopyFilterActivity target) {
    // Uses the window's decor view as the root for every lookup, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCopyFilterActivity_ViewBinding(final MyCopyFilterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.ofvStatus = Utils.findRequiredViewAsType(source, R.id.ofv_status, "field 'ofvStatus'", OptionFilterView.class);
    target.etApplicant = Utils.findRequiredViewAsType(source, R.id.et_applicant, "field 'etApplicant'", EditText.class);
    target.tfvApplyTime = Utils.findRequiredViewAsType(source, R.id.tfv_apply_time, "field 'tfvApplyTime'", TimeFilterView.class);
    target.etNowLink = Utils.findRequiredViewAsType(source, R.id.et_now_link, "field 'etNowLink'", EditText.class);
    target.etNoOperator = Utils.findRequiredViewAsType(source, R.id.et_no_operator, "field 'etNoOperator'", EditText.class);
    target.etFlowCategory = Utils.findRequiredViewAsType(source, R.id.et_flow_category, "field 'etFlowCategory'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
    viewReset = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs reset or
    // submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    viewSubmit = view;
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
    MyCopyFilterActivity target = this.target;
    // A second call throws, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.ofvStatus = null;
    target.etApplicant = null;
    target.tfvApplyTime = null;
    target.etNowLink = null;
    target.etNoOperator = null;
    target.etFlowCategory = null;

    // Listeners are removed before the view references are dropped, so the views stop holding the
    // activity through their click handlers.
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
