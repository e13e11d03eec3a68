/*
 * Connects LabourUnionCompanyInfoActivity's single list field to its view, found by ID under the
 * window's decor view by default. unbind nulls that field and clears the stored activity, so
 * calling unbind a second time throws.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class LabourUnionCompanyInfoActivity_ViewBinding implements Unbinder {
  private LabourUnionCompanyInfoActivity target;

  @UiThread
  public LabourUnionCompanyInfoActivity_ViewBinding(LabourUnionCompanyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabourUnionCompanyInfoActivity_ViewBinding(LabourUnionCompanyInfoActivity target, View source) {
    this.target = target;

    target.rvCompanyInfo = Utils.findRequiredViewAsType(source, R.id.rv_companyInfo, "field 'rvCompanyInfo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabourUnionCompanyInfoActivity target = this.target;
    // A repeated unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCompanyInfo = null;
  }
}
