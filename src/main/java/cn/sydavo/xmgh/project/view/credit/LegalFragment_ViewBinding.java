/*
 * Finds LegalFragment's five ToggleList views in a given root and assigns them to its fields,
 * clearing all five on unbind.
 */
package cn.sydavo.xmgh.project.view.credit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.credit.ToggleList;

public class LegalFragment_ViewBinding implements Unbinder {
  private LegalFragment target;

  /**
   * Only a root-view constructor exists, so the caller must pass the fragment's inflated view.
   */
  @UiThread
  public LegalFragment_ViewBinding(LegalFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or not a ToggleList, so the layout must define all
    // five ids.
    target.tlBasic = Utils.findRequiredViewAsType(source, R.id.tl_basic, "field 'tlBasic'", ToggleList.class);
    target.tlBranch = Utils.findRequiredViewAsType(source, R.id.tl_branch, "field 'tlBranch'", ToggleList.class);
    target.tlCredit = Utils.findRequiredViewAsType(source, R.id.tl_credit, "field 'tlCredit'", ToggleList.class);
    target.tlInsurance = Utils.findRequiredViewAsType(source, R.id.tl_insurance, "field 'tlInsurance'", ToggleList.class);
    target.tlRecord = Utils.findRequiredViewAsType(source, R.id.tl_record, "field 'tlRecord'", ToggleList.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LegalFragment target = this.target;
    // A repeated unbind throws, since the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlBasic = null;
    target.tlBranch = null;
    target.tlCredit = null;
    target.tlInsurance = null;
    target.tlRecord = null;
  }
}
