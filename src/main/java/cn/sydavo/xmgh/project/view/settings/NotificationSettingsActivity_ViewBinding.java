/*
 * Binds the checkable row of NotificationSettingsActivity by id to its field and to a debouncing
 * click listener that calls onNotify. unbind releases both.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class NotificationSettingsActivity_ViewBinding implements Unbinder {
  private NotificationSettingsActivity target;

  private View ctvNotifyView;

  /**
   * Looks the row up from the activity's decor view.
   */
  @UiThread
  public NotificationSettingsActivity_ViewBinding(NotificationSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationSettingsActivity_ViewBinding(final NotificationSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ctv_notify, "field 'ctvNotify' and method 'onNotify'");
    // The same view serves as both the field and the click source, so one lookup does both jobs.
    target.ctvNotify = Utils.castView(view, R.id.ctv_notify, "field 'ctvNotify'", CheckedTextView.class);
    ctvNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotify();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationSettingsActivity target = this.target;
    // Calling unbind twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctvNotify = null;

    // Detaching the listener drops the reference to the activity that it captured.
    ctvNotifyView.setOnClickListener(null);
    ctvNotifyView = null;
  }
}
