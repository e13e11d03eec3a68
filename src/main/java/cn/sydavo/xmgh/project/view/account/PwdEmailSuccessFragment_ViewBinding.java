/*
 * Binds tvEmail and a debounced click on tv_close to close() for one PwdEmailSuccessFragment, and
 * undoes both in unbind.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class PwdEmailSuccessFragment_ViewBinding implements Unbinder {
  private PwdEmailSuccessFragment target;

  private View view7f090896;

  @UiThread
  public PwdEmailSuccessFragment_ViewBinding(final PwdEmailSuccessFragment target, View source) {
    this.target = target;

    View view;
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'close'");
    // The clicked view is kept so that unbind can detach its listener later.
    view7f090896 = view;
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
    PwdEmailSuccessFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmail = null;

    // Removing the listener stops a later tap from calling close() on a fragment whose views are
    // gone.
    view7f090896.setOnClickListener(null);
    view7f090896 = null;
  }
}
