/*
 * Binds the three views of QDMergeMessageActivity to its fields by id and clears them again. The
 * constructor searches the given source view, or the window's decor view when none is given, and
 * fails on any missing id. unbind nulls the fields and throws on a second call.
 */
package com.qd.eldanix.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDMergeMessageActivity_ViewBinding implements Unbinder {
  private QDMergeMessageActivity target;

  @UiThread
  public QDMergeMessageActivity_ViewBinding(QDMergeMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDMergeMessageActivity_ViewBinding(QDMergeMessageActivity target, View source) {
    this.target = target;

    // viewTitle and viewSearch stay plain View fields, so no cast is needed; lvList is cast and
    // checked as a ListView.
    target.viewTitle = Utils.findRequiredView(source, R.id.view_gm_title, "field 'viewTitle'");
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_gm_list, "field 'lvList'", ListView.class);
    target.viewSearch = Utils.findRequiredView(source, R.id.view_gm_search, "field 'viewSearch'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QDMergeMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.lvList = null;
    target.viewSearch = null;
  }
}
