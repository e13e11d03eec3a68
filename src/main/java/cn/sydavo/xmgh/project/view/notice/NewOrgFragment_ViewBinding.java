/*
 * Finds NewOrgFragment's select-all box, department name and organization name views. Taps on the
 * box go to onViewClicked and taps on the organization name go to onTvOrgClick. unbind nulls the
 * three fields and detaches both listeners, and it can run only once.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class NewOrgFragment_ViewBinding implements Unbinder {
  private NewOrgFragment target;

  private View ctvAllClickView;
  private View tvOrgClickView;

  @UiThread
  public NewOrgFragment_ViewBinding(final NewOrgFragment target, View source) {
    this.target = target;

    // One local view is reused for both clickable lookups, and each is saved to its own field
    // before the variable is reassigned.
    View view;
    view = Utils.findRequiredView(source, R.id.ctv_all, "field 'ctvAll' and method 'onViewClicked'");
    target.ctvAll = Utils.castView(view, R.id.ctv_all, "field 'ctvAll'", CheckedTextView.class);
    ctvAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The department name has no click handler, so it is fetched directly as a TextView.
    target.tvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_dept_name, "field 'tvDeptName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_org_name, "field 'tvOrgName' and method 'onTvOrgClick'");
    target.tvOrgName = Utils.castView(view, R.id.tv_org_name, "field 'tvOrgName'", TextView.class);
    tvOrgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvOrgClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewOrgFragment target = this.target;
    // The target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctvAll = null;
    target.tvDeptName = null;
    target.tvOrgName = null;

    // Removing both listeners stops the views from holding the fragment after unbinding.
    ctvAllClickView.setOnClickListener(null);
    ctvAllClickView = null;
    tvOrgClickView.setOnClickListener(null);
    tvOrgClickView = null;
  }
}
