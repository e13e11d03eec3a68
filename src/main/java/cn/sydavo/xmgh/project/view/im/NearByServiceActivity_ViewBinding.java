/*
 * Generated Butter Knife binder that sets `rvNearbyService` on `NearByServiceActivity` from a
 * source view and clears it again in `unbind`.
 */
package cn.sydavo.xmgh.project.view.im;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class NearByServiceActivity_ViewBinding implements Unbinder {
  private NearByServiceActivity target;

  @UiThread
  public NearByServiceActivity_ViewBinding(NearByServiceActivity target) {
    // Uses the window's decor view as the root, so the ID lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearByServiceActivity_ViewBinding(NearByServiceActivity target, View source) {
    this.target = target;

    // Throws if the layout has no `rv_nearby_service` view of type `RecyclerView`.
    target.rvNearbyService = Utils.findRequiredViewAsType(source, R.id.rv_nearby_service, "field 'rvNearbyService'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearByServiceActivity target = this.target;
    // A second `unbind` call fails here, because `target` is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNearbyService = null;
  }
}
