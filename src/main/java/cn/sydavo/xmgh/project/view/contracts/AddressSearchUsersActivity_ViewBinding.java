/*
 * Assigns the activity's indexBar and tvSideBarHint from a root view and clears them in unbind.
 * The one-argument constructor uses the window's decor view as the root, so it must run after the
 * content view is set. Both ids must exist with matching view types, or the lookup throws. A
 * second unbind throws IllegalStateException.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.indexbar.IndexBar;

public class AddressSearchUsersActivity_ViewBinding implements Unbinder {
  private AddressSearchUsersActivity target;

  @UiThread
  public AddressSearchUsersActivity_ViewBinding(AddressSearchUsersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressSearchUsersActivity_ViewBinding(AddressSearchUsersActivity target, View source) {
    this.target = target;

    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSearchUsersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexBar = null;
    target.tvSideBarHint = null;
  }
}
