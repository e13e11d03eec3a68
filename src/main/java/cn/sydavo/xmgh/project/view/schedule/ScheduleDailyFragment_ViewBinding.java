/*
 * Fills the fragment's view fields by resource ID from the given root view and routes clicks on
 * the toggle to toggleCalendarView. unbind reverses this: it clears every field and removes the
 * click listener, and it can run only once per binding.
 */
package cn.sydavo.xmgh.project.view.schedule;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.ScheduleView;
import cn.sydavo.xmgh.project.widget.calendar.CalendarLayoutExt;

import com.haibin.calendarview.CalendarView;

public class ScheduleDailyFragment_ViewBinding implements Unbinder {
  private ScheduleDailyFragment target;

  /**
   * Keeps the toggle view so unbind can remove its click listener after the fragment's fields are
   * cleared.
   */
  private View view7f09018f;

  @UiThread
  public ScheduleDailyFragment_ViewBinding(final ScheduleDailyFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the ID is missing or the view has another type, so a layout
    // change shows up at bind time.
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendar_layout, "field 'calendarLayout'", CalendarLayoutExt.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendarView'", CalendarView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The toggle is looked up once and used both for the ctvToggle field and for the click wiring.
    view7f09018f = Utils.findRequiredView(source, R.id.ctv_toggle, "field 'ctvToggle' and method 'toggleCalendarView'");
    target.ctvToggle = Utils.castView(view7f09018f, R.id.ctv_toggle, "field 'ctvToggle'", CheckedTextView.class);
    // The debouncing listener ignores rapid repeat clicks, so one tap cannot toggle the calendar
    // twice.
    view7f09018f.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toggleCalendarView();
      }
    });
    target.recyclerFullView = Utils.findRequiredViewAsType(source, R.id.recycler_full_day, "field 'recyclerFullView'", RecyclerView.class);
    target.scheduleView = Utils.findRequiredViewAsType(source, R.id.scheduleView, "field 'scheduleView'", ScheduleView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleDailyFragment target = this.target;
    // A second unbind throws instead of passing silently, because target is set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarLayout = null;
    target.calendarView = null;
    target.scrollView = null;
    target.ctvToggle = null;
    target.recyclerFullView = null;
    target.scheduleView = null;
    target.tvDay = null;

    view7f09018f.setOnClickListener(null);
    view7f09018f = null;
  }
}
