/*
 * Connects VpnSettingsActivity's annotated fields and click methods to views looked up by id. The
 * one-argument constructor searches the activity's decor view. Each required lookup fails if the
 * id is missing or the view has the wrong type. Clicks pass through DebouncingOnClickListener to
 * the activity's handlers. unbind clears the fields and listeners once and throws if called again.
 */
package cn.sydavo.xmgh.project.view.settings.vpn;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class VpnSettingsActivity_ViewBinding implements Unbinder {
  private VpnSettingsActivity target;

  /**
   * These views are kept only so unbind can detach the click listeners set on them.
   */
  private View changePassView;
  private View logoutView;
  private View loginView;
  private View hostView;

  @UiThread
  public VpnSettingsActivity_ViewBinding(VpnSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VpnSettingsActivity_ViewBinding(final VpnSettingsActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click method, so the listener goes onto the
    // same view object the field holds.
    view = Utils.findRequiredView(source, R.id.ll_change_pass, "field 'llChange' and method 'onChange'");
    target.llChange = Utils.castView(view, R.id.ll_change_pass, "field 'llChange'", LinearLayout.class);
    changePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChange();
      }
    });
    target.tvVpnHost = Utils.findRequiredViewAsType(source, R.id.tv_vpn_host, "field 'tvVpnHost'", TextView.class);
    target.tvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tv_connect_status, "field 'tvConnectStatus'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvConnectDuration = Utils.findRequiredViewAsType(source, R.id.tv_connect_duration, "field 'tvConnectDuration'", TextView.class);
    target.tvVirtualIp = Utils.findRequiredViewAsType(source, R.id.tv_virtual_ip, "field 'tvVirtualIp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_logout, "field 'llLogout' and method 'onLogout'");
    target.llLogout = Utils.castView(view, R.id.ll_logout, "field 'llLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login, "field 'llLogin' and method 'toLoginVPN'");
    target.llLogin = Utils.castView(view, R.id.ll_login, "field 'llLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toLoginVPN();
      }
    });
    // The host row only handles clicks and has no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.ll_host, "method 'onModifyHost'");
    hostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModifyHost();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VpnSettingsActivity target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llChange = null;
    target.tvVpnHost = null;
    target.tvConnectStatus = null;
    target.tvAccount = null;
    target.tvConnectDuration = null;
    target.tvVirtualIp = null;
    target.llLogout = null;
    target.llLogin = null;

    changePassView.setOnClickListener(null);
    changePassView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    hostView.setOnClickListener(null);
    hostView = null;
  }
}
