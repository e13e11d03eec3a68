/*
 * Assigns the block list activity's three view fields from a root view, and nulls them again on
 * unbind.
 */
package com.qd.eldanix.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDBlockListActivity_ViewBinding implements Unbinder {
  private QDBlockListActivity target;

  @UiThread
  public QDBlockListActivity_ViewBinding(QDBlockListActivity target) {
    // The one-argument form searches the activity's whole window decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDBlockListActivity_ViewBinding(QDBlockListActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, and the quoted text names the field in that
    // error.
    target.viewTitle = Utils.findRequiredView(source, R.id.view_gm_title, "field 'viewTitle'");
    target.viewSearch = Utils.findRequiredView(source, R.id.view_gm_search, "field 'viewSearch'");
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_gm_list, "field 'lvList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDBlockListActivity target = this.target;
    // A second unbind throws instead of doing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.viewSearch = null;
    target.lvList = null;
  }
}
