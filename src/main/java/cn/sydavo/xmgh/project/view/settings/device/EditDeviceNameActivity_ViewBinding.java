/*
 * Binds the form field of EditDeviceNameActivity by id under the given root; the lookup throws if
 * the view is absent or of the wrong type. unbind clears the field and drops the target reference.
 */
package cn.sydavo.xmgh.project.view.settings.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;

public class EditDeviceNameActivity_ViewBinding implements Unbinder {
  private EditDeviceNameActivity target;

  @UiThread
  public EditDeviceNameActivity_ViewBinding(EditDeviceNameActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDeviceNameActivity_ViewBinding(EditDeviceNameActivity target, View source) {
    this.target = target;

    target.iavDeviceName = Utils.findRequiredViewAsType(source, R.id.iav_device_name, "field 'iavDeviceName'", ItemAreaView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDeviceNameActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iavDeviceName = null;
  }
}
