/*
 * Binds the month picker from a root view onto the activity's iovMonth field and clears it on
 * unbind. The one-argument constructor uses the window's decor view. The stored target acts as the
 * bound flag, so unbinding twice throws IllegalStateException.
 */
package cn.sydavo.xmgh.project.view.apply.leave;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;

public class DutyRecordActivity_ViewBinding implements Unbinder {
  private DutyRecordActivity target;

  @UiThread
  public DutyRecordActivity_ViewBinding(DutyRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DutyRecordActivity_ViewBinding(DutyRecordActivity target, View source) {
    this.target = target;

    // Fails with the quoted field description if iov_month is absent or is not an ItemOptionView.
    target.iovMonth = Utils.findRequiredViewAsType(source, R.id.iov_month, "field 'iovMonth'", ItemOptionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DutyRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iovMonth = null;
  }
}
