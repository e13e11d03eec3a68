/*
 * Wires the close button of PwdManSuccessFragment to its close method with a debounced click
 * listener. It keeps the view so unbind can remove the listener again, and unbind throws if called
 * twice.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class PwdManSuccessFragment_ViewBinding implements Unbinder {
  private PwdManSuccessFragment target;

  private View tvCloseView;

  @UiThread
  public PwdManSuccessFragment_ViewBinding(final PwdManSuccessFragment target, View source) {
    this.target = target;

    View view;
    // The layout must contain tv_close, or findRequiredView throws; the message names the bound
    // method.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'close'");
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdManSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
