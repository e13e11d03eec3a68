/*
 * Binds a QDGaoDeLocationActivity to its layout by finding the title, search field, list and map
 * views under a root view and assigning them to the activity's fields. unbind nulls those fields
 * once and throws on a second call. No click listeners or resource strings are bound here, so
 * unbind only has fields to clear.
 */
package com.qd.eldanix.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.qd.eldanix.R;
import com.qd.eldanix.view.QDXEditText;

public class QDGaoDeLocationActivity_ViewBinding implements Unbinder {
  private QDGaoDeLocationActivity target;

  @UiThread
  public QDGaoDeLocationActivity_ViewBinding(QDGaoDeLocationActivity target) {
    // The decor view serves as the root, so setContentView must have run first or the lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDGaoDeLocationActivity_ViewBinding(QDGaoDeLocationActivity target, View source) {
    this.target = target;

    target.viewTitle = Utils.findRequiredView(source, R.id.view_bd_title, "field 'viewTitle'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search_location, "field 'etSearch'", QDXEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_list, "field 'recyclerView'", RecyclerView.class);
    // findRequiredViewAsType throws if a view is missing or is not of the given class; for
    // example, view_map must be the 2D AMap MapView.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDGaoDeLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.etSearch = null;
    target.recyclerView = null;
    target.mapView = null;
  }
}
