/*
 * Looks up the activity's bound views by id under a root view and writes them into its fields,
 * then clears those fields on unbind. Each lookup is a required one, so a missing id or a wrong
 * view type fails at bind time and names the field in the error.
 */
package cn.sydavo.xmgh.project.view.meal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.haibin.calendarview.CalendarView;

public class MealCalendarActivity_ViewBinding implements Unbinder {
  private MealCalendarActivity target;

  @UiThread
  public MealCalendarActivity_ViewBinding(MealCalendarActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MealCalendarActivity_ViewBinding(MealCalendarActivity target, View source) {
    this.target = target;

    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendarView'", CalendarView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SimpleDraweeView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // These five panels are bound as plain View, because only their visibility is changed.
    target.vClose = Utils.findRequiredView(source, R.id.rl_close, "field 'vClose'");
    target.vNone = Utils.findRequiredView(source, R.id.rl_none, "field 'vNone'");
    target.vDinner = Utils.findRequiredView(source, R.id.rl_dinner, "field 'vDinner'");
    target.vLunch = Utils.findRequiredView(source, R.id.rl_lunch, "field 'vLunch'");
    target.vBreakfast = Utils.findRequiredView(source, R.id.rl_breakfast, "field 'vBreakfast'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MealCalendarActivity target = this.target;
    // Bindings can be cleared once. A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.ivHead = null;
    target.tvTime = null;
    target.tvName = null;
    target.vClose = null;
    target.vNone = null;
    target.vDinner = null;
    target.vLunch = null;
    target.vBreakfast = null;
  }
}
