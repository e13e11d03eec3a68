/*
 * Connects EmployeeNumInfoActivity to its layout. The constructor looks up nine TextViews by id
 * and assigns each to the matching activity field. There are no click listeners, so binding is
 * purely field assignment. unbind nulls the target reference first and then each field, so views
 * are not kept alive through the activity after teardown. A second unbind throws instead of
 * clearing twice.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class EmployeeNumInfoActivity_ViewBinding implements Unbinder {
  private EmployeeNumInfoActivity target;

  @UiThread
  public EmployeeNumInfoActivity_ViewBinding(EmployeeNumInfoActivity target) {
    // The single-argument form uses the window decor view, so all nine ids must be in the inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeNumInfoActivity_ViewBinding(EmployeeNumInfoActivity target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing or the view is not a TextView,
    // rather than leaving a null field.
    target.tv_total_num = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tv_total_num'", TextView.class);
    target.tv_member_num = Utils.findRequiredViewAsType(source, R.id.tv_member_num, "field 'tv_member_num'", TextView.class);
    target.tv_women_num = Utils.findRequiredViewAsType(source, R.id.tv_women_num, "field 'tv_women_num'", TextView.class);
    target.tv_women_member_num = Utils.findRequiredViewAsType(source, R.id.tv_women_member_num, "field 'tv_women_member_num'", TextView.class);
    target.tv_full_time_num = Utils.findRequiredViewAsType(source, R.id.tv_full_time_num, "field 'tv_full_time_num'", TextView.class);
    target.tv_part_time_num = Utils.findRequiredViewAsType(source, R.id.tv_part_time_num, "field 'tv_part_time_num'", TextView.class);
    target.tv_farmers_work_num = Utils.findRequiredViewAsType(source, R.id.tv_farmers_work_num, "field 'tv_farmers_work_num'", TextView.class);
    target.tv_difficult_num = Utils.findRequiredViewAsType(source, R.id.tv_difficult_num, "field 'tv_difficult_num'", TextView.class);
    target.tv_model_worker_num = Utils.findRequiredViewAsType(source, R.id.tv_model_worker_num, "field 'tv_model_worker_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeNumInfoActivity target = this.target;
    // target is nulled before the fields are cleared, so any later call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the views held through the activity.
    target.tv_total_num = null;
    target.tv_member_num = null;
    target.tv_women_num = null;
    target.tv_women_member_num = null;
    target.tv_full_time_num = null;
    target.tv_part_time_num = null;
    target.tv_farmers_work_num = null;
    target.tv_difficult_num = null;
    target.tv_model_worker_num = null;
  }
}
