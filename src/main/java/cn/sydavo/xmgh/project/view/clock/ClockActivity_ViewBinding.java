/*
 * Binds ClockActivity's drawer switch, rule view, clock list container, calendar label, head image
 * and name fields to views by id, and routes taps on the calendar label to
 * showCalendarDialogFragment through a debounced listener. unbind clears those fields and the
 * label's listener, and it throws if called a second time.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.clock.RuleView;

import com.facebook.drawee.view.SimpleDraweeView;

public class ClockActivity_ViewBinding implements Unbinder {
  private ClockActivity target;

  private View calendarClickView;

  @UiThread
  public ClockActivity_ViewBinding(ClockActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockActivity_ViewBinding(final ClockActivity target, View source) {
    this.target = target;

    View view;
    target.ctvDrawerSwitcher = Utils.findRequiredViewAsType(source, R.id.ctv_drawer_switcher, "field 'ctvDrawerSwitcher'", CheckedTextView.class);
    target.ruleView = Utils.findRequiredViewAsType(source, R.id.rule_view, "field 'ruleView'", RuleView.class);
    target.llClockContainer = Utils.findRequiredViewAsType(source, R.id.ll_clock_list, "field 'llClockContainer'", LinearLayout.class);
    // The calendar label is both a field and a click target, so its view is stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_calendar, "field 'tvCalendar' and method 'showCalendarDialogFragment'");
    target.tvCalendar = Utils.castView(view, R.id.tv_calendar, "field 'tvCalendar'", TextView.class);
    calendarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCalendarDialogFragment();
      }
    });
    // Cast to SimpleDraweeView; a view of another type under this id makes the lookup fail.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'ivHead'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockActivity target = this.target;
    // Guards against a second unbind, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctvDrawerSwitcher = null;
    target.ruleView = null;
    target.llClockContainer = null;
    target.tvCalendar = null;
    target.ivHead = null;
    target.tvName = null;

    // The only listener set by this binding, and so the only one to remove.
    calendarClickView.setOnClickListener(null);
    calendarClickView = null;
  }
}
