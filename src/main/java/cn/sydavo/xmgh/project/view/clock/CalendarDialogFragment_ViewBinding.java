/*
 * Binds CalendarDialogFragment's calendar and title fields and its four click handlers (confirm,
 * cancel, previous month and next month) to views under a given root, and releases them in unbind.
 * The click targets are not fields, but their views are still stored here so their listeners can
 * be removed.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.haibin.calendarview.CalendarView;

public class CalendarDialogFragment_ViewBinding implements Unbinder {
  private CalendarDialogFragment target;

  private View sureClickView;

  private View cancelClickView;

  private View preMonthClickView;

  private View nextMonthClickView;

  /**
   * There is only a root-view constructor; the fragment binds against the view it inflates in
   * onCreateView.
   */
  @UiThread
  public CalendarDialogFragment_ViewBinding(final CalendarDialogFragment target, View source) {
    this.target = target;

    View view;
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendarView'", CalendarView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Method-only bindings describe the method and not a field in the error raised when the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onSure'");
    sureClickView = view;
    // Debounced, so a quick double tap on confirm calls onSure only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSure();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pre, "method 'onPreMonth'");
    preMonthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_last, "method 'onNextMonth'");
    nextMonthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextMonth();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // One-shot: target is cleared first, so a second call throws; fields are nulled before the
    // listeners are detached.
    CalendarDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.tvTitle = null;

    // Detaches each stored click view so it no longer calls into the fragment.
    sureClickView.setOnClickListener(null);
    sureClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    preMonthClickView.setOnClickListener(null);
    preMonthClickView = null;
    nextMonthClickView.setOnClickListener(null);
    nextMonthClickView = null;
  }
}
