/*
 * Looks up each view the monthly schedule fragment needs in a root view and stores it in the
 * fragment's fields. It also hooks a debounced click on the toggle view to the fragment's
 * toggleCalendarView. The constructor must run before the fragment touches those fields. unbind()
 * undoes everything once and throws if it is called again.
 */
package cn.sydavo.xmgh.project.view.schedule;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.LineConnectLayout;
import cn.sydavo.xmgh.project.widget.calendar.CalendarLayoutExt;

import com.haibin.calendarview.CalendarView;

public class ScheduleMonthlyFragment_ViewBinding implements Unbinder {
  @UiThread
  public ScheduleMonthlyFragment_ViewBinding(final ScheduleMonthlyFragment target, View source) {
    this.target = target;

    View view;
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendar_layout, "field 'calendarLayout'", CalendarLayoutExt.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendarView'", CalendarView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The toggle is first fetched as a plain View so the same reference can be kept in
    // viewCtvToggle, and then cast for the typed field. The description string names both the
    // field and the click method for the lookup's error message.
    view = Utils.findRequiredView(source, R.id.ctv_toggle, "field 'ctvToggle' and method 'toggleCalendarView'");
    target.ctvToggle = Utils.castView(view, R.id.ctv_toggle, "field 'ctvToggle'", CheckedTextView.class);
    viewCtvToggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleCalendarView();
      }
    });
    target.tvDayInfo = Utils.findRequiredViewAsType(source, R.id.tv_day_info, "field 'tvDayInfo'", TextView.class);
    target.lineConnectLayout = Utils.findRequiredViewAsType(source, R.id.lineConnectLayout, "field 'lineConnectLayout'", LineConnectLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleMonthlyFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarLayout = null;
    target.calendarView = null;
    target.scrollView = null;
    target.ctvToggle = null;
    target.tvDayInfo = null;
    target.lineConnectLayout = null;

    // Removing the click listener drops the anonymous listener, which holds the fragment through
    // its captured target.
    viewCtvToggle.setOnClickListener(null);
    viewCtvToggle = null;
  }

  private ScheduleMonthlyFragment target;

  /**
   * Kept apart from the fragment's field, so the listener can still be cleared after ctvToggle has
   * been set to null.
   */
  private View viewCtvToggle;
}
