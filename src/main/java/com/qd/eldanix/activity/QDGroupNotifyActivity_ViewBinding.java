/*
 * Binds the group-notification screen's title view and swipe-menu list into the activity and reads
 * its title string; with no listeners attached, unbind only clears the two view fields and rejects
 * a second call.
 */
package com.qd.eldanix.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.qd.eldanix.R;

public class QDGroupNotifyActivity_ViewBinding implements Unbinder {
  private QDGroupNotifyActivity target;

  @UiThread
  public QDGroupNotifyActivity_ViewBinding(QDGroupNotifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDGroupNotifyActivity_ViewBinding(QDGroupNotifyActivity target, View source) {
    this.target = target;

    target.viewTitle = Utils.findRequiredView(source, R.id.view_fi_title, "field 'viewTitle'");
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_fi_list, "field 'lvList'", SwipeMenuListView.class);
    // Read once at bind time from the source view's context.
    target.strTitle = source.getContext().getResources().getString(R.string.group_notify_title);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDGroupNotifyActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.viewTitle = null;
    target.lvList = null;
  }
}
