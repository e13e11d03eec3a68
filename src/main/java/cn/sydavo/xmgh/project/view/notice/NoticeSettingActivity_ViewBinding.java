/*
 * Connects NoticeSettingActivity's fields to views found in a view tree and sends clicks on the
 * four check boxes to onCtvClick. The constructor looks up each view, casts it into its field and
 * keeps the four clickable views so that unbind can remove their listeners. unbind runs once; it
 * clears the activity's fields and detaches every listener.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class NoticeSettingActivity_ViewBinding implements Unbinder {
  private NoticeSettingActivity target;

  private View ctvSystemView;

  private View ctvSmsView;

  private View ctvEmailView;

  private View ctvImView;

  @UiThread
  public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target) {
    // With no source view given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeSettingActivity_ViewBinding(final NoticeSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is not found, and castView fails
    // when the view is not a CheckedTextView.
    view = Utils.findRequiredView(source, R.id.ctv_sysytem, "field 'ctvSystem' and method 'onCtvClick'");
    target.ctvSystem = Utils.castView(view, R.id.ctv_sysytem, "field 'ctvSystem'", CheckedTextView.class);
    // The view is kept so unbind can take away its click listener.
    ctvSystemView = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a fast double
    // tap toggles the box once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCtvClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_sms, "field 'ctvSms' and method 'onCtvClick'");
    target.ctvSms = Utils.castView(view, R.id.ctv_sms, "field 'ctvSms'", CheckedTextView.class);
    ctvSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCtvClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_email, "field 'ctvEmail' and method 'onCtvClick'");
    target.ctvEmail = Utils.castView(view, R.id.ctv_email, "field 'ctvEmail'", CheckedTextView.class);
    ctvEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCtvClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_im, "field 'ctvIm' and method 'onCtvClick'");
    target.ctvIm = Utils.castView(view, R.id.ctv_im, "field 'ctvIm'", CheckedTextView.class);
    ctvImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCtvClick(clicked);
      }
    });
    // The list view is only bound to its field; it has no click handler.
    target.recyclerRemindTimeBefore = Utils.findRequiredViewAsType(source, R.id.recycler_remind_time_before, "field 'recyclerRemindTimeBefore'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NoticeSettingActivity target = this.target;
    // A second unbind throws, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctvSystem = null;
    target.ctvSms = null;
    target.ctvEmail = null;
    target.ctvIm = null;
    target.recyclerRemindTimeBefore = null;

    // Removing the listeners stops any later click from calling into the activity.
    ctvSystemView.setOnClickListener(null);
    ctvSystemView = null;
    ctvSmsView.setOnClickListener(null);
    ctvSmsView = null;
    ctvEmailView.setOnClickListener(null);
    ctvEmailView = null;
    ctvImView.setOnClickListener(null);
    ctvImView = null;
  }
}
