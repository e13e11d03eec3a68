/*
 * Binds ClockUserCalendarFragment to its inflated view. The constructor fills eight fields from
 * source, each of which must exist with the given type, and routes clicks on the summary view to
 * gotoSummaryPage through a debouncing listener. unbind nulls those fields and detaches the
 * listener, and it throws IllegalStateException if called twice. There is only the two-argument
 * constructor, so the caller must pass the root view.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.clock.RuleView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.haibin.calendarview.CalendarView;

public class ClockUserCalendarFragment_ViewBinding implements Unbinder {
  private ClockUserCalendarFragment target;

  /**
   * Keeps the summary view so unbind can clear its click listener.
   */
  private View view7f090aca;

  @UiThread
  public ClockUserCalendarFragment_ViewBinding(final ClockUserCalendarFragment target,
      View source) {
    this.target = target;

    View view;
    target.ctvDrawerSwitcher = Utils.findRequiredViewAsType(source, R.id.ctv_drawer_switcher, "field 'ctvDrawerSwitcher'", CheckedTextView.class);
    target.ruleView = Utils.findRequiredViewAsType(source, R.id.rule_view, "field 'ruleView'", RuleView.class);
    target.tvClockTime = Utils.findRequiredViewAsType(source, R.id.tv_clock_times, "field 'tvClockTime'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendarView'", CalendarView.class);
    target.recyclerLeave = Utils.findRequiredViewAsType(source, R.id.recycler_leave, "field 'recyclerLeave'", RecyclerView.class);
    target.llClockRecord = Utils.findRequiredViewAsType(source, R.id.ll_clock_record, "field 'llClockRecord'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.sivAvatar = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'sivAvatar'", SimpleDraweeView.class);
    // The summary view is needed only for its click, so it gets no fragment field, and
    // gotoSummaryPage is called without the clicked view.
    view = Utils.findRequiredView(source, R.id.tv_summary, "method 'gotoSummaryPage'");
    view7f090aca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gotoSummaryPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockUserCalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so a second unbind hits the guard above.
    this.target = null;

    target.ctvDrawerSwitcher = null;
    target.ruleView = null;
    target.tvClockTime = null;
    target.calendarView = null;
    target.recyclerLeave = null;
    target.llClockRecord = null;
    target.tvName = null;
    target.sivAvatar = null;

    view7f090aca.setOnClickListener(null);
    view7f090aca = null;
  }
}
