/*
 * Connects the tv_login and tv_cancel views of PcLoginTipActivity to its toLogin and cancel
 * methods through ButterKnife's debouncing click listeners. The two view fields keep the found
 * views so unbind can remove their listeners. target is cleared on unbind, so a second unbind
 * throws IllegalStateException.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class PcLoginTipActivity_ViewBinding implements Unbinder {
  private PcLoginTipActivity target;

  private View view2131298701;

  private View view2131298407;

  @UiThread
  public PcLoginTipActivity_ViewBinding(PcLoginTipActivity target) {
    // With no explicit source view, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PcLoginTipActivity_ViewBinding(final PcLoginTipActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the layout, and its message names the bound
    // method.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'toLogin'");
    view2131298701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view2131298407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131298701.setOnClickListener(null);
    view2131298701 = null;
    view2131298407.setOnClickListener(null);
    view2131298407 = null;
  }
}
