/*
 * Sets the activity's bottom menu layout field from the view with id ll_ac_bottom_layout and nulls
 * it on unbind. When only the activity is given, the view is searched for in the window's decor
 * view. The lookup throws if the view is missing or is not a LinearLayout, and unbinding twice
 * throws because the target is cleared first.
 */
package cn.sydavo.xmgh.project.view.im;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class AccChatActivity_ViewBinding implements Unbinder {
  private AccChatActivity target;

  @UiThread
  public AccChatActivity_ViewBinding(AccChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccChatActivity_ViewBinding(AccChatActivity target, View source) {
    this.target = target;

    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_ac_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBottomLayout = null;
  }
}
