/*
 * Finds the map, the two location text views and the navigation icon of LocationInfoActivity in a
 * view tree and assigns them to the activity's fields. unbind clears them again and may run only
 * once, after binding.
 */
package cn.sydavo.xmgh.project.view.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.amap.api.maps2d.MapView;

public class LocationInfoActivity_ViewBinding implements Unbinder {
  private LocationInfoActivity target;

  @UiThread
  public LocationInfoActivity_ViewBinding(LocationInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationInfoActivity_ViewBinding(LocationInfoActivity target, View source) {
    this.target = target;

    // These four lookups fail if any id is missing or its view is not of the requested class.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'mapView'", MapView.class);
    target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_info, "field 'tvDetailName'", TextView.class);
    target.tvSimplerName = Utils.findRequiredViewAsType(source, R.id.tv_simple_info, "field 'tvSimplerName'", TextView.class);
    target.ivNavi = Utils.findRequiredViewAsType(source, R.id.iv_navi, "field 'ivNavi'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationInfoActivity target = this.target;
    // A null target means unbind already ran, so the repeated call throws rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tvDetailName = null;
    target.tvSimplerName = null;
    target.ivNavi = null;
  }
}
