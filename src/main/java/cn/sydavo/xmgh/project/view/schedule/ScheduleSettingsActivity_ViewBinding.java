/*
 * Finds the settings activity's four reminder switches and three reminder-time lists in a root
 * view and stores them in its fields. Each lookup is required: a missing or wrongly typed view
 * fails with the field's name in the message. unbind() sets every field back to null once and
 * throws on a second call.
 */
package cn.sydavo.xmgh.project.view.schedule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemSwitcherView;

public class ScheduleSettingsActivity_ViewBinding implements Unbinder {
  @UiThread
  public ScheduleSettingsActivity_ViewBinding(ScheduleSettingsActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleSettingsActivity_ViewBinding(ScheduleSettingsActivity target, View source) {
    this.target = target;

    target.isvRemindSystem = Utils.findRequiredViewAsType(source, R.id.isv_remind_system, "field 'isvRemindSystem'", ItemSwitcherView.class);
    target.isvRemindIm = Utils.findRequiredViewAsType(source, R.id.isv_remind_im, "field 'isvRemindIm'", ItemSwitcherView.class);
    target.isvRemindSms = Utils.findRequiredViewAsType(source, R.id.isv_remind_sms, "field 'isvRemindSms'", ItemSwitcherView.class);
    target.isvRemindEmail = Utils.findRequiredViewAsType(source, R.id.isv_remind_email, "field 'isvRemindEmail'", ItemSwitcherView.class);
    target.recyclerRemindTimeBefore = Utils.findRequiredViewAsType(source, R.id.recycler_remind_time_before, "field 'recyclerRemindTimeBefore'", RecyclerView.class);
    target.recyclerRemindTimeAfter = Utils.findRequiredViewAsType(source, R.id.recycler_remind_time_after, "field 'recyclerRemindTimeAfter'", RecyclerView.class);
    target.recyclerRemindTimeExpire = Utils.findRequiredViewAsType(source, R.id.recycler_remind_time_expire, "field 'recyclerRemindTimeExpire'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleSettingsActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isvRemindSystem = null;
    target.isvRemindIm = null;
    target.isvRemindSms = null;
    target.isvRemindEmail = null;
    target.recyclerRemindTimeBefore = null;
    target.recyclerRemindTimeAfter = null;
    target.recyclerRemindTimeExpire = null;
  }

  /**
   * Set to null by the first unbind, which is how a repeated call is detected.
   */
  private ScheduleSettingsActivity target;
}
