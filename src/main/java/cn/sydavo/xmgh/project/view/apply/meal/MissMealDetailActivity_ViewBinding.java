/*
 * Binds the detail screen's views after the base workflow detail bindings, and clears them again
 * on unbind. Construction looks up each view id in the given root and assigns it to the matching
 * field. unbind nulls those fields and then lets the base class clear its own fields.
 */
package cn.sydavo.xmgh.project.view.apply.meal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity_ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public class MissMealDetailActivity_ViewBinding extends WorkFlowDetailActivity_ViewBinding {
  private MissMealDetailActivity target;

  @UiThread
  public MissMealDetailActivity_ViewBinding(MissMealDetailActivity target) {
    // With no explicit root, the activity window's decor view is used to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissMealDetailActivity_ViewBinding(MissMealDetailActivity target, View source) {
    // The base class binds its own fields first, before this activity's fields are assigned.
    super(target, source);

    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted field name goes into that error.
    target.sdvAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdvAvatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.tvOtTime = Utils.findRequiredViewAsType(source, R.id.tv_ot_time, "field 'tvOtTime'", TextView.class);
    target.tvSheetId = Utils.findRequiredViewAsType(source, R.id.tv_sheetId, "field 'tvSheetId'", TextView.class);
    target.tvOtReason = Utils.findRequiredViewAsType(source, R.id.tv_ot_reason, "field 'tvOtReason'", TextView.class);
    target.tvMissDay = Utils.findRequiredViewAsType(source, R.id.tv_miss_day, "field 'tvMissDay'", TextView.class);
    target.tvCompDay = Utils.findRequiredViewAsType(source, R.id.tv_comp_day, "field 'tvCompDay'", TextView.class);
    target.tvCountDay = Utils.findRequiredViewAsType(source, R.id.tv_count_day, "field 'tvCountDay'", TextView.class);
  }

  @Override
  public void unbind() {
    MissMealDetailActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so a repeated unbind fails at the
    // check above rather than touching the activity again.
    this.target = null;

    target.sdvAvatar = null;
    target.tvName = null;
    target.tvActivity = null;
    target.tvUnit = null;
    target.tvDepartment = null;
    target.tvApplyTime = null;
    target.tvOtTime = null;
    target.tvSheetId = null;
    target.tvOtReason = null;
    target.tvMissDay = null;
    target.tvCompDay = null;
    target.tvCountDay = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
