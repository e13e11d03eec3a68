/*
 * Binds the settings fragment to its inflated layout. The constructor looks up seven views by id,
 * casts each one and stores it in the matching fragment field. It attaches debounced click
 * listeners to the three switches and to the attendance-phone row, and each listener forwards to a
 * fragment method. The four clicked views are also kept here so that unbind can detach their
 * listeners. unbind clears everything and may run only once after construction; a second call
 * throws.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;

public class ClockSettingsActivity$SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. Null means the bindings are already cleared, and
   * unbind uses that to reject a repeated call.
   */
  private ClockSettingsActivity.SettingsFragment target;

  /**
   * This field and the three below hold the clicked views only so unbind can remove their
   * listeners. The phone row has no field in the fragment, so this class is the only place it is
   * kept.
   */
  private View view7f090188;

  private View view7f09017e;

  private View view7f09017f;

  private View view7f09050f;

  @UiThread
  public ClockSettingsActivity$SettingsFragment_ViewBinding(final ClockSettingsActivity.SettingsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the description text, if source has no view with this id. A
    // layout missing any of these views therefore fails at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.ctv_remind_alarm, "field 'ctvRemindAlarmSwitcher' and method 'onToggleRemindAlarm'");
    // The same view object is stored in the fragment field and then given the click listener
    // below.
    target.ctvRemindAlarmSwitcher = Utils.castView(view, R.id.ctv_remind_alarm, "field 'ctvRemindAlarmSwitcher'", CheckedTextView.class);
    view7f090188 = view;
    // The click is passed on with the clicked view. The fragment handler flips the check state
    // itself before submitting.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleRemindAlarm(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_intelligent, "field 'ctvQuickClockSwitcher' and method 'onToggleIntelligent'");
    target.ctvQuickClockSwitcher = Utils.castView(view, R.id.ctv_intelligent, "field 'ctvQuickClockSwitcher'", CheckedTextView.class);
    view7f09017e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleIntelligent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_intelligent_complete_action, "field 'ctvIntelligentCompleteActionSwitcher' and method 'onToggleIntelligentCompleteAction'");
    target.ctvIntelligentCompleteActionSwitcher = Utils.castView(view, R.id.ctv_intelligent_complete_action, "field 'ctvIntelligentCompleteActionSwitcher'", CheckedTextView.class);
    view7f09017f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleIntelligentCompleteAction(p0);
      }
    });
    // The four time pickers are only stored here; the fragment sets their click and change
    // listeners itself.
    target.iovRemindPre = Utils.findRequiredViewAsType(source, R.id.iov_remind_begin, "field 'iovRemindPre'", ItemOptionView.class);
    target.iovRemindPost = Utils.findRequiredViewAsType(source, R.id.iov_remind_end, "field 'iovRemindPost'", ItemOptionView.class);
    target.iovQuickClockPre = Utils.findRequiredViewAsType(source, R.id.iov_intelligent_begin, "field 'iovQuickClockPre'", ItemOptionView.class);
    target.iovQuickClockPost = Utils.findRequiredViewAsType(source, R.id.iov_intelligent_end, "field 'iovQuickClockPost'", ItemOptionView.class);
    // The phone row gets only a listener, and its handler takes no view argument.
    view = Utils.findRequiredView(source, R.id.ll_mine_attendance_phone, "method 'toAttendancePhone'");
    view7f09050f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAttendancePhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockSettingsActivity.SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above rejects every later call.
    this.target = null;

    // The fragment's view references are dropped so it no longer points at the views.
    target.ctvRemindAlarmSwitcher = null;
    target.ctvQuickClockSwitcher = null;
    target.ctvIntelligentCompleteActionSwitcher = null;
    target.iovRemindPre = null;
    target.iovRemindPost = null;
    target.iovQuickClockPre = null;
    target.iovQuickClockPost = null;

    // Listeners are removed before the views are dropped, so the views no longer hold the
    // anonymous listeners that reference the fragment.
    view7f090188.setOnClickListener(null);
    view7f090188 = null;
    view7f09017e.setOnClickListener(null);
    view7f09017e = null;
    view7f09017f.setOnClickListener(null);
    view7f09017f = null;
    view7f09050f.setOnClickListener(null);
    view7f09050f = null;
  }
}
