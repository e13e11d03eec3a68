/*
 * Connects PwdSuccessFragment's close view so that a tap calls its close method, and undoes that
 * link on unbind.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class PwdSuccessFragment_ViewBinding implements Unbinder {
  private PwdSuccessFragment target;

  private View closeView;

  @UiThread
  public PwdSuccessFragment_ViewBinding(final PwdSuccessFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks tv_close; the description string is used only in that error text.
    View view = Utils.findRequiredView(source, R.id.tv_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails here because the first clears target. Removing the listener stops the
    // view from holding the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
