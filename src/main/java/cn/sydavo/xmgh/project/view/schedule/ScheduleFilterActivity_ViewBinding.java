/*
 * ButterKnife binding for ScheduleFilterActivity. It finds the four option filter views and the
 * content box and stores them into the activity's fields. It then attaches debounced click
 * listeners that route the reset and submit views to reset() and submit(). unbind reverses all of
 * this once.
 */
package cn.sydavo.xmgh.project.view.schedule;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.filter.OptionFilterView;

public class ScheduleFilterActivity_ViewBinding implements Unbinder {
  private ScheduleFilterActivity target;

  /**
   * Holds the submit view so that unbind can detach its listener.
   */
  private View view7f090ac7;

  /**
   * Holds the reset view so that unbind can detach its listener.
   */
  private View view7f090a74;

  @UiThread
  public ScheduleFilterActivity_ViewBinding(ScheduleFilterActivity target) {
    // With no root given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleFilterActivity_ViewBinding(final ScheduleFilterActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: the description string names the field in the error raised when the view
    // is missing or has another type.
    target.ofvLabel = Utils.findRequiredViewAsType(source, R.id.ofv_label, "field 'ofvLabel'", OptionFilterView.class);
    target.ofvMyLabel = Utils.findRequiredViewAsType(source, R.id.ofv_mylabel, "field 'ofvMyLabel'", OptionFilterView.class);
    target.ofvImportant = Utils.findRequiredViewAsType(source, R.id.ofv_important, "field 'ofvImportant'", OptionFilterView.class);
    target.ofvStatus = Utils.findRequiredViewAsType(source, R.id.ofv_status, "field 'ofvStatus'", OptionFilterView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
    view7f090a74 = view;
    // The debouncing listener filters out rapid repeated taps before calling reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view7f090ac7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleFilterActivity target = this.target;
    // unbind may run only once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ofvLabel = null;
    target.ofvMyLabel = null;
    target.ofvImportant = null;
    target.ofvStatus = null;
    target.etContent = null;

    // Detaching the listeners drops the anonymous classes that still capture the activity.
    view7f090a74.setOnClickListener(null);
    view7f090a74 = null;
    view7f090ac7.setOnClickListener(null);
    view7f090ac7 = null;
  }
}
