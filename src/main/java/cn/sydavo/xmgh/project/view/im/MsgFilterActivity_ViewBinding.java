/*
 * Binds MsgFilterActivity's five switch rows and five title strings from the layout and resources,
 * and clears the row views on unbind. It attaches no listeners, so the activity sets its own click
 * handlers on the rows.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class MsgFilterActivity_ViewBinding implements Unbinder {
  private MsgFilterActivity target;

  @UiThread
  public MsgFilterActivity_ViewBinding(MsgFilterActivity target) {
    // The decor view covers the whole window, so ids from the activity's content layout can be
    // reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgFilterActivity_ViewBinding(MsgFilterActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing from the layout, so all five rows
    // must exist.
    target.view_notice = Utils.findRequiredView(source, R.id.view_notice, "field 'view_notice'");
    target.view_schedule = Utils.findRequiredView(source, R.id.view_schedule, "field 'view_schedule'");
    target.view_process = Utils.findRequiredView(source, R.id.view_process, "field 'view_process'");
    target.view_business = Utils.findRequiredView(source, R.id.view_business, "field 'view_business'");
    target.view_sys = Utils.findRequiredView(source, R.id.view_sys, "field 'view_sys'");

    Context context = source.getContext();
    Resources res = context.getResources();
    target.filter_msg_notice = res.getString(R.string.filter_msg_notice);
    target.filter_msg_schedule = res.getString(R.string.filter_msg_schedule);
    target.filter_msg_process = res.getString(R.string.filter_msg_process);
    target.filter_msg_business = res.getString(R.string.filter_msg_business);
    target.filter_msg_sys = res.getString(R.string.filter_msg_sys);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgFilterActivity target = this.target;
    // Guards against a second unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the string fields keep their values.
    target.view_notice = null;
    target.view_schedule = null;
    target.view_process = null;
    target.view_business = null;
    target.view_sys = null;
  }
}
