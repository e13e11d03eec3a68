/*
 * Connects a NoticeListFilterActivity to its layout through ButterKnife. The constructor looks up
 * nine filter views by id, stores them in the activity's fields, and wires the reset and submit
 * buttons to the activity's reset() and submit() methods. unbind() reverses this by clearing those
 * fields and both click listeners, and it works only once per binding. The private fields at the
 * end hold the activity and the two clickable views so unbind() can detach their listeners.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.filter.OptionFilterView;
import cn.sydavo.xmgh.project.widget.filter.TimeFilterView;

/**
 * description：通知公告列表筛选界面
 */

public class NoticeListFilterActivity_ViewBinding implements Unbinder {
  @UiThread
  public NoticeListFilterActivity_ViewBinding(NoticeListFilterActivity activity) {
    // The window's decor view is the search root, so every id below is looked up across the whole
    // activity layout. The activity must have set its content view before this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public NoticeListFilterActivity_ViewBinding(final NoticeListFilterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type. The quoted
    // text names the field in that error.
    target.ofvReadStatus = Utils.findRequiredViewAsType(source, R.id.ofv_read_status, "field 'ofvReadStatus'", OptionFilterView.class);
    target.etCategory = Utils.findRequiredViewAsType(source, R.id.et_category, "field 'etCategory'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.ofvWriteStatus = Utils.findRequiredViewAsType(source, R.id.ofv_write_status, "field 'ofvWriteStatus'", OptionFilterView.class);
    target.etDepartment = Utils.findRequiredViewAsType(source, R.id.et_department, "field 'etDepartment'", EditText.class);
    target.etPublisher = Utils.findRequiredViewAsType(source, R.id.et_publisher, "field 'etPublisher'", EditText.class);
    target.etUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'etUnit'", EditText.class);
    target.tfvPublicTime = Utils.findRequiredViewAsType(source, R.id.tfv_public_time, "field 'tfvPublicTime'", TimeFilterView.class);
    target.ofvReport = Utils.findRequiredViewAsType(source, R.id.ofv_report, "field 'ofvReport'", OptionFilterView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
    // The reset view gets no field on the activity, so this reference is what lets unbind() remove
    // its listener later.
    resetView = view;
    // The debouncing listener drops taps that follow another debounced tap too closely, so a fast
    // double tap does not run reset() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeListFilterActivity target = this.target;
    // Because target is set to null right after this check, a second call throws, so each binding
    // is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ofvReadStatus = null;
    target.etCategory = null;
    target.etTitle = null;
    target.ofvWriteStatus = null;
    target.etDepartment = null;
    target.etPublisher = null;
    target.etUnit = null;
    target.tfvPublicTime = null;
    target.ofvReport = null;

    // Removing the listeners drops the anonymous classes, each of which captures the activity as
    // target.
    resetView.setOnClickListener(null);
    resetView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }

  private NoticeListFilterActivity target;
  private View resetView;
  private View submitView;
}
