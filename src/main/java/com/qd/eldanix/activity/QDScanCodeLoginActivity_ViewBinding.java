/*
 * Binds QDScanCodeLoginActivity's title view, login button and cancel text to its fields and loads
 * its login error string. Clicks on both controls go through debouncing listeners to the
 * activity's single onClick. unbind reverses the binding by clearing the fields and detaching the
 * listeners, and it may run only once.
 */
package com.qd.eldanix.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDScanCodeLoginActivity_ViewBinding implements Unbinder {
  private QDScanCodeLoginActivity target;

  private View btnLoginView;

  private View tvCancelView;

  @UiThread
  public QDScanCodeLoginActivity_ViewBinding(QDScanCodeLoginActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDScanCodeLoginActivity_ViewBinding(final QDScanCodeLoginActivity target, View source) {
    this.target = target;

    target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");

    View view;
    // findRequiredView throws if the id is absent, and its message uses this description to name
    // the field and method.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    // The view is kept here so that unbind can still detach its listener after the activity's
    // field is cleared.
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_login, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel_login, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The string is resolved once at bind time, and unbind does not clear it.
    target.strLoginError = source.getContext().getResources().getString(R.string.sweep_login_error);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDScanCodeLoginActivity target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.btnLogin = null;
    target.tvCancel = null;

    // The click listeners reference the activity, so removing them drops that reference.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
