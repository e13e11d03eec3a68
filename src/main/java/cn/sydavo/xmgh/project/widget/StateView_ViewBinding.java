/*
 * Binds the message TextView of a StateView and later releases it; each binding instance can be
 * unbound only once.
 */
package cn.sydavo.xmgh.project.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

/**
 * ButterKnife binding that fills StateView.tvMsg from R.id.tv_msg.
 */
public class StateView_ViewBinding implements Unbinder {
  private StateView target;

  @UiThread
  public StateView_ViewBinding(StateView target) {
    this(target, target);
  }

  @UiThread
  public StateView_ViewBinding(StateView target, View source) {
    this.target = target;

    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StateView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;
  }
}
