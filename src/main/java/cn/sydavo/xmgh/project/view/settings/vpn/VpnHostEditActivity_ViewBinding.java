/*
 * Connects VpnHostEditActivity's fields and click handlers to views found under a source view, and
 * undoes that in unbind. The constructor looks up the clear icon, the host input and the submit
 * view, and fails if any of them is missing. It routes clicks to onClean and onSubmit through
 * debouncing listeners, which drop rapid repeat taps. The two view fields keep the clickable views
 * so that unbind can detach their listeners.
 */
package cn.sydavo.xmgh.project.view.settings.vpn;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class VpnHostEditActivity_ViewBinding implements Unbinder {
  private VpnHostEditActivity target;

  private View view7f0903cb;

  private View view7f090ac7;

  @UiThread
  public VpnHostEditActivity_ViewBinding(VpnHostEditActivity target) {
    // With no explicit root given, the lookup searches the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VpnHostEditActivity_ViewBinding(final VpnHostEditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_input_clean, "field 'ivClean' and method 'onClean'");
    target.ivClean = Utils.castView(view, R.id.iv_input_clean, "field 'ivClean'", ImageView.class);
    view7f0903cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClean();
      }
    });
    target.etHost = Utils.findRequiredViewAsType(source, R.id.et_input_host, "field 'etHost'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmit'");
    view7f090ac7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VpnHostEditActivity target = this.target;
    // unbind may run only once: target is cleared first, so a second call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClean = null;
    target.etHost = null;

    view7f0903cb.setOnClickListener(null);
    view7f0903cb = null;
    view7f090ac7.setOnClickListener(null);
    view7f090ac7 = null;
  }
}
