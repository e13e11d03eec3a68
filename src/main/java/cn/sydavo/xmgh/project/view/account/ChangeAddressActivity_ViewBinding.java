/*
 * Finds iov_area and iov_address_detail in the activity's layout and stores them in iovArea and
 * ievDetail. unbind clears both and may run only once; a second call throws.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;

public class ChangeAddressActivity_ViewBinding implements Unbinder {
  private ChangeAddressActivity target;

  @UiThread
  public ChangeAddressActivity_ViewBinding(ChangeAddressActivity target) {
    // Binds against the decor view, so the layout must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeAddressActivity_ViewBinding(ChangeAddressActivity target, View source) {
    this.target = target;

    target.iovArea = Utils.findRequiredViewAsType(source, R.id.iov_area, "field 'iovArea'", ItemOptionView.class);
    target.ievDetail = Utils.findRequiredViewAsType(source, R.id.iov_address_detail, "field 'ievDetail'", ItemEditView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iovArea = null;
    target.ievDetail = null;
  }
}
