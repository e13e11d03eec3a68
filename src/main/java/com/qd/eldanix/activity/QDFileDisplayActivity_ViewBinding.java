/*
 * Binds a QDFileDisplayActivity to its layout. The constructor stores the title view and a
 * FrameLayout on the activity and reads its not-supported message from resources. No listeners are
 * attached, so unbind() only nulls the two view fields and throws if called a second time.
 */
package com.qd.eldanix.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDFileDisplayActivity_ViewBinding implements Unbinder {
  private QDFileDisplayActivity target;

  @UiThread
  public QDFileDisplayActivity_ViewBinding(QDFileDisplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDFileDisplayActivity_ViewBinding(QDFileDisplayActivity target, View source) {
    this.target = target;

    target.viewTitle = Utils.findRequiredView(source, R.id.view_file_title, "field 'viewTitle'");
    // Throws if the view with this id is missing or is not a FrameLayout.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The string is a plain value, and unbind() leaves it on the activity.
    target.strNotSupport = res.getString(R.string.file_not_support);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDFileDisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.frameLayout = null;
  }
}
