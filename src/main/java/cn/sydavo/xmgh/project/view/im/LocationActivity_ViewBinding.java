/*
 * Finds the search field, result list and map view of LocationActivity in a view tree and stores
 * them in the activity's fields, and unbind sets those fields back to null. Binding has to come
 * before unbind.
 */
package cn.sydavo.xmgh.project.view.im;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.amap.api.maps2d.MapView;
import com.qd.eldanix.view.QDXEditText;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target, View source) {
    this.target = target;

    // Each lookup needs the view to exist and to have the given type; the quoted field name labels
    // any resulting error.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search_location, "field 'etSearch'", QDXEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_list, "field 'recyclerView'", RecyclerView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationActivity target = this.target;
    // After a first unbind the target is null, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.recyclerView = null;
    target.mapView = null;
  }
}
