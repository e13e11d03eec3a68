/*
 * Binds DeviceDetailActivity's three TextView fields to views looked up by id under the given
 * root. Clicks on the name view are routed to toModifyDevice through ButterKnife's debouncing
 * listener. Each lookup throws if the view is absent or of the wrong type. unbind clears the
 * fields and the listener, and a second unbind throws.
 */
package cn.sydavo.xmgh.project.view.settings.device;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class DeviceDetailActivity_ViewBinding implements Unbinder {
  private DeviceDetailActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View viewDeviceName;

  @UiThread
  public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceDetailActivity_ViewBinding(final DeviceDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName' and method 'toModifyDevice'");
    target.tvDeviceName = Utils.castView(view, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    viewDeviceName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toModifyDevice();
      }
    });
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.tvRecentName = Utils.findRequiredViewAsType(source, R.id.tv_recent_name, "field 'tvRecentName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceDetailActivity target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
    target.tvModel = null;
    target.tvRecentName = null;

    // The listener is detached so the view no longer calls into the activity.
    viewDeviceName.setOnClickListener(null);
    viewDeviceName = null;
  }
}
