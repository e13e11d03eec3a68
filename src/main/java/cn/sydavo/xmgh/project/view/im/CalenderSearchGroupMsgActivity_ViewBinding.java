/*
 * Butter Knife binding for the calendar search screen: the constructor looks up the calendar view
 * under the given root and assigns it to the activity's field. unbind clears that field. Binding
 * fails with an exception if the layout lacks that view or it has another type.
 */
package cn.sydavo.xmgh.project.view.im;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.rich.library.CalendarSelectView;

public class CalenderSearchGroupMsgActivity_ViewBinding implements Unbinder {
  private CalenderSearchGroupMsgActivity target;

  @UiThread
  public CalenderSearchGroupMsgActivity_ViewBinding(CalenderSearchGroupMsgActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalenderSearchGroupMsgActivity_ViewBinding(CalenderSearchGroupMsgActivity target,
      View source) {
    this.target = target;

    target.calendarSelect = Utils.findRequiredViewAsType(source, R.id.calendar_select, "field 'calendarSelect'", CalendarSelectView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalenderSearchGroupMsgActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarSelect = null;
  }
}
