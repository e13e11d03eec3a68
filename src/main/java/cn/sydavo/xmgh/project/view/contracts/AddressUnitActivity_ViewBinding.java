/*
 * Assigns the activity's list, index bar and hint text view from a root view and clears them in
 * unbind. With one argument the root is the window's decor view, so binding must come after the
 * content view is set. Each lookup throws if its id is missing or the view has another type. A
 * second unbind throws IllegalStateException.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.indexbar.IndexBar;

public class AddressUnitActivity_ViewBinding implements Unbinder {
  private AddressUnitActivity target;

  @UiThread
  public AddressUnitActivity_ViewBinding(AddressUnitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressUnitActivity_ViewBinding(AddressUnitActivity target, View source) {
    this.target = target;

    target.rvAddressList = Utils.findRequiredViewAsType(source, R.id.rv_address_list, "field 'rvAddressList'", RecyclerView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressUnitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAddressList = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
  }
}
